/*
 * Fills a LinearLayout supplied by the caller with one row per planner bean, and the bean's type
 * picks the layout: 0 transparent layout, 1 basic profile, 3 remark editor, 4 list of service
 * quotes, 5 custom-service editor, 7 line; any other type gets no row. populate inflates and
 * appends each row, then bindItem hands it to the binder for its type. Binders copy bean values
 * into widgets and attach watchers and check listeners that write edits back into the same beans,
 * so the planners list carries the user's input. quoteCheckBoxes collects every quote checkbox, so
 * expanding the custom section can clear both the beans and the visible boxes through
 * resetQuoteChecks.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.BidIndivdualQuotesBean;
import com.easy.wed2b.activity.bean.BidThirdStepPlannersBean;
import com.framework.greendroid.shapeimageview.CircularImageView;
import com.framework.greendroid.widget.VerticalMarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;
import unnamed.ViewUtil;

public class BidBusinessStep3IndivdualView {

    public static interface OnViewListener {
        public void onViewClick();

        public void onSelectLastView();
    }

    /**
     * populate fills only the fields for the row's type and leaves the rest null, so each binder
     * may touch only the fields of its own type.
     */
    class IndividualItemHolder {
        ImageView avatar = null;
        TextView name = null;
        TextView studio = null;
        VerticalMarqueeTextView aboutMe = null;
        TextView phone = null;
        EditText superiority = null;
        LinearLayout recommendLayout = null;
        TextView customTitle = null;
        TextView customToggle = null;
        LinearLayout customLayout = null;
        CheckBox selected = null;
        EditText customDetail = null;
        EditText customPrice = null;
    }

    /**
     * A new holder is built for every quote row in bindRecommend and is not kept after binding.
     * The check listener captures the quote bean it needs.
     */
    class QuoteHolder {
        CheckBox checkBox = null;
        TextView serviceType = null;
        TextView price = null;
        LinearLayout cooperativeGroup = null;
        TextView cooperativePrice = null;
        View cooperativeLine = null;
        LinearLayout cooperativeLayout = null;
    }

    private Context context;
    private LayoutInflater inflater = null;
    /**
     * Assigned by reference in the constructor. Watchers and check listeners change these beans in
     * place.
     */
    private List<BidThirdStepPlannersBean> planners = null;
    private DisplayOptions options = null;
    private OnViewListener listener = null;
    private int selectedPosition = -1;
    /**
     * Holds the checkboxes of all quote rows built so far. bindQuoteItem adds to it, bindRecommend
     * removes a list's boxes before rebuilding that list, and resetQuoteChecks reads it.
     */
    private List<CheckBox> quoteCheckBoxes = new ArrayList<CheckBox>();

    public BidBusinessStep3IndivdualView(Context context, List<BidThirdStepPlannersBean> planners, OnViewListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.planners = planners;
        this.listener = listener;
        // The same drawable is passed for all three image options.
        this.options = ImageOptionsFactory.createOptions(R.drawable.image4, R.drawable.image4, R.drawable.image4);
    }

    /**
     * Rows are appended and parentLayout is not cleared here. Calling populate twice therefore
     * adds a second set of rows, and a second set of quote checkboxes to quoteCheckBoxes.
     */
    public void populate(LinearLayout parentLayout) {

        for (int i = 0; i < planners.size(); i++) {
            final int position = i;
            int type = planners.get(position).getType();
            View view = null;
            // Every bean gets a fresh holder. Types 0 and 7 leave it empty, which works because
            // bindItem does nothing for them.
            final IndividualItemHolder planHolder = new IndividualItemHolder();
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
                    view = inflater.inflate(R.layout.bid_business_item_remark_layout, null);
                    planHolder.superiority = (EditText) view.findViewById(R.id.bid_business_recommed_remark_edit);
                    planHolder.superiority.setHint(ViewUtil.buildHint(context, context.getString(R.string.text_business_recommed_remark_hint)));
                    break;
                case 4:
                    view = inflater.inflate(R.layout.bid_business_recommed_item_layout, null);
                    planHolder.recommendLayout = (LinearLayout) view.findViewById(R.id.bid_business_recommed_layout);
                    break;
                case 5:
                    view = inflater.inflate(R.layout.bid_business_custom_service_layout, null);
                    planHolder.customTitle = (TextView) view.findViewById(R.id.bid_business_custom_title);
                    planHolder.customToggle = (TextView) view.findViewById(R.id.bid_business_coustom_service_btn);
                    planHolder.customLayout = (LinearLayout) view.findViewById(R.id.bid_business_coustom_service_layout);
                    planHolder.customDetail = (EditText) view.findViewById(R.id.bid_business_coustom_service_content_edit);
                    planHolder.customPrice = (EditText) view.findViewById(R.id.bid_business_coustom_service_price_edit);
                    planHolder.customDetail.setHint(ViewUtil.buildHint(context,
                            context.getString(R.string.text_bid_third_indivdual_coustom_hint_text1)));
                    planHolder.customPrice.setHint(ViewUtil.buildHint(context,
                            context.getString(R.string.text_bid_third_indivdual_coustom_hint_text2)));
                    break;
                case 7:
                    view = inflater.inflate(R.layout.line_layout, null);
                    break;
                // Types 2 and 6, and any value outside 0 to 7, produce no row and are never bound.
                default:
                    view = null;
                    break;

            }
            // The row is added to the layout before it is bound. A skipped type never reaches
            // bindItem.
            if (view != null) {
                parentLayout.addView(view);
                bindItem(planHolder, type, planners.get(position), position);
            }

        }
    }

    /**
     * Type 1 is bound inline, types 3, 4 and 5 go to their binders, and 0 and 7 need no data.
     */
    private void bindItem(IndividualItemHolder planHolder, int type, BidThirdStepPlannersBean bean, int index) {

        switch (type) {

            case 1:
                ImageLoader.getInstance().displayImage(bean.getAvatar(), planHolder.avatar, options);
                planHolder.name.setText(bean.getName());
                planHolder.studio.setText(bean.getStudio());
                // A null or empty about-me text hides the marquee rather than leaving a blank
                // line. The studio text is set with no such check.
                if (bean.getAboutme() != null && !bean.getAboutme().equals("")) {
                    planHolder.aboutMe.setText(bean.getAboutme());
                } else {
                    planHolder.aboutMe.setVisibility(View.GONE);
                }
                break;
            case 3:

                bindRemark(planHolder, bean, index);

                break;
            case 4:

                bindRecommend(planHolder, bean, index);

                break;
            case 5:

                bindCustomService(planHolder, bean, index);

                break;

        }

    }

    private void bindRemark(final IndividualItemHolder planHolder, final BidThirdStepPlannersBean bean, int index) {
        // The text is set before the watcher is added, so loading the saved value does not write
        // it back.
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
                if (s != null) {
                    // Input that is only whitespace is stored as an empty string, and any other
                    // input is kept untrimmed. For example, "  " gives "" and " garden " stays "
                    // garden ".
                    bean.setSuperiority(s.toString().trim().equals("") ? "" : s.toString());
                }
            }
        });

    }

    private void bindRecommend(IndividualItemHolder planHolder, BidThirdStepPlannersBean bean, int position) {

        // Cleared first so a rebind does not stack duplicate quote rows; their checkboxes leave
        // quoteCheckBoxes with them.
        for (int i = 0; i < planHolder.recommendLayout.getChildCount(); i++) {
            quoteCheckBoxes.remove(planHolder.recommendLayout.getChildAt(i).findViewById(R.id.bid_business_recommed_service_checkbox));
        }
        planHolder.recommendLayout.removeAllViews();
        // A null or empty quote list adds no rows, so the section stays empty.
        List<BidIndivdualQuotesBean> servicePrice = bean.getServicePrice();
        if (servicePrice != null) {
            for (int i = 0; i < servicePrice.size(); i++) {
                BidIndivdualQuotesBean quotesBean = servicePrice.get(i);
                QuoteHolder quoteHolder = new QuoteHolder();
                View childView = inflater.inflate(R.layout.bid_business_recommed_item_child_layout, null);
                bindQuoteItem(childView, quoteHolder, quotesBean, position);
                planHolder.recommendLayout.addView(childView);

            }
        }
    }

    private void bindQuoteItem(View childView, QuoteHolder quoteHolder, BidIndivdualQuotesBean bean, int index) {

        quoteHolder.checkBox = (CheckBox) childView.findViewById(R.id.bid_business_recommed_service_checkbox);
        quoteHolder.serviceType = (TextView) childView.findViewById(R.id.bid_business_recommed_service_singlemac);
        quoteHolder.price = (TextView) childView.findViewById(R.id.bid_business_recommed_serviceprice);
        quoteHolder.cooperativePrice = (TextView) childView.findViewById(R.id.bid_business_recommed_coopprice);
        quoteHolder.cooperativeLine = childView.findViewById(R.id.bid_business_recommed_coopprice_line);
        quoteHolder.cooperativeLayout = (LinearLayout) childView.findViewById(R.id.bid_business_recommed_coopprice_layout);
        bindQuote(quoteHolder, bean);
        // Every quote checkbox built lands here, so resetQuoteChecks can uncheck it even though
        // the click comes from a different row.
        quoteCheckBoxes.add(quoteHolder.checkBox);

    }

    private void bindQuote(QuoteHolder quoteHolder, final BidIndivdualQuotesBean bean) {

        quoteHolder.serviceType.setText(bean.getServiceType());
        quoteHolder.price.setText("￥" + bean.getWedPrice());
        // With no cooperative price, both its layout and its line are hidden. Otherwise only the
        // price text is set, and the two views keep the visibility from the layout file.
        if (bean.getCooperativePrice() != null && !bean.getCooperativePrice().equals("")) {
            quoteHolder.cooperativePrice.setText("￥" + bean.getCooperativePrice());
        } else {
            quoteHolder.cooperativeLayout.setVisibility(View.GONE);
            quoteHolder.cooperativeLine.setVisibility(View.GONE);
        }

        // Only 1 counts as checked. 0, 2 or any other value leaves the box unchecked.
        if (bean.getIsChecked() == 1) {
            quoteHolder.checkBox.setChecked(true);
        } else {
            quoteHolder.checkBox.setChecked(false);
        }

        // The listener is attached after the initial setChecked, so binding never writes to the
        // bean. From then on every change maps back to 1 or 0, including a change made by
        // resetQuoteChecks.
        quoteHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    bean.setIsChecked(1);
                } else {
                    bean.setIsChecked(0);
                }
            }
        });
    }

    private void bindCustomService(final IndividualItemHolder planHolder, final BidThirdStepPlannersBean bean, int index) {
        // With isRecommed equal to 1, the section starts behind the toggle and customLayout keeps
        // the visibility from its layout file. Any other value shows the title, hides the toggle
        // and forces the editor open.
        if (bean.getIsRecommed() == 1) {

            planHolder.customTitle.setVisibility(View.GONE);
            planHolder.customToggle.setVisibility(View.VISIBLE);
        } else {
            planHolder.customTitle.setVisibility(View.VISIBLE);
            planHolder.customToggle.setVisibility(View.GONE);
            planHolder.customLayout.setVisibility(View.VISIBLE);
        }

        planHolder.customToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Expanding the custom section clears every quote's isChecked flag in the beans.
                // The quote checkboxes already on screen are unchecked as well.
                if (planHolder.customLayout.getVisibility() == View.GONE) {
                    planHolder.customLayout.setVisibility(View.VISIBLE);
                    planHolder.customToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(
                            R.drawable.arrow_up_icon), null);
                    // Visibility and the arrow are already updated at this point. An exception
                    // from resetQuoteChecks is only printed, and the section stays open.
                    try {
                        resetQuoteChecks();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any state other than GONE, including INVISIBLE, collapses the section.
                    // Collapsing does not restore quote checks that were cleared earlier.
                    planHolder.customLayout.setVisibility(View.GONE);
                    planHolder.customToggle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            context.getResources().getDrawable(R.drawable.arrow_down_icon), null);
                }
            }

        });

        // The text is set before the watcher is added, as in bindRemark, so the initial value is
        // not written back.
        planHolder.customDetail.setText(bean.getCustomDetail());
        planHolder.customDetail.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is stored, so empty input after trimming clears the detail.
                String content = s.toString().trim();
                bean.setCustomDetail(content);
            }
        });

        planHolder.customPrice.setText(bean.getCustomPrice());
        planHolder.customPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The price is stored as trimmed text with no numeric check; input that is empty
                // after trimming clears the price.
                String content = s.toString().trim();
                bean.setCustomPrice(content);

            }
        });

    }

    // Unchecks every quote of the recommended-service items.
    private void resetQuoteChecks() throws Exception {

        // Walks all beans, not only those on screen. A type-4 bean with a null quote list is
        // skipped.
        int size = planners.size();
        for (int i = 0; i < size; i++) {
            BidThirdStepPlannersBean bean = planners.get(i);
            if (bean.getType() == 4 && bean.getServicePrice() != null) {
                int qsize = bean.getServicePrice().size();
                for (int j = 0; j < qsize; j++) {
                    bean.getServicePrice().get(j).setIsChecked(0);
                }
            }
        }
        // setChecked(false) fires each box's listener only when its state changes, and that
        // listener writes 0 to its bean again. Boxes that are already unchecked fire nothing.
        for (CheckBox checkBox : quoteCheckBoxes) {
            checkBox.setChecked(false);
        }

    }

}
