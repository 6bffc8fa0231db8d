/*
 * Drives the poll detail pager: bindPoll picks one page (images) or two (summary, then images)
 * from the poll type, and instantiateItem refills the cached view for each position. Both page
 * views are inflated once and reused, so each bind first resets the visibility and text it may
 * have changed. The summary page draws the vote circle, up to six top reasons and up to two hot
 * comments from poll.summary. The image page shows one to three crops and keeps the original URLs
 * for the viewer opened on tap. poll, pointLayout and currentIndex are shared with the page-change
 * listener and the comment receiver.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.business.CodeDictionaryRepository;
import com.fenrinor.dcide.business.CurrencyHelper;
import com.fenrinor.dcide.model.ChoiceReason;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.model.ProductCategory;
import com.fenrinor.dcide.model.Scene;
import com.fenrinor.dcide.model.Summary;
import com.fenrinor.dcide.ui.common.CircleBitmapDisplayer;
import com.fenrinor.dcide.ui.home.controller.DurationScroller;
import com.fenrinor.dcide.ui.home.controller.ImageSwitchControl;
import com.fenrinor.dcide.ui.home.controller.RoundProgressBar;
import com.fenrinor.dcide.util.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类PollViewDetailPagerAdapter.java的实现描述：负责详情页面Tab页的总控
 */
public class PollViewDetailPagerAdapter extends android.support.v4.view.PagerAdapter implements View.OnClickListener {

    /**
     * Set from poll.summary.hot_comments on each summary bind; the comment branches read only its
     * first one or two entries.
     */
    private ArrayList<Summary.TopVotedComments> hotComments;        // 最热评论集

    Context context;

    public PollViewDetailViewPager viewPager;

    /**
     * Null until bindPoll sets it; PageChangeListener and CommentBroadcastReceiver read it
     * directly, so bindPoll must run before either fires.
     */
    Poll poll;

    private DisplayImageOptions listImageOptions;      // 缩略图的选项

    private DisplayImageOptions summaryImageOptions;   // 摘要缩略图的选项，加上椭圆效果

    Handler handler = new Handler();

    private AppContext appContext;

    private ImageLoader imageLoader;

    private ProductCategory productCategory;            // 产品类别对象

    private List<ProductCategory> productCategories;    // 产品类别对象集

    /**
     * Supplied by bindPoll; its children are the dots that initPoints builds and
     * PageChangeListener toggles by index.
     */
    LinearLayout pointLayout;

    // 关联页面UI对象
    private Map<String, View> pageViews;

    // 页面key值集
    private Map<Integer, String> pageKeys;

    /**
     * Set on each bindPoll; when true, the summary bind hides the two option rows and starts the
     * progress task.
     */
    private boolean shouldAnimate;

    /**
     * Holds the original-image URLs of the current poll in the slot order of the three image
     * views, and is handed to the viewer on tap. A style outside 1 to 3 leaves the previous poll's
     * array in place.
     */
    private String[] selectedImageIds = null;

    private android.support.v4.content.LocalBroadcastManager broadcastManager;

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent through that same manager
     * in this process reach it.
     */
    private BroadcastReceiver commentReceiver = new CommentBroadcastReceiver(this);

    // 总评圆形图的点击监听
    private View.OnClickListener circleClickListener = new TabSwitchListener(this);
    
    // 投票理由栏的点击监听
    private View.OnClickListener reasonClickListener = new AdviseClickListener(this);
    
    // “查看各方意见”按钮和点评栏的点击监听
    private View.OnClickListener adviceClickListener = new ShareClickListener(this);
    
    public PollViewDetailPagerAdapter(Context context, PollViewDetailViewPager viewPager) {
        super();
        try {
            // 将ViewPager调速
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, new DurationScroller(viewPager.getContext()));
        } catch (Exception e) {

            Log.i(e.toString(), "scroller 异常");
        }
        productCategories = CodeDictionaryRepository.getCachedProductCategories();
        appContext = AppContext.getInstance();
        imageLoader = appContext.getImageLoader();
        pageViews = new HashMap<String, View>();
        this.context = context;
        this.viewPager = viewPager;

        // Each page is inflated without a parent and tagged with its key; instantiateItem tells
        // the two pages apart by this tag, and the same two views serve every poll.
        View view1 = LayoutInflater.from(context).inflate(
                R.layout.poll_view_detail_image, null);
        view1.setTag("poll_view_detail_image");
        pageViews.put("poll_view_detail_image", view1);

        View view2 = LayoutInflater.from(context).inflate(
                R.layout.poll_view_detail_summary, null);
        view2.setTag("poll_view_detail_summary");
        pageViews.put("poll_view_detail_summary", view2);

        initDisplayOptions();

