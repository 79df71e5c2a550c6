/*
 * Shows the signing step of a planner order from the payInfo argument. The view always holds a
 * form for wedding date, area, venue, amount and contract type. When isRefuse is 0 an introduction
 * is added; when it is 1 or 2 the contract detail is fetched and, if rejected, shown with its
 * detail rows and two images. Submitting validates the form and posts it; on success the result
 * goes to the PlannerOrderDetailActivity found on the activity stack. onSelect stores the chosen
 * area in loc, which the submit step reads, and mModelsList holds the two image URLs for the
 * preview.
 */
package com.easy.wed2b.activity.plods.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.ContractDetailBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.PayDetailStepInfoBean;
import com.easy.wed2b.activity.bean.SignedBean;
import com.easy.wed2b.activity.bean.WedAreaBean;
import com.easy.wed2b.activity.findbusiness.SelectCityActivity;
import com.easy.wed2b.activity.fragment.AbstractBaseFragment;
import com.easy.wed2b.activity.itf.OnAreaListener;
import com.easy.wed2b.activity.itf.OnCancelDataListener;
import com.easy.wed2b.activity.plods.PlannerOrderDetailActivity;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.wheel.view.SelectWheeelDate;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.ActivityStack;
import unnamed.ApiParams;
import unnamed.DisplayOptions;
import unnamed.ErrorHandler;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;
import unnamed.ImagePreviewHelper;
import unnamed.KeyboardHelper;
import unnamed.LogTagUtil;
import unnamed.Logger;
import unnamed.PreviewImageModel;
import unnamed.UserSession;

