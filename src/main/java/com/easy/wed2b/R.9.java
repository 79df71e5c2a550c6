package com.easy.wed2b;

public final class R {

  /**
   * drawable
  */

  public static final class drawable {
    public static final int vpi__tab_unselected_holo=0x7f02038d;

    public static final int vpi__tab_unselected_focused_holo=0x7f02038c;

    public static final int vpi__tab_selected_pressed_holo=0x7f02038b;

    public static final int vpi__tab_unselected_pressed_holo=0x7f02038e;

    public static final int warn=0x7f02038f;

    public static final int wdding_common_icon=0x7f020390;

    public static final int wdding_common_icon_1=0x7f020391;

    public static final int wedding_assistant_icon=0x7f020392;

    public static final int wedding_contarct_icon=0x7f020393;

    public static final int wedding_search_icon=0x7f020394;

    public static final int wedding_share_icon=0x7f020395;

    public static final int wedding_team_icon=0x7f020396;

    public static final int weixin_big_icon=0x7f020397;

    public static final int weixin_icon=0x7f020398;

    public static final int weixin_share_icon=0x7f020399;

    public static final int welcome_loading_icon=0x7f02039a;

    public static final int welcome_logo=0x7f02039b;

    public static final int wheel_bg=0x7f02039c;

    public static final int wheel_bg_back=0x7f02039d;

    public static final int while_back=0x7f02039e;

    public static final int while_click_icon=0x7f02039f;

    public static final int while_layout_sold_style=0x7f0203a0;

    public static final int while_line_title=0x7f0203a1;

    public static final int work_loading_bg=0x7f0203a2;

    public static final int yw_1222=0x7f0203a3;

    }
  /**
   * dimen
  */

  public static final class dimen {
    public static final int activity_horizontal_margin=0x7f070000;

    public static final int activity_vertical_margin=0x7f070001;

    public static final int add_tag_lin_height=0x7f070002;

    public static final int checkbox_height=0x7f070003;

    public static final int checkbox_width=0x7f070004;

    public static final int time_lin_height=0x7f070065;

    public static final int toast_height=0x7f070066;

    public static final int toast_margin=0x7f070067;

    public static final int toast_text_size=0x7f070068;

    public static final int photo_width=0x7f07005e;

    public static final int photo_height=0x7f07005d;

    public static final int showcase_radius_outer=0x7f070063;

    public static final int showcase_radius=0x7f070061;

    public static final int showcase_radius_inner=0x7f070062;

    public static final int showcase_text_padding=0x7f070064;

    public static final int showcase_button_margin=0x7f070060;

    public static final int showcase_action_bar_offset = 0x7f07005f;

    public static final int global_CircleFlowIndicator_radius=0x7f070005;

    public static final int global_CircularImageView_height=0x7f070006;

    public static final int global_CircularImageView_height_80=0x7f070007;

    public static final int global_CircularImageView_width=0x7f070008;

    public static final int global_CircularImageView_width_80=0x7f070009;

    public static final int global_VerticalMarqueeTextView_height=0x7f07000a;

    public static final int global_btn_text_size=0x7f07000b;

    public static final int global_btn_text_size_1=0x7f07000c;

    public static final int global_hint_text_size=0x7f07000d;

    public static final int global_imageview_height=0x7f07000e;

    public static final int global_imageview_width=0x7f07000f;

    public static final int global_layout_margin=0x7f070010;

    public static final int global_layout_margin_bottom=0x7f070011;

    public static final int global_layout_margin_bottom_1=0x7f070012;

    public static final int global_layout_margin_left=0x7f070013;

    public static final int global_layout_margin_left_1=0x7f070014;

    public static final int global_layout_margin_left_2=0x7f070015;

    public static final int global_layout_margin_left_32=0x7f070016;

    public static final int global_layout_margin_right=0x7f070017;

    public static final int global_layout_margin_right_2=0x7f070018;

    public static final int global_layout_margin_top=0x7f070019;

    public static final int global_layout_margin_top3=0x7f07001a;

    public static final int global_layout_margin_top_1=0x7f07001b;

