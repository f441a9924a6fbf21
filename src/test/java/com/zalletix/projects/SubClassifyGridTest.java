/*
 * Checks that SubClassifyGridAdapter shows the items of one group of a ClassifyModel and that
 * tapping a cell opens SubClassificationFragmentActivity for that item. The model holds an empty
 * group at index 0 and a two-item group at index 1, and the adapter's third argument picks the
 * group by index.
 */
package com.zalletix.projects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.zalletix.projects.model.ClassifyModel;
import com.zalletix.projects.tbuhq.R;
import com.zalletix.projects.ui.SubClassificationFragmentActivity;
import com.zalletix.projects.ui.adapter.SubClassifyGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SubClassifyGridTest {

    /**
     * Each item gets an icon URL built from its name, so the launch intent can be matched to the
     * tapped cell.
     */
    static ClassifyModel.Item item(String name) {
        ClassifyModel.Item item = new ClassifyModel.Item();
        item.name = name;
        item.subIconUrl = "https://img.example/" + name + ".png";
        return item;
    }

    @Test
    public void cellTapOpensSubClassificationWithItsName() {
        ClassifyModel model = new ClassifyModel();
        ClassifyModel.Group empty = new ClassifyModel.Group();
        empty.items = new ArrayList<ClassifyModel.Item>();
        ClassifyModel.Group group = new ClassifyModel.Group();
        group.items = Arrays.asList(item("shoes"), item("bags"));
        model.groups = Arrays.asList(empty, group);

        Activity activity = Robolectric.setupActivity(Activity.class);
        GridView grid = new GridView(activity);
        grid.setNumColumns(2);
        grid.setAdapter(new SubClassifyGridAdapter(activity, model, 1));
        activity.setContentView(grid);
        // Idling the looper runs layout so the grid has child views to read and click.
        shadowOf(Looper.getMainLooper()).idle();

        // Index 0 selects the empty group, giving zero cells, while index 1 gave two.
        assertEquals(0, new SubClassifyGridAdapter(activity, model, 0).getCount());
        assertEquals(2, grid.getChildCount());
        assertEquals("bags", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_text)).getText().toString());

        grid.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubClassificationFragmentActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the item's subIconUrl; the name shown by the launched screen is
        // checked below by building it from this same intent.
        assertEquals("https://img.example/bags.png", intent.getStringExtra("subIconUrl"));
        SubClassificationFragmentActivity sub = Robolectric.buildActivity(SubClassificationFragmentActivity.class, intent)
                .setup().get();
        assertEquals("bags", ((TextView) sub.findViewById(R.id.tv_sub_name)).getText().toString());
    }
}
