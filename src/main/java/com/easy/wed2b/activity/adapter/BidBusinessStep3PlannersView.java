/*
 * Fills a LinearLayout supplied by the caller with rows for planner beans, and the bean type picks
 * the layout: 0 transparent layout, 1 basic profile, 3 note editor titled 合作说明, 7 line; any other
 * type adds nothing. populate inflates and appends each row, then bindItem copies bean fields into
 * the widgets. The type-3 editor writes its text back into the bean, so after editing the planners
 * list carries the user's note.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.BidThirdStepPlannersBean;
import com.framework.greendroid.shapeimageview.CircularImageView;
import com.framework.greendroid.widget.VerticalMarqueeTextView;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;
import unnamed.ViewUtil;

public class BidBusinessStep3PlannersView {

    public static interface OnViewListener {
        public void onViewClick();
    }

    /**
     * Only the fields for the row's type are set, and bindItem reads only the fields of that same
     * type.
     */
    class PlannerItemHolder {
        ImageView avatar = null;
        TextView name = null;
        TextView studio = null;
        VerticalMarqueeTextView aboutMe = null;
        TextView phone = null;
        TextView title = null;
        EditText superiority = null;
    }

    private Context context;
    private LayoutInflater inflater = null;
    /**
     * Held by reference. Edits made in a type-3 row change these beans directly.
     */
    private List<BidThirdStepPlannersBean> planners = null;
    private DisplayOptions options = null;
    private OnViewListener listener = null;

    public BidBusinessStep3PlannersView(Context context, List<BidThirdStepPlannersBean> planners, OnViewListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.planners = planners;
        this.listener = listener;
        this.options = ImageOptionsFactory.createOptions(R.drawable.image4, R.drawable.image4, R.drawable.image4);
    }

    /**
     * Rows are appended to whatever parentLayout already holds, and nothing is removed first.
     */
    public void populate(LinearLayout parentLayout) {

        int size = planners.size();
        for (int i = 0; i < size; i++) {

            final BidThirdStepPlannersBean bean = planners.get(i);
            int type = bean.getType();
            View view = null;
            PlannerItemHolder planHolder = new PlannerItemHolder();

            switch (type) {
                case 0:
                    view = inflater.inflate(R.layout.transparent_layout, null);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.bid_business_item_basic_layout, null);
                    planHolder.avatar = (CircularImageView) view.findViewById(R.id.bid_business_item_basic_circularImageView);
                    planHolder.name = (TextView) view.findViewById(R.id.bid_business_item_basic_name);
                    planHolder.studio = (TextView) view.findViewById(R.id.bid_business_item_basic_studio);
                    planHolder.aboutMe = (VerticalMarqueeTextView) view.findViewById(R.id.bid_business_item_basic_vmt);
                    planHolder.phone = (TextView) view.findViewById(R.id.bid_business_item_basic_tel);
                    break;

                case 3:
                    view = inflater.inflate(R.layout.bid_third_step_planners_item_super_layout, null);
                    planHolder.title = (TextView) view.findViewById(R.id.bid_third_step_planners_item_title);
                    planHolder.superiority = (EditText) view.findViewById(R.id.bid_third_step_planners_item_super_edit);
                    planHolder.superiority.setHint(ViewUtil.buildHint(context, context.getString(R.string.text_planners_cd)));
                    break;
                case 7:
                    view = inflater.inflate(R.layout.line_layout, null);
                    break;
                // Types 2, 4, 5 and 6, and any other value, produce no row, so bindItem never sees
                // them.
                default:
                    view = null;
                    break;

            }
            if (view != null) {
                parentLayout.addView(view);
                bindItem(planHolder, type, bean);
            }

        }
    }

    private void bindItem(PlannerItemHolder planHolder, int type, BidThirdStepPlannersBean bean) {

        switch (type) {

            case 1:
                ImageLoader.getInstance().displayImage(bean.getAvatar(), planHolder.avatar, options);
                planHolder.name.setText(bean.getName());
                // A null or empty studio hides its view, and the about-me marquee below follows
                // the same rule. The name is set with no check.
                if (bean.getStudio() != null && !bean.getStudio().equals("")) {
                    planHolder.studio.setText(bean.getStudio());
                } else {
                    planHolder.studio.setVisibility(View.GONE);
                }

                if (bean.getAboutme() != null && !bean.getAboutme().equals("")) {
                    planHolder.aboutMe.setText(bean.getAboutme());
                } else {
                    planHolder.aboutMe.setVisibility(View.GONE);
                }

                // The phone text always carries the fixed 电话: prefix in front of the bean's value.
                planHolder.phone.setText("电话:" + bean.getPhone());

                break;
            case 3:

                bindSuperiority(planHolder, bean);

                break;
        }

    }

    private void bindSuperiority(PlannerItemHolder planHolder, final BidThirdStepPlannersBean bean) {
        // The title is a fixed string here and is not taken from the bean.
        planHolder.title.setText("合作说明");
        // The text is set before the watcher is attached, so filling in the saved value does not
        // write it back.
        planHolder.superiority.setText(bean.getSuperiority());
        planHolder.superiority.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Blank input clears the stored text; non-blank input is stored untrimmed.
                if (s != null) {
                    bean.setSuperiority(s.toString().trim().equals("") ? "" : s.toString());
                }
            }
        });

    }

}