    public static final int global_layout_margin_top_2=0x7f07001c;

    public static final int global_layout_margin_top_3=0x7f07001d;

    public static final int global_layout_margin_top_setting=0x7f07001e;

    public static final int global_layout_padding=0x7f07001f;

    public static final int global_layout_padding_1=0x7f070020;

    public static final int global_layout_padding_2=0x7f070021;

    public static final int global_layout_padding_30=0x7f070022;

    public static final int global_layout_padding_bottom=0x7f070023;

    public static final int global_layout_padding_bottom_1=0x7f070024;

    public static final int global_layout_padding_left=0x7f070025;

    public static final int global_layout_padding_left_1=0x7f070026;

    public static final int global_layout_padding_left_2=0x7f070027;

    public static final int global_layout_padding_right=0x7f070028;

    public static final int global_layout_padding_right_1=0x7f070029;

    public static final int global_layout_padding_right_2=0x7f07002a;

    public static final int global_layout_padding_top=0x7f07002b;

    public static final int global_layout_padding_top_1=0x7f07002c;

    public static final int global_radiobutton_paddingleft=0x7f07002d;

    public static final int global_select_pic_pop_item_height=0x7f07002e;

    public static final int global_slide_line_height=0x7f07002f;

    public static final int global_small_image_height_50=0x7f070032;

    public static final int global_small_image_width_50=0x7f070035;

    public static final int global_text_content_size_1=0x7f070036;

    public static final int global_text_content_size_10=0x7f070037;

    public static final int global_text_content_size_12=0x7f070038;

    public static final int global_text_content_size_13=0x7f070039;

    public static final int global_text_content_size_15=0x7f07003a;

    public static final int global_text_content_size_2=0x7f07003b;

    public static final int global_text_content_size_3=0x7f07003d;

    public static final int global_text_content_size_4=0x7f07003e;

    public static final int global_text_content_size_5=0x7f07003f;

    public static final int global_text_content_size_28=0x7f07003c;

    public static final int global_text_count_down_time=0x7f070040;

    public static final int global_text_menu_title=0x7f070041;

    public static final int global_text_naem_size=0x7f070042;

    public static final int global_text_navigation_title=0x7f070043;

    public static final int global_text_nickname_size=0x7f070044;

    public static final int global_text_tab_title=0x7f070045;

    public static final int global_text_title=0x7f070046;

    public static final int global_text_title_size=0x7f070047;

    public static final int global_textview_level_1_title=0x7f070049;

    public static final int global_textview_level_1_content=0x7f070048;

    public static final int global_textview_level_2_title=0x7f07004b;

    public static final int global_textview_level_2_content=0x7f07004a;

    public static final int global_textview_level_3_title=0x7f07004d;

    public static final int global_textview_level_3_content=0x7f07004c;

    public static final int global_textview_level_4_title=0x7f07004f;

    public static final int global_textview_level_4_content=0x7f07004e;

    public static final int global_textview_level_5_content=0x7f070050;

    public static final int global_layout_margin_left_3=0x7f07013c;

    public static final int header_footer_left_right_padding=0x7f070052;

    public static final int header_footer_top_bottom_padding=0x7f070053;

    public static final int gridview_padding=0x7f070051;

    public static final int http_task_dialog__height=0x7f070054;

    public static final int http_task_dialog__text_size=0x7f070055;

    public static final int http_task_dialog__width=0x7f070056;

    public static final int http_task_dialog_layout_height=0x7f070057;

    public static final int http_task_dialog_layout_width=0x7f070058;

    public static final int global_layout_padding_01=0x7f070140;

    public static final int global_small_image_height_25=0x7f070031;

    public static final int global_small_image_width_25=0x7f070034;

    public static final int global_layout_select_pic_height=0x7f070145;

    public static final int global_layout_select_pic_width=0x7f070146;

    public static final int layout_height_50=0x7f07005c;

    public static final int global_layout_padding_bottom_20=0x7f070144;

    public static final int global_layout_margin_top_23=0x7f07013f;

