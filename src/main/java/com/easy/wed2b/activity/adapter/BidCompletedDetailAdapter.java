/*
 * Feeds a ListView of completed-bid details. Each bean's type number picks its row layout: 0 is a
 * transparent spacer, 1 a name and id header, 2 an order title and text, 3 the user's avatar and
 * contact details, 4 the appraisal with ratings and an image grid, and 5 the letter and demand
 * buttons. getView inflates the layout and fills a shared view holder once per new row. initData
 * then binds the bean into that holder on every call, recycled rows included. Clicks on the phone,
 * letter and demand views go to the OnViewClickListener given at construction. The appraisal
 * images are shown by a read-only GridViewPicker that uses the stored FragmentManager.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.BidCompletedAppraisalBean;
import com.easy.wed2b.activity.bean.BidCompletedDetailBean;
import com.framework.greendroid.imagepicker.models.ViewParams;
import com.framework.greendroid.imagepicker.picker.GridViewPicker;
import com.framework.greendroid.imagepicker.picker.ViewPickerListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorHandler;
import unnamed.PreviewImageModel;
import unnamed.ImageOptionsFactory;
import unnamed.Logger;
import unnamed.LogUtil;
import unnamed.DisplayOptions;
import unnamed.ImageLoader;

public class BidCompletedDetailAdapter extends BaseAdapter{
    private static final String LOGTAG = LogUtil.getTag(BidCompletedDetailAdapter.class);
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    /**
     * The list passed to the constructor is stored as is, not copied, and a null list gives zero
     * rows.
     */
    private List<BidCompletedDetailBean> listData = null;
    private DisplayOptions options = null;
    private OnViewClickListener listener = null;
    /**
     * Used only by the image picker grids that initWedimg builds for appraisal rows.
     */
    private FragmentManager frManager = null;

    public BidCompletedDetailAdapter(Context context, FragmentManager frManager,
            List<BidCompletedDetailBean> listData, BidCompletedDetailAdapter.OnViewClickListener listener) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.listData = listData;
        this.listener = listener;
        this.frManager = frManager;
        this.options = ImageOptionsFactory.create(R.drawable.image4,
                R.drawable.image4, R.drawable.image4);
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The row type comes from the bean's getType. If reading it throws, for example for an
     * out-of-range position, the error goes to ErrorHandler and BaseAdapter's default of 0 is
     * returned, which is the transparent spacer.
     */
    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        try {
            type = listData.get(position).getType();
        } catch (Exception e) {
            ErrorHandler.handleError(mContext, e);
        }
        return type;
    }

    /**
     * Must exceed every type that getItemViewType returns, since the list view keeps one
     * recycled-view pool per type index.
     */
    @Override
    public int getViewTypeCount() {
        return 10;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        BidCompletedDetailViewHolder holder = null;
        int type = getItemViewType(position);
        // A recycled convertView always comes from a row of the same type, so only new rows need
        // their layout inflated and holder fields looked up.
        if (convertView == null) {
            holder = new BidCompletedDetailViewHolder();
            switch (type) {
            case 0: {
                view = mInflater.inflate(R.layout.transparent_layout, null);
                break;
            }
            case 1: {
                view = mInflater.inflate(R.layout.bid_top_basic_layout, null);
                holder.topTitle = (TextView) view
                        .findViewById(R.id.bid_top_basic_title);
                holder.topContent = (TextView) view
                        .findViewById(R.id.bid_top_basic_content);
                break;
            }
            case 2: {
                view = mInflater.inflate(
                        R.layout.bid_complete_description_item_layout, null);
                holder.descriptionTitle = (TextView) view
                        .findViewById(R.id.bid_complete_description_title);
                holder.descriptionContent = (TextView) view
                        .findViewById(R.id.bid_complete_description_content);
                break;
            }
            
            case 3: {
                view = mInflater.inflate(
                        R.layout.bid_complete_userinfo_item_layout, null);
                holder.avatar = (ImageView) view
                        .findViewById(R.id.biding_detail_userinfo_circularImageView);
                holder.userName = (TextView) view
                        .findViewById(R.id.biding_detail_userinfo_txt_username);
                holder.phone = (TextView) view
                        .findViewById(R.id.biding_detail_userinfo_tel);
                holder.wechat = (TextView) view
                        .findViewById(R.id.biding_detail_userinfo_weixinid);
                holder.qq = (TextView) view
                        .findViewById(R.id.biding_detail_userinfo_qqid);
                break;
            }
            case 4: {
                view = mInflater.inflate(
                        R.layout.bid_complete_apprasia_item_layout, null);
                holder.gridLayout = (LinearLayout) view
                        .findViewById(R.id.bid_complete_apprasia_gridview);
                holder.appraisaContent = (TextView) view
                        .findViewById(R.id.bid_complete_apprasia_ap_content);
                holder.appraisaIcon = (ImageView) view
                        .findViewById(R.id.bid_complete_apprasia_img_icon);
                holder.serviceRatingBar = (RatingBar) view
                        .findViewById(R.id.bid_complete_apprasia_sa_ratingbar);
                holder.servicePoint = (TextView) view
                        .findViewById(R.id.bid_complete_apprasia_sa_point);
                holder.specialtyRatingBar = (RatingBar) view
                        .findViewById(R.id.bid_complete_apprasia_ratingBar);
                holder.specialtyPoint = (TextView) view
                        .findViewById(R.id.bid_complete_apprasia_sp_point);
                holder.appraisaText = (TextView) view
                        .findViewById(R.id.bid_complete_apprasia_content);
                break;
            }
            case 5: {
                view = mInflater.inflate(R.layout.biding_detail_bottom_btn_layout, null);
                holder.letterButton = (TextView) view.findViewById(R.id.biding_detail_btn_letter);
                holder.demandButton = (TextView) view.findViewById(R.id.biding_etail_btn_deamnd);
                break;
            }
            }
            // The holder is kept on the view so a recycled row can reach its child views without
            // calling findViewById again.
            view.setTag(holder);
        } else {
            holder = (BidCompletedDetailViewHolder) convertView.getTag();
            view = convertView;
        }
        // Binding runs for new and recycled rows alike, so every value set for one bean must be
        // set again for the next.
        initData(holder, type, listData.get(position));
        return view;
    }

    /**
     * Type 0 has nothing to bind. Each other type touches only the holder fields that getView
     * filled for that same type.
     */
    private void initData(BidCompletedDetailViewHolder holder, int type, final BidCompletedDetailBean bean) {
        switch (type) {
        case 1: {
            holder.topTitle.setText(bean.getDemandName());
            holder.topContent.setText(bean.getDemandId());
            break;
        }
        case 2: {
            holder.descriptionTitle.setText(bean.getOrderTitle());
            holder.descriptionContent.setText(bean.getOrderText());
            break;
        }
        case 3: {
            initUserInfo(holder, bean);
            break;
        }
        case 4: {
            initAppraisa(holder, bean);
            break;
        }
        case 5: {
            // The letter button is hidden for mode 2 or the wedplanners shopper alias and made
            // visible otherwise, because a recycled row may still carry the hidden state.
            if (bean.getMode() == 2 || bean.getShopperAlias().equals("wedplanners")) {
                holder.letterButton.setVisibility(View.GONE);
            } else {
                holder.letterButton.setVisibility(View.VISIBLE);
            }
            // Listeners are set on every bind and forward to the adapter's listener, which must be
            // non-null by the time a button is tapped.
            holder.letterButton.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    listener.onViewLetter();
                }
            });
            
            holder.demandButton.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    listener.onViewDemand();
                }
            });
            break;
        }
        }
    }

    /**
     * Fills type 3 rows: the nickname, the avatar loaded through ImageLoader with the adapter's
     * options, then phone, QQ and WeChat, each shown as 无 (none) when isNull holds for it.
     */
    private void initUserInfo(BidCompletedDetailViewHolder holder, final BidCompletedDetailBean bean) {
        holder.userName.setText(bean.getNickname());
        ImageLoader.getInstance().displayImage(bean.getAvatar(), holder.avatar,
                options);
        if (isNull(bean.getPhone())) {
            holder.phone.setText("无");
            // Clears the listener so a recycled row does not keep reporting an earlier bean's
            // number to onViewTel.
            holder.phone.setOnClickListener(null);
        } else {
            holder.phone.setText(bean.getPhone());
            holder.phone.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Reads the phone from the bean captured for this bind, so each tap reports
                    // the current row's number.
                    listener.onViewTel(bean.getPhone());
                }
            });
        }

        if (isNull(bean.getQq())) {
            holder.qq.setText("无");
        } else {
            holder.qq.setText(bean.getQq());
        }

        if (isNull(bean.getWechat())) {
            holder.wechat.setText("无");
        } else {
            holder.wechat.setText(bean.getWechat());
        }

    }

    /**
     * Treats null, the empty string and the string 0 all as no value; for example, a QQ of 0 shows
     * as 无.
     */
    private boolean isNull(String qq) {
        return qq == null || qq.equals("") || qq.equals("0");
    }

    /**
     * Fills type 4 rows from the bean's user appraisal, which must be non-null here. The overall
     * level picks the label and icon, each of the two rating levels drives both a bar and a point
     * label, and any image URLs become preview models for the grid.
     */
    private void initAppraisa(BidCompletedDetailViewHolder holder, BidCompletedDetailBean bean) {

        // Defaults to the good label and icon, so level 1 and any level other than 2 or 3 show as
        // 好评 (good).
        String appraisaContent = "好评";
        int resId = R.drawable.appraisa_good_icon;
        BidCompletedAppraisalBean appb = bean.getUserAppraisa();
        switch (appb.getComplexAppraisaLevel()) {
        case 1: {
            appraisaContent = "好评";
            break;
        }
        // Level 2 shows 中评 (medium) with the mid icon; level 3 below gives 差评 (poor) with the low
        // icon.
        case 2: {
            appraisaContent = "中评";
            resId = R.drawable.appraisa_mid_icon;
            break;
        }
        case 3: {
            appraisaContent = "差评";
            resId = R.drawable.appraisa_low_icon;
            break;
        }
        }
        holder.appraisaContent.setText(appraisaContent);
        holder.appraisaIcon.setBackgroundResource(resId);

        // The same level feeds both the bar and the label; a service level of 4 gives a rating of
        // 4 and the text 4分 (points).
        holder.serviceRatingBar.setRating(appb.getServiceAttitudeLevel());
        holder.servicePoint.setText(appb.getServiceAttitudeLevel() + "分");

        holder.specialtyRatingBar.setRating(appb.getSpecialtyAbilityLevel());
        holder.specialtyPoint.setText(appb.getSpecialtyAbilityLevel() + "分");

        holder.appraisaText.setText(appb.getAppraisaContent());

        ArrayList<PreviewImageModel> imagePaths = new ArrayList<PreviewImageModel>();

        List<String> urls = appb.getWedImg();
        // With no image URLs, the grid is cleared and left empty.
        holder.gridLayout.removeAllViews();
        if (urls != null && !urls.isEmpty()) {
            int length = urls.size();
            String url = null;
            PreviewImageModel model = null;
            // Builds one PreviewImageModel per URL, in list order, each carrying only its URL.
            for (int i = 0; i < length; i++) {
                url = urls.get(i);
                model = new PreviewImageModel();
                model.url = url;
                imagePaths.add(model);
            }
            holder.gridLayout.removeAllViews();
            initWedimg(holder.gridLayout, imagePaths);
        }
    }

    /**
     * One holder type serves every row type. A given row has only the fields for its own type set,
     * and the rest stay null.
     */
    class BidCompletedDetailViewHolder {
        TextView topTitle = null;
        TextView topContent = null;
        TextView descriptionTitle = null;
        TextView descriptionContent = null;
        LinearLayout gridLayout = null;
        LinearLayout extraLayout = null;

        TextView userName = null;
        ImageView avatar = null;
        TextView phone = null;
        TextView qq = null;
        TextView wechat = null;
        TextView spareText = null;

        TextView appraisaContent = null;
        ImageView appraisaIcon = null;
        RatingBar serviceRatingBar = null;
        TextView servicePoint = null;
        RatingBar specialtyRatingBar = null;
        TextView specialtyPoint = null;
        TextView appraisaText = null;

        TextView letterButton = null;
        TextView demandButton = null;
        
        LinearLayout spareLayout = null;
    }

    /**
     * Builds a GridViewPicker over the given layout with view-only parameters, the stored
     * FragmentManager and the image list. A new picker is made on every bind of an appraisal row.
     */
    private void initWedimg(LinearLayout wedimgLL, ArrayList<PreviewImageModel> imageList) {
        Logger.debug(LOGTAG, "initWedimg....");
        ViewParams viewParams = new ViewParams(mContext.getResources().getDisplayMetrics());
        initDeltableParams(viewParams);
        GridViewPicker mViewPicker = new GridViewPicker(wedimgLL, viewParams,
                mViewPickerListener, null);
        mViewPicker.setFragmentManager(frManager);
        mViewPicker.setImageList(imageList);
        mViewPicker.setTextColor(mContext.getResources().getColor(R.color.while_text_color));
    }

    /**
     * All four callbacks are empty, so picker events change nothing in the adapter.
     */
    ViewPickerListener mViewPickerListener = new ViewPickerListener() {
        @Override
        public void onCanceled() {

        }

        @Override
        public void onDone(String[] photo_lits) {

        }

        @Override
        public void onImageDataChanged() { }

        @Override
        public void onFunctionItemClicked(PreviewImageModel paramPreviewImageModel) { }
    };

    /**
     * Configures the picker as a read-only, non-editable grid of four columns. The transition
     * effects, drawables and title bar color are handed to the picker for its own views.
     */
    private void initDeltableParams(ViewParams viewParams) {
        ArrayList<ViewParams.TransitionEffect> transitionEffectList = new ArrayList<ViewParams.TransitionEffect>();
        transitionEffectList.add(ViewParams.TransitionEffect.CubeOut);
        transitionEffectList.add(ViewParams.TransitionEffect.FlipHorizontal);
        transitionEffectList.add(ViewParams.TransitionEffect.FlipVertical);
        viewParams.setTransitionEffects(transitionEffectList);
        viewParams.setShownStyle(ViewParams.ShownStyle.ViewOnly);
        viewParams.setEditable(false);
        viewParams.setNumColumns(4);
        viewParams.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.image_view_loading_default));
        viewParams.setBackDrawable(mContext.getResources().getDrawable(R.drawable.btn_back_while_bg));
        viewParams.setDeleteDrawable(mContext.getResources().getDrawable(R.drawable.icon_1_delete));
        viewParams.setTitleBarColor(mContext.getResources().getColor(R.color.image_picker_tarb_color));
    }
    
    /**
     * Implemented by the host. onViewTel receives the row's phone only when it passed isNull as a
     * real value, while onViewLetter and onViewDemand come from the type 5 buttons.
     */
    public interface OnViewClickListener {
        void onViewTel(String phone);
        void onViewLetter();
        void onViewDemand();
    }
}
