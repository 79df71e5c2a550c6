/*
 * Hosts the planner's own store page in a web view and acts on the links it raises, sending them
 * by type to native screens, a share board or a head-image picker. Changing the head image takes
 * several activity results in a chain. The popup starts the camera (REQUESTCODE_TAKE) or the
 * gallery (REQUESTCODE_PICK), and either path goes to CompanyCropActivity under REQ_CODE. The
 * cropped file is then uploaded by doRequest. Its returned URL is pushed back into the page
 * through callback as a JavaScript call.
 */
package com.easy.wed2b.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.DiaryTagsDetailActivity;
import com.easy.wed2b.activity.WebViewSchemeActivity;
import com.easy.wed2b.activity.WebViewSchemeNoTitleActivity;
import com.easy.wed2b.activity.bean.SchemeParamsBean;
import com.easy.wed2b.activity.bean.UploadShoperImageBean;
import com.easy.wed2b.activity.core.AbstractSwipeBackWebBaseActivity;
import com.easy.wed2b.activity.view.PicPopupWindow;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.easy.wed2b.share.CustomShareBoard;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import unnamed.ErrorHandler;
import unnamed.ApiParams;
import unnamed.UserSession;
import unnamed.ImagePathResolver;
import unnamed.Logger;
import unnamed.LogTagUtil;
import unnamed.StoragePaths;

public class PlannerStorePageActivity extends AbstractSwipeBackWebBaseActivity
{
  private static final String LOGTAG = LogTagUtil.getTag(PlannerStorePageActivity.class);

  /**
   * @desc 返回按钮
   */
  private TextView btnBack = null;

  /**
   * @desc 标题
   */
  private TextView txtTitle = null;

  /**
   * @desc 弹出窗口
   */
  private PicPopupWindow picPopupWindow; // 自定义弹出窗口

  /**
   * Set by shoot just before the camera starts, and read in onActivityResult to rebuild the path
   * of the photo the camera wrote.
   */
  private String IMAGE_FILE_NAME = ""; // 照片拍完后的图片名

  /**
   * Request code for the crop screen. Its reply must carry RESULT_CODE before the image is
   * uploaded.
   */
  public static final int REQ_CODE = 2000; // 请求码

  public static final int RESULT_CODE = 2001; // 回应码

  private final int REQUESTCODE_PICK = 1000; // 我的相册

  private final int REQUESTCODE_TAKE = 1001; // 相机拍照

  @Override
  protected void setContentView()
  {
    setContentView(R.layout.activity_planner_store_page_webview);

  }