    public static final int global_layout_margin_top_15=0x7f07013e;

    public static final int global_small_image_height=0x7f070030;

    public static final int global_small_image_width=0x7f070033;

    public static final int global_layout_padding_7=0x7f070143;

    public static final int global_layout_padding_20=0x7f070141;

    public static final int global_btn_text_size_2=0x7f07013b;

    public static final int global_layout_padding_50=0x7f070142;

    public static final int global_layout_margin_left_8=0x7f07013d;

    public static final int aliwx_wq_small_text_size=0x7f070129;

    public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f070147;

    public static final int aliwx_base_edit_text_top_margin=0x7f070075;

    public static final int aliwx_title_height=0x7f07011d;

    public static final int aliwx_one_primary_text_size=0x7f0700ee;

    public static final int aliwx_item_size=0x7f0700ba;

    public static final int aliwx_search_text_view_height=0x7f070104;

    public static final int aliwx_plugin_icon_size=0x7f0700f1;

    public static final int aliwx_popwindow_tips_xoff=0x7f0700f8;

    public static final int aliwx_popwindow_tips_height=0x7f0700f7;

    public static final int aliwx_detail_profile_padding_top=0x7f07009c;

    public static final int aliwx_detail_profile_padding_bottom=0x7f07009b;

    public static final int aliwx_bottom_tab_height=0x7f070077;

    public static final int aliwx_message_content_margin_right=0x7f0700e5;

    public static final int aliwx_normal_head_size=0x7f0700ec;

    public static final int alphabet_size=0x7f07012c;

    public static final int aliwx_account_arrow_size=0x7f070069;

    public static final int aliwx_account_edittext_bottom_height=0x7f07006a;

    public static final int aliwx_account_edittext_top_height=0x7f07006b;

    public static final int aliwx_activity_horizontal_margin=0x7f07006c;

    public static final int aliwx_activity_vertical_margin=0x7f07006d;

    public static final int aliwx_asr_recording_inner_size=0x7f07006e;

    public static final int aliwx_asr_recording_max_size=0x7f07006f;

    public static final int aliwx_asr_recording_min_size=0x7f070070;

    public static final int aliwx_asr_recording_stroken_width=0x7f070071;

    public static final int aliwx_audio_height=0x7f070072;

    public static final int aliwx_audio_minwidth=0x7f070073;

    public static final int aliwx_barscan_preview_decode_size=0x7f070074;

    public static final int aliwx_basic_btn_width=0x7f070076;

    public static final int aliwx_common_unit_margin=0x7f070099;

    public static final int aliwx_button_parent_right_margin=0x7f070078;

    public static final int aliwx_chat_head_choice_padding_bottom=0x7f070079;

    public static final int aliwx_chat_head_choice_padding_margin=0x7f07007a;

    public static final int aliwx_chat_head_padding_bottom=0x7f07007b;

    public static final int aliwx_chat_head_padding_margin=0x7f07007c;

    public static final int aliwx_common_small_margin=0x7f070094;

    public static final int aliwx_chatting_detail_bubble_width=0x7f07007d;

    public static final int aliwx_clothing_size_edit_font=0x7f07007e;

    public static final int aliwx_clothing_size_edit_height=0x7f07007f;

    public static final int aliwx_clothing_size_edit_shoe_width=0x7f070080;

    public static final int aliwx_clothing_size_edit_width=0x7f070081;

    public static final int aliwx_clothing_size_padding_left=0x7f070082;

    public static final int aliwx_clothing_size_padding_right=0x7f070083;

    public static final int aliwx_clothing_size_unit_width=0x7f070084;

    public static final int aliwx_column_height=0x7f070085;

    public static final int aliwx_column_top_margin=0x7f070086;

    public static final int aliwx_column_up_unit_margin=0x7f070087;

    public static final int aliwx_common_android_safe_margin=0x7f070088;

    public static final int aliwx_common_big_head_size=0x7f070089;

    public static final int aliwx_common_big_margin=0x7f07008a;

    public static final int aliwx_common_btn_height=0x7f07008b;

