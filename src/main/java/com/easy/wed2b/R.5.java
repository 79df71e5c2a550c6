package com.easy.wed2b;

public final class R {

  /** Id resources. */
  public static final class id {
    public static final int home_menu_item_btn_applycri = 2131494102;
    public static final int home_menu_item_btn_findbusiness = 2131494106;
    public static final int home_menu_item_btn_message = 2131494099;
    public static final int home_menu_item_btn_myaccount = 2131494104;
    public static final int home_menu_item_btn_myorder = 2131494101;
    public static final int home_menu_item_btn_mystore = 2131494100;
    public static final int home_menu_item_btn_setting = 2131494103;
    public static final int home_menu_item_btn_viewprice = 2131494105;
    public static final int frament_home_scrollView = 2131494034;
    public static final int fragment_orders_from_newcomers_pulllistview = 2131494013;


    public static final int last_trade_list_content_line = 2131494176;
    public static final int last_trade_list_content_line2 = 2131494178;
    public static final int last_trade_list_content_name = 2131494174;
    public static final int last_trade_list_content_resion = 2131494179;
    public static final int last_trade_list_content_status = 2131494177;
    public static final int last_trade_list_content_value = 2131494175;


    // 宴会厅基础信息css
    public static final int input_site_base_info_parentid = 2131493090;
    public static final int input_site_base_info_sediao_rel = 2131493091;
    public static final int input_site_base_info_sediao_tv = 2131493092;
    public static final int input_site_base_info_sediao_et = 2131493093;
    public static final int input_site_base_info_xingshi_rel = 2131493094;
    public static final int input_site_base_info_xingshi_tv = 2131493095;
    public static final int input_site_base_info_xingshi_et = 2131493096;
    public static final int input_site_base_info_xingshi_icon = 2131493097;
    public static final int input_site_base_info_zongzhuoshu_rel = 2131493098;
    public static final int input_site_base_info_zongzhuoshu_tv = 2131493099;
    public static final int input_site_base_info_zongzhuoshu_et = 2131493100;
    public static final int input_site_base_info_yujizhuoshu_rel = 2131493101;
    public static final int input_site_base_info_yujizhuoshu_tv = 2131493102;
    public static final int input_site_base_info_yujizhuoshu_et = 2131493103;
    public static final int input_site_base_info_changdichicun_chang_tv = 2131493104;
    public static final int input_site_base_info_changdichicun_chang_et = 2131493105;
    public static final int input_site_base_info_changdichicun_chang_mi = 2131493106;
    public static final int input_site_base_info_changdichicun_kuan_tv = 2131493107;
    public static final int input_site_base_info_changdichicun_kuan_et = 2131493108;
    public static final int input_site_base_info_changdichicun_kuan_mi = 2131493109;
    public static final int input_site_base_info_changdichicun_gao_tv = 2131493110;
    public static final int input_site_base_info_changdichicun_gao_et = 2131493111;
    public static final int input_site_base_info_changdichicun_gao_mi = 2131493112;
    public static final int input_site_base_info_wutai_chang_tv = 2131493113;
    public static final int input_site_base_info_wutai_chang_et = 2131493114;
    public static final int input_site_base_info_wutai_chang_mi = 2131493115;
    public static final int input_site_base_info_wutai_kuan_tv = 2131493116;
    public static final int input_site_base_info_wutai_kuan_et = 2131493117;
    public static final int input_site_base_info_wutai_gao_tv = 2131493119;
    public static final int input_site_base_info_wutai_gao_et = 2131493120;
    public static final int input_site_base_info_wutai_gao_mi = 2131493121;
    public static final int input_site_base_info_changdichicun_wutai_mi = 2131493118;
    
    // 工程部
    public static final int input_site_engineering_dianya_tv = 2131493123;
    public static final int input_site_engineering_dianya_et = 2131493124;
    public static final int input_site_engineering_dianliang_tv = 2131493125;
    public static final int input_site_engineering_dianliang_et = 2131493126;
    public static final int input_site_engineering_yinxiang_tv = 2131493127;
    public static final int input_site_engineering_yinxiang_et = 2131493128;
    public static final int input_site_engineering_yinxiangglv_tv = 2131493129;
    public static final int input_site_engineering_touying_tv = 2131493130;
    public static final int input_site_engineering_touying_et = 2131493131;
    public static final int input_site_engineering_kaiguan_tv = 2131493132;
    public static final int input_site_engineering_kaiguan_et = 2131493133;
    public static final int input_site_engineering_dianlan_tv = 2131493134;
    public static final int input_site_engineering_dianlan_et = 2131493135;
    
