/*
 * Builds the load-more footer in code rather than inflating a layout. getRootView stacks four
 * full-size children in one FrameLayout and marks each with a string tag. The four getter
 * overrides find those children again by tag in the holder's itemView. The tags are the only link
 * between the created views and the getters, so each must stay unique within the footer.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Load-more footer of the app's lists: a spinner with "正在加载..." while loading, "没有更多数据了"
 * at the end, and tap-to-retry / tap-to-load texts for failure and completion. BRVAH shows one of
 * the four views at a time.
 */
public class CustomLoadMoreView extends BaseLoadMoreView {

    /**
     * These are view tags, not ids. findViewWithTag matches them with equals, so these constants
     * tie getRootView to the getters.
     */
    private static final String LOADING = "loading";
    private static final String COMPLETE = "complete";
    private static final String END = "end";
    private static final String FAIL = "fail";

    @Override
    public View getRootView(ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout root = new FrameLayout(context);
        // The root is the footer item, so it needs RecyclerView.LayoutParams: full width and a
        // fixed height of 44 dp converted to pixels.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(44)));

        LinearLayout loading = new LinearLayout(context);
        loading.setGravity(Gravity.CENTER);
        // The spinner is fixed at 20 by 20 dp so it sits beside the text inside the 44 dp row.
        loading.addView(new ProgressBar(context), ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));
        TextView loadingText = text(context, "正在加载...", null);
        // 8 dp of left padding keeps the loading text off the spinner.
        loadingText.setPadding(ConvertUtils.dp2px(8), 0, 0, 0);
        loading.addView(loadingText);
        loading.setTag(LOADING);
        // The loading row fills the frame like the three text views, so whichever view is visible
        // is centred in the footer.
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        root.addView(text(context, "点击加载更多", COMPLETE));
        root.addView(text(context, "没有更多数据了", END));
        root.addView(text(context, "加载失败，请点我重试", FAIL));
        return root;
    }

    /**
     * Makes a grey, centred 13 sp text view that fills the frame. The loading text is built with a
     * null tag, so findViewWithTag can never return it, only its tagged parent row.
     */
    private static TextView text(Context context, String text, String tag) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#999999"));
        view.setTextSize(13);
        view.setGravity(Gravity.CENTER);
        view.setTag(tag);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.itemView.findViewWithTag(LOADING);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.itemView.findViewWithTag(COMPLETE);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.itemView.findViewWithTag(END);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.itemView.findViewWithTag(FAIL);
    }
}