    public static final int aliwx_common_btn_width=0x7f07008c;

    public static final int aliwx_common_checkbox_size=0x7f07008d;

    public static final int aliwx_common_grey_btn_width=0x7f07008e;

    public static final int aliwx_common_half_safe_margin=0x7f07008f;

    public static final int aliwx_common_multi_padding=0x7f070091;

    public static final int aliwx_common_head_size=0x7f070090;

    public static final int aliwx_common_quart_safe_margin=0x7f070092;

    public static final int aliwx_common_safe_margin=0x7f070093;

    public static final int aliwx_common_text_size=0x7f070095;

    public static final int aliwx_common_title_right_btn_width=0x7f070096;

    public static final int aliwx_common_two_safe_margin=0x7f070097;

    public static final int aliwx_common_two_unit_margin=0x7f070098;

    public static final int aliwx_delete_icon_size=0x7f07009a;

    public static final int aliwx_editview_h=0x7f07009d;

    public static final int aliwx_expand_button_size=0x7f0700a2;

    public static final int aliwx_enlarge_text_size=0x7f07009e;

    public static final int aliwx_enlarged_text_smily_column_width=0x7f07009f;

    public static final int aliwx_enlarged_text_view_padding=0x7f0700a0;

    public static final int aliwx_enlarged_text_view_padding_right=0x7f0700a1;

    public static final int aliwx_font_first_grade=0x7f0700a3;

    public static final int aliwx_font_fourth_grade=0x7f0700a4;

    public static final int aliwx_font_second_grade=0x7f0700a5;

    public static final int aliwx_font_third_grade=0x7f0700a6;

    public static final int aliwx_font_top_grade=0x7f0700a7;

    public static final int aliwx_friend_Y=0x7f0700a9;

    public static final int aliwx_friend_X=0x7f0700a8;

    public static final int aliwx_friend_alpha_height=0x7f0700aa;

    public static final int aliwx_friend_find_icon_size=0x7f0700ab;

    public static final int aliwx_friend_find_view_height=0x7f0700ac;

    public static final int aliwx_friend_info_btn_width=0x7f0700ad;

    public static final int aliwx_friend_item_height=0x7f0700ae;

    public static final int aliwx_friend_letter_size=0x7f0700af;

    public static final int aliwx_friend_recommond_margin_top=0x7f0700b0;

    public static final int aliwx_friend_select_btn_width=0x7f0700b1;

    public static final int aliwx_head_block_height=0x7f0700b7;

    public static final int aliwx_friends_title_padding=0x7f0700b2;

    public static final int aliwx_geo_width=0x7f0700b3;

    public static final int aliwx_gif_item_size=0x7f0700b4;

    public static final int aliwx_guide_margin_left=0x7f0700b5;

    public static final int aliwx_guide_margin_top=0x7f0700b6;

    public static final int aliwx_hint_text_view_height=0x7f0700b8;

    public static final int aliwx_imageview_button_height=0x7f0700b9;

    public static final int aliwx_large_padding=0x7f0700bb;

    public static final int aliwx_line_seperator=0x7f0700bc;

    public static final int aliwx_login_detect_progress_width=0x7f0700bd;

    public static final int aliwx_long_title_right_btn_width=0x7f0700be;

    public static final int aliwx_ls_main_act_subitem_height_new=0x7f0700d5;

    public static final int aliwx_ls_main_act_subitem_height_without_recommend=0x7f0700d6;

    public static final int aliwx_ls_BANNER_HEIGHT_IN_DP=0x7f0700bf;

    public static final int aliwx_ls_act_detail_net_null_height=0x7f0700c0;

    public static final int aliwx_ls_act_detail_pop_up_height=0x7f0700c1;

    public static final int aliwx_ls_act_edit_pop_up_height=0x7f0700c2;

    public static final int aliwx_ls_act_edit_pop_up_height_approve=0x7f0700c3;

    public static final int aliwx_ls_act_edit_pop_up_height_location=0x7f0700c4;

    public static final int aliwx_ls_act_margin_left=0x7f0700c5;