    public static final int fragment_signed_detail_parentid = 2131493148;
    public static final int fragment_signed_detail_bilateral_icon_btn = 2131493887;
    public static final int fragment_signed_detail_bilateral_btn = 2131493888;
    public static final int fragment_signed_detail_three_icon_btn = 2131493885;
    public static final int fragment_signed_detail_three_btn = 2131493886;
    public static final int fragment_signed_detail_select_date = 2131493296;
    public static final int fragment_signed_detail_btn_comfirm = 2131493026;
    public static final int fragment_signed_detail_btn_cancel = 2131494323;
    public static final int fragment_new_contract_parentId = 2131493247;
    

    public static final int fragment_new_contract_edit_money = 2131494042;
    public static final int fragment_new_contract_payment_method = 2131494043;
    public static final int fragment_new_contract_btn_cancel = 2131494044;
    public static final int fragment_new_contract_btn_confirm = 2131494045;
    
    public static final int fragment_upload_contract_viewanimator2 = 2131494320;
    public static final int fragment_uplaod_contract_number = 2131494181;
    public static final int fragment_upload_contract_btn_layout2 = 2131494319;
    public static final int fragment_upload_contract_btn_layout1 = 2131494316;
    public static final int fragment_upload_contract_select_example_tv = 2131494322;
    public static final int fragment_upload_contract_viweAnimator1 = 2131494317;
    public static final int fragment_upload_contract_layout = 2131494085;

    public static final int fragment_upload_contract_img1 = 2131494318;
    public static final int fragment_upload_contract_img2 = 2131494321;

    public static final int fragment_managefund_viewanmator = 2131494038;
    public static final int fragment_managefund_detail_record = 2131494037;
    public static final int fragment_managefund_detail_options = 2131494036;
    public static final int my_requirement_detail_top_values_lin = 2131493171;
    public static final int my_requirement_detail_bottom_values_lin = 2131493172;
    public static final int my_requirement_detail_name_tv = 2131493169;


    public static final int fragment_payment_select_detail_rel = 2131494063;
    public static final int gif_smiley_show_view = 2131493536;
    public static final int fragment_payment_money_unit_tv = 2131494054;
    public static final int fragment_payment_money_tv = 2131494052;
    public static final int fragment_payment_money_et = 2131494053;

  public static final int fragment_payment_confirm_ok = 2131494050;
  public static final int fragment_payment_confirm_rel = 2131494049;

    public static final int fragment_payment_note_tv = 2131494056;
  public static final int fragment_payment_note_tv1 = 2131494057;

  public static final int payment_trade_detail_content = 2131494204;
  public static final int payment_unrecord_des_layout = 2131494207;
  public static final int payment_trade_detail_layout = 2131494040;
  public static final int payment_unrecord_btn_comfirm = 2131494205;
  public static final int payment_unrecord_line_v = 2131494206;
    public static final int payment_unrecord_btn_add_comfirm = 2131494048;
    public static final int payment_tarade_detail_part = 2131494039;
    public static final int payment_view_detail_btn = 2131494041;

    public static final int fragment_payment_commit = 2131494059;

    public static final int payment_bilateral_header_img = 2131494170;
    public static final int payment_bilateral_shop_name = 2131494171;

    public static final int payment_last_item_txt_status = 2131494172;
    public static final int payment_last_item_txt_reson = 2131494173;
    public static final int payment_last_trade_unpass_layout = 2131493872;

    public static final int fragment_payment_stepview = 2131492961;

    public static final int payment_method_view_radio_1 = 2131494164;
    public static final int payment_method_view_radio_2 = 2131494192;
    public static final int payment_method_view_radio_3 = 2131494165;
    public static final int payment_method_view_radio_4 = 2131494191;
    public static final int payment_method_view_radiogroup = 2131494163;
    public static final int payment_method_lin = 2131494055;
    public static final int payemnt_method_bank_title = 2131494187;
    public static final int fragment_payment_note_et = 2131494058;

    public static final int payment_method_view_weixin_lin = 2131494168;
    public static final int payment_method_view_zhifubao_lin = 2131494167;
    public static final int payment_method_view_yinhang_zhuanzhang_rel = 2131494198;
    public static final int payment_method_view_yinhang_zhuanzhang_pic = 2131494199;
    public static final int payment_method_view_yinhang_zhuanzhang_img = 2131494200;
    public static final int payment_method_view_zhifubao_zhuanzhang_rel = 2131494194;
    public static final int payment_method_view_zhifubao_zhuanzhang_pic = 2131494195;
    public static final int payment_method_view_zhifubao_zhuanzhang_img = 2131494196;

