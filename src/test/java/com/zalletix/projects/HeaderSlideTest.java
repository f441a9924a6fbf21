/*
 * Robolectric tests for HeaderSlideHelper's scroll handling. A back-to-top button shows once the
 * list passes a position threshold and scrolls the list back up, and through MainActivity's
 * listener the header bar is hidden while scrolled and shown again at the top. The second test
 * runs the same flow on the real goods grid, where the fragment's inner slide view also switches,
 * and ends by emptying the list to check the scroll callback copes with no rows.
 */
package com.zalletix.projects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zalletix.projects.model.CommodityModel;
import com.zalletix.projects.model.MySearchModel;
import com.zalletix.projects.tbuhq.MainActivity;
import com.zalletix.projects.tbuhq.R;
import com.zalletix.projects.ui.adapter.CommodityAdapter;
import com.zalletix.projects.ui.adapter.CommodityListAdapter;
import com.zalletix.projects.util.HeaderSlideHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeaderSlideTest {
    private MainActivity activity;
    private View headerBar;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        headerBar = activity.findViewById(R.id.header_bar);
    }

    /**
     * smoothScrollBy animates over time, so the looper is idled for three seconds to let the
     * scroll finish.
     */
    private void scroll(RecyclerView list, int dy) {
        list.smoothScrollBy(0, dy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void backToTopShowsPastThresholdAndScrollsUp() {
        List<MySearchModel.Goods> goods = new ArrayList<MySearchModel.Goods>();
        // Thirty rows leave room to scroll well past the threshold of 5.
        for (int i = 0; i < 30; i++) {
            goods.add(SearchResultsTest.goods("10", "1", 0));
        }
        // A separate list wired only through setupBackToTop, placed in the activity's fragment
        // container so it is laid out.
        RecyclerView list = new RecyclerView(activity);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new CommodityAdapter(activity, goods));
        ImageButton button = new ImageButton(activity);
        ViewGroup container = activity.findViewById(R.id.fragment_container);
        container.addView(list);
        container.addView(button);
        HeaderSlideHelper.setupBackToTop(list, button, 5);
        shadowOf(Looper.getMainLooper()).idle();

        // A 100 px scroll keeps the button hidden, and the header bar is GONE.
        scroll(list, 100);
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, headerBar.getVisibility());

        // 2000 px carries the list past the threshold, so the button shows.
        scroll(list, 2000);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap returns the list to position 0, hides the button again and brings the header bar
        // back.
        assertEquals(0, layoutManager.findFirstVisibleItemPosition());
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.VISIBLE, headerBar.getVisibility());
    }

    @Test
    public void goodsGridShowsInnerSlideWhenScrolledAndBackToTopHidesIt() {
        RecyclerView grid = activity.findViewById(R.id.rv_goods);
        List<CommodityModel.Commodity> list = new ArrayList<CommodityModel.Commodity>();
        for (int i = 0; i < 40; i++) {
            // Forty goods in two columns make twenty rows to scroll through.
            list.add(GoodsGridTest.commodity(String.valueOf(i), "10", "1", "0"));
        }
        CommodityListAdapter adapter = (CommodityListAdapter) grid.getAdapter();
        adapter.setCommodities(list);
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        View innerSlide = activity.findViewById(R.id.header_inner_slide);
        View backToTop = activity.findViewById(R.id.ib_back_to_top);
        // The inner slide is hidden before any scroll.
        assertEquals(View.GONE, innerSlide.getVisibility());

        // 3000 px goes far past the grid's threshold of 10: inner slide and button show, the
        // header bar is GONE.
        scroll(grid, 3000);
        assertEquals(View.VISIBLE, innerSlide.getVisibility());
        assertEquals(View.VISIBLE, backToTop.getVisibility());
        assertEquals(View.GONE, headerBar.getVisibility());

        // The checks follow without idling the looper, so these views must switch during the click
        // itself.
        backToTop.performClick();
        assertEquals(View.GONE, innerSlide.getVisibility());
        assertEquals(View.GONE, backToTop.getVisibility());
        assertEquals(View.VISIBLE, headerBar.getVisibility());

        // Clearing the list lays out no rows; the scroll callback that follows must not crash.
        adapter.setCommodities(new ArrayList<CommodityModel.Commodity>());
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty list lays out no children; reaching this line without an exception is the
        // check.
        assertEquals(0, grid.getChildCount());
    }
}