    public static final int aliwx_ls_chat_group_width_minus=0x7f0700c6;

    public static final int aliwx_ls_common_title_height=0x7f0700c7;

    public static final int aliwx_ls_detail_feedback_empty_height=0x7f0700c8;

    public static final int aliwx_ls_detail_qa_popup_height=0x7f0700c9;

    public static final int aliwx_ls_detail_tag_image_margin=0x7f0700ca;

    public static final int aliwx_ls_detail_tag_margin=0x7f0700cb;

    public static final int aliwx_ls_detail_tag_size=0x7f0700cc;

    public static final int aliwx_ls_detail_tag_text_margin=0x7f0700cd;

    public static final int aliwx_ls_detail_title_height=0x7f0700ce;

    public static final int aliwx_ls_fifth_grade_text_size=0x7f0700cf;

    public static final int aliwx_ls_filter_city_item_height=0x7f0700d0;

    public static final int aliwx_ls_first_grade_text_size=0x7f0700d1;

    public static final int aliwx_ls_fourth_grade_text_size=0x7f0700d2;

    public static final int aliwx_ls_listview_head_height=0x7f0700d3;

    public static final int aliwx_ls_main_act_subitem_height=0x7f0700d4;

    public static final int aliwx_ls_main_margrin=0x7f0700d7;

    public static final int aliwx_ls_pic_width=0x7f0700d8;

    public static final int aliwx_ls_second_grade_text_size=0x7f0700d9;

    public static final int aliwx_ls_self_info_pop_up_height_profession_choice=0x7f0700da;

    public static final int aliwx_ls_self_info_pop_up_height_three_choice=0x7f0700db;

    public static final int aliwx_ls_sixth_grade_text_size=0x7f0700dc;

    public static final int aliwx_ls_sliding_width=0x7f0700dd;

    public static final int aliwx_ls_super_text_size=0x7f0700de;

    public static final int aliwx_ls_thrid_grade_text_size=0x7f0700df;

    public static final int aliwx_ls_title_bar_height=0x7f0700e0;

    public static final int aliwx_ls_title_text_size=0x7f0700e1;

    public static final int aliwx_max_sharetext_width=0x7f0700e2;

    public static final int aliwx_max_sharetext_width_new=0x7f0700e3;

    public static final int aliwx_max_text_width=0x7f0700e4;

    public static final int aliwx_message_item_height=0x7f0700e6;

    public static final int aliwx_more_item_height=0x7f0700e7;

    public static final int aliwx_name_set_padding=0x7f0700e8;

    public static final int aliwx_name_set_text_height=0x7f0700e9;

    public static final int aliwx_net_alert_height=0x7f0700ea;

    public static final int aliwx_net_alert_icon_size=0x7f0700eb;

    public static final int aliwx_one_dp=0x7f0700ed;

    public static final int aliwx_order_detail_pic_width=0x7f0700ef;

    public static final int aliwx_order_pic_width=0x7f0700f0;

    public static final int aliwx_plugin_text_padding=0x7f0700f2;

    public static final int aliwx_pop_up_win_width=0x7f0700f3;

    public static final int aliwx_pop_up_win_width_ls=0x7f0700f4;

    public static final int aliwx_popup_height=0x7f0700f5;

    public static final int aliwx_popup_photo_size=0x7f0700f6;

    public static final int aliwx_pull_down_toast_size=0x7f0700fa;

    public static final int aliwx_public_platform_layout_width=0x7f0700f9;

    public static final int aliwx_reply_bar_bottom_height=0x7f0700fb;

    public static final int aliwx_right_sliding_left_padding=0x7f0700fc;

    public static final int aliwx_right_sliding_right_padding=0x7f0700fd;

    public static final int aliwx_right_sliding_text_padding=0x7f0700fe;

    public static final int aliwx_search_btn_height=0x7f0700ff;

    public static final int aliwx_search_btn_width=0x7f070100;

    public static final int aliwx_search_button_w=0x7f070101;

    public static final int aliwx_search_icon_size=0x7f070102;

    public static final int aliwx_search_text_bg_height=0x7f070103;