    public static final int payment_method_view_payment_1_lin = 2131494166;
    public static final int payment_method_view_payment_2_lin = 2131494193;
    public static final int payment_method_view_payment_3_lin = 2131494203;
    public static final int payment_method_view_payment_4_lin = 2131494169;

    public static final int payment_method_zhuan_zhifubao_img = 2131494197;
    public static final int payment_method_zhuan_weixin_img = 2131494201;
    public static final int payment_method_offline_title = 2131494182;
    public static final int payment_method_offline_stores_address = 2131494183;
    public static final int payment_method_alipay_title = 2131494184;
    public static final int payment_method_alipay_account = 2131494185;
    public static final int payment_method_alipay_username = 2131494186;
    public static final int payment_method_bank_card_num = 2131494188;
    public static final int payment_method_bank_card_name = 2131494189;
    public static final int payment_method_bank_address = 2131494190;

    public static final int funding_detail_contract_no = 2131494092;

    public static final int funding_detail_weding_money = 2131494093;
  public static final int funding_detail_server_money = 2131494094;
  public static final int funding_detail_site_money = 2131494095;
  public static final int funding_detail_added_money = 2131494096;
  public static final int funding_detail_prefer_money = 2131494097;

  public static final int funding_detail_wedding_money_des = 2131494107;
    public static final int funding_detail_server_money_des = 2131494109;
    public static final int funding_detail_site_money_des = 2131494110;
    public static final int funding_detail_wedding_method = 2131494108;

    public static final int my_account_tripartite_contract_fragment_return_money_tv = 2131494073;
    public static final int my_account_tripartite_contract_fragment_payment_money_tv = 2131494074;
    public static final int my_account_tripartite_contract_fragment_returned_money_tv = 2131494075;
    public static final int my_account_fragment_payment_detail_rel = 2131494076;
    public static final int my_account_fragment_payment_detail_icon = 2131494077;
    public static final int my_account_fragment_return_detail_rel = 2131494078;
    public static final int my_account_fragment_return_detail_icon = 2131494079;

    public static final int my_account_two_sides_contract_fragment_return_money_tv = 2131494080;
    public static final int my_account_two_sides_contract_fragment_payment_money_tv = 2131494081;
    public static final int my_account_two_sides_contract_fragment_returned_money_tv = 2131494082;
    public static final int my_account_fragment_applyfor_withdrawwd_bt = 2131494083;

    public static final int my_select_dialog_listview = 2131493630;

    public static final int fragment_signed_detail_layoutContractInfo = 2131494072;
  public static final int fragment_signed_detail_layoutContent = 2131494071;

  public static final int fragment_signed_detail_site = 2131494069;
  public static final int fragment_signed_detail_money = 2131494070;
  public static final int fragment_signed_detail_editDate = 2131494066;
    public static final int fragment_signed_detail_area = 2131494068;

  public static final int fragment_signed_detail_select_loc = 2131494067;

  public static final int fragment_managefund_program_btn = 2131494125;
  public static final int fragment_managefund_specialty_btn = 2131494124;
  public static final int fragment_managefund_earnest_btn = 2131494123;
  public static final int fragment_managefund_balance_due_btn = 2131494127;

  public static final int my_withdraw_yinhang_et = 2131493311;
  public static final int my_withdraw_yinhang_notice_tv = 2131493310;
  public static final int my_withdraw_kaihuhang_et = 2131493313;
  public static final int my_withdraw_kaihuhang_notice_tv = 2131493312;
  public static final int my_withdraw_pw_et = 2131493315;
  public static final int my_withdraw_pw_notice_tv = 2131493314;
  public static final int my_withdraw_username_et = 2131493309;
  public static final int my_withdraw_username_notice_tv = 2131493308;

  public static final int my_withdraw_can_withdraw_money_tv = 2131493307;
  public static final int my_withdraw_captcha_tv = 2131493318;
  public static final int my_withdraw_captcha_notice_tv = 2131493316;
  public static final int my_withdraw_captcha_et = 2131493317;
  public static final int my_withdraw_enter_bt = 2131493319;

  public static final int fragment_wedding_service_common_layout = 2131493858;

  public static final int fragment_wedding_service_appraise_title = 2131494091;
  public static final int fragment_wedding_service_commun_txt_des = 2131494086;
  public static final int fragment_wedding_service_kancha_txt_des = 2131494088;
  public static final int fragment_wedding_service_kancha_layout = 2131494087;
  public static final int fragment_wedding_service_conact_txt_des = 2131494090;
  public static final int fragment_wedding_service_conact_layout = 2131494089;

