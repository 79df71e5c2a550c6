/*
 * Shows the user's message center as a list that can be pulled at either end, loading messages
 * from the server in pages keyed on a message id and a direction. Pull-down sends the first item's
 * id and puts the new messages at the top; pull-up sends the last item's id and appends them.
 * Tapping a message first posts it to the server with its order data, and only the returned
 * messageType, together with the message's orderType, picks the screen to open. The clear button
 * asks the server to clear the messages and empties the list on success. A "receiverMessage"
 * broadcast triggers a pull-down refresh, and dealloc unregisters that receiver.
 */
package com.easy.wed2b.activity.account.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.MainActivity;
import com.easy.wed2b.activity.adapter.MessageCenterAdapter;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.activity.bean.MessageCenterBean;
import com.easy.wed2b.activity.bean.MessageCenterInfoBean;
import com.easy.wed2b.activity.bean.MessageStatusBean;
import com.easy.wed2b.activity.fragment.AbstractBaseFragment;
import com.easy.wed2b.activity.recommend.business.BidBusinessCompletedDetailActivity;
import com.easy.wed2b.activity.recommend.business.BidBusinessStep1Activity;
import com.easy.wed2b.activity.recommend.business.BidingBusinessDetailActivity;
import com.easy.wed2b.activity.recommend.newly.BidCompletedDetailActivity;
import com.easy.wed2b.activity.recommend.newly.BidNewlyStep1Activity;
import com.easy.wed2b.activity.recommend.newly.BidingDetailActivity;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityStack;
import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogTagUtil;
import unnamed.Logger;
import unnamed.UserSession;