    public static final int aliwx_search_view_height=0x7f070105;

    public static final int aliwx_second_text_size=0x7f070106;

    public static final int aliwx_send_button_w=0x7f070107;

    public static final int aliwx_send_original_check_left_margin=0x7f070108;

    public static final int aliwx_send_original_check_right_margin=0x7f070109;

    public static final int aliwx_setting_item_height=0x7f07010a;

    public static final int aliwx_setting_item_margin_top=0x7f07010b;

    public static final int aliwx_setting_layout_padding=0x7f07010c;

    public static final int aliwx_setting_margin=0x7f07010d;

    public static final int aliwx_singletp_vertical_img_padding_height=0x7f07010e;

    public static final int aliwx_singletp_vertical_img_padding_height_new=0x7f07010f;

    public static final int aliwx_singletp_vertical_padding_bottom=0x7f070110;

    public static final int aliwx_singletp_vertical_padding_left=0x7f070111;

    public static final int aliwx_singletp_vertical_padding_right=0x7f070112;

    public static final int aliwx_singletp_vertical_padding_top=0x7f070113;

    public static final int aliwx_smily_column_width=0x7f070114;

    public static final int aliwx_smily_fastreply_width=0x7f070115;

    public static final int aliwx_smily_item_size=0x7f070116;

    public static final int aliwx_text_padding=0x7f070117;

    public static final int aliwx_third_text_size=0x7f070118;

    public static final int aliwx_title_bar_height=0x7f070119;

    public static final int aliwx_title_bar_popup_height=0x7f07011a;

    public static final int aliwx_title_btn_fifth_width=0x7f07011b;

    public static final int aliwx_title_head_width=0x7f07011c;

    public static final int aliwx_title_middle_margin=0x7f07011e;

    public static final int aliwx_title_shadow_height=0x7f07011f;

    public static final int aliwx_title_state_width=0x7f070120;

    public static final int aliwx_tribe_bulletin_default_height=0x7f070121;

    public static final int aliwx_tribe_bulletin_default_width=0x7f070122;

    public static final int aliwx_tribe_chatting_menu_bulletin_height=0x7f070123;

    public static final int aliwx_unread_text_size=0x7f070124;

    public static final int aliwx_voip_hangup_padding=0x7f070125;

    public static final int aliwx_weitao_msg_padding=0x7f070126;

    public static final int aliwx_wq_big_text_size=0x7f070127;

    public static final int aliwx_wq_middle_text_size=0x7f070128;

    public static final int aliwx_ww_grou_indicator_size=0x7f07012a;

    public static final int aliwx_ww_group_bg_height=0x7f07012b;

    public static final int common_title_btn_height2=0x7f07012d;

    public static final int default_circle_indicator_radius=0x7f07012e;

    public static final int default_circle_indicator_stroke_width=0x7f07012f;

    public static final int default_line_indicator_gap_width=0x7f070130;

    public static final int default_line_indicator_line_width=0x7f070131;

    public static final int default_line_indicator_stroke_width=0x7f070132;

    public static final int default_title_indicator_clip_padding=0x7f070133;

    public static final int default_title_indicator_footer_indicator_height=0x7f070134;

    public static final int default_title_indicator_footer_indicator_underline_padding=0x7f070135;

    public static final int default_title_indicator_footer_line_height=0x7f070136;

    public static final int default_title_indicator_footer_padding=0x7f070137;

    public static final int default_title_indicator_text_size=0x7f070138;

    public static final int default_title_indicator_title_padding=0x7f070139;

    public static final int default_title_indicator_top_padding=0x7f07013a;

    public static final int indicator_corner_radius=0x7f070059;

    public static final int indicator_internal_padding=0x7f07005a;

    public static final int indicator_right_padding=0x7f07005b;

    public static final int pop_up_win_width_2=0x7f070148;

    public static final int pop_up_win_width_3=0x7f070149;

    public static final int umeng_socialize_pad_window_height=0x7f07014a;

    public static final int umeng_socialize_pad_window_width=0x7f07014b;

    }
}
