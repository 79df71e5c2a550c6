/*
 * Shows the signed-in shopper's profile as sent by the server, and lets a wedding planner change
 * the earnest-money amount. initView finds the views and binds an adapter to listData. initData
 * reads the user id from the "userInfo" preferences and posts it to /shopper/getshopperInfo. A
 * successful response goes to initViewData, which fills the views and keeps the bean in
 * personalInfo. The amount button opens SettingAmountActivity with the bean's amount, and
 * onActivityResult writes the returned amount back into that same bean and its label.
 */
package com.easy.wed2b.activity.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.CertiAdapter;
import com.easy.wed2b.activity.bean.PersonalInfoBean;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.env.EnvSharedPred;
import com.framework.greendroid.widget.ExpandableTextView;
import com.framework.greendroid.widget.HorizontalListView;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ErrorHandler;
import unnamed.ApiParams;
import unnamed.UserSession;
import unnamed.ImageOptionsFactory;
import unnamed.Logger;
import unnamed.LogTagUtil;
import unnamed.ImageLoader;

/**
 * 个人信息
 */
public class PersonalInfoActivity extends AbstractBaseActivity
{

  private static final String LOGTAG = LogTagUtil.getTag(PersonalInfoActivity.class);

  /**
   * @desc 返回按钮
   */
  private TextView btnBack = null;

  /**
   * @desc 头像
   */
  private ImageView avatarImg = null;

  /**
   * @desc 姓名
   */
  private TextView txtName = null;

  /**
   * @desc 职业
   */
  private TextView txtRole = null;

  /**
   * @desc 诚信积分
   */
  private TextView txtIntegrityPoints = null;

  /**
   * @desc 服务态度
   */
  private TextView txtServiceAttitude = null;

  /**
   * @desc 专业能力
   */
  private TextView txtSpecialtyAbility = null;

  /**
   * @desc 服务能力
   */
  private TextView txtComplexAbility = null;

  /**
   * @desc 公司
   */
  private TextView txtCompany = null;

  /**
   * @desc 电话
   */
  private TextView txtTel = null;

  /**
   * @desc 展示
   */
  private TextView txtShowName = null;

  /**
   * @desc 服务类型
   */
  private TextView txtServiceType = null;

  /**
   * @desc 关于我
   */
  private ExpandableTextView expandText = null;

  /**
   * @desc 商家图片
   */
  private HorizontalListView hlistView = null;

  /**
   * @desc 积分详情的布局
   */
  private LinearLayout btnIntegral = null;

  /**
   * @desc listview的适配器
   */
  private CertiAdapter mAdapter = null;

  /**
   * @desc 图片加载参数
   */
  private DisplayOptions options = null;

  /**
   * @desc 商家图片
   */
  private List<String> listData = null;

  private LinearLayout layoutAboutMe = null;

  private LinearLayout layoutCerti = null;

  private LinearLayout btnSettingAmount = null; // 设置履约保证金

  private TextView txtAmount = null; // 显示筹划师履约保证金金额的文本

  private static final int REQUEST_CODE = 2000; // 请求码

  public static final int RESULT_CODE = 2001; // 回应码

  private String userId;

  private PersonalInfoBean personalInfo = null;

  /**
   * Does nothing until a profile response has been stored, so a click before the request succeeds
   * is ignored. REQUEST_CODE lets onActivityResult recognise the reply.
   */
  private void setTingAmount()
  {
    if (getPersonalInfo() != null)
    {
      Intent intent = new Intent(PersonalInfoActivity.this, SettingAmountActivity.class);
      intent.putExtra("amount", getPersonalInfo().getEarnestMoney());
      startActivityForResult(intent, REQUEST_CODE);
    }
  }

  /**
   * Passes the userId field as read from preferences in initData, so the details screen queries
   * the same user as this one.
   */
  private void integralDetail()
  {
    Intent intent = new Intent(PersonalInfoActivity.this, IntegralDetailsActivity.class);
    intent.putExtra("userId", userId);
    startActivity(intent);
  }

