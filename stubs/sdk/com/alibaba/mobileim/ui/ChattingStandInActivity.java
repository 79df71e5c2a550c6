/* Stand-in for the outside OpenIM SDK, written from the app's calls alone. */
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;

/** The chatting screen: records the contact in the user's chat list and says whom the user talks to. */
public class ChattingStandInActivity extends Activity {
    public static final String EXTRA_USER_ID = "ywim_user_id";
    public static final String EXTRA_TARGET_ID = "ywim_target_id";

    public static Intent createIntent(Context context, String userId, String targetId) {
        Intent intent = new Intent(context, ChattingStandInActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = getIntent().getStringExtra(EXTRA_USER_ID);
        String targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
        YWIMKit.addContact(this, userId, targetId);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("正在与 " + targetId + " 聊天");
        setContentView(text);
    }
}
