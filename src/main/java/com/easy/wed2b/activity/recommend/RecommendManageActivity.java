/*
 * Menu screen with three buttons that open the recommended, bidding and completed-bid order
 * screens, plus a back button. initView binds the buttons and registers this activity as their
 * click listener, and onUIButtonClick switches on the view id. The back button and the back key
 * finish the activity.
 */
package com.easy.wed2b.activity.recommend;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;

/**
 * <p>
 * Title: RecommendManageActivity.java
 * </p>
 * <p>
 * Description: 推荐订单
 * </p>
 */
@Deprecated
public class RecommendManageActivity extends AbstractBaseActivity {

    /**
     * Bound in initView from the shared navigation bar ids.
     */
    private TextView btnBack = null;

    private TextView txtTitle = null;

    // 推荐订单
    private TextView btnRecomOrder = null;

    // 我的竞标
    private TextView btnBidOrder = null;

    // 已竞标订单
    private TextView btnHasBidOrder = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_manage);
    }

    @Override
    protected void initView() {
        btnBack = (TextView) findViewById(R.id.navigation_btn_back);
        txtTitle = (TextView) findViewById(R.id.navigation_txt_title);

        btnRecomOrder = (TextView) findViewById(R.id.activity_order_manage_recom_btn);

        btnBidOrder = (TextView) findViewById(R.id.activity_order_manage_bid_btn);

        btnHasBidOrder = (TextView) findViewById(R.id.activity_order_manage_hasbid_btn);

        // The title is set from a string resource before the click listeners are attached.
        txtTitle.setText(getString(R.string.text_order_manage_order));

        // 点击事件
        btnBack.setOnClickListener(this);

        btnRecomOrder.setOnClickListener(this);

        btnBidOrder.setOnClickListener(this);

        btnHasBidOrder.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onUIButtonClick(View v) {
        // Ids that match no case are ignored.
        switch (v.getId()) {
        case R.id.activity_order_manage_recom_btn:
            // 推荐
            recommentOrder();
            break;
        case R.id.activity_order_manage_bid_btn:
            // 竞标
            bidingOrder();
            break;
        case R.id.activity_order_manage_hasbid_btn:
            // 已竞标
            bidComplete();
            break;
        case R.id.navigation_btn_back:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * 推荐
     */
    private void recommentOrder() {
        // No extras; the target screen needs no order data from here.
        Intent i = new Intent(this, RecommendOrdersActivity.class);
        startActivity(i);
    }

    /**
     * 竞标
     */
    private void bidingOrder() {
        // Opens the in-progress bidding tabs.
        Intent i = new Intent(this, BidingActivity.class);
        startActivity(i);
    }

    /**
     * 已竞标
     */
    private void bidComplete() {
        // Opens the completed-bid tabs.
        Intent i = new Intent(this, BidCompletedActivity.class);
        startActivity(i);
    }

    @Override
    protected void dealloc() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes and returns true, so the back key is consumed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