  @Override
  protected void setContentView()
  {
    setContentView(R.layout.activity_personal_info);

    // These options are used by initViewData when it loads the avatar. The same drawable is passed
    // for all three arguments.
    options = ImageOptionsFactory.createOptions(R.drawable.makeup_logo, R.drawable.makeup_logo, R.drawable.makeup_logo);
  }

  @Override
  protected void initView()
  {
    this.btnBack = (TextView) this.findViewById(R.id.activity_personal_btn_back);

    this.txtName = (TextView) this.findViewById(R.id.activity_persional_txt_username);
    this.txtRole = (TextView) this.findViewById(R.id.activity_personal_txt_role);
    this.avatarImg = (ImageView) this.findViewById(R.id.activity_persional_avatar);
    this.txtCompany = (TextView) this.findViewById(R.id.activity_personal_txt_company);

    this.txtTel = (TextView) this.findViewById(R.id.activity_personal_txt_tel);

    this.txtShowName = (TextView) this.findViewById(R.id.activity_personal_txt_showname);
    this.txtServiceType = (TextView) this.findViewById(R.id.activity_personal_txt_servicetype);

    this.txtIntegrityPoints = (TextView) this.findViewById(R.id.activity_personal_intergrity_points);

    this.txtComplexAbility = (TextView) this.findViewById(R.id.activity_persional_ability_service);
    this.txtSpecialtyAbility = (TextView) this.findViewById(R.id.activity_personal_professional_competence);
    this.txtServiceAttitude = (TextView) this.findViewById(R.id.activity_personal_service_attitude);

    this.expandText = (ExpandableTextView) this.findViewById(R.id.activity_personal_expand_text_view);

    this.btnIntegral = (LinearLayout) this.findViewById(R.id.activity_personal_integral_detail);

    this.hlistView = (HorizontalListView) this.findViewById(R.id.activity_personal_hlistview);
    this.layoutAboutMe = (LinearLayout) this.findViewById(R.id.activity_personal_layout_aboutme);
    this.layoutCerti = (LinearLayout) this.findViewById(R.id.activity_personal_layout_certi);

    this.btnSettingAmount = (LinearLayout) this.findViewById(R.id.activity_personal_info_btn_setting_amount); // 设置保证金
    this.txtAmount = (TextView) this.findViewById(R.id.activity_personal_info_text_amount);

    // 绑定事件
    this.btnSettingAmount.setOnClickListener(this);
    this.btnBack.setOnClickListener(this);
    this.btnIntegral.setOnClickListener(this);

    // The adapter keeps this exact list instance, and initViewData adds to it and then notifies.
    // Assigning a new list here later would leave the adapter showing the old one.
    listData = new ArrayList<String>();
    mAdapter = new CertiAdapter(this, listData);
    hlistView.setAdapter(mAdapter);

    // The amount button is only ever made visible, never hidden, in this method. For a null alias
    // or any alias other than "wedplanners" it keeps the visibility set by the layout.
    String alias = UserSession.getInstance(this).getShopperAlias();
    if (alias != null)
    { // 只有婚礼策划师显示自设保证金按钮
      if (alias.equals("wedplanners"))
      { // 显示
        this.btnSettingAmount.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  protected void initData()
  {
    new EnvSharedPred(this, "userInfo", new EnvSharedPred.ISharedPredGetAttribute()
    {

      @Override
      public void getAttrBute(SharedPreferences sharedPref)
      {
        // If nothing is stored under "userId", the empty string becomes the id.
        userId = sharedPref.getString("userId", "");

      }
    });
    // Sends whatever userId holds when this line runs, so the preference callback above must
    // already have set it. Otherwise the null initial value is passed on.
    doRequest(userId);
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
    case R.id.activity_personal_btn_back:
      finish();
      break;

    case R.id.activity_personal_info_btn_setting_amount:
      setTingAmount();
      break;

    case R.id.activity_personal_integral_detail:
      integralDetail();
      break;
    default:
      break;
    }

  }

  /**
   * 初始化界面数据
   * 
   * @param bean
   */
  private void initViewData(PersonalInfoBean bean)
  {
    // Stored first so that setTingAmount and onActivityResult can reach the bean once the views
    // are filled.
    setPersonalInfo(bean);
    ImageLoader.getInstance().displayImage(bean.getAvatar(), avatarImg, options);

    txtName.setText(bean.getRealname());
    // The service type is shown with a leading slash as the role: "X" becomes "/X". The same value
    // appears again unprefixed in txtServiceType.
    txtRole.setText("/" + bean.getServiceType());
    txtCompany.setText(bean.getCompany());

    txtIntegrityPoints.setText(bean.getIntegrityPoints());
    txtServiceAttitude.setText(bean.getServiceAttitude());
    txtSpecialtyAbility.setText(bean.getSpecialAbility());
    txtComplexAbility.setText(bean.getComAbility());
    txtTel.setText(bean.getPhone());

    txtShowName.setText(bean.getProductName());
    txtServiceType.setText(bean.getServiceType());

    // A unit is appended to the amount, so "500" shows as "500元". onActivityResult formats the
    // label the same way.
    txtAmount.setText(bean.getEarnestMoney() + "元");

    // Both null and "" hide the whole about-me section instead of showing an empty expandable
    // text.
    if (bean.getAboutmeDetail() == null || bean.getAboutmeDetail().equals(""))
    {
      layoutAboutMe.setVisibility(View.GONE);
    }
    else
    {
      expandText.setText(bean.getAboutmeDetail());
    }

    // Certificate images are appended to the adapter's list, not swapped in. A null or empty list
    // hides the section instead.
    if (bean.getCertImg() == null || bean.getCertImg().isEmpty())
    {
      layoutCerti.setVisibility(View.GONE);
    }
    else
    {
      listData.addAll(bean.getCertImg());
      mAdapter.notifyDataSetChanged();
    }

  }

  /**
   * 获取个人信息
   * 
   * @param userId
   */
  private void doRequest(String userId)
  {
    // The listener's callbacks drive the screen. onSuccess fills the views through initViewData,
    // and onFailure hands the message to ErrorHandler.
    HttpTaskCore task = new HttpTaskCore<PersonalInfoBean>(new HttpHandlerCoreListener<PersonalInfoBean>()
    {
      @Override
      public void onSuccess(PersonalInfoBean responseEntity)
      {
        showPersonalInfo(responseEntity);
      }

      public void showPersonalInfo(PersonalInfoBean responseEntity)
      {
        Logger.info(LOGTAG, "responseEntity:" + responseEntity);
        initViewData(responseEntity);
      }

      @Override
      public void onFailure(String msg)
      {
        try
        {
          // The failure message is wrapped with code "201" and thrown only to be caught on the
          // next lines, so ErrorHandler receives an exception object.
          throw new ServerFailedException("201", msg);
        }
        catch (Exception ex)
        {
          ErrorHandler.handleError(PersonalInfoActivity.this, ex);
        }
      }
    }, PersonalInfoBean.class);

    final String apiname = "/shopper/getshopperInfo";
    // Posted to the fixed host with the user parameters built from userId, with the cache mode set
    // to UN_READ_CACHE.
    task.sendRequest(this, "http://app.vendor.example", apiname, ApiParams.getUserParams(userId), TaskType.POST,
        TaskCacheType.UN_READ_CACHE);

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a reply to REQUEST_CODE that carries RESULT_CODE and non-null data is used. Cancelling
    // the amount screen leaves the bean and label unchanged.
    if (data != null && requestCode == REQUEST_CODE && RESULT_CODE == resultCode)
    {
      // 只设置保证金，用返回的数据改变txtAmount文本
      Bundle bundle = data.getExtras();
      String amount = bundle.getString("amount");
      // Updates the stored bean too, so reopening the amount screen passes the new amount rather
      // than the one first loaded.
      getPersonalInfo().setEarnestMoney(amount);
      txtAmount.setText(amount + "元");
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean flag = false;
    // Back closes the screen directly and returns true to mark the key as handled. Every other key
    // goes to the superclass.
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

  public PersonalInfoBean getPersonalInfo()
  {
    return personalInfo;
  }

  public void setPersonalInfo(PersonalInfoBean personalInfo)
  {
    this.personalInfo = personalInfo;
  }

}
