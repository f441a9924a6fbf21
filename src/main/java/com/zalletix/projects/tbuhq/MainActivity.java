/*
 * Hosts the goods list fragment below a header bar and serves as the header listener registered
 * with HeaderSlideHelper: onHeaderShow makes the bar visible and onHeaderReset hides it with GONE.
 */
package com.zalletix.projects.tbuhq;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zalletix.projects.ui.fragment.GoodsFragment;
import com.zalletix.projects.util.HeaderSlideHelper;

/**
 * Description: 主界面：顶部标题栏 + 商品列表
 * Encoding: UTF-8
 */
public class MainActivity extends FragmentActivity implements HeaderSlideHelper.HeaderSlideListener {
    private View headerBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        headerBar = findViewById(R.id.header_bar);
        // 列表滑动前注册
        HeaderSlideHelper.setHeaderListener(this);
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the one it had, and adding another would stack two lists.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new GoodsFragment())
                    .commit();
        }
    }

    @Override
    public void onHeaderShow() {
        headerBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHeaderReset() {
        // GONE rather than INVISIBLE, so the bar also gives up its layout space.
        headerBar.setVisibility(View.GONE);
    }
}
