/*
 * Shows the wedding-service summary for one order and lets the user open its communication
 * records, site-survey records and contacts. onCreate reads the order from the "payInfo" argument.
 * onCreateView inflates the layout once per view lifecycle and binds every view into fields and an
 * AppraiseViewHolder. It then sends a GET request keyed by the session user id and orderId. On
 * success the communication and site-survey descriptions are filled in and the appraise title and
 * block are hidden. Any error goes to ErrorHandler. The three row clicks each start an activity
 * that carries orderId and a type code.
 */
package com.easy.wed2b.activity.plods.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.NewlyAppraiseBean;
import com.easy.wed2b.activity.bean.NewlyAppraiseInfoJudgeBean;
import com.easy.wed2b.activity.bean.PayDetailStepInfoBean;
import com.easy.wed2b.activity.fragment.AbstractBaseFragment;
import com.easy.wed2b.activity.plods.CommunRecordActivity;
import com.easy.wed2b.activity.plods.WeddingContactsActivity;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.imagepicker.models.ViewParams;
import com.framework.greendroid.imagepicker.picker.GridViewPicker;
import com.framework.greendroid.imagepicker.picker.ViewPickerListener;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogTagUtil;
import unnamed.Logger;
import unnamed.PreviewImageModel;
import unnamed.UserSession;

/**
 * <p>
 * Title: WeddingServiceFragment.java
 * </p>
 * <p>
 * Description: 婚礼服务fragment
 * </p>
 */
public class WeddingServiceFragment extends AbstractBaseFragment implements View.OnClickListener {

    /**
     * Tag passed to Logger.debug when the image grid is built.
     */
    private final static String LOGTAG = LogTagUtil.makeLogTag(WeddingServiceFragment.class);

    /**
     * Cached root view; a non-null value makes onCreateView return it instead of inflating again.
     */
    private View mView = null;

    /**
     * 沟通记录
     */
    private LinearLayout btnCommonLayout = null;

    /**
     * 实勘记录
     */
    private LinearLayout btnKanChaLayout = null;

    /**
     * 联系人
     */
    private LinearLayout btnContarctLayout = null;

    /**
     * 点评内容
     */
    private TextView txtApprraiseTitle = null;

    /**
     * Holds the appraise widgets found in initView; initAppraiseData hides its parentLayout and
     * initAppraisa fills the rest.
     */
    AppraiseViewHolder holder = null;

    /**
     * 联系描述
     */
    private TextView txtContractDes = null;

    /**
     * 沟通描述
     */
    private TextView txtCommunDes = null;

    /**
     * 实勘描述
     */
    private TextView txtKanchaDes = null;

    /**
     * 订单Id
     */
    private String orderId = null;

    /**
     * Copied from the payInfo bean in onCreate alongside orderId.
     */
    private int contractId = 0;