public class SignedFragment extends AbstractBaseFragment
		implements
			View.OnClickListener,
			OnAreaListener{
	private static final String LOGTAG = LogTagUtil
			.getTag(SignedFragment.class);

	private View mView = null;
	private TextView sectionTitle = null;
	private EditText editWedDate = null;//婚礼日期
	private EditText editArea = null;
	private EditText editAddress = null;
	private EditText editMoney = null;
	private TextView btnConfirm = null;//提交
	private LinearLayout btnSelected = null;
	private LinearLayout btnSelectedLoc = null;
	private LinearLayout threeContractBtn = null;
	private TextView btnThreeIcon = null;
	private LinearLayout bilateralContractBtn = null;
	private TextView btnBilateralIcon = null;
	/**
	 * Sent to the server as a string: 1 for the three-way contract, 2 for the two-party one.
	 * onClick keeps it matched to whichever button pair is selected.
	 */
	private int selectTag = 1;// 合同类型 1为三方合同
	private LinearLayout layoutContent = null;
	private LinearLayout layoutContractInfo = null;
	private TextView btnViewRecord = null;
	/**
	 * Area received through onSelect; isNull turns its country, province and city ids into the
	 * location field of the request.
	 */
	private WedAreaBean loc;
	private DisplayOptions options = null;
	private PayDetailStepInfoBean payInfo;
	/**
	 * Preview models for the two contract images, rebuilt by confirmContractView in number-image
	 * then sign-image order so that showImage(0) and showImage(1) match the two image views.
	 */
	ArrayList<PreviewImageModel> mModelsList = new ArrayList<PreviewImageModel>();
	private LayoutInflater mInflater = null;
	

	private ImagePreviewHelper previewImageViewFagment;
	
	public SignedFragment()
	{
		super();
		// Retained across configuration changes, so loc and selectTag are kept rather than
		// rebuilt.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(getActivity());
		// The fragment must be created with a "payInfo" Parcelable argument; initData, isNull and
		// the intent extras all read it.
		payInfo = getArguments().getParcelable("payInfo");
		options = ImageOptionsFactory.create(R.drawable.contract_loading_bg,
				R.drawable.contract_loading_bg, R.drawable.contract_loading_bg);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once per host activity and dropped in onDestroyView, so initView
		// and initData run again for each new activity.
		mInflater = inflater;
		if(null == mView)
		{
			mView = inflater.inflate(R.layout.fragment_signed_detail, container, false);
			initView(mView);
		}
		return mView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mView = null;
	}
	
	private void initView(View view)
	{
		previewImageViewFagment = new ImagePreviewHelper(
				getActivity(), getChildFragmentManager());
		sectionTitle = (TextView)view.findViewById(R.id.section_title_txt);
		sectionTitle.setText(getResources().getString(
				R.string.text_signed_section_title));
		editWedDate = (EditText)view.findViewById(R.id.fragment_signed_detail_editDate);
		editArea = (EditText)view.findViewById(R.id.fragment_signed_detail_area);
		editAddress = (EditText)view.findViewById(R.id.fragment_signed_detail_site);
		editMoney = (EditText)view.findViewById(R.id.fragment_signed_detail_money);
		btnConfirm = (TextView)view.findViewById(R.id.fragment_signed_detail_btn_comfirm);
		btnSelected = (LinearLayout)view.findViewById(R.id.fragment_signed_detail_select_date);
		btnSelectedLoc = (LinearLayout)view.findViewById(R.id.fragment_signed_detail_select_loc);
		layoutContent = (LinearLayout)view.findViewById(R.id.fragment_signed_detail_layoutContent);
		layoutContractInfo = (LinearLayout)view.findViewById(R.id.fragment_signed_detail_layoutContractInfo);
		btnViewRecord = (TextView)view.findViewById(R.id.payment_view_detail_btn);
		threeContractBtn = (LinearLayout)view.findViewById(R.id.fragment_signed_detail_three_btn);
		btnThreeIcon = (TextView)view.findViewById(R.id.fragment_signed_detail_three_icon_btn);
		bilateralContractBtn = (LinearLayout)view.findViewById(R.id.fragment_signed_detail_bilateral_btn);
		btnBilateralIcon = (TextView)view.findViewById(R.id.fragment_signed_detail_bilateral_icon_btn);
		// The row and the icon of each contract type share this listener, and onClick treats
		// either id of a pair the same way.
		btnConfirm.setOnClickListener(this);
		btnSelected.setOnClickListener(this);
		btnSelectedLoc.setOnClickListener(this);
		threeContractBtn.setOnClickListener(this);
		btnThreeIcon.setOnClickListener(this);
		bilateralContractBtn.setOnClickListener(this);
		btnBilateralIcon.setOnClickListener(this);
		
		// The selection matches the current selectTag.
		threeContractBtn.setSelected(selectTag == 1);
		btnThreeIcon.setSelected(selectTag == 1);
		bilateralContractBtn.setSelected(selectTag == 2);
		btnBilateralIcon.setSelected(selectTag == 2);
		
		// Runs after every view is found because it adds children to layoutContent and reveals
		// layoutContractInfo.
		initData();
	}

	/**
	 * Chooses the body from getIsRefuse(): 0 adds the contract introduction; 1 and 2 start an
	 * asynchronous detail request and reveal layoutContractInfo at once, so it stays empty until
	 * the response arrives; any other value adds nothing.
	 */
	private void initData() {
		  switch(payInfo.getIsRefuse())
       	  {
       	  case 0:
       		  	View view = LayoutInflater.from(getActivity()).inflate(R.layout.contract_introduce_layout, null);
       		  	layoutContent.addView(view);
       		  	layoutContent.setVisibility(View.VISIBLE);
       		  break;
       	  case 1:// 合同审核未通过
       	  case 2:
       		  doRequestContractInfo(UserSession.getInstance(getActivity()).getUserId(), payInfo.getContractId() + "");
       		  layoutContractInfo.setVisibility(View.VISIBLE);
       		  break;
       	  }
		
	}

	@Override
	public void onClick(View v) {
		
		// The two image ids belong to the rejected-contract view, which registers this fragment as
		// their click listener in confirmContractView.
		switch(v.getId()){
		case R.id.fragment_signed_detail_btn_comfirm:
			try {
				// isNull throws on the first empty field; the exception is shown through
				// ErrorHandler and no request is sent.
				isNull();
			} catch (Exception e) {
				ErrorHandler.handleError(getActivity(), e);
			}
			break;
		case R.id.fragment_signed_detail_select_date:
			KeyboardHelper.hideKeyboard(getActivity(), getView());
			selectDate();
			break;
		case R.id.fragment_contract_confirm_img_1:
			showImage(0);
			break;
		case R.id.fragment_contract_confirm_img_2:
			showImage(1);
			break;
		case R.id.fragment_signed_detail_three_btn:
		case R.id.fragment_signed_detail_three_icon_btn:
			// Both views of a type are set together and the other pair cleared, so exactly one
			// type looks selected; selectTag records which one.
			threeContractBtn.setSelected(true);
			btnThreeIcon.setSelected(true);
			bilateralContractBtn.setSelected(false);
			btnBilateralIcon.setSelected(false);
			selectTag = 1;
			break;
		case R.id.fragment_signed_detail_bilateral_btn:
		case R.id.fragment_signed_detail_bilateral_icon_btn:
			threeContractBtn.setSelected(false);
			btnThreeIcon.setSelected(false);
			bilateralContractBtn.setSelected(true);
			btnBilateralIcon.setSelected(true);
			selectTag = 2;
			break;
		case R.id.fragment_signed_detail_select_loc:
			KeyboardHelper.hideKeyboard(getActivity(), getView());
			selectProvince();
			break;
		}
	}

	private void onIntent(Class<? extends Activity> clazz) {
		Intent intent = new Intent(getActivity(), clazz);
		intent.putExtra("contractId", payInfo.getContractId());
		intent.putExtra("curTab", 0);
		startActivity(intent);
	}

	// 判断信息是否填写
	private void isNull() throws Exception {
		// Checks the four fields in form order and stops at the first that is blank after
		// trimming, so a field of only spaces counts as empty; each message names the missing
		// field.
		String wedDate = editWedDate.getText().toString().trim();
		if (wedDate == null || wedDate.equals("")) {
			throw new ServerFailedException("201", "请选择婚礼日期");
		}
		String area = editArea.getText().toString().trim();
		if (area == null || area.equals("")) {
			throw new ServerFailedException("201", "请选择婚礼地区");
		}
		String address = editAddress.getText().toString().trim();
		if (address == null || address.equals("")) {
			throw new ServerFailedException("201", "请输入场地名称");
		}
		String money = editMoney.getText().toString().trim();
		if (money == null || money.equals("")) {
			throw new ServerFailedException("201", "请输入合同金额");
		}
		
		// Sent as country, province and city ids joined by commas, e.g. ids 1, 2 and 5 give
		// "1,2,5". It reads loc, which onSelect sets together with editArea's text.
		String location = getLoc().getCountryId() + "," + getLoc().getProvinceId() + "," + getLoc().getCityId();
		
		doRequest(UserSession.getInstance(getActivity()).getUserId(), payInfo.getOrderId() + "", wedDate, location, address, money, selectTag + "");
	}

	// 省份选择
	private void selectProvince() {
		// Opens the city picker with a fixed starting area of country 1, province 2; onSelect is
		// where a chosen area is received.
		WedAreaBean location = new WedAreaBean();
		location.setCountryId(1);
		location.setProvinceId(2);
		location.setProvinceName("北京");
		next(location);
	}

	private void next(WedAreaBean location) {
		Intent intent = new Intent(getActivity(), SelectCityActivity.class);
		intent.putExtra("wedArea", location);
		startActivity(intent);
	}

	/**
	 * Seeds the date wheel with today's year, month and day; the month uses "M" so it has no
	 * leading zero, while the day uses "dd". The picked parts are joined with hyphens in the order
	 * the wheel returns them, and that text is what isNull sends as wedDate.
	 */
	private void selectDate() {
		new SelectWheeelDate(getActivity(),
				new SelectWheeelDate.OnWheelListener() {
					@Override
					public void onWheel(Boolean retBool, String date1,
							String date2, String date3) {

						final String date = date1 + "-" + date2 + "-" + date3;
						editWedDate.setText(date);
					}
				}, true, new SimpleDateFormat("yyyy").format(new Date()),
				new SimpleDateFormat("M").format(new Date()),
				new SimpleDateFormat("dd").format(new Date()))
				.show(getView().findViewById(R.id.fragment_signed_detail_parentid));
	}
	
	private void doRequest(String userId,String orderId,String wedDate,String wedAddress,String address,String money,String type)
    {
		// Parsed for the success callback, e.g. selectTag 2 is posted as "2" and reported as 2.
		final int contractType = Integer.parseInt(type);
		new HttpTaskCore<SignedBean>(new HttpHandlerCoreListener() {

						@Override
						public void onSuccess(Object t) {
							notifyContractSigned((SignedBean) t);
						}

						public void notifyContractSigned(SignedBean signedBean)
						{
							// Looked up by class name; if that activity is not on the stack or
							// does not implement OnCancelDataListener the result is dropped. The
							// contract type is also passed as the step argument.
							Activity activity = ActivityStack.getInstance().findActivity(PlannerOrderDetailActivity.class.getName());
							if(activity instanceof OnCancelDataListener)
							{
								Bundle bundle = new Bundle();
								bundle.putInt("contractId", signedBean.getData().getContractId());
								bundle.putString("contractNumber", signedBean.getData().getContractNumber());
								// The type reported is the one sent with the request.
								bundle.putInt("contractType", contractType);
								((OnCancelDataListener)activity).cancelCallBackData(bundle, contractType);
							}
						}

						@Override
						public void onFailure(String message) {
							// Wrapping the message in a ServerFailedException with code "201" lets
							// ErrorHandler show it the same way as the validation errors raised in
							// onClick.
							try {
								throw new ServerFailedException("201", message);
							} catch (Exception e) {
								ErrorHandler.handleError(getActivity(), e);
							}
						}
					}, SignedBean.class).sendRequest(getActivity(),
					"http://app.planner.example",
					"/trade/contract-number",
					ApiParams.getWeddingContractParams(userId, orderId, wedDate,
							wedAddress, address, money, type),
					TaskType.POST, TaskCacheType.UN_READ_CACHE);
    }
	
	private void showImage(int position)
	{
		// Does nothing until confirmContractView has filled the list, e.g. when no rejected
		// contract has been loaded.
		if(mModelsList != null && !mModelsList.isEmpty())
		{
			previewImageViewFagment.show(mModelsList, position);
		}
	}

	@Override
	public void onSelect(WedAreaBean location) {
		Logger.debug(LOGTAG,"bean:" + location);
		// Keeps the whole area for the request but shows only the city name; isNull checks that
		// text, so both are set in the same step.
		setLoc(location);
		editArea.setText(location.getCityName());
	}

	public WedAreaBean getLoc() {
		return loc;
	}

	public void setLoc(WedAreaBean loc) {
		this.loc = loc;
	}
	
	/**
	 * Only contract status 3 builds a view; any other status leaves layoutContractInfo empty.
	 */
	private void initContractInfo(ContractDetailBean contractInfoBean)
	{
		ContractDetailBean.ContractDetailInfo info = contractInfoBean.getData();
		View view = null;
		switch(info.getContractStatus())
		{
		case 3:// 合同审核未通过
			view = confirmContractView(info);
			break;
		}
		if(view != null)
		{
			layoutContractInfo.addView(view);
		}
	}
	
	/**
	 * 请求合同信息详情
	 * @param userId
	 * @param contractId
	 */
	private void doRequestContractInfo(String userId,String contractId)
    {
        // GET request without cache reads; a successful response is passed to initContractInfo,
        // which decides whether anything is shown.
        new HttpTaskCore<ContractDetailBean>(new HttpHandlerCoreListener() {

            @Override
            public void onSuccess(Object t) {
            	showContractDetail((ContractDetailBean) t);
            }

            public void showContractDetail(ContractDetailBean contractInfoBean)
            {
            	initContractInfo(contractInfoBean);
            }
            
            @Override
            public void onFailure(String message) {
                // Failures are reported through ErrorHandler in the same way as in doRequest.
                try {
                    throw new ServerFailedException("201",message);
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
            }
        }, ContractDetailBean.class).sendRequest(getActivity(), "http://app.planner.example",
                "/newtrade/contract-detail",
                ApiParams.getContractAckParams(userId, contractId),
                TaskType.GET, TaskCacheType.UN_READ_CACHE);
    }
	
	
	/**
	 * 合同审核未通过视图
	 */
	private View confirmContractView(ContractDetailBean.ContractDetailInfo data)
	{
		int j = 0;
		View view = mInflater.inflate(R.layout.contract_detail_confirm_layout, null);
		TextView tvConfirm = (TextView)view.findViewById(R.id.fragment_detail_confirm_status_des);
		TextView tvError = (TextView)view.findViewById(R.id.fragment_detail_error_des);
		// The reason text and the dynamic rows section start visible because this view is only
		// built for rejected contracts.
		tvError.setVisibility(View.VISIBLE);
		LinearLayout llConfirm = (LinearLayout)view.findViewById(R.id.contract_detail_item_layout);
		ImageView img2 = (ImageView)view.findViewById(R.id.fragment_contract_confirm_img_1);
		ImageView img3 = (ImageView)view.findViewById(R.id.fragment_contract_confirm_img_2);
		TextView tvNum = (TextView)view.findViewById(R.id.contract_detail_contract_num);
		LinearLayout dynamicLayout = (LinearLayout)view.findViewById(R.id.payment_last_trade_unpass_layout);
		dynamicLayout.setVisibility(View.VISIBLE);
		tvConfirm.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.error_icon), null, null, null);
		tvConfirm.setText(data.getContractTitle());
		tvError.setText(data.getReason());
		tvNum.setText(data.getContractNum());
		View ret = null;
		// Adds one key/value row per entry of getContractDetail, in list order; an empty list adds
		// no rows.
		for(; j < data.getContractDetail().size(); j++)
		{
			DynamicKeyValuesBean bean = data.getContractDetail().get(j);
			ret = mInflater.inflate(R.layout.section_item_record_child_layout, null);
			TextView key = (TextView)ret.findViewById(R.id.section_item_record_name);
			TextView value = (TextView)ret.findViewById(R.id.section_item_record_value);
			key.setText(bean.getName());
			value.setText(bean.getValue());
			llConfirm.addView(ret);
		}
		LinearLayout addressLayout = (LinearLayout) view.findViewById(R.id.contract_detail_confirm_layout_address);
		addressLayout.setVisibility(View.GONE);
		tvError.setTag(data.getReason());
		ImageLoader.getInstance().displayImage(data.getNumberImg(), img2, options);
		ImageLoader.getInstance().displayImage(data.getSignImg(), img3, options);
		// Clicks on the two images reach onClick, which maps their ids to preview positions 0 and
		// 1.
		img2.setOnClickListener(this);
		img3.setOnClickListener(this);
		// Cleared first so a repeated response does not append a second pair; indices 0 and 1 then
		// hold the number image and the sign image.
		mModelsList.clear();
		for (String url : new String[] { data.getNumberImg(), data.getSignImg() }) {
			PreviewImageModel model = new PreviewImageModel();
			model.url = url;
			mModelsList.add(model);
		}
		return view;
	}
}
