/*
 * Renders CommodityAdapter rows in a RecyclerView inside a bare Robolectric Activity and checks
 * what each row shows. Each test builds Goods, sets the adapter, then idles the main looper so
 * layout runs before views are looked up by adapter position. setUp gives each test a fresh
 * activity and list, so no adapter state carries over.
 */
package com.zalletix.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletix.projects.model.MySearchModel;
import com.zalletix.projects.tbuhq.R;
import com.zalletix.projects.ui.adapter.CommodityAdapter;
import com.zalletix.projects.util.ListConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {
    private Activity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Making the list the content view attaches it to the activity's window, so a layout pass
        // can create row views.
        activity = Robolectric.setupActivity(Activity.class);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    /**
     * Sales is fixed at 8, which rows show as 8人已领用; type picks the row variant checked through
     * iv_bg.
     */
    static MySearchModel.Goods goods(String price, String coupon, int type) {
        MySearchModel.Goods g = new MySearchModel.Goods();
        g.setTitle("Goods " + price);
        g.setPrice(price);
        g.setCoupon(coupon);
        g.setSales("8");
        g.setType(type);
        return g;
    }

    /**
     * findViewByPosition returns null for a position that was not laid out, so callers only ask
     * for rows that fit on screen.
     */
    private View row(CommodityAdapter adapter, int position) {
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void rowsShowCouponPriceAndFooterAndReportTaps() {
        CommodityAdapter adapter = new CommodityAdapter(activity,
                Arrays.asList(goods("10", "3", 1), goods("12.5", "3", 0)));
        View first = row(adapter, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_bg).getVisibility());
        // 10 minus the coupon of 3 gives 7, shown without decimals.
        assertEquals("￥7券后价", ((TextView) first.findViewById(R.id.tv_commodity_price)).getText().toString());
        assertEquals("领3元券", ((TextView) first.findViewById(R.id.tv_coupons_value)).getText().toString());
        assertEquals(R.mipmap.jkj_ic_tm, shadowOf(((ImageView) first.findViewById(R.id.iv_tm_icon))
                .getDrawable()).getCreatedFromResId());

        View second = list.getLayoutManager().findViewByPosition(1);
        assertNull(second.findViewById(R.id.iv_bg));
        // 12.5 minus 3 is 9.5, shown as 9.50, so whole and fractional results are formatted
        // differently.
        assertEquals("￥9.50券后价", ((TextView) second.findViewById(R.id.tv_commodity_price)).getText().toString());
        assertEquals("8人已领用", ((TextView) second.findViewById(R.id.tv_already_coupons)).getText().toString());

        // The adapter adds one footer after the two goods, so it sits at position 2; for this
        // short list its bottom layout starts hidden.
        View footer = list.getLayoutManager().findViewByPosition(2);
        assertNotNull(footer.findViewById(R.id.ll_bottom));
        assertEquals(View.GONE, footer.findViewById(R.id.ll_bottom).getVisibility());
        // showFooterEnd changes the bound footer in place, checked here without idling the looper
        // again.
        adapter.showFooterEnd();
        assertEquals(View.VISIBLE, footer.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.load_progress).getVisibility());

        final int[] clicked = {-1};
        adapter.setOnItemClickListener(new CommodityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked[0] = position;
            }
        });
        second.performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void couponPriceKeepsItsPointUnderACommaLocale() {
        // Germany uses a comma decimal separator, so a locale-dependent format would give 9,50;
        // finally restores the old default for later tests.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            CommodityAdapter adapter = new CommodityAdapter(activity,
                    Arrays.asList(goods("12.5", "3", 0), goods("10", "3", 1)));
            assertEquals("￥9.50券后价", ((TextView) row(adapter, 0).findViewById(R.id.tv_commodity_price)).getText().toString());
            assertEquals("￥7券后价", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_commodity_price)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void footerOfAFullPageShowsTheBottomLayout() {
        List<MySearchModel.Goods> page = new ArrayList<MySearchModel.Goods>();
        for (int i = 0; i < ListConfig.getPageSize(); i++) {
            page.add(goods("10", "1", 0));
        }
        list.setAdapter(new CommodityAdapter(activity, page));
        // Scrolling just past the last goods brings the footer on screen, so findViewByPosition
        // can find it.
        list.scrollToPosition(page.size());
        shadowOf(Looper.getMainLooper()).idle();
        View footer = list.getLayoutManager().findViewByPosition(page.size());
        // A full page shows the bottom layout with no call to showFooterEnd, unlike the two-item
        // list above.
        assertEquals(View.VISIBLE, footer.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.load_progress).getVisibility());
    }

    @Test
    public void nullListShowsOneEmptyRow() {
        CommodityAdapter adapter = new CommodityAdapter(activity, null);
        View empty = row(adapter, 0);
        // A null list yields one row whose view is itself the TextView holding result_empty.
        assertEquals(1, list.getChildCount());
        assertEquals(activity.getString(R.string.result_empty), ((TextView) empty).getText().toString());
    }
}
