/*
 * Shows a contract's confirmation details in one of two layouts, chosen by the contract status the
 * server returns. onCreate reads the int contract id and builds image display options. The first
 * onCreateView inflates the container, creates the image preview helper and requests the contract
 * detail with the session user id. showData then inflates the matching layout and appends it to
 * the container. For an unsigned contract it loads two images, makes them clickable and records
 * their URLs in order, so a tap opens the preview at the matching index. Errors from the request
 * or from showData go to ErrorHandler.
 */
package com.easy.wed2b.activity.plods.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.ContractConfirmBean;
import com.easy.wed2b.activity.bean.ContractConfirmInfoBean;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;

import unnamed.ApiParams;
import unnamed.DisplayOptions;
import unnamed.ErrorHandler;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;
import unnamed.ImagePreviewHelper;
import unnamed.PreviewImageModel;
import unnamed.UserSession;

/**
 * @category 合同确认
 * @category 合同确认     【淘汰】
 * 
 */
@Deprecated
public class ContractConfirmFragment extends Fragment implements View.OnClickListener {

	/**
	 * Read from the arguments in onCreate; Bundle.getInt yields 0 when the key is absent.
	 */
	private int 						contractId					= 0;
	private View 						mView 						= null;												
	private DisplayOptions 				options 					= null;
	private LinearLayout 				layoutContent 				= null;
	/**
	 * Created in initView with the child fragment manager, before any image click can reach
	 * showImage.
	 */
	private ImagePreviewHelper 			previewImageViewFagment		= null;							
	/**
	 * Preview list: index 0 holds the number image and index 1 the sign image, matching the
	 * indexes that onClick passes.
	 */
	ArrayList<PreviewImageModel> 		mModelsList 				= new ArrayList<PreviewImageModel>();

	public ContractConfirmFragment() {
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contractId = getArguments().getInt("contractId");
		// The same loading drawable is passed for all three arguments.
		options = ImageOptionsFactory.createOptions(R.drawable.contract_loading_bg ,R.drawable.contract_loading_bg, R.drawable.contract_loading_bg);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_contract_confirm,container, false);
			initView(mView);
		}
		return mView;
	}

	private void initView(View view) {
		previewImageViewFagment = new ImagePreviewHelper(getActivity(),getChildFragmentManager());
		layoutContent = (LinearLayout) view.findViewById(R.id.fragment_contract_confirm_layout);
		initData();
	}

	/**
	 * The int id becomes a string by concatenation, e.g. 15 gives "15".
	 */
	private void initData() { doRequest(UserSession.getInstance(this.getActivity()).getUserId(), contractId + ""); }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_contract_confirm_img_1:
			showImage(0);
			break;
		case R.id.fragment_contract_confirm_img_2:
			showImage(1);
			break;
		}
	}

	private void showImage(int index) {
		// Clicks with no preview models do nothing.
		if (mModelsList != null && !mModelsList.isEmpty())
			previewImageViewFagment.showPreview(mModelsList, index);
	}

	private void showData(ContractConfirmBean contractConfirm) throws Exception {
		ContractConfirmInfoBean infoBean = contractConfirm.getData();
		View v = null;
		// Status 1 selects the unsigned layout; any other value selects the signed layout, which
		// shows only the title and wedding amount.
		if (infoBean.getContractStatus() == 1) {//未签署
			v = LayoutInflater.from(getActivity()).inflate(R.layout.contract_confirm_unalready_layout,null);
			TextView sectionTitle = (TextView) v.findViewById(R.id.section_title_txt);
			sectionTitle.setText(infoBean.getContractTitle());

			TextView txtDate = (TextView) v.findViewById(R.id.fragment_contract_confirm_date);
			TextView txtBudgetMoney = (TextView) v.findViewById(R.id.fragment_contract_confirm_budget_money);
			txtDate.setText(infoBean.getCreateTime());
			txtBudgetMoney.setText(infoBean.getWedAmount());

			ImageView img1 = (ImageView) v.findViewById(R.id.fragment_contract_confirm_img_1);
			ImageView img2 = (ImageView) v.findViewById(R.id.fragment_contract_confirm_img_2);
			ImageLoader.getInstance().displayImage(infoBean.getNumberImg(),img1, options);
			ImageLoader.getInstance().displayImage(infoBean.getSignImg(), img2,options);

			img1.setOnClickListener(this);
			img2.setOnClickListener(this);

			// Added in the same order as img1 and img2, so showImage(0) previews the number image
			// and showImage(1) the sign image.
			PreviewImageModel model1 = new PreviewImageModel();
			model1.url = infoBean.getNumberImg();
			mModelsList.add(model1);

			PreviewImageModel model2 = new PreviewImageModel();
			model2.url = infoBean.getSignImg();
			mModelsList.add(model2);
		} else {//已经签署
			v = LayoutInflater.from(getActivity()).inflate(R.layout.contract_confirm_already_layout, null);
			TextView sectionTitle = (TextView) v.findViewById(R.id.fragment_contract_confirm_section_title);
			TextView txtWedMoney = (TextView) v.findViewById(R.id.fragment_bilateral_sectioin_wedmoney);
			sectionTitle.setText(infoBean.getContractTitle());
			txtWedMoney.setText(infoBean.getWedAmount());
		}
		// The chosen layout is appended to the container, not swapped in.
		layoutContent.addView(v);
	}

	private void doRequest(String userId, String contractId) {
		new HttpTaskCore<ContractConfirmBean>(new HttpHandlerCoreListener<ContractConfirmBean>() {

			public void onBeanLoaded(final ContractConfirmBean result) {
				// Any exception thrown while filling the views is reported through ErrorHandler
				// and does not propagate into the network callback.
				try {
					showData(result);
				} catch (Exception ex) {
					ErrorHandler.handleError(getActivity(), ex);
				}
			}

			@Override
			public void onSuccess(ContractConfirmBean result) { this.onBeanLoaded(result); }

			@Override
			public void onFailure(String message) {
				// 服务器错误交给统一的错误处理
				try {
					// The failure message is wrapped in an exception with code "201" for the
					// shared ErrorHandler.
					throw new ServerFailedException("201", message);
				} catch (Exception ex) {
					ErrorHandler.handleError(getActivity(), ex);
				}
			}

		}, ContractConfirmBean.class).sendRequest(getActivity(),"http://app.service.example", "/trade/two-contract-detail",ApiParams.getContractRefParams(userId, contractId), TaskType.GET,TaskCacheType.UN_READ_CACHE);

	}

}
