/*
 * Shows the push-notification switches and keeps them in step with the server and the "userInfo"
 * preferences. initData first sets the switches from the stored values and only then attaches the
 * listeners. Each toggle posts its on/off value and a switch id to /member/reminder. A successful
 * reply writes the value back to preferences under the key for that switch id, through the shared
 * onOffKey and onOffValues fields. A failed reply goes to ErrorHandler, and both the switch and
 * the stored value stay as they were.
 */
package com.easy.wed2b.activity.account;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.env.EnvSharedPred;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import unnamed.ErrorHandler;
import unnamed.ApiParams;
import unnamed.UserSession;
import unnamed.Logger;
import unnamed.LogTagUtil;

public class PushSettingActivity extends AbstractBaseActivity
{
  private static final String LOGTAG = LogTagUtil.getTag(PushSettingActivity.class);

  /**
   * @desc 返回按钮
   */
  private TextView btnBack = null;

  /**
   * @desc 标题
   */
  private TextView txtTitle = null;

  @Override
  protected void setContentView()
  {
    setContentView(R.layout.activity_push_setting);

  }

  @Override
  protected void initView()
  {
    this.btnBack = (TextView) this.findViewById(R.id.navigation_btn_back);
    this.txtTitle = (TextView) this.findViewById(R.id.navigation_txt_title);
    this.txtTitle.setText(getString(R.string.text_push_setting_title));

    // 绑定事件
    this.btnBack.setOnClickListener(this);

  }

  @Override
  protected void initData()
  {
    new EnvSharedPred(this, "userInfo", new EnvSharedPred.ISharedPredGetAttribute()
    {

      @Override
      public void getAttrBute(SharedPreferences sharedPref)
      {

        sharedPref.getInt("orderReminder", 0);
        // The new-order switch is only ever turned on here. It stays at its layout default unless
        // the stored value is 1, while the bid-status switch is set either way.
        if (sharedPref.getInt("orderReminder", 0) == 1)
        {
          ((CompoundButton) findViewById(R.id.activity_push_setting_onoff_neworder)).setChecked(true);
        }
        ((CompoundButton) findViewById(R.id.activity_push_setting_onoff_bidstatus))
            .setChecked(sharedPref.getInt("orderStatusReminder", 0) == 1);
      }
    });
    // The switches listen only once they show what was saved, so showing it sends nothing.
    ((CompoundButton) findViewById(R.id.activity_push_setting_onoff_neworder)).setOnCheckedChangeListener(onoffNewOrderMessageListener);
    ((CompoundButton) findViewById(R.id.activity_push_setting_onoff_bidstatus)).setOnCheckedChangeListener(onoffNewBidMessageListener);
    ((CompoundButton) findViewById(R.id.activity_push_setting_onoff_publish)).setOnCheckedChangeListener(onoffNewDemandMessageListener);

  }

  @Override
  protected void dealloc()
  {

  }

  @Override
  protected void onUIButtonClick(View w)
  {
    switch (w.getId())
    {
    case R.id.navigation_btn_back:
      finish();
      break;

    default:
      break;
    }

  }

  /**
   * Maps the new-order switch to 1 (on) or 0 (off) and sends it with switch id 1, which
   * onPushSuccess stores as "orderReminder".
   */
  private CompoundButton.OnCheckedChangeListener onoffNewOrderMessageListener = new CompoundButton.OnCheckedChangeListener()
  {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
      int contionId; // 1表示push开启, 0表示push关闭
      String userId = UserSession.getInstance(PushSettingActivity.this).getUserId();
      if (isChecked)
      { // 开启
        Logger.info(LOGTAG, "open...");
        contionId = 1;
      }
      else
      { // 关闭
        Logger.info(LOGTAG, "close...");
        contionId = 0;
      }
      doRequestSetting(userId, contionId, 1);

    }
  };

  /**
   * Sends switch id 2 for the bid-status switch. Any id other than 1 is stored as
   * "orderStatusReminder".
   */
  private CompoundButton.OnCheckedChangeListener onoffNewBidMessageListener = new CompoundButton.OnCheckedChangeListener()
  {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
      int contionId; // 1表示push开启, 0表示push关闭
      String userId = UserSession.getInstance(PushSettingActivity.this).getUserId();
      if (isChecked)
      { // 开启
        contionId = 1;
      }
      else
      { // 关闭
        contionId = 0;
      }
      doRequestSetting(userId, contionId, 2);

    }
  };

  private CompoundButton.OnCheckedChangeListener onoffNewDemandMessageListener = new CompoundButton.OnCheckedChangeListener()
  {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
    }
  };

  /**
   * Key and value for the preference write in onPushSuccess. Both are set just before that write
   * and read inside its callback.
   */
  String onOffKey = null;

  int onOffValues = 0;

  /**
   * push开启或关闭成功时更新sharedpreference中的值
   * 
   * @param contionId
   *          1表示push开启,0表示push关闭
   * @param switchId
   *          1对应orderReminder,其他对应orderStatusReminder
   */
  private void onPushSuccess(final int contionId, final int switchId)
  {

    // Only switch id 1 maps to "orderReminder", and every other id maps to "orderStatusReminder".
    if (switchId == 1)
    {
      onOffKey = "orderReminder";
    }
    else
    {
      onOffKey = "orderStatusReminder";
    }
    onOffValues = contionId;

    // The saved value is what initData reads the next time the screen opens to set the switch.
    new EnvSharedPred(PushSettingActivity.this, "userInfo", new EnvSharedPred.ISharedPredAttribute()
    {
      @Override
      public void addAttribute(SharedPreferences.Editor sharedPref)
      {

        sharedPref.putInt(onOffKey, onOffValues);

      }
    });

  }

  /**
   * 失败
   */
  private void onError(final int contionId, final int switchId)
  {
  }

  /**
   * The anonymous listener captures contionId and switchId, so each reply updates the key for the
   * switch that sent it.
   */
  private void doRequestSetting(String userId, int contionId, int switchId)
  {
    HttpTaskCore task = new HttpTaskCore<IllegalArgumentBean>(new HttpHandlerCoreListener<IllegalArgumentBean>()
    {
      @Override
      public void onSuccess(IllegalArgumentBean responseEntity)
      {

        showSettingResult(responseEntity);
      }

      public void showSettingResult(IllegalArgumentBean responseEntity)
      {
        onPushSuccess(contionId, switchId);
      }

      @Override
      public void onFailure(String msg)
      {
        try
        {
          onError(contionId, switchId);
          // Only ErrorHandler is told of the failure. The switch keeps its new position, and the
          // preference keeps its old value.
          throw new ServerFailedException("201", msg);
        }
        catch (Exception ex)
        {
          ErrorHandler.handleError(PushSettingActivity.this, ex);
        }
      }

    }, IllegalArgumentBean.class);
    final String apiname = "/member/reminder";
    task.sendRequest(this, "http://app.vendor.example", apiname, ApiParams.getReminderParams(userId, contionId, switchId),
        TaskType.POST, TaskCacheType.UN_READ_CACHE);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean flag = false;
    // Back closes the screen and consumes the key. Every other key goes to the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      finish();
      flag = true;
    }
    else
    {
      flag = super.onKeyDown(keyCode, event);
    }
    return flag;
  }

}
