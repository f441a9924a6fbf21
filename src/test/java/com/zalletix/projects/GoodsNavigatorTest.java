/*
 * Robolectric tests for GoodsNavigator. Opening a goods from a list records one footprint and
 * starts GetCouponActivity with the goods' extras; that screen shows them and its button opens the
 * coupon URL. Opening the same goods again keeps one footprint, and a repeat within the fast-click
 * window starts nothing.
 */
package com.zalletix.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.widget.TextView;

import com.zalletix.projects.model.goods.GoodsItem;
import com.zalletix.projects.sqllite.FootPrintDao;
import com.zalletix.projects.tbuhq.MainActivity;
import com.zalletix.projects.tbuhq.R;
import com.zalletix.projects.ui.GetCouponActivity;
import com.zalletix.projects.util.GoodsNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsNavigatorTest {
    private MainActivity activity;
    /**
     * Index 0 holds an empty GoodsItem, so opening index 1 shows the position picks the right
     * element.
     */
    private List<GoodsItem> goods;

    @Before
    public void setUp() throws InterruptedException {
        // Each test has a new app: drop the DAO of an earlier one, and let its last click age.
        GoodsNavigator.footPrintDao = null;
        // 600 ms is longer than UiUtil's 500 ms FAST_CLICK_INTERVAL, and lastClickTime is a static
        // that lives across tests.
        Thread.sleep(600);
        activity = Robolectric.setupActivity(MainActivity.class);
        GoodsItem item = new GoodsItem();
        // id is a long; footprint lookups use its text form, "42".
        item.id = 42;
        item.numId = "5201314";
        item.goodsTitle = "Thermos cup";
        item.goodsPrice = "39.90";
        item.goodsVolume = "25";
        item.couponPrice = 10;
        item.couponUrl = "https://coupon.example/42";
        goods = Arrays.asList(new GoodsItem(), item);
    }

    private long footPrints() {
        // Counts rows straight from the footprint table, so a second row for the same goods would
        // raise the count.
        return DatabaseUtils.queryNumEntries(new FootPrintDao(activity).getReadableDatabase(), "footprint");
    }

    @Test
    public void openFromListSavesFootprintAndShowsDetail() {
        GoodsNavigator.openGoodsFromList(activity, goods, 1);
        assertEquals(1, footPrints());
        // The footprint is stored under the item's id as text.
        assertEquals("42", new FootPrintDao(activity).findGoodsId("42"));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetCouponActivity.class.getName(), intent.getComponent().getClassName());
        // numId travels under the lowercase extra key numid.
        assertEquals("5201314", intent.getStringExtra("numid"));
        // Builds the detail screen from the started Intent to check what it renders.
        GetCouponActivity detail = Robolectric.buildActivity(GetCouponActivity.class, intent).setup().get();
        assertEquals("Thermos cup", ((TextView) detail.findViewById(R.id.tv_goods_title)).getText().toString());
        // Price 39.90 is expected with the currency sign in front.
        assertEquals("￥39.90", ((TextView) detail.findViewById(R.id.tv_goods_price)).getText().toString());
        // couponPrice 10 fills in as 领10元券.
        assertEquals("领10元券", ((TextView) detail.findViewById(R.id.tv_coupon_price)).getText().toString());

        detail.findViewById(R.id.btn_get_coupon).performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The coupon button fires ACTION_VIEW with the item's couponUrl as data.
        assertEquals(Uri.parse("https://coupon.example/42"), view.getData());
    }

    @Test
    public void sameGoodsTwiceKeepsOneFootprintAndFastRepeatDoesNothing() throws InterruptedException {
        GoodsNavigator.openGoods(activity, goods.get(1));
        ShadowActivity shadow = shadowOf(activity);
        // openGoods also sets the slide-in enter animation.
        assertEquals(R.anim.in_from_right, shadow.getPendingTransitionEnterAnimationResourceId());
        // Takes the first started Intent off the queue, so later checks see only new starts.
        shadow.getNextStartedActivity();

        GoodsNavigator.openGoodsListItem(activity, goods, 1);
        // This open comes within 500 ms of the first, so nothing is started.
        assertNull(shadow.getNextStartedActivity());

        Thread.sleep(600);
        // After 600 ms the same goods opens again, yet the footprint count stays 1.
        GoodsNavigator.openGoodsListItem(activity, goods, 1);
        assertEquals(GetCouponActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, footPrints());
    }
}
