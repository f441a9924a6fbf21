/*
 * Walks the launch path from the splash FirstActivity to MainActivity using Robolectric's paused
 * main looper. The test advances looper time by 1600 ms, takes the intent FirstActivity started,
 * builds MainActivity from that intent and checks its fragment container and goods grid.
 */
package com.zalletix.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalletix.projects.tbuhq.FirstActivity;
import com.zalletix.projects.tbuhq.MainActivity;
import com.zalletix.projects.tbuhq.R;
import com.zalletix.projects.ui.adapter.CommodityListAdapter;
import com.zalletix.projects.ui.fragment.GoodsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstActivityOpensMainScreenWithGoodsGrid() {
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        // The splash is up and its thread free while the main screen waits its 1.6 seconds.
        assertNull(shadowOf(first).getNextStartedActivity());
        // Advancing looper time by 1600 ms runs the delayed start; the null check above shows
        // nothing was started earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building from the captured intent, not a fresh one, keeps the launch as the splash made
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GoodsFragment);
        RecyclerView grid = main.findViewById(R.id.rv_goods);
        // Two spans means goods are laid out two per row.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(grid.getAdapter() instanceof CommodityListAdapter);
        System.out.println("main screen: " + main.getClass().getSimpleName() + " showing GoodsFragment");
    }
}