public class NoticeFragment extends AbstractBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String LOGTAG = LogTagUtil.getTag(NoticeFragment.class);
    private View mView = null;
    private TextView btnBack = null;
    private TextView title = null;
    private TextView btnClear = null;

    private PullToRefreshListView listView = null;
    private List<MessageCenterInfoBean> listData = null;
    private MessageCenterAdapter mAdapter = null;
    private String userId = null;

    /**
     * Last direction chosen by a pull; each request keeps its own copy of the flag, so a response
     * is placed by the pull that started it.
     */
    private boolean isPullUP = false;
    MyBroadcastReceiver myReceiver = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so initView, initData and the receiver registration inside
        // initView run once per fragment instance, not on every onCreateView.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_notice, container, false);
            initView(mView);
            initData();
        }
        return mView;
    }

    private void initView(View mViews) {

        btnBack = (TextView) mViews.findViewById(R.id.navigation_btn_back);
        title = (TextView) mViews.findViewById(R.id.navigation_txt_title);
        title.setText(this.getString(R.string.text_message_center_title));
        btnClear = (TextView) mViews.findViewById(R.id.navigation_txt_right_btn);
        btnClear.setVisibility(View.VISIBLE);
        btnClear.setText(getString(R.string.text_message_center_btn_clear));
        btnBack.setOnClickListener(this);
        btnClear.setOnClickListener(this);

        listView = (PullToRefreshListView) mViews.findViewById(R.id.activity_message_center_listview);
        listData = new ArrayList<MessageCenterInfoBean>();
        mAdapter = new MessageCenterAdapter(getActivity(), listData);
        listView.setAdapter(mAdapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_center_view_layout, null);
        TextView emptyTxt = (TextView) emptyView.findViewById(R.id.empty_view_txt_des);
        emptyTxt.setText(getResources().getString(R.string.text_message_center_empty));
        listView.setEmptyView(emptyView);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) { // 下拉
                pullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { // 上拉
                pullUpToRefresh();
            }

        });

        listView.setOnItemClickListener(this);
        regiestReceiver();

    }

    /**
     * Asks for messages relative to the newest shown item with direction "0", and the results are
     * prepended. On an empty list both the id and the direction are sent as "0", the same request
     * initData makes.
     */
    private void pullDownToRefresh() {
        isPullUP = false;
        if (listData != null && !listData.isEmpty()) {
            MessageCenterInfoBean bean = listData.get(0);
            doRequest(userId, bean.getMessageId(), "0", isPullUP, LoadingType.UNSHOW);
        } else {
            doRequest(userId, "0", "0", isPullUP, LoadingType.UNSHOW);
        }
    }

    /**
     * Asks for messages relative to the last shown item with direction "1", and the results are
     * appended. On an empty list it sends "0","0" like a first load, but the results still go at
     * the end, which is the same place on an empty list.
     */
    private void pullUpToRefresh() {
        isPullUP = true;
        if (listData != null && !listData.isEmpty()) {
            MessageCenterInfoBean bean = listData.get(listData.size() - 1);
            doRequest(userId, bean.getMessageId(), "1", isPullUP, LoadingType.UNSHOW);
        } else {
            doRequest(userId, "0", "0", isPullUP, LoadingType.UNSHOW);
        }
    }

    /**
     * userId is read from the session here and reused by every later request, including both pulls
     * and the clear and read requests. The first load passes SHOW, while pulls pass UNSHOW.
     */
    protected void initData() {
        userId = UserSession.getInstance(getActivity()).getUserId();
        doRequest(userId, "0", "0", false, LoadingType.SHOW);
    }

    /**
     * Positions above 0 are shifted down by one before indexing listData, and position 0 is used
     * as is. For example, position 3 reads listData index 2, and positions 0 and 1 both read index
     * 0.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        final int sPosition;
        if (position > 0) {
            sPosition = position - 1;
        } else {
            sPosition = position;
        }
        // The screen opens only after the read request succeeds, because selectEnter needs the
        // messageType returned by the server.
        doRequestMessageStatus(listData.get(sPosition));
    }

    /**
     * Each target screen receives userId, the order id, the shopper alias under two keys, and the
     * mode.
     */
    private void onIntent(Class<? extends Activity> c, MessageCenterInfoBean bean) {
        Intent intent = new Intent(getActivity(), c);
        intent.putExtra("userId", userId);
        intent.putExtra("orderId", bean.getOrderId());
        intent.putExtra("shopperAlias", bean.getShopperAlias());
        intent.putExtra("sopperAlias", bean.getShopperAlias());
        intent.putExtra("mode", bean.getMode());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        onUIButtonClick(v);
    }

    // messageType picks the screen, orderType picks the newly or business flow
    private void selectEnter(MessageCenterInfoBean bean, int messageType) throws Exception {
        // For example, messageType 2 with orderType 2 opens BidingBusinessDetailActivity. Any
        // other messageType, or any orderType other than 1 or 2, opens nothing and shows no error.
        switch (messageType) {
        case 1:
            switch (bean.getOrderType()) {
            case 1:
                onIntent(BidNewlyStep1Activity.class, bean);
                break;
            case 2:
                onIntent(BidBusinessStep1Activity.class, bean);
                break;
            default:
                break;
            }
            break;
        case 2:
            switch (bean.getOrderType()) {
            case 1:
                onIntent(BidingDetailActivity.class, bean);
                break;
            case 2:
                onIntent(BidingBusinessDetailActivity.class, bean);
                break;
            default:
                break;
            }
            break;
        case 3:
            switch (bean.getOrderType()) {
            case 1:
                onIntent(BidCompletedDetailActivity.class, bean);
                break;
            case 2:
                onIntent(BidBusinessCompletedDetailActivity.class, bean);
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }

        if (bean.getShopperAlias() != null && bean.getShopperAlias().equals("wedplanners")) {
        }
    }

    /**
     * The back button goes through callback. The clear button sends the clear request with a null
     * shopper alias.
     */
    protected void onUIButtonClick(View v) {
        switch (v.getId()) {
        case R.id.navigation_btn_back:
            callback();
            break;
        case R.id.navigation_txt_right_btn:
            doRequestClearMessage(userId, null);
            break;
        default:
            break;
        }
    }

    /**
     * Expects a non-null bean. A null or empty message list leaves listData unchanged and skips
     * the adapter notification. Otherwise the whole page is inserted as one block, at index 0 for
     * pull-down or at the end for pull-up, so the server's order is kept inside the block.
     */
    private void initMessageCenter(MessageCenterBean bean, boolean isPullUP) {
        if (bean.getMessageList() != null && !bean.getMessageList().isEmpty()) {
            if (isPullUP) {
                listData.addAll(bean.getMessageList());
            } else {
                listData.addAll(0, bean.getMessageList());
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * isPullUP is captured as a final parameter, so the response goes to the end the request was
     * made for. This holds even if another pull changes the field before the response arrives.
     */
    private void doRequest(String userId, String messageId, String direction, final boolean isPullUP, LoadingType loadingType) {
        HttpTaskCore<MessageCenterBean> core = new HttpTaskCore<MessageCenterBean>(new HttpHandlerCoreListener<MessageCenterBean>() {

            @Override
            public void onSuccess(MessageCenterBean t) {
                showMessageCenter(t);
            }

            public void showMessageCenter(MessageCenterBean t) {
                // The pull indicator is stopped on both success and failure, so the list is not
                // left in the refreshing state.
                listView.onRefreshComplete();
                initMessageCenter(t, isPullUP);
            }

            @Override
            public void onFailure(String message) {
                try {
                    listView.onRefreshComplete();
                    // The server message is wrapped in a ServerFailedException with code "201" and
                    // caught right away, so ErrorHandler shows it in the same way as other errors.
                    throw new ServerFailedException("201", message);
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
            }

        }, MessageCenterBean.class);
        core.setLoadingType(loadingType);
        final Map<String, String> params = ApiParams.getMessageParams(userId, messageId, direction);
        core.sendRequest(getActivity(), "http://app.eventplanner.example", "/member/getNewMessage", params, TaskType.POST, TaskCacheType.UN_READ_CACHE);

    }

    /**
     * listData is cleared only after the server reports success, and the response body is not
     * read. On failure the list stays as it was.
     */
    private void doRequestClearMessage(String userId, String shopperAlias) {
        HttpTaskCore<IllegalArgumentBean> core = new HttpTaskCore<IllegalArgumentBean>(new HttpHandlerCoreListener<IllegalArgumentBean>() {

            @Override
            public void onSuccess(IllegalArgumentBean t) {
                clearListData(t);
            }

            public void clearListData(IllegalArgumentBean t) {
                listData.clear();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                try {
                    listView.onRefreshComplete();
                    throw new ServerFailedException("201", message);
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
            }

        }, IllegalArgumentBean.class);

        final Map<String, String> params = ApiParams.getShopperAliasParams(userId, shopperAlias);
        core.sendRequest(getActivity(), "http://app.eventplanner.example", "/member/clearMessage", params, TaskType.POST, TaskCacheType.UN_READ_CACHE);

    }

    /**
     * Posts the user id and the message's order id, order type and message id to /member/isRead.
     * On success the returned messageType drives navigation through selectEnter.
     */
    private void doRequestMessageStatus(final MessageCenterInfoBean infoBean) {
        HttpTaskCore<MessageStatusBean> core = new HttpTaskCore<MessageStatusBean>(new HttpHandlerCoreListener<MessageStatusBean>() {

            @Override
            public void onSuccess(MessageStatusBean t) {
                handleMessageStatus(t);
            }

            public void handleMessageStatus(MessageStatusBean t) {
                try {
                    selectEnter(infoBean, t.getMessageType());
                } catch (Exception e) {
                    try {
                        throw new ServerFailedException("201", "请求失败");
                    } catch (Exception e1) {
                        ErrorHandler.handleError(getActivity(), e1);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                try {
                    listView.onRefreshComplete();
                    throw new ServerFailedException("201", message);
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
            }

        }, MessageStatusBean.class);

        final Map<String, String> params = ApiParams.getOrderTypeParams(userId, infoBean.getOrderId(), infoBean
                .getOrderType(), infoBean.getMessageId());
        core.sendRequest(getActivity(), "http://app.eventplanner.example", "/member/isRead", params, TaskType.POST, TaskCacheType.UN_READ_CACHE);
    }

    /**
     * The receiver is registered on the host activity, so it has to be unregistered on the same
     * activity, which unRegiestReceiver does.
     */
    private void regiestReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiverMessage");
        myReceiver = new MyBroadcastReceiver();
        getActivity().registerReceiver(myReceiver, intentFilter);
    }

    /**
     * myReceiver is nulled after unregistering, so a second call does nothing instead of
     * unregistering twice.
     */
    private void unRegiestReceiver() {
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    class MyBroadcastReceiver extends BroadcastReceiver {
        public MyBroadcastReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent with a non-null action refreshes, and the filter only admits
            // "receiverMessage". The refresh asks for messages newer than the first shown item.
            if (intent != null && intent.getAction() != null) {
                Logger.debug(LOGTAG, "onReceive");
                pullDownToRefresh();
            }
        }

    }

    @Override
    protected void dealloc() {
        unRegiestReceiver();
    }

    /**
     * MainActivity is started only when ActivityStack reports it not running. Otherwise the back
     * button does nothing here.
     */
    private void callback() {
        if (!ActivityStack.getInstance().isActivityRunning(MainActivity.class.getName())) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

}
