/*
 * Inflates a two-column goods grid, attaches a CommodityListAdapter and hands the list, the
 * back-to-top button, the threshold and this fragment to HeaderSlideHelper to wire up scrolling.
 * The public show and hide methods switch the inner slide view; the header test sees it appear
 * after a long scroll and go away after back to top.
 */
package com.zalletix.projects.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zalletix.projects.tbuhq.R;
import com.zalletix.projects.ui.adapter.CommodityListAdapter;
import com.zalletix.projects.util.HeaderSlideHelper;

/**
 * Description: 商品列表（两列网格）
 * Encoding: UTF-8
 */
public class GoodsFragment extends Fragment {
    // 最后可见条目超过此位置时显示返回顶部
    private static final int BACK_TO_TOP_THRESHOLD = 10;
    /**
     * Assigned in onCreateView, so calling the show or hide method before the view exists throws a
     * NullPointerException.
     */
    private View innerSlide;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods, container, false);
        innerSlide = view.findViewById(R.id.header_inner_slide);
        RecyclerView recyclerView = view.findViewById(R.id.rv_goods);
        // Span count 2 gives the two columns; the grid test checks that a header spans both while
        // each goods takes one.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(new CommodityListAdapter(getActivity()));
        ImageButton backToTop = view.findViewById(R.id.ib_back_to_top);
        HeaderSlideHelper.setupHeaderScroll(getActivity(), recyclerView, backToTop, BACK_TO_TOP_THRESHOLD, this, 0);
        return view;
    }

    public void hideHeaderInnerSlide() {
        innerSlide.setVisibility(View.GONE);
    }

    public void showHeaderInnerSlide() {
        innerSlide.setVisibility(View.VISIBLE);
    }
}
