/*
 * Shows an order's records of one of two kinds. The type extra picks the title, the request path,
 * the editor screen and the fields used for sharing. doRequest fetches the whole list in one page,
 * and showList fills listData either with the records or, when there are none, with two
 * placeholder rows. The adapter shares listData and reports add, edit, example and share taps back
 * through the listener methods. Editors are started for a result, and only the editor's
 * RESULT_CODE triggers a reload.
 */
package com.easy.wed2b.activity.plods;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.CommunRecordAdapter;
import com.easy.wed2b.activity.bean.CommunRecordBean;
import com.easy.wed2b.activity.bean.CommunRecordInfoBean;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.easy.wed2b.share.CustomShareBoard;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.ImagePreviewHelper;
import unnamed.PreviewImageModel;
import unnamed.UserSession;

/**
 * 沟通记录 (type 1) or 实勘记录 (type 2) of an order: the list of records, with add and edit
 * opening EditCommunRecordActivity or SiteExplorationActivity. The list reloads on a pull and
 * after a record is saved.
 */
public class CommunRecordActivity extends AbstractBaseActivity implements CommunRecordAdapter.OnCommunRecordListener {

	private TextView btnBack = null;
	private TextView txtTitle = null;
	private PullToRefreshListView pullListView = null;
	private LinearLayout btnLayout = null;
	private CommunRecordAdapter mAdapter;
	private List<CommunRecordInfoBean> listData = new ArrayList<CommunRecordInfoBean>();
	private String orderId;
	/**
	 * Any value other than 2 behaves as 1: it selects the communication title, path, editor and
	 * fields.
	 */
	private int type;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_commun_record);
	}

	@Override
	protected void initView() {
		orderId = getIntent().getStringExtra("orderId");
		// Defaults to 1 when the extra is missing.
		type = getIntent().getIntExtra("type", 1);
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		txtTitle.setText(type == 2 ? R.string.text_site_record_title : R.string.text_commun_record_title);
		btnLayout = (LinearLayout) findViewById(R.id.activity_commun_record_btn_layout);
		btnBack.setOnClickListener(this);
		findViewById(R.id.activity_commun_record_btn_add).setOnClickListener(this);
		pullListView = (PullToRefreshListView) findViewById(R.id.activity_commun_record_pullListView);
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				doRequest();
			}
		});
		mAdapter = new CommunRecordAdapter(this, type, listData, this);
		pullListView.setAdapter(mAdapter);
	}

	@Override
	protected void initData() {
		doRequest();
	}

	/**
	 * Runs on first load, on pull to refresh and after an editor saves. Each call replaces the
	 * contents of listData rather than appending to it.
	 */
	private void doRequest() {
		HttpTaskCore<CommunRecordBean> core = new HttpTaskCore<CommunRecordBean>(
				new HttpHandlerCoreListener<CommunRecordBean>() {
					@Override
					public void onSuccess(CommunRecordBean bean) {
						// Ends the pull animation on both outcomes, so the list never stays stuck
						// refreshing.
						pullListView.onRefreshComplete();
						showList(bean.getData());
					}

					@Override
					public void onFailure(String error) {
						pullListView.onRefreshComplete();
						// On failure the list falls back to the placeholder rows instead of
						// keeping old records.
						showList(null);
						try {
							// Wraps the message in an exception with code "201" so it goes through
							// the common error handler; the throw is caught at once.
							throw new ServerFailedException("201", error);
						} catch (Exception e) {
							ErrorHandler.handleError(CommunRecordActivity.this, e);
						}
					}
				}, CommunRecordBean.class);
		// The type picks the endpoint: site records for 2, communication records otherwise.
		String path = type == 2 ? "/sitelook/sitelook-list" : "/communicaterecord/communicaterecord-list";
		// Page "1" with a page size of Integer.MAX_VALUE asks for every record at once, so no
		// further pages are loaded.
		core.sendRequest(this, "http://app.planner.example", path, ApiParams.getOrderPageSizeParams(
				UserSession.getInstance(this).getUserId(), "1", orderId, "" + Integer.MAX_VALUE),
				TaskType.GET, TaskCacheType.UN_READ_CACHE);
	}

	/** With no records the list shows the add prompt (view type 1) and the example (view type 2). */
	private void showList(List<CommunRecordInfoBean> records) {
		// listData is the list the adapter was built with, so it is emptied in place, not
		// replaced.
		listData.clear();
		if (records == null || records.isEmpty()) {
			for (int viewType = 1; viewType <= 2; viewType++) {
				CommunRecordInfoBean bean = new CommunRecordInfoBean();
				bean.setViewType(viewType);
				listData.add(bean);
			}
			// The bottom add button hides while the placeholder rows, which carry their own add
			// prompt, are showing.
			btnLayout.setVisibility(View.GONE);
		} else {
			listData.addAll(records);
			btnLayout.setVisibility(View.VISIBLE);
		}
		mAdapter.notifyDataSetChanged();
	}

	private void openEditor(String flag, String id) {
		// Type 2 opens the site editor and any other type opens the communication editor; both get
		// the same extras.
		Intent intent = new Intent(this, type == 2 ? SiteExplorationActivity.class : EditCommunRecordActivity.class);
		intent.putExtra("flag", flag);
		intent.putExtra("orderId", orderId);
		intent.putExtra("info", id);
		// Both editors share one request code, so onActivityResult needs only one check.
		startActivityForResult(intent, SiteExplorationActivity.REQ_CODE);
	}

	@Override
	public void onAddCommun() {
		openEditor("add", null);
	}

	@Override
	public void onEditer(CommunRecordInfoBean item) {
		// The id field depends on type: sitelookId for site records, communicateId otherwise.
		openEditor("edit", type == 2 ? item.getSitelookId() : item.getCommunicateId());
	}

	/** Opens the example picture that the row shows, large. */
	@Override
	public void onViewExample() {
		PreviewImageModel example = new PreviewImageModel();
		example.url = "drawable://" + (type == 2 ? R.drawable.site_example_bg : R.drawable.example_bg);
		new ImagePreviewHelper(this, getSupportFragmentManager()).show(Collections.singletonList(example), 0);
	}

	/** Shares the record's date, its text as the row shows it, and its picture. */
	@Override
	public void onShared(CommunRecordInfoBean item) {
		String date = type == 2 ? item.getSitelookTime() : item.getCommunicateTime();
		// Site records share the site name and hall name on two lines; other records share their
		// content.
		String text = type == 2 ? item.getSitename() + "\n" + item.getHallname() : item.getContent();
		new CustomShareBoard(this, "分享到", date, text, item.getUrl()).show(pullListView);
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_btn_back:
			finish();
			break;
		case R.id.activity_commun_record_btn_add:
			onAddCommun();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a save, marked by SiteExplorationActivity.RESULT_CODE, reloads the list; any other
		// result leaves it as it is.
		if (requestCode == SiteExplorationActivity.REQ_CODE && resultCode == SiteExplorationActivity.RESULT_CODE) {
			doRequest();
		}
	}

	@Override
	protected void dealloc() {
	}
}