  @Override
  protected void initView()
  {
    this.btnBack = (TextView) this.findViewById(R.id.navigation_btn_back);
    this.txtTitle = (TextView) this.findViewById(R.id.navigation_txt_title);
    this.txtTitle.setText(getResources().getString(R.string.text_planner_store_page_title));

    // 绑定事件
    this.btnBack.setOnClickListener(this);

    // 实例化popupwindows
    picPopupWindow = new PicPopupWindow(this, new PicPopupWindow.OnPopViewListener()
    {

      @Override
      public void onShootClick()
      {
        // 拍照
        PlannerStorePageActivity.this.shoot();

      }

      @Override
      public void onPhotoClick()
      {
        // 相册 选择照片
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, REQUESTCODE_PICK);

      }

      @Override
      public void onCancelClick()
      {

      }
    });

  }

  @Override
  protected void initData()
  {
    // The page URL is built from the session's user id with fixed query flags for the planner's
    // own store.
    String url = "http://app.vendor.example" + "/vendors/shopperdetails/" + UserSession.getInstance(this).getUserId()
        + "?alias=wedplanners&isapp=1&isShopper=1&isSelf=1";

    loadWebViewUrl(url);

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

  @Override
  protected int findViewByIdForWebView()
  {
    return R.id.activity_webview_web;
  }

  @Override
  protected int findViewByIdForLoaddingView()
  {
    return R.id.activity_web_loadingview;
  }

  @Override
  protected boolean enableInitWebView()
  {
    return true;
  }

  @Override
  protected void shouldOverrideUrl(SchemeParamsBean params) throws Exception
  {
    // Each link type from the page is routed to one handler. Types other than 16, 2, 21, 5 and 6
    // are ignored.
    switch (params.getType())
    {
    case 16: // 日记详情
      onIntent(DiaryTagsDetailActivity.class, params);
      break;
    case 2: // 纯展示h5页面
      // The page sends a relative path, which is prefixed with the host before it is opened.
      onIntent(WebViewSchemeNoTitleActivity.class, "http://app.vendor.example" + params.getUrl());
      break;
    case 21:
      onIntentAppraiseView(params);
      break;
    case 5: // 换头像
      // The picker popup is anchored to the page's parent view. Choosing camera or gallery starts
      // the head-image chain.
      picPopupWindow.show(this.findViewById(R.id.activity_planner_store_page_parentId));
      break;
    case 6: // 分享
      toShare(params);
      break;

    default:
      break;
    }

  }

  /**
   * h5传递过来数据显示评价详情
   * 
   * @param params
   */
  private void onIntentAppraiseView(SchemeParamsBean params)
  {
    Intent intent = new Intent(PlannerStorePageActivity.this, WebViewSchemeActivity.class);
    intent.putExtra("title", "评价详情");
    intent.putExtra("url", params.getDetailUrl());
    startActivity(intent);
  }

  /**
   * 分享我的店铺
   * 
   * @param params
   */
  private void toShare(SchemeParamsBean params)
  {
    try
    {
      // The share link arrives URL-encoded and is decoded as UTF-8 first. If that throws, the
      // stack trace is printed and no share board is shown.
      String shareLink = URLDecoder.decode(params.getSharelink(), "UTF-8");
      new CustomShareBoard((Activity) this, "分享我的店铺", params.getTitle(), params.getDesc(), shareLink,
          params.getImgUrl()).show(this.findViewById(R.id.activity_planner_store_page_parentId));
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }

  }

  /**
   * Opens a plain page with type 2 and no title. The overload below takes the scheme parameters
   * instead.
   */
  private void onIntent(Class<? extends Activity> clazz, String url)
  {
    Intent intent = new Intent(PlannerStorePageActivity.this, clazz);
    intent.putExtra("url", url);
    intent.putExtra("type", 2);
    startActivity(intent);
  }

  /**
   * 跳转到日记详情界面
   * 
   * @param clazz
   * @param params
   */
  private void onIntent(Class<? extends Activity> clazz, SchemeParamsBean params)
  {
    // Builds the diary detail URL from the tag id and forwards the title, type and share text
    // given by the page.
    String url = "http://app.vendor.example" + "/diaryview/info/detail?id=" + params.getTagId(); // 日记详情的url
    Intent intent = new Intent(this, clazz);
    intent.putExtra("title", params.getTitle());
    intent.putExtra("url", url);
    intent.putExtra("tag", params.getTagId());
    intent.putExtra("type", params.getType());
    intent.putExtra("shareDesc", params.getShareDesc());
    intent.putExtra("shareTitle", params.getShareTitle());
    startActivity(intent);

  }

  private void doRequest(String userId, String picName, String filePath) throws Exception
  {
    // Combines the user parameters with the cropped file, which getFileParams adds under the part
    // name "headImage".
    final RequestParams params = getFileParams(ApiParams.getHeadImageParams(userId, picName), filePath);

    HttpTaskCore task = new HttpTaskCore<UploadShoperImageBean>(new HttpHandlerCoreListener<UploadShoperImageBean>()
    {
      @Override
      public void onSuccess(UploadShoperImageBean responseEntity)
      {

        showUploadResult(responseEntity);
      }

      public void showUploadResult(UploadShoperImageBean responseEntity)
      {
        // Sends the URL of the uploaded image back to the page so that it can show the new head
        // image.
        PlannerStorePageActivity.this.callback(responseEntity.getUrl());
      }

      @Override
      public void onFailure(String msg)
      {
        try
        {
          throw new ServerFailedException("201", msg);
        }
        catch (Exception ex)
        {
          ErrorHandler.handleError(PlannerStorePageActivity.this.getApplicationContext(), ex);
        }
      }
    }, UploadShoperImageBean.class);
    // Both timeouts are set to 300 * 1000 = 300000, a longer allowance than the other requests
    // here use.
    task.setDefaultTimeOut(300 * 1000);
    task.setDefaultConnectTimeout(300 * 1000);
    final String apiname = "/shopper/uploadShopperHeadImage";
    task.sendRequestFile(this, "http://app.vendor.example", apiname, params, TaskType.FILE,
        TaskCacheType.UN_READ_CACHE);
  }

  private void callback(String url)
  {
    // String.valueOf turns a null URL into "null". The value is escaped and wrapped in single
    // quotes as the argument of the page's topImgChange function.
    String jsMethod = "javascript:topImgChange(" + "'" + escapeJsString(String.valueOf(url)) + "'" + ")";
    mWebView.loadUrl(jsMethod);
  }

  private static String escapeJsString(String value)
  {
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "/:.-_?=&,".indexOf(c) >= 0)
      {
        sb.append(c);
      }
      else
      {
        sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
      }
    }
    return sb.toString();
  }

  private RequestParams getFileParams(Map<String, String> params, String filePath) throws Exception
  {

    RequestParams param = new RequestParams(params);
    File faskFile = new File(filePath);
    // The file is sent as image/jpeg under its own file name, whatever format the crop produced.
    param.put("headImage", faskFile, "image/jpeg", faskFile.getName());
    return param;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    String picPath = null; // 最终只需要根据imagePath来修改头像
    // The cropped file's path comes back as "imagePath" and is uploaded at once. Upload errors go
    // to ErrorHandler.
    if (REQ_CODE == requestCode && RESULT_CODE == resultCode)
    { // 修改完头像图片的裁剪区得到裁剪后的最终头像
      Bundle bundle = data.getExtras();
      String imageURl = bundle.getString("imagePath");
      Logger.info(LOGTAG, "imageURl:" + imageURl);
      try
      {
        doRequest(UserSession.getInstance(PlannerStorePageActivity.this).getUserId(), "headImage", imageURl);
      }
      catch (Exception e)
      {
        ErrorHandler.handleError(PlannerStorePageActivity.this.getApplicationContext(), e);
      }
    }

    // A gallery pick is turned into a file path by ImagePathResolver before cropping.
    if (requestCode == REQUESTCODE_PICK && resultCode == RESULT_OK)
    {// 从相册选择图片
      picPath = ImagePathResolver.resolve(this, data.getData());
    }
    // Any non-zero result counts here, since 0 is RESULT_CANCELED. The path is rebuilt from the
    // same root and IMAGE_FILE_NAME that shoot used.
    if (requestCode == REQUESTCODE_TAKE && resultCode != 0)
    {// 拍照

      try
      {
        picPath = Uri.fromFile(new File(StoragePaths.getRootPath() + "pictures/" + IMAGE_FILE_NAME)).getPath();

      }
      catch (NullPointerException e)
      {
        e.printStackTrace();
      }

    }
    // Both sources meet here. The crop screen is opened only when a path was found and the result
    // was RESULT_OK, so other non-zero camera results stop at this point.
    if (picPath != null && resultCode == RESULT_OK)
    { // 相册或拍照取到图片，进入裁剪界面
      Intent intent = new Intent(PlannerStorePageActivity.this, CompanyCropActivity.class);
      intent.putExtra("imagePath", picPath);
      startActivityForResult(intent, REQ_CODE);

    }

  }

  /**
   * @desc 拍照
   */
  public void shoot()
  {
    // With external storage not mounted, nothing happens and the camera is not started.
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
    {// 判断外部存储设备是否可用
      // The file name is the current time in milliseconds plus ".jpg", and onActivityResult
      // rebuilds the path from it.
      IMAGE_FILE_NAME = System.currentTimeMillis() + ".jpg";
      File path = new File(StoragePaths.getRootPath() + "pictures/");
      if (!path.exists())
      {
        // The pictures directory is created if it is missing, so the camera has a place to write
        // the file.
        path.mkdirs();// 创建目录
      }
      File file = new File(path, IMAGE_FILE_NAME);
      // path 路径 IMAGE_FILE_NAME 文件名字
      startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
          Uri.fromFile(file)), REQUESTCODE_TAKE);

    }
  }

}
