/*
 * Shows one goods from the extras of the Intent that started it: title, price with the money label
 * in front, coupon amount and image. A tap on the button opens the couponUrl extra with
 * ACTION_VIEW, leaving it to whichever app handles that URI.
 */
package com.zalletix.projects.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletix.projects.tbuhq.R;
import com.zalletix.projects.util.ImageLoader;

/**
 * Description: 商品详情，领券
 * Encoding: UTF-8
 */
public class GetCouponActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_coupon);
        // Kept final so the click listener can read couponUrl later; a missing couponPrice extra
        // reads as 0, so 10 shows as 领10元券 and no extra as 领0元券.
        final Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_goods_title)).setText(intent.getStringExtra("goodsTitle"));
        ((TextView) findViewById(R.id.tv_goods_price)).setText(
                getString(R.string.money_label) + intent.getStringExtra("goodsPrice"));
        ((TextView) findViewById(R.id.tv_coupon_price)).setText("领" + intent.getIntExtra("couponPrice", 0) + "元券");
        ImageLoader.load(this, intent.getStringExtra("goodsAddr"), findViewById(R.id.iv_goods));
        findViewById(R.id.btn_get_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("couponUrl"))));
            }
        });
    }
}