  public static final int myaccount_list_content_name = 2131494145;
  public static final int myaccount_list_content_value = 2131494146;
  public static final int myaccount_list_content_line = 2131494147;


  public static final int navigation_txt_right_btn = 2131494150;
    public static final int navigation_txt_title = 2131494149;
  public static final int navigation_btn_menu = 2131494151;
  public static final int navigation_txt_search_btn = 2131494152;
  public static final int navigation_txt_filter_btn = 2131494153;
  public static final int navigation_btn_back = 2131494148;
    public static final int navigation_line = 2131493170;

    public static final int geoIcon = 2131494315;
    public static final int gif = 2131493535;
    public static final int gif_image_detail_view = 2131493539;
    public static final int gif_radio = 2131493466;
    public static final int gif_smily_scroller = 2131493463;
    public static final int goldtree_viewdatakey = 2131492869;
    public static final int goldtree_viewholderkey = 2131492870;
    public static final int goto_chat_list_bottom_tv = 2131493410;
    public static final int goto_new_msgs_top_tv = 2131493409;
    public static final int gridGallery = 2131493603;
    public static final int gridview = 2131492871;
    public static final int gridview_wupin = 2131493066;
    public static final int head = 2131493508;
    public static final int hint = 2131493607;
    public static final int hold_to_speak_image = 2131493617;
    public static final int horListview = 2131493691;
    public static final int horizontal = 2131492946;
    public static final int horizontal_msg = 2131493667;
    public static final int horizontal_outer_indicator = 2131493639;
    public static final int icon = 2131493340;
    public static final int image = 2131493554;
    public static final int imageLayout = 2131493553;
    public static final int image_check = 2131493582;
    public static final int image_detail_default_view = 2131493540;
    public static final int image_detail_download_fail_textview = 2131493542;
    public static final int image_detail_download_fail_view = 2131493541;
    public static final int image_detail_layout = 2131493537;
    public static final int image_detail_progress = 2131493545;
    public static final int image_detail_view = 2131493538;
    public static final int image_item = 2131493605;
    public static final int imageview_item = 2131493853;
    public static final int imgNoMedia = 2131493604;
    public static final int imgQueue = 2131494217;
    public static final int imgQueueMultiSelected = 2131494218;
    public static final int img_changdiwupin_bianji = 2131493067;
    public static final int img_changdixinxi_bianji = 2131493051;
    public static final int img_gongchengbu_bianji = 2131493062;
    public static final int inner_pager_indicator = 2131493637;
    public static final int inner_pager_layout = 2131493635;
    public static final int inner_view_pager = 2131493636;
    public static final int integral_detail_complex_content = 2131494113;
    public static final int integral_detail_complex_detail = 2131494114;
    public static final int integral_detail_complex_title = 2131494112;
    public static final int integral_detail_dyp_sa_point = 2131494115;
    public static final int integral_detail_dyp_sp_point = 2131494116;
    public static final int integral_detail_integral_content = 2131494121;
    public static final int integral_detail_integral_title = 2131494120;
    public static final int integral_detail_integral_txt_cause = 2131494117;
    public static final int integral_detail_integral_txt_datetime = 2131494119;
    public static final int integral_detail_integral_txt_point = 2131494118;
    public static final int invisible = 2131492902;
    public static final int italic = 2131492941;
    public static final int item_touch_helper_previous_elevation = 2131492872;
    public static final int jazzy_pager = 2131494222;
    public static final int left = 2131492881;
    public static final int leftSpacer = 2131493349;
    public static final int left_audio = 2131493374;
    public static final int left_audio_layout = 2131493429;
    public static final int left_audio_notplaying = 2131493373;
    public static final int left_button = 2131493483;
    public static final int left_content_layout = 2131492873;
    public static final int left_custom_msg = 2131493431;
    public static final int left_from = 2131493418;
    public static final int left_gif = 2131493427;
    public static final int left_gif_stub = 2131493428;
    public static final int left_head = 2131493420;
    public static final int left_name = 2131493425;
    public static final int left_text = 2131493426;
    public static final int lin = 2131492954;
    public static final int lin_bottom = 2131492958;
    public static final int lin_parent = 2131493008;
    public static final int line = 2131493160;
    public static final int listview = 2131493694;
    public static final int loading_bar = 2131494245;
    public static final int loading_image = 2131493487;
    public static final int loading_text = 2131493488;
    public static final int log_upload = 2131493689;
    public static final int ls_silenced_hint_stub = 2131493413;
    public static final int manualOnly = 2131492908;
    public static final int mark_all_read = 2131493515;
    public static final int message = 2131493345;
    public static final int message_center_item_isnew = 2131494130;
    public static final int message_center_item_message_content = 2131494132;
    public static final int message_center_item_message_datetime = 2131494133;
    public static final int message_center_item_message_title = 2131494131;
    public static final int message_item = 2131493565;
    public static final int message_list = 2131493564;
    public static final int mirror = 2131492916;
    public static final int miter = 2131492889;
    public static final int monospace = 2131492943;
    public static final int more_log = 2131493688;
    public static final int movieLayout = 2131493555;
    public static final int movieView = 2131493556;
    public static final int msgAreaLayout = 2131493692;
    public static final int msg_unread_count = 2131493447;
    public static final int multi_image_ls_layout = 2131493592;
    public static final int multi_image_ls_textview = 2131493593;
    public static final int multi_image_shadow_view_layout = 2131493577;
    public static final int multi_image_textview = 2131493575;
    public static final int multi_image_textview_layout = 2131493574;
    public static final int multi_image_viewpager = 2131493573;
    public static final int name = 2131493568;
    public static final int net_alert_icon = 2131493683;
    public static final int net_alert_toast = 2131493684;
    public static final int net_warn = 2131493682;
    public static final int none = 2131492936;
    public static final int normal = 2131492942;
    public static final int notice_bg_rel = 2131492957;
    public static final int operationLayout = 2131493685;
    public static final int order_from_newcomers_item_btn_bidorder = 2131493759;
    public static final int order_from_newcomers_item_demandId = 2131494155;
    public static final int order_from_newcomers_item_guestsNum = 2131494158;
    public static final int order_from_newcomers_item_layout = 2131493756;
    public static final int order_from_newcomers_item_text_countdownTime = 2131493758;
    public static final int order_from_newcomers_item_wedAddress = 2131494156;
    public static final int order_from_newcomers_item_wedBudget = 2131494159;
    public static final int order_from_newcomers_item_wedTime = 2131494157;
    public static final int order_from_newcommers_item_icon_layout = 2131493757;
    public static final int order_item_text_line = 2131494162;
    public static final int order_item_text_name = 2131494160;
    public static final int order_item_text_values = 2131494161;
    public static final int outer_view_pager = 2131493638;
    public static final int oval = 2131492904;
    public static final int pager_bottom_bar = 2131494224;
    public static final int pager_title_bar = 2131494223;
    public static final int parent = 2131493693;
    public static final int parentPanel = 2131493336;
    public static final int password_image = 2131493481;
    public static final int password_text = 2131493480;
    public static final int pcenterPanel = 2131493337;
    public static final int phraseList = 2131493393;
    public static final int phraseListStub = 2131493392;
    public static final int pic_dir = 2131493602;
    public static final int pick_view_pager_has_text_count = 2131494227;
    public static final int pick_view_pager_has_text_gaodu = 2131494231;
    public static final int pick_view_pager_has_text_mianji = 2131494230;
    public static final int pick_view_pager_has_text_title = 2131494226;
    public static final int pick_view_pager_has_text_xiaofei = 2131494233;
    public static final int pick_view_pager_has_text_xingzhuang = 2131494229;
    public static final int pick_view_pager_has_text_zhuoshu = 2131494228;
    public static final int pick_view_pager_has_text_zhuzi = 2131494232;
    public static final int picker_back = 2131494219;
    public static final int picker_done = 2131494221;
    public static final int picker_layout = 2131494098;
    public static final int picker_title = 2131494220;
    public static final int planner_order_list_circularImageView = 2131494234;
    public static final int planner_order_list_content_name = 2131493824;
    public static final int planner_order_list_content_value = 2131493825;
    public static final int planner_order_list_date = 2131494236;
    public static final int planner_order_list_item_failure_status = 2131493839;
    public static final int planner_order_list_layout = 2131494237;
    public static final int planner_order_list_name = 2131494235;
    public static final int plorder_order_basic_detail_des = 2131494239;
    public static final int plorder_order_basic_detail_title = 2131494238;
    public static final int plugin_msg_loading = 2131493676;
    public static final int popup_photo_pic = 2131493514;
    public static final int popup_photo_text = 2131493513;
    public static final int popup_photo_window = 2131493417;
    public static final int popup_photo_window_stub = 2131493416;
    public static final int popup_window_whole_cover = 2131493415;
    public static final int popup_window_whole_cover_stub = 2131493414;
    public static final int popupwindow_btn_cancel = 2131494278;
  }
}
