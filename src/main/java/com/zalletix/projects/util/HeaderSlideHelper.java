/*
 * Attaches scroll listeners to a RecyclerView that must use a LinearLayoutManager. When scrolling
 * stops past a threshold, the listeners show a back-to-top button; tapping it jumps to position 0.
 * setupHeaderScroll also reports every scroll delta to updateHeaderSlide. That method shows or
 * hides GoodsFragment's inner header slide, based on where the first attached child ends relative
 * to a 40dp band. State is static and shared by every list: the header listener, which must be set
 * before any scroll happens, and the first visible position recorded on idle.
 */
package com.zalletix.projects.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.zalletix.projects.ui.fragment.GoodsFragment;

/**
 * Description: 滑动展示--隐藏 HeaderLayout
 * Encoding: UTF-8
 */
public class HeaderSlideHelper {
    /**
     * Shared by every list set up here, and called without a null check on each scroll-state
     * change, so setHeaderListener must run first.
     */
    private static HeaderSlideListener headerListener;
    private static OnScrollListener scrollListener;
    public static int lastPosition;
    /**
     * Holds the first visible adapter position captured when a list from setupHeaderScroll stops
     * scrolling, not a pixel amount.
     */
    public static int scrollOffset;

    // 返回顶部
    public static void setupBackToTop(final RecyclerView recyclerView,
                                      final ImageButton button, final int threshold) {
        // The button stays hidden until the first idle check finds the list past the threshold.
        button.setVisibility(View.GONE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Called on every state change (dragging, settling and idle), before the idle-only
                // button logic.
                headerListener.onHeaderReset();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // With a threshold of 10, a last visible position of 12 shows the button and 8
                    // hides it.
                    if (lastVisibleItem > threshold) {
                        button.setVisibility(View.VISIBLE);
                        // A fresh click handler replaces the previous one each time the list
                        // settles past the threshold.
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                recyclerView.scrollToPosition(0);
                                button.setVisibility(View.GONE);
                                headerListener.onHeaderShow();
                            }
                        });
                    } else {
                        button.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    // 设置滑动
    public static int setupHeaderScroll(final Context context, final RecyclerView
            recyclerView, final ImageButton button, final int threshold, final GoodsFragment goodsFragment, final int scrollFlag) {
        button.setVisibility(View.GONE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                headerListener.onHeaderReset();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Records the first visible position into the shared static field each time
                    // the list goes idle.
                    scrollOffset = layoutManager.findFirstVisibleItemPosition();
                    if (lastVisibleItem > threshold) {
                        button.setVisibility(View.VISIBLE);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 隐藏上层滑块
                                goodsFragment.hideHeaderInnerSlide();
                                // Padding is cleared before jumping so that position 0 lands flush
                                // with the top.
                                recyclerView.setPadding(0, 0, 0, 0);
                                layoutManager.scrollToPosition(0);
                                button.setVisibility(View.GONE);
                                headerListener.onHeaderShow();
                            }
                        });
                    } else {
                        button.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll delta, including small ones, is passed on together with the
                // caller's sync flag.
                updateHeaderSlide(context, recyclerView, dy, scrollFlag, goodsFragment);
            }
        });

        // Returns whatever value the field held when setup ran; values recorded by later idle
        // events can only be read from the static field.
        return scrollOffset;
    }

    /**
     * 滑动时候 -- 显示 隐藏 上层滑块
     *
     * @param context           上下文
     * @param recyclerView      需要滑动的控件
     * @param dy                竖直方向的滑动距离
     * @param scrollSyncFlag    同步滑动 标记
     * @param goodsFragment     商品列表的 界面
     */
    private static void updateHeaderSlide(Context context, RecyclerView recyclerView, int dy, int scrollSyncFlag, GoodsFragment goodsFragment) {
        // Locks on the class object, so calls from all lists run one at a time.
        synchronized (HeaderSlideHelper.class) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            View lastView = layoutManager.findViewByPosition(lastVisibleItem);
            if (lastView == null) { // 没有可见条目（列表已清空）
                return;
            }
            // Estimates the scrolled distance by treating every row as the height of the last
            // visible one. With rows of 300px, the last visible position at 2 and its top at 150,
            // the estimate is 600 - 150 = 450.
            int mRecyclerViewHeight = lastView.getHeight() * lastVisibleItem - lastView.getTop();// 获取recyclerview 滑动的高度
            LogUtil.d("mRecyclerViewHeight", "滑动的高度: " + mRecyclerViewHeight + "");
            View topView = recyclerView.getLayoutManager().getChildAt(0);// 获取与该view的顶部的偏移量
            // getChildAt(0) is the first attached child, which may be partly off screen. With its
            // bottom at 200px and 40dp equal to 80px on a density-2 screen, mBottom is 120.
            int mBottom = topView.getBottom() - UiUtil.dip2px(context, 40f);

            LogUtil.d("mBottom的高度", "mBottom的高度: " + mBottom + "");
            // 下层滑块 滑动帮助布局 滑到零界点
            if (lastVisibleItem == 0 && mRecyclerViewHeight <= mBottom) {
                goodsFragment.hideHeaderInnerSlide();
            }

            if (lastVisibleItem == 0) { // 滑到顶部时清除内边距
                recyclerView.setPadding(0, 0, 0, 0);
            }
            // The slide is shown when the first child's bottom has scrolled into the top 40dp band
            // while moving down. It is hidden when the list moves up with item 0 as the last
            // visible row. A value of exactly 1 matches neither branch, and any nonzero sync flag
            // disables both.
            if (mBottom < 1 && dy >= 1 && scrollSyncFlag == 0) { //  top<0 表示当前view已经位于第一个上层滑块消失
                // 显示上层滑块
                goodsFragment.showHeaderInnerSlide();
                LogUtil.d("显示HeaderInnerSlide", "显示HeaderInnerSlide : ");
            } else if (mBottom > 1 && dy <= -1 && lastVisibleItem == 0 &&
                    scrollSyncFlag == 0) {
                recyclerView.setPadding(0, 0, 0, 0); // 设置顶部偏移量
                goodsFragment.hideHeaderInnerSlide();
                LogUtil.d("隐藏HeaderInnerSlide", "隐藏HeaderInnerSlide : ");
            }
        }
    }

    /**
     * onHeaderReset fires on every scroll-state change, and onHeaderShow fires after a back-to-top
     * tap.
     */
    public interface HeaderSlideListener {
        void onHeaderShow();

        void onHeaderReset();
    }

    public interface OnScrollListener {

        void onScroll(int firstVisibleItem, int visibleItemCount);

    }

    /**
     * Must be called before any list configured here starts scrolling.
     */
    public static void setHeaderListener(HeaderSlideListener mHeaderListener) {
        headerListener = mHeaderListener;

    }

    public static void setScrollListener(OnScrollListener mScrollListener) {
        scrollListener = mScrollListener;
    }
}