    /**
     * Retaining the instance keeps this object, and with it orderId, across
     * configuration changes, so onCreate does not run again and the arguments are not re-read.
     */
    public WeddingServiceFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment must be created with arguments holding a Parcelable under
        // "payInfo"; a missing bundle or key throws here.
        Bundle bundle = getArguments();
        PayDetailStepInfoBean bean = bundle.getParcelable("payInfo");
        // Concatenating with "" turns whatever getOrderId returns into a String, e.g. 42 becomes
        // "42"; a null object would become the text "null".
        orderId = bean.getOrderId() + "";
        contractId = bean.getContractId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once per view lifecycle, so initView, and with it the network
        // request, runs again each time the view is recreated.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_wedding_service, container, false);
            initView(mView);
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because the instance is retained, the field outlives the view; clearing it makes the
        // next onCreateView inflate a fresh view rather than return the destroyed one.
        mView = null;
    }

    private void initView(View view) {
        // These ids must exist in fragment_wedding_service, otherwise findViewById returns null
        // and the setOnClickListener calls below throw.
        btnCommonLayout = (LinearLayout) view.findViewById(R.id.fragment_wedding_service_common_layout);
        btnKanChaLayout = (LinearLayout) view.findViewById(R.id.fragment_wedding_service_kancha_layout);
        btnContarctLayout = (LinearLayout) view.findViewById(R.id.fragment_wedding_service_conact_layout);

        // 点击事件
        btnCommonLayout.setOnClickListener(this);
        btnKanChaLayout.setOnClickListener(this);
        btnContarctLayout.setOnClickListener(this);

        txtApprraiseTitle = (TextView) view.findViewById(R.id.fragment_wedding_service_appraise_title);
        // 描述
        txtContractDes = (TextView) view.findViewById(R.id.fragment_wedding_service_conact_txt_des);
        txtKanchaDes = (TextView) view.findViewById(R.id.fragment_wedding_service_kancha_txt_des);
        txtCommunDes = (TextView) view.findViewById(R.id.fragment_wedding_service_commun_txt_des);

        // 点评
        holder = new AppraiseViewHolder();

        // The appraise item views are looked up in the fragment's own view, so their layout has to
        // be part of fragment_wedding_service.
        holder.parentLayout = (LinearLayout) view.findViewById(R.id.cm_newly_apprasia_item_parentId);
        // 图片
        holder.gridLayout = (LinearLayout) view.findViewById(R.id.bid_complete_apprasia_gridview);
        // 好评(度）
        holder.contentText = (TextView) view.findViewById(R.id.bid_complete_apprasia_ap_content);

        // 好评标志
        holder.iconView = (ImageView) view.findViewById(R.id.bid_complete_apprasia_img_icon);

        // 服务态度
        holder.serviceAttitudeText = (TextView) view.findViewById(R.id.bid_complete_apprasia_sa_point);

        // 专业能力
        holder.specialtyText = (TextView) view.findViewById(R.id.bid_complete_apprasia_sp_point);

        // 描述
        holder.appraisaContentText = (TextView) view.findViewById(R.id.bid_complete_apprasia_content);

        // Runs last because the request callback writes into the fields bound above.
        initData();

    }

    private void initData() {
        // orderId is already set here, since onCreate runs before onCreateView.
        doRequest(UserSession.getInstance(getActivity()).getUserId(), orderId);
    }

    @Override
    public void onClick(View view) {
        // Both record rows open CommunRecordActivity and differ only by type, 1 for communication
        // and 2 for site survey; the contacts row opens WeddingContactsActivity with type 1.
        switch (view.getId()) {
        case R.id.fragment_wedding_service_common_layout:
            onIntent(CommunRecordActivity.class, 1);
            break;
        case R.id.fragment_wedding_service_kancha_layout:
            onIntent(CommunRecordActivity.class, 2);
            break;
        case R.id.fragment_wedding_service_conact_layout:
            onIntent(WeddingContactsActivity.class, 1);
            break;
        default:
            break;
        }
    }

    private void onIntent(Class<? extends Activity> clazz, int type) {
        Intent i = new Intent(getActivity(), clazz);
        // Extras are put under the keys "orderId" (String) and "type" (int).
        i.putExtra("orderId", orderId);
        {
            i.putExtra("type", type);
        }
        startActivity(i);
    }

    /**
     * 婚礼服务点评
     * 
     * @param userId
     * @param orderId
     */
    private void doRequest(final String userId, final String orderId) {
        // Begin调用服务器数据
        new HttpTaskCore<NewlyAppraiseBean>(new HttpHandlerCoreListener() {

            @Override
            public void onSuccess(Object obj) {
                // The cast relies on the task being built with NewlyAppraiseBean.class as its
                // response type.
                NewlyAppraiseBean bean = (NewlyAppraiseBean) obj;
                loadAppraiseData(bean);
            }

            public void loadAppraiseData(NewlyAppraiseBean bean) {
                // Any exception while filling the views, such as a null getData(), goes to
                // ErrorHandler instead of escaping the callback.
                try {
                    initAppraiseData(bean);
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }

            }

            @Override
            public void onFailure(String msg) {
                try {
                    // The failure message is wrapped in a ServerFailedException with code "201"
                    // and caught at once, so ErrorHandler handles it the same way as other
                    // exceptions.
                    throw new ServerFailedException("201", msg);
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }

            }
        }, NewlyAppraiseBean.class).sendRequest(getActivity(), "http://app.example", "/communicaterecord/wedding-service",
                ApiParams.getOrderIdParams(userId, orderId), TaskType.GET, TaskCacheType.UN_READ_CACHE);
    }

    /**
     * 初始化点评数据
     * 
     * @param bean
     * @throws Exception
     */
    private void initAppraiseData(NewlyAppraiseBean bean) throws Exception {
        // 沟通
        if (bean.getData().getCommunicaterecordStr() != null && !bean.getData().getCommunicaterecordStr().equals("")) {
            // Reached only for a non-null, non-empty string; otherwise the text from the layout
            // stays.
            txtCommunDes.setText(bean.getData().getCommunicaterecordStr());
        }

        // 实勘
        if (bean.getData().getSitelookStr() != null && !bean.getData().getSitelookStr().equals("")) {
            // Same rule as the communication text: empty or null leaves the layout default.
            txtKanchaDes.setText(bean.getData().getSitelookStr());
        }

        ////////// 点评//////////
        // 隐藏
        txtApprraiseTitle.setVisibility(View.GONE);

        // 隐藏
        holder.parentLayout.setVisibility(View.GONE);
    }

    /**
     * 点评
     * 
     * @param holder
     * @param judgeBean
     */
    private void initAppraisa(AppraiseViewHolder holder, NewlyAppraiseInfoJudgeBean judgeBean) throws Exception {
        // Defaults cover any level the switch does not match, e.g. level 0 shows the good label
        // and icon.
        String content = "好评";
        int drawId = R.drawable.appraisa_good_icon;

        // Levels map 1 to good, 2 to middle and 3 to poor, each with its own label and drawable.
        switch (judgeBean.getComplexAppraisaLevel()) {
        case 1:
            drawId = R.drawable.appraisa_good_icon;
            content = "好评";
            break;
        case 2:
            drawId = R.drawable.appraisa_mid_icon;
            content = "中评";
            break;
        case 3:
            drawId = R.drawable.appraisa_low_icon;
            content = "差评";
            break;
        default:
            break;
        }

        // 评论度
        holder.contentText.setText(content);

        // 图标
        holder.iconView.setBackgroundResource(drawId);

        // 服务态度
        holder.serviceAttitudeText.setText(judgeBean.getServiceAttitudeLevel() + "分");

        // 专业能力
        holder.specialtyText.setText(judgeBean.getSpecialtyAbilityLevel() + "分");

        // 点评描述
        holder.appraisaContentText.setText(judgeBean.getAppraisaContent());

        // 图片
        ArrayList<PreviewImageModel> models = new ArrayList<PreviewImageModel>();
        // A null or empty list skips the grid entirely and leaves whatever gridLayout already
        // contains.
        List<String> urls = judgeBean.getWedImg(); // 婚礼服务的图片

        if (urls != null && !urls.isEmpty()) {
            // Each URL is wrapped in a PreviewImageModel in list order.
            int size = urls.size();
            for (int i = 0; i < size; i++) {
                String url = urls.get(i);
                PreviewImageModel model = new PreviewImageModel();
                model.url = url;
                models.add(model);
            }

            // Clearing first stops a second call from adding a new grid beside the old one.
            holder.gridLayout.removeAllViews();

            initWedimg(holder.gridLayout, models);
        }
    }

    /**
     * 婚礼图片gridview布局
     * 
     * @param gridLayout
     * @param models
     */
    private void initWedimg(LinearLayout gridLayout, ArrayList<PreviewImageModel> models) {
        Logger.debug(LOGTAG, "initWedimg....");
        // ViewParams is sized from the current display metrics before the options are applied.
        ViewParams viewParams = new ViewParams(getActivity().getResources().getDisplayMetrics());
        initDeltableParams(viewParams);

        // The picker builds inside gridLayout and reports to mViewPickerListener.
        GridViewPicker gridViewPicker = new GridViewPicker(gridLayout, viewParams, mViewPickerListener, null);
        // Uses the child fragment manager, so any fragment the picker adds is scoped to this
        // fragment.
        gridViewPicker.setFragmentManager(getChildFragmentManager());

        gridViewPicker.setImageModels(models);
        gridViewPicker.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
    }

    private void initDeltableParams(ViewParams viewParams) {

        ArrayList<ViewParams.TransitionEffect> transitionEffects = new ArrayList<ViewParams.TransitionEffect>();
        transitionEffects.add(ViewParams.TransitionEffect.CubeOut);
        transitionEffects.add(ViewParams.TransitionEffect.FlipHorizontal);
        transitionEffects.add(ViewParams.TransitionEffect.FlipVertical);

        viewParams.setTransitionEffects(transitionEffects);
        // View-only and not editable, laid out four per row, so six images would fill one row of
        // four and one row of two.
        viewParams.setShownStyle(ViewParams.ShownStyle.ViewOnly);
        viewParams.setEditable(false);
        viewParams.setNumColumns(4);
        viewParams.setLoadingDrawable(getActivity().getResources().getDrawable(R.drawable.image_view_loading_default));
        viewParams.setBackDrawable(getActivity().getResources().getDrawable(R.drawable.btn_back_while_bg));
        viewParams.setDeleteDrawable(getActivity().getResources().getDrawable(R.drawable.icon_1_delete));

        viewParams.setTabBarColor(getActivity().getResources().getColor(R.color.image_picker_tarb_color));

    }

    /**
     * Every callback body is empty, so picker events have no effect in this fragment.
     */
    ViewPickerListener mViewPickerListener = new ViewPickerListener() {

        @Override
        public void onImageDataChanged() {
        }

        @Override
        public void onFunctionItemClicked(PreviewImageModel model) {
        }

        @Override
        public void onDone(String[] paths) {
        }

        @Override
        public void onCanceled() {
        }
    };

    /**
     * Plain holder with package-visible fields, filled once in initView.
     */
    class AppraiseViewHolder {
        // 好评(度）
        TextView contentText = null;

        // 好评标志
        ImageView iconView = null;

        // 服务态度
        TextView serviceAttitudeText = null;

        // 专业能力
        TextView specialtyText = null;

        // 描述
        TextView appraisaContentText = null;

        // 婚礼服务的图片
        LinearLayout gridLayout = null;

        // 父布局
        LinearLayout parentLayout = null;
    }

}
