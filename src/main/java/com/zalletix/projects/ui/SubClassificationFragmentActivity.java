/*
 * Shows a sub-classification's name and icon, both read from the starting Intent's extras name and
 * subIconUrl, with the icon loaded by URL through ImageLoader.
 */
package com.zalletix.projects.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletix.projects.tbuhq.R;
import com.zalletix.projects.util.ImageLoader;

/**
 * Description: 二级分类
 * Encoding: UTF-8
 */
public class SubClassificationFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_classification);
        ((TextView) findViewById(R.id.tv_sub_name)).setText(getIntent().getStringExtra("name"));
        // getIntent() returns the same Intent as on the line above, so name and icon come from one
        // launch.
        ImageLoader.load(this, getIntent().getStringExtra("subIconUrl"), findViewById(R.id.iv_sub_icon));
    }
}
