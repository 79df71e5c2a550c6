/*
 * Previews pictures passed in the launch Bundle under "urls" in a ViewPager and lets the user
 * delete the page on screen. onPageSelected records the current index, and the delete button
 * removes that entry from urlList, the same list the adapter holds. After a delete, the screen
 * named by the "ActName" extra is looked up in ActivityStack and, if it implements the matching
 * listener, is given the removed picture's id. The screen closes once the list is empty.
 */
package com.easy.wed2b.activity.plods;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.ShowPicPageAdapter;
import com.easy.wed2b.activity.bean.EditCommunRecprdPicBean;
import com.easy.wed2b.activity.itf.SiteUpdatePicListener;
import com.easy.wed2b.activity.itf.UpdatePicListener;

import java.util.List;

import unnamed.ActivityStack;

public class ShowPictureActivity extends AbstractBaseActivity{
    private ViewPager viewPager;
    private ShowPicPageAdapter pageAdapter;
    private List<EditCommunRecprdPicBean> urlList;
    private String ActName;
    private TextView btnBack = null;    //通用头部返回按钮
    private TextView txtTitle = null;    //通用头部标题
    private TextView btnRight = null;   //头部右则按钮（删除照片）
    /**
     * Starts at 0 for the first page shown and afterwards changes only through onPageSelected.
     */
    private int pageIndex=0;
    @Override
    protected void setContentView() {
        super.setContentView(R.layout.activity_edit_commun_show_pic);
    }

    @Override
    protected void initView() {
        viewPager=(ViewPager)findViewById(R.id.activity_edit_commun_show_pic_viewpager);
        btnBack=(TextView)findViewById(R.id.navigation_btn_back);
        txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
        btnRight =(TextView)findViewById(R.id.navigation_txt_right_btn);
        btnRight.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.delete_selector),null);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the delete target in step with the visible page.
                pageIndex=i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        txtTitle.setText("图片预览");
        btnRight.setOnClickListener(this);
        btnBack.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        Bundle pictureBundle=getIntent().getExtras();
        // ActName decides which earlier screen is told about deletions.
        ActName=pictureBundle.getString("ActName");
        urlList= pictureBundle.<EditCommunRecprdPicBean>getParcelableArrayList("urls");
        if(urlList!=null) {
            // 去掉类型为"0"的第一项
            for (int i=0;i<urlList.size();i++){
                // The break stops after one removal, so any later type "0" entries stay in the
                // pager.
                if(urlList.get(i).getType().equals("0")){
                    urlList.remove(i);
                    break;
                }
            }
        }
        // The adapter holds this same list, so removals made on delete appear after
        // notifyDataSetChanged.
        pageAdapter=new ShowPicPageAdapter(this,urlList);
        viewPager.setAdapter(pageAdapter);
        pageAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onUIButtonClick(View view) {
        switch (view.getId()){
            case R.id.navigation_btn_back:
                finish();
                 break;
            case R.id.navigation_txt_right_btn:
                if(urlList.size()>0){
                  // remove returns the deleted bean, whose id is passed on to the calling screen
                  // below.
                  final EditCommunRecprdPicBean showPicBean=urlList.remove(pageIndex);
                  pageAdapter.notifyDataSetChanged();
                  Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                  // Names other than these two only change this screen's list.
                  if(ActName.equals("EditCommunRecordActivity")) {
                      // The instanceof check skips the callback when the screen is not on the
                      // stack or does not implement the listener.
                      Activity activity = ActivityStack.getInstance().getActivity(EditCommunRecordActivity.class.getName());
                      if (activity instanceof UpdatePicListener) {
                          ((UpdatePicListener) activity).onDeletePic(showPicBean.getId());
                      }
                  }else if(ActName.equals("SiteExplorationActivity")){
                      Activity activity =ActivityStack.getInstance().getActivity(SiteExplorationActivity.class.getName());
                      if(activity instanceof  SiteUpdatePicListener){
                          ((SiteUpdatePicListener) activity).onDeletePic(showPicBean.getId());
                      }
                  }
                  // Deleting the last picture closes the preview.
                  if(urlList.size()==0){
                      finish();
                  }
                }else{
                    Toast.makeText(this, "暂无图片", Toast.LENGTH_SHORT).show();
                }
                 break;

        }

    }

    @Override
    protected void dealloc() {

    }

}