        // pageKeys starts empty, so getCount is 0 and the pager shows nothing until bindPoll fills
        // it.
        pageKeys = new HashMap<Integer, String>();
        broadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance(context);
        IntentFilter counterFilter = new IntentFilter();
        counterFilter.addAction("android.intent.action.COMMENT_BROADCAST");
        // Registered once per adapter; from here on a matching broadcast reads this.poll, which
        // stays null until bindPoll.
        broadcastManager.registerReceiver(commentReceiver, counterFilter);

    }

    /**
     * 调整统计投票圆形图的颜色和进度
     * 
     * @param progressBar
     * @param buy_count      投赞成票的人数
     * @param nobuy_count    投反对票的人数
     */
    private int adjustProgress(RoundProgressBar progressBar, int buy_count, int nobuy_count) {
        // 如果只有一边有人投票，进度条显示一个满圆并显示100%
        int progress = 0;
        AppStarter.getDimenHeight();
        // Chooses the circle colours from which side has votes and returns the progress to draw.
        // Both sides above zero return the first argument unchanged, either side at zero returns
        // 100, and both at zero return 0 with the colours untouched. Example: bindSummaryView
        // passes (75, 25) for 3 buy and 1 no-buy and gets 75; for 0 buy and 5 no-buy it passes (0,
        // 5) and gets 100.
        if (buy_count > 0 && nobuy_count > 0) {
            progressBar.setCricleColor(context.getResources().getColor(R.color.yellowfe));// 设置圆的颜色
            progressBar.setCricleProgressColor(context.getResources().getColor(R.color.dominanttone));// 设置进度的颜色
            progress = buy_count;
        } else if (buy_count == 0) {
            progressBar.setCricleColor(context.getResources().getColor(R.color.colord2));// 设置圆的颜色
            progressBar.setCricleProgressColor(context.getResources().getColor(R.color.yellowfe));// 设置进度的颜色
            progress = 100;
        } else if (nobuy_count == 0) {
            progressBar.setCricleColor(context.getResources().getColor(R.color.colord2));// 设置圆的颜色
            progressBar.setCricleProgressColor(context.getResources().getColor(R.color.dominanttone));// 设置进度的颜色
            progress = 100;
        }
        return progress;
    }

    private ProductCategory findProductCategory(Poll p) {
        // Linear scan that returns the first cached category whose code equals the poll's, or null
        // when none matches. product_category_code must be non-null, because equals is called on
        // it.
        ProductCategory foundProductCategory = null;
        String productCategoryCode = p.product_category_code;
        for (ProductCategory pc : productCategories) {
            if (productCategoryCode.equals(pc.getProductCategoryCode())) {
                foundProductCategory = pc;
                break;
            }
        }
        return foundProductCategory;
    }

    /**
     * 初始化总评Panel上面的六个理由栏节点
     * 
     * @param view
     * @param holder
     */
    private void bindReasonViews(View view, ViewHolder holder) {

        TextView tv_reason_1 = (TextView) view.findViewById(R.id.top_vote_reason1);
        TextView tv_reason_2 = (TextView) view.findViewById(R.id.top_vote_reason2);
        TextView tv_reason_3 = (TextView) view.findViewById(R.id.top_vote_reason3);
        TextView tv_reason_4 = (TextView) view.findViewById(R.id.top_vote_reason4);
        TextView tv_reason_5 = (TextView) view.findViewById(R.id.top_vote_reason5);
        TextView tv_reason_6 = (TextView) view.findViewById(R.id.top_vote_reason6);

        // 右边的数字
        TextView tv_reason_person1 = (TextView) view.findViewById(R.id.top_vote_reason_person1);
        TextView tv_reason_person2 = (TextView) view.findViewById(R.id.top_vote_reason_person2);
        TextView tv_reason_person3 = (TextView) view.findViewById(R.id.top_vote_reason_person3);
        TextView tv_reason_person4 = (TextView) view.findViewById(R.id.top_vote_reason_person4);
        TextView tv_reason_person5 = (TextView) view.findViewById(R.id.top_vote_reason_person5);
        TextView tv_reason_person6 = (TextView) view.findViewById(R.id.top_vote_reason_person6);

        LinearLayout line_layout1 = (LinearLayout) view.findViewById(R.id.linelayout_v1);
        LinearLayout line_layout2 = (LinearLayout) view.findViewById(R.id.linelayout_v2);
        LinearLayout line_layout3 = (LinearLayout) view.findViewById(R.id.linelayout_v3);
        LinearLayout line_layout4 = (LinearLayout) view.findViewById(R.id.linelayout_v4);
        LinearLayout line_layout5 = (LinearLayout) view.findViewById(R.id.linelayout_v5);
        LinearLayout line_layout6 = (LinearLayout) view.findViewById(R.id.linelayout_v6);

        // Despite the names, buyTexts takes the six reason labels and noBuyTexts the six count
        // labels. Both are added in the same row order as optionRows, so index j in all three
        // lists is the same row, which bindTopVotedReasons relies on.
        holder.buyTexts.add(tv_reason_1);
        holder.buyTexts.add(tv_reason_2);
        holder.buyTexts.add(tv_reason_3);
        holder.buyTexts.add(tv_reason_4);
        holder.buyTexts.add(tv_reason_5);
        holder.buyTexts.add(tv_reason_6);

        holder.optionRows.add(line_layout1);
        holder.optionRows.add(line_layout2);
        holder.optionRows.add(line_layout3);
        holder.optionRows.add(line_layout4);
        holder.optionRows.add(line_layout5);
        holder.optionRows.add(line_layout6);

        holder.noBuyTexts.add(tv_reason_person1);
        holder.noBuyTexts.add(tv_reason_person2);
        holder.noBuyTexts.add(tv_reason_person3);
        holder.noBuyTexts.add(tv_reason_person4);
        holder.noBuyTexts.add(tv_reason_person5);
        holder.noBuyTexts.add(tv_reason_person6);
    }

    /**
     * 初始化轮播点
     * 
     * @param linearLayout
     */
    private void initPoints(LinearLayout linearLayout) {

        // Old dots are cleared first so repeated binds don't stack them, and then exactly two are
        // built, one per page of the two-page layout. currentIndex must be 0 or 1, otherwise
        // getChildAt returns null.
        linearLayout.removeAllViews();
        for (int i = 0; i < 2; i++) {
            addPoint(linearLayout);
        }
        // 点亮当前位置的点
        linearLayout.getChildAt(currentIndex).setEnabled(true);
    }

    /**
     * Index of the lit dot, updated by PageChangeListener; binding a new poll does not reset it.
     */
    int currentIndex = 0; // 当前的位置

    /**
     * 显示总评圆形图的动画效果
     * 
     * @param holder
     */
    void showVotedAnimation(ViewHolder holder) {
        holder.shareRow.setVisibility(View.VISIBLE);// 显示投票动画效果
        holder.weiboRow.setVisibility(View.VISIBLE);

        // One animation instance is loaded and started on both rows, so they run together.
        Animation rotateAnimation = AnimationUtils.loadAnimation(
                AppContext.getInstance(), R.anim.summaryrotate);
        holder.shareRow.startAnimation(rotateAnimation);
        holder.weiboRow.startAnimation(rotateAnimation);
    }

    /**
     * 让进度条动起来
     * 
     * @param holder
     * @param progress
     * @param progressBar
     */
    private void animateProgress(ViewHolder holder, float progress, RoundProgressBar progressBar) {

        // Runs on a new plain thread started once per animated summary bind; the task gets this
        // adapter, the target progress, the bar and the holder.
        Runnable myRun = new ProgressAnimTask(this, progress, progressBar, holder);

        new Thread(myRun).start();
    }

    /**
     * 填充总评Panel中的最多人投票的理由
     * 
     * @param tv_reason
     * @param tv_reason_person
     * @param linearlayouts
     */
    private void bindTopVotedReasons( List<TextView> tv_reason,
            List<TextView> tv_reason_person, List<LinearLayout> linearlayouts) {
        // Codes are collected so the dictionary resolves them in one call. The loop below matches
        // each entry back by code rather than by position in the returned list.
        List<String> reasonCodesOfTopVotes = new ArrayList<String>();
        for (int j = 0; j < poll.summary.top_voted_reason.size(); j++) {
            reasonCodesOfTopVotes.add(poll.summary.top_voted_reason.get(j).reason_code);
        }
        // 得到赞成票和反对票的详细原因集
        List<ChoiceReason> reasonsOfTopVotes = CodeDictionaryRepository.getChoiceReasonsByCodes(reasonCodesOfTopVotes);

        // Row j shows entry j, so top_voted_reason must hold at most six entries to fit the six
        // rows. Rows past its size stay GONE from the earlier hiding pass.
        for (int j = 0; j < reasonCodesOfTopVotes.size(); j++) {
            Summary.TopVotedReason v = poll.summary.top_voted_reason.get(j);
            linearlayouts.get(j).setVisibility(View.VISIBLE);

            // 显示赞成票和反对票的人数
            tv_reason_person.get(j).setText(String.valueOf(v.voted_count));

            // 从上面的reasons中找到其对应的原因语句
            for (ChoiceReason reason : reasonsOfTopVotes) {
                // Only the first dictionary reason with a matching code is applied. If none
                // matches, the row shows its count but keeps the label and colours it already had.
                if (reason.getReasonCode().equals(v.reason_code)) {
                    // 显示赞成票和反对票的文字理由
                    tv_reason.get(j).setText(reason.getLangName());
                    // A choice code equal to the literal 006001 gets the voteend background with
                    // white text; any other code gets the w background with dominant-tone text.
                    if (reason.getChoiceCode().equals("006001")) {
                        // 显示颜色的改变
                        linearlayouts.get(j).setBackgroundResource(R.drawable.voteend);
                        tv_reason.get(j).setTextColor(Color.WHITE);
                        tv_reason_person.get(j).setTextColor(Color.WHITE);
                    } else {
                        linearlayouts.get(j).setBackgroundResource(R.drawable.w);
                        tv_reason.get(j).setTextColor(context.getResources().getColor(R.color.dominanttone));
                        tv_reason_person.get(j).setTextColor(context.getResources().getColor(R.color.dominanttone));
                    }
                    break;
                }
            }
        }
    }

    /**
     * 根据图片数量的不同，显示图片
     * 
     * @param view
     * @param style 1:单图，2:双图,3:三图
     */
    private void bindImages(View view, int style) {
        ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
        ImageView iv_right_top = (ImageView) view.findViewById(R.id.iv_right_top);
        ImageView iv_right_bottom = (ImageView) view.findViewById(R.id.iv_right_bottom);
        LinearLayout ll_total_right = (LinearLayout) view.findViewById(R.id.totalright);
        // All three image views and the right column are made visible first, because the reused
        // view may still have some hidden by a poll with fewer images.
        iv_left.setVisibility(View.VISIBLE);
        iv_right_top.setVisibility(View.VISIBLE);
        iv_right_bottom.setVisibility(View.VISIBLE);
        ll_total_right.setVisibility(View.VISIBLE);

        AppContext appContext = AppContext.getInstance();
        // Only the first item is shown, so poll.items must not be empty.
        Poll.PollListItem item = poll.items.get(0);
        // A style outside 1 to 3 matches no case: no image is loaded and selectedImageIds keeps
        // its last value.
        switch (style) {
            // One image: the left view shows crop 1 and the whole right column is hidden.
            case 1:
                imageLoader.displayImage(AppContext.getInstance().getImageUrl(item.image1_crop_id),
                        iv_left, listImageOptions);
                view.findViewById(R.id.totalright).setVisibility(View.GONE);

                selectedImageIds = new String[1];
                selectedImageIds[0] =AppContext.getInstance().getImageUrl(item.image1_original_id);
                break;
            // Two images: the right column gets layout weight 1, shows crop 2 in its top view and
            // hides its bottom view.
            case 2:
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                ll_total_right.setLayoutParams(param);
                imageLoader.displayImage(
                        appContext.getImageUrl(item.image1_crop_id), iv_left,
                        listImageOptions);
                imageLoader.displayImage(
                        appContext.getImageUrl(item.image2_crop_id),
                        iv_right_top, listImageOptions);
                view.findViewById(R.id.iv_right_bottom).setVisibility(View.GONE);

                // 同时实例化要传递给ImageSwitchControl的数据
                selectedImageIds = new String[2];
                selectedImageIds[0] = appContext.getImageUrl(item.image1_original_id);
                selectedImageIds[1] = appContext.getImageUrl(item.image2_original_id);

                break;
            // Three images: the right column's weight drops to 0.83 and its two views show crops 2
            // and 3.
            case 3:
                LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 0.83f);
                ll_total_right.setLayoutParams(param1);
                imageLoader.displayImage(
                        appContext.getImageUrl(item.image1_crop_id), iv_left,
                        listImageOptions);
                imageLoader.displayImage(
                        appContext.getImageUrl(item.image2_crop_id),
                        iv_right_top, listImageOptions);
                imageLoader.displayImage(
                        appContext.getImageUrl(item.image3_crop_id),
                        iv_right_bottom, listImageOptions);

                selectedImageIds = new String[3];
                selectedImageIds[0] =appContext.getImageUrl(item.image1_original_id);
                selectedImageIds[1] = appContext.getImageUrl(item.image2_original_id);
                selectedImageIds[2] = appContext.getImageUrl(item.image3_original_id);
                break;
        }
    }

    private void addPoint(LinearLayout linearLayout) {
        View pointView = new View(context);
        pointView.setBackgroundResource(R.drawable.point_background);
        // 点的大小5dp*5dp
        int point_hight = DisplayUtil.dip2px(context, 5);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                point_hight, point_hight);
        params.leftMargin = 5;
        params.rightMargin = 5;
        pointView.setLayoutParams(params);
        // 默认每个点都是未选中状态
        pointView.setEnabled(false);
        linearLayout.addView(pointView);
    }

    private void bindImageView(View view) {
        // The first item's style picks the layout. All three image views get this adapter as click
        // listener, including any hidden for the style, and onClick maps each one to its slot in
        // selectedImageIds.
        bindImages(view, poll.items.get(0).style);
        view.findViewById(R.id.iv_left).setOnClickListener(this);
        view.findViewById(R.id.iv_right_top).setOnClickListener(this);
        view.findViewById(R.id.iv_right_bottom).setOnClickListener(this);
    }

    private void bindPollDetails(View view) {
        TextView tv_description = (TextView) view.findViewById(R.id.txtview_poll_description);
        TextView tv_category = (TextView) view.findViewById(R.id.txtview_pollcategory);
        TextView tv_price = (TextView) view.findViewById(R.id.txtView_pollprice);
        TextView tv_brand = (TextView) view.findViewById(R.id.txtView_brand);
        TextView tv_scene = (TextView) view.findViewById(R.id.txtview_pollscene);

        // 先隐藏
        tv_description.setVisibility(View.GONE);
        tv_brand.setVisibility(View.GONE);
        tv_category.setVisibility(View.GONE);
        tv_price.setVisibility(View.GONE);
        tv_scene.setVisibility(View.GONE);

        Poll.PollListItem item = poll.items.get(0);
        if (item.description != null && item.description.length() > 0) {
            tv_description.setVisibility(View.VISIBLE);
            tv_description.setText(item.description);
        }

        // productCategory is looked up in bindPoll, so a code with no cached match leaves the
        // category line hidden.
        if (this.productCategory != null) {
            tv_category.setVisibility(View.VISIBLE);
            tv_category.setText(this.productCategory.getDescription());
        }

        if (item.brand != null && item.brand.length() > 0) {
            tv_brand.setVisibility(View.VISIBLE);
            tv_brand.setText(item.brand);
        }
        // 汇率转换
        String userCurrencyCode = appContext.getCurrencyCode();
        String originalPrice = item.price;
        // The price is converted from the item's currency into the user's; a null or empty result
        // keeps the price hidden. The symbol depends only on the user's code: the literal 011001
        // gets ¥ and any other code gets $.
        String convertedPrice = CurrencyHelper.convertPrice(
                item.currency_code, userCurrencyCode,originalPrice, 0);
        if (convertedPrice != null && convertedPrice.length() > 0) {
            tv_price.setVisibility(View.VISIBLE);
            if (userCurrencyCode.equals("011001")) {
                tv_price.setText("¥ " + convertedPrice);
            } else {
                tv_price.setText("$ " + convertedPrice);
            }

        }

        Scene scene = CodeDictionaryRepository.getScene(item.scene_code);
        // A scene code with no dictionary entry becomes an empty string, which keeps the scene
        // line hidden.
        String tv_scene_info = scene == null ? "" : scene.getShortName();
        if (tv_scene_info.length() > 0) {
            tv_scene.setVisibility(View.VISIBLE);
            tv_scene.setText(tv_scene_info);
        }

    }

    /**
     * 处理查看各方意见中的评论条数
     */
    final void refreshCommentCount() {
        // Rewrites only the button text, and does nothing until bindSummaryView has stored a
        // holder under summary_holder. A broadcast that arrives before the summary page is first
        // built therefore only updates the model, and the next bind shows the new total.
        View view = pageViews.get("poll_view_detail_summary");
        if (view != null) {
            ViewHolder holder = (ViewHolder) view.getTag(R.id.summary_holder);
            if (holder != null && holder.voteButton != null && poll.summary != null) {
                holder.voteButton.setText(context.getString(R.string.gotoadvice) + poll.summary.comment_total_count
                        + context.getString(R.string.recommendation));
            }
        }
    }

    /**
     * 投票摘要信息页面数据加载
     */
    private void bindSummaryView(View view) {
        // The holder is read under key summary_holder and built from the view when absent; the
        // lookups fill every field before any is used below.
        ViewHolder holder = (ViewHolder) view.getTag(R.id.summary_holder);

        if (holder == null) {
            holder = new ViewHolder(this);
            view.setTag(R.id.summary_holder, holder);
            // Runs only when the holder is new, so the three row lists are filled once and never
            // exceed six entries.
            bindReasonViews(view, holder);
            // 总评圆形图下的两行选项
            holder.weiboRow = (LinearLayout) view.findViewById(R.id.linelayout_voted_reason);
            holder.shareRow = (LinearLayout) view.findViewById(R.id.linelayout_novoted_reason);
            // 下面的点评内容
            holder.titleText = (TextView) view.findViewById(R.id.txtview_infill);
            holder.creatorNameText = (TextView) view.findViewById(R.id.txtview_nick1);
            holder.timeText = (TextView) view.findViewById(R.id.txtview_nick2);
            holder.categoryText = (TextView) view.findViewById(R.id.txtview_nickcontent1);
            holder.buyCountText = (TextView) view.findViewById(R.id.txtview_nickcontent2);

            holder.noBuyCountText = (TextView) view.findViewById(R.id.summary_nosuggest_buy);
            holder.commentCountText = (TextView) view.findViewById(R.id.summary_suggest_buy);
            holder.priceLayout = (RelativeLayout) view.findViewById(R.id.rellayout_reason_col1);

            holder.creatorLayout = (RelativeLayout) view.findViewById(R.id.rellayout_reason_col2);

            holder.facebookRow = (LinearLayout) view.findViewById(R.id.linelayout_discuss1);
            holder.weixinRow = (LinearLayout) view.findViewById(R.id.linelayout_discuss2);
            holder.voteButton = (Button) view.findViewById(R.id.btn_gotoadvice);

            holder.summaryRow = (LinearLayout) view.findViewById(R.id.layout_discuss);// 控制整个点评内容

            holder.avatarImage = (ImageView) view.findViewById(R.id.circlesummary);
            holder.progressBar = (RoundProgressBar) view.findViewById(R.id.roundProgressBar2);

        }

        // 设置监听事件
        holder.weiboRow.setOnClickListener(reasonClickListener);
        // The listeners are attached on every bind, so they apply whether the holder was just
        // built or reused.
        holder.shareRow.setOnClickListener(reasonClickListener);
        holder.priceLayout.setOnClickListener(reasonClickListener);
        holder.creatorLayout.setOnClickListener(reasonClickListener);
        holder.summaryRow.setOnClickListener(adviceClickListener);
        // 中间的“点评按钮”与点评栏使用同一个监听
        holder.voteButton.setOnClickListener(adviceClickListener);

        // 设置中间的圆点
        holder.avatarImage.setOnClickListener(circleClickListener);

        // Everything in the else branch reads poll.summary, including hasNoVotes, so this check
        // must come first; with a null summary only the listeners above are applied.
        if (poll.summary == null) {// 如果还没有返回结果，则不显示
            Log.e("PollViewDetailPagerAdapter", "================displayPollSummary poll.summary is null");
        } else {
            holder.voteButton.setText(context.getString(R.string.gotoadvice) + poll.summary.comment_total_count
                    + context.getString(R.string.recommendation));
            // hot_comments must be non-null here, because every branch below reads its size.
            hotComments = poll.summary.hot_comments;

            // 先隐藏所有的理由原因和点评栏
            holder.priceLayout.setVisibility(View.INVISIBLE);
            holder.creatorLayout.setVisibility(View.INVISIBLE);
            holder.summaryRow.setVisibility(View.INVISIBLE);
            holder.facebookRow.setVisibility(View.INVISIBLE);
            holder.weixinRow.setVisibility(View.INVISIBLE);
            holder.titleText.setVisibility(View.INVISIBLE);

            // 将6个赞成票或反对票的空panel全部隐藏
            for (LinearLayout row : holder.optionRows) {
                row.setVisibility(View.GONE);
            }
            
            // 填充总评里面的选项和理由
            if (poll.summary != null && !hasNoVotes()) {
                bindTopVotedReasons(holder.buyTexts, holder.noBuyTexts,holder.optionRows);
            }

            // The branches pair 0, 1 or 2+ comments with votes or none. No comments with no votes
            // matches none of them, so the reason and comment panels stay INVISIBLE.
            if (hotComments.size() == 0 && !hasNoVotes()) {// 如果评论的个数为0个并且有人对此随手拍进行了投票
                
                holder.summaryRow.setVisibility(View.GONE);// 隐藏点评栏
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.creatorLayout.setVisibility(View.VISIBLE);
            } else if (hotComments.size() == 1 && hasNoVotes()) {// 评论个数为1个并且没有人投票
                
                holder.priceLayout.setVisibility(View.GONE);// 隐藏选项和理由
                holder.summaryRow.setVisibility(View.VISIBLE);// 显示第一条点评
                // With one comment only weixinRow is shown, and the comment goes into its labels
                // timeText and buyCountText while facebookRow stays INVISIBLE.
                holder.weixinRow.setVisibility(View.VISIBLE);
                holder.timeText.setText(hotComments.get(0).screen_name + ": ");
                holder.buyCountText.setText(hotComments.get(0).comment_txt);
            } else if (hotComments.size() >= 2 && hasNoVotes()) {// 有两条评论并且没有人对随手拍进行投票

                holder.priceLayout.setVisibility(View.GONE);
                holder.summaryRow.setVisibility(View.VISIBLE);
                holder.facebookRow.setVisibility(View.VISIBLE);
                holder.weixinRow.setVisibility(View.VISIBLE);
                // The first two comments fill facebookRow's and weixinRow's labels in order; any
                // further comments are not shown.
                holder.creatorNameText.setText(hotComments.get(0).screen_name + ": ");
                holder.categoryText.setText(hotComments.get(0).comment_txt);
                holder.timeText.setText(hotComments.get(1).screen_name + ": ");
                holder.buyCountText.setText(hotComments.get(1).comment_txt);
            } else if (hotComments.size() >= 2 && !hasNoVotes()) {// 有两条以上的评论并且有人对随手拍进行投票

                holder.creatorLayout.setVisibility(View.GONE);
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.summaryRow.setVisibility(View.VISIBLE);
                holder.facebookRow.setVisibility(View.VISIBLE);
                holder.weixinRow.setVisibility(View.VISIBLE);
                holder.creatorNameText.setText(hotComments.get(0).screen_name + ": ");
                holder.categoryText.setText(hotComments.get(0).comment_txt);
                holder.timeText.setText(hotComments.get(1).screen_name + ": ");
                holder.buyCountText.setText(hotComments.get(1).comment_txt);
            } else if (hotComments.size() == 1 && !hasNoVotes()) {// 有一条评论并且有人对随手拍进行投票

                // With votes, priceLayout with the reasons stays visible beside the single
                // comment, while creatorLayout and titleText are removed with GONE.
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.creatorLayout.setVisibility(View.GONE);
                holder.titleText.setVisibility(View.GONE);
                holder.summaryRow.setVisibility(View.VISIBLE);
                holder.weixinRow.setVisibility(View.VISIBLE);
                holder.timeText.setText(hotComments.get(0).screen_name + ": ");
                holder.buyCountText.setText(hotComments.get(0).comment_txt);
            }

            // 进度条展示部分
            // Poll的投票程度判断只根据投票数的多少，而不是按照各个理由的投票数的总和
            if (hasNoVotes()) {// 既没有人投赞成票，也没人投反对票
                holder.progressBar.setProgress(0);
                holder.progressBar.setCricleColor(context.getResources().getColor(R.color.colord2));// 设置圆的颜色
                holder.commentCountText.setText(R.string.zero);
                holder.noBuyCountText.setText(R.string.zero);
                holder.summaryRow.setVisibility(View.GONE);
            } else {

                // 解析投票数并设定内圈和外圈的百分比
                int buy_count = Integer.valueOf(poll.summary.voted_buy_count);
                int nobuy_count = Integer.valueOf(poll.summary.voted_notbuy_count);

                int progress = buy_count;
                // When one side is zero the bar is set full and progress keeps the raw buy count.
                // adjustProgress below still returns 100 for both cases, for example (0, 5) or (4,
                // 0).
                if (buy_count == 0) {// 如果没有人投赞成票
                    holder.progressBar.setProgress(100);
                } else if (nobuy_count == 0) {// 如果没有人投反对票
                    holder.progressBar.setProgress(100);
                } else {

                    // Worked example: 3 buy and 1 no-buy give ratio 0.25, progress (int)(100 ×
                    // 0.25 × 3) = 75 and nobuy_count 25. 1 buy and 2 no-buy give 33 and 67,
                    // because the cast truncates 33.33.
                    float ratio = 1.0f / (float) (buy_count + nobuy_count);

                    progress = (int) (100 * ratio * buy_count);// 内圈的百分比
                    nobuy_count = 100 - progress;// 外圈的百分比
                    holder.progressBar.setProgress(progress);

                }

                // The two count labels show the raw strings from the summary, not the percentages.
                holder.commentCountText.setText(poll.summary.voted_buy_count);
                holder.noBuyCountText.setText(poll.summary.voted_notbuy_count);

                // When both sides voted this receives the percentage pair, otherwise the raw
                // counts. Its result is the target handed to the animation, while the bar already
                // holds the value set above.
                progress = adjustProgress(holder.progressBar, progress, nobuy_count);

                // 需要时先隐藏两行选项，再播放进度条动画
                if (shouldAnimate) {
                    holder.shareRow.setVisibility(View.INVISIBLE);
                    holder.weiboRow.setVisibility(View.INVISIBLE);
                    animateProgress(holder, progress, holder.progressBar);
                }
            }

            // The circle shows the first item's first crop through the circular displayer options.
            imageLoader.displayImage(appContext.getImageUrl(poll.items.get(0).image1_crop_id),
                    holder.avatarImage, summaryImageOptions);
        }
        
    }

    /**
     * 如果赞成票和反对票的人数都为0，则投票为零。
     * 
     * @return
     */
    private boolean hasNoVotes() {
        // Compares the raw strings with the literal "0", so "00" counts as a vote. poll.summary
        // and both count strings must be non-null.
        return poll.summary.voted_buy_count.equals("0") && poll.summary.voted_notbuy_count.equals("0");
    }
    
    // 初始化图片配置
    private void initDisplayOptions() {
        // Both option sets use the same placeholder for loading, empty URI and failure, and cache
        // in memory and on disk; the summary set adds only the CircleBitmapDisplayer.
        listImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.top) // 加载时图片
                .showImageForEmptyUri(R.drawable.top)
                .showImageOnFail(R.drawable.top)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .imageScaleType(ImageScaleType.EXACTLY).build();

        summaryImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.top) // 加载时图片
                .showImageForEmptyUri(R.drawable.top)
                .showImageOnFail(R.drawable.top)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new CircleBitmapDisplayer())// 图片加载后的展现效果
                .build();
    }

    // 若要进行局部刷新，必须返回POSITION_NONE(-2)
    @Override
    public int getItemPosition(Object object) {
        // Because every item reports POSITION_NONE, the notifyDataSetChanged call in bindPoll
        // makes the pager destroy and re-instantiate all pages, which reruns the bind methods for
        // the new poll.
        return -2;
    }

    // 实例化项
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        try {
            // pageKeys maps the position to a key and pageViews maps the key to the cached view. A
            // position missing from pageKeys gives a null view, and the resulting
            // NullPointerException is rethrown below.
            View view = pageViews.get(pageKeys.get(position));

            if (view.getTag().equals("poll_view_detail_image")) {
                bindImageView(view);
                bindPollDetails(view);
            } else if (view.getTag().equals("poll_view_detail_summary")) {
                bindSummaryView(view);

            }

            // The same listener object is set again on every instantiation.
            viewPager.setOnPageChangeListener(pageChangeListener);

            // The cached view may still be attached to this container from an earlier cycle;
            // removing it first stops addView from rejecting a child that already has a parent.
            container.removeView(view);
            container.addView(view);

            return view;
        } catch (Exception e) {
            // Any failure is logged and then rethrown unchecked to the pager's caller instead of
            // returning an empty page.
            Log.e("PollViewDetailPagerAdapter", e.toString(), e);
            throw new RuntimeException(e);
        }

    }

    // 销毁项
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in pageViews for the next instantiateItem.
        container.removeView((View) object);
    }

    // 实现ViewPager切换监听
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    /**
     * Stores the poll, its category, the dot layout and the animation flag, then rebuilds pageKeys
     * and clamps the saved page index. notifyDataSetChanged runs before setCurrentItem so the
     * pager already knows the new page count when it jumps.
     */
    public void bindPoll(Poll _poll, String type, LinearLayout pointLayout,boolean shouldAnimate) {
        try {
            poll = _poll;
            productCategory = findProductCategory(_poll);
            this.pointLayout = pointLayout;
            this.shouldAnimate = shouldAnimate;
            pageKeys.clear();
            
            // voted, expired and mypoll get two pages with the summary first; any other type gets
            // only the image page and no dots. type must be non-null.
            if (type.equals("voted") || type.equals("expired") || type.equals("mypoll")) {
                pageKeys.put(0, "poll_view_detail_summary");
                pageKeys.put(1, "poll_view_detail_image");
                initPoints(pointLayout);// 显示轮播Banner
                pointLayout.setVisibility(View.VISIBLE);

            } else {
                pageKeys.put(0, "poll_view_detail_image");
                pointLayout.setVisibility(View.GONE); // 将轮播点隐藏掉
            }

            // 页面索引超出页面数时重置为0
            if (poll.detailPageIndex > (pageKeys.size() - 1)) {
                poll.detailPageIndex = 0;
                Log.i("PollViewDetailPagerAdapter",
                        "nitifydatachanged current detailPageIndex" + poll.detailPageIndex + " and viewsize:"
                                + pageKeys.size());

            }

            if (shouldAnimate) {

                View view = pageViews.get(pageKeys.get(poll.detailPageIndex));
            }

            notifyDataSetChanged();

            // Passing false jumps straight to the page without the scroll animation.
            viewPager.setCurrentItem(poll.detailPageIndex, false);

        } catch (Exception e) {
            // Failures here are only logged, leaving whatever fields were set before the
            // exception.
            Log.e("PollViewDetailPagerAdapter", e.toString(), e);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // 获得个数
    @Override
    public int getCount() {
        // 0 until bindPoll fills pageKeys, then 1 or 2.
        return pageKeys.size();
    }

    @Override
    public void finishUpdate(ViewGroup container) {

        super.finishUpdate(container);
    }

    public View getImagePage() {
        // Returns the cached image page whether or not it is attached to the pager at the moment.
        return pageViews.get("poll_view_detail_image");
    }

    /**
     * 跳到ImageSwitchControl，传递当前图片的位置和图片地址
     * 
     * @param view
     */
    private void displayMultiImageActivity(View view) {
        Intent intent = new Intent();
        int index = 0;
        // The tapped view's id gives the starting index 0, 1 or 2, matching the slot order in
        // selectedImageIds; any other id starts at 0.
        switch (view.getId()) {
            case R.id.iv_left:
                index = 0;
                break;
            case R.id.iv_right_top:
                index = 1;
                break;
            case R.id.iv_right_bottom:
                index = 2;
                break;
        }

        intent.putExtra("currentpoint", index);
        // The viewer receives the URL array under PollObject and the start index under
        // currentpoint.
        intent.putExtra("PollObject", selectedImageIds);
        intent.setClass(context, ImageSwitchControl.class);
        context.startActivity(intent);
    }

    /**
     * 点击图片，跳转到ImageSwitchControl
     */
    @Override
    public void onClick(View view) {
        // In this class only the three image views are given this adapter as click listener, so
        // every click here opens the viewer.
        displayMultiImageActivity(view);
    }
}
