/*
 * Robolectric tests for the goods grid in MainActivity: rows bound from Commodity fixtures, a
 * header that spans both columns with later goods appended after it, the favourite button stored
 * through FavoriteDao, and a slide mode with its own layout and list. Each test builds data with
 * commodity(), gives it to a CommodityListAdapter, idles the main looper so layout runs, and reads
 * the laid-out rows by adapter position.
 */
package com.zalletix.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalletix.projects.model.CommodityModel;
import com.zalletix.projects.sqllite.FavoriteDao;
import com.zalletix.projects.tbuhq.MainActivity;
import com.zalletix.projects.tbuhq.R;
import com.zalletix.projects.ui.adapter.CommodityListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsGridTest {
    private MainActivity activity;
    /**
     * The grid from the GoodsFragment that MainActivity adds on a fresh start, along with the
     * adapter that fragment attached.
     */
    private RecyclerView grid;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        grid = activity.findViewById(R.id.rv_goods);
    }

    /**
     * Fixture whose title is "Goods " plus the id and whose sales are fixed at 25; originalPrice,
     * imageUrl and the shop fields stay null.
     */
    static CommodityModel.Commodity commodity(String id, String price, String coupon, String newFlag) {
        CommodityModel.Commodity c = new CommodityModel.Commodity();
        c.id = id;
        c.title = "Goods " + id;
        c.price = price;
        c.coupon = coupon;
        c.sales = "25";
        c.newFlag = newFlag;
        return c;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Sets and announces the list, then idles the main looper so the rows are laid out before they
     * are read.
     */
    private View show(CommodityListAdapter adapter, List<CommodityModel.Commodity> list) {
        adapter.setCommodities(list);
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is the first goods only without a header; with one, goods start at position
        // 1.
        return grid.getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void gridRowShowsGoodsAndTapReachesListener() {
        CommodityListAdapter adapter = (CommodityListAdapter) grid.getAdapter();
        // The first goods is new with coupon 5 and the second is not new with coupon 0, so each
        // display rule is seen from both sides.
        View row = show(adapter, Arrays.asList(commodity("1", "19.9", "5", "1"), commodity("2", "8", "0", "0")));
        assertEquals("Goods 1", text(row, R.id.tv_gridview_goodsTitle));
        // Price 19.9 is expected with two decimals, as 19.90.
        assertEquals("19.90", text(row, R.id.tv_gridview_goodsPrice));
        assertEquals("已售25件", text(row, R.id.tv_gridview_volume));
        // Coupon 5 appears inside the 已优惠 … 元 label.
        assertEquals("已优惠 5 元", text(row, R.id.tv_presentation));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_gridview_isNew).getVisibility());
        View second = grid.getLayoutManager().findViewByPosition(1);
        assertEquals(View.GONE, second.findViewById(R.id.tv_gridview_isNew).getVisibility());
        // On the second row, flag 0 hides the new tag and coupon 0 hides the discount text.
        assertEquals(View.GONE, second.findViewById(R.id.tv_presentation).getVisibility());

        // One-element array so the anonymous listener can write the position; -1 means no click
        // arrived.
        final int[] clicked = {-1};
        adapter.setOnItemClickListener(new CommodityListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked[0] = position;
            }
        });
        second.performClick();
        // A listener set after binding still gets the tap, with the row's adapter position 1.
        assertEquals(1, clicked[0]);
    }

    @Test
    public void headerSpansTheGridAndPagesFollowIt() {
        CommodityListAdapter adapter = (CommodityListAdapter) grid.getAdapter();
        // With a header set, each goods sits one position further down.
        adapter.setHeaderView(new TextView(activity));
        List<CommodityModel.Commodity> list = new ArrayList<CommodityModel.Commodity>(
                Arrays.asList(commodity("1", "10", "1", "0"), commodity("2", "10", "1", "0")));
        show(adapter, list);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // Span 2 at position 0 makes the header fill the row, while the goods at position 1 takes
        // one column.
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        assertEquals("Goods 1", text(grid.getLayoutManager().findViewByPosition(1), R.id.tv_gridview_goodsTitle));

        // The new list holds the two old goods plus two more, and the previous size, 2, is passed
        // as the second argument; goods 3 and 4 are then expected at positions 3 and 4, right
        // after the header and the first two.
        List<CommodityModel.Commodity> more = new ArrayList<CommodityModel.Commodity>(list);
        more.add(commodity("3", "10", "1", "0"));
        more.add(commodity("4", "10", "1", "0"));
        adapter.addCommodities(more, list.size());
        shadowOf(Looper.getMainLooper()).idle();
        // Header plus four goods makes 5 child views.
        assertEquals(5, grid.getChildCount());
        assertEquals("Goods 3", text(grid.getLayoutManager().findViewByPosition(3), R.id.tv_gridview_goodsTitle));
        assertEquals("Goods 4", text(grid.getLayoutManager().findViewByPosition(4), R.id.tv_gridview_goodsTitle));
    }

    @Test
    public void collectButtonTogglesFavourite() {
        CommodityListAdapter adapter = (CommodityListAdapter) grid.getAdapter();
        ImageButton collect = (ImageButton) show(adapter, Arrays.asList(commodity("7", "10", "2", "0")))
                .findViewById(R.id.ib_gridview_collect);
        // A DAO on the same database file lets the test read what the button stored.
        FavoriteDao dao = new FavoriteDao(activity);
        // Before any tap the button shows the _nor drawable.
        assertEquals(R.drawable.ic_favor_deal_list_nor, shadowOf(collect.getDrawable()).getCreatedFromResId());

        collect.performClick();
        // One tap stores goods 7 with its title, switches to the _sel drawable and starts an
        // animation on the button.
        assertEquals("7", dao.queryKey("7"));
        assertEquals("Goods 7", dao.queryAll().get(0).title);
        assertEquals(R.drawable.ic_favor_deal_list_sel, shadowOf(collect.getDrawable()).getCreatedFromResId());
        assertNotNull(collect.getAnimation());

        collect.performClick();
        // A second tap deletes the row, so queryKey returns null and the drawable goes back to
        // _nor.
        assertNull(dao.queryKey("7"));
        assertEquals(R.drawable.ic_favor_deal_list_nor, shadowOf(collect.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void slideModeShowsOriginalPriceStruckThrough() {
        // A new adapter rather than the fragment's, so slide mode and data are in place before it
        // is attached.
        CommodityListAdapter adapter = new CommodityListAdapter(activity);
        adapter.setSlideMode(true, 0);
        List<CommodityModel.Commodity> slide = new ArrayList<CommodityModel.Commodity>();
        slide.add(commodity("3", "19.9", "5", "1"));
        // Only a slide list is given; the regular list stays unset.
        adapter.setSlideCommodities(slide);
        grid.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();

        View row = grid.getLayoutManager().findViewByPosition(0);
        assertEquals("Goods 3", text(row, R.id.inner_slide_goods_tv));
        assertEquals("销量: 25", text(row, R.id.inner_slide_goods_sales_volume));
        assertEquals("19.90", text(row, R.id.inner_slide_goodsPrice));
        // Coupon 5 is expected with two decimals, as 5.00.
        assertEquals("5.00", text(row, R.id.inner_slide_discount_coupon));
        TextView original = row.findViewById(R.id.inner_slide_original_price);
        // commodity() leaves originalPrice null, and the expected 24.90 is price 19.9 plus coupon
        // 5.
        assertEquals("原价: ￥24.90", original.getText().toString());
        // Masking with the flag checks the strike-through bit alone, whatever other paint flags
        // are set.
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, original.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(View.VISIBLE, row.findViewById(R.id.inner_slide_new).getVisibility());

        List<CommodityModel.Commodity> more = new ArrayList<CommodityModel.Commodity>(slide);
        more.add(commodity("4", "8", "1", "0"));
        // Passes the earlier slide size, 1; goods 4 is then expected at position 1.
        adapter.addSlideCommodities(more, slide.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());
        assertEquals("Goods 4", text(grid.getLayoutManager().findViewByPosition(1), R.id.inner_slide_goods_tv));
    }

    /**
     * Slide goods must appear only in slide mode and only when the slide list has entries;
     * otherwise the regular goods show.
     */
    @Test
    public void slideGoodsShowOnlyInSlideModeAndWhenGiven() {
        CommodityListAdapter adapter = new CommodityListAdapter(activity);
        adapter.setSlideMode(true, 0);
        adapter.setSlideCommodities(new ArrayList<CommodityModel.Commodity>());
        adapter.setCommodities(Arrays.asList(commodity("5", "10", "1", "0")));
        grid.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        // An empty slide list in slide mode still shows the regular goods 5 at position 0.
        assertEquals("Goods 5", text(grid.getLayoutManager().findViewByPosition(0), R.id.tv_gridview_goodsTitle));

        adapter.setSlideMode(false, 0);
        adapter.setSlideCommodities(Arrays.asList(commodity("6", "10", "1", "0"), commodity("7", "10", "1", "0")));
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // After leaving slide mode the two slide goods are ignored: one child, still goods 5.
        assertEquals(1, grid.getChildCount());
        assertEquals("Goods 5", text(grid.getLayoutManager().findViewByPosition(0), R.id.tv_gridview_goodsTitle));
    }
}
