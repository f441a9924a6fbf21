package com.zalletix.projects.tbuhq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class FirstActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuck);
        setTheme(android.R.style.Theme_Light);
        //Show the splash for 1.6 seconds, without blocking its thread, before opening the main screen
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This activity stays on the back stack, so Back from MainActivity returns here.
                Intent intent = new Intent(FirstActivity.this, MainActivity.class);
                startActivity(intent);
            }
        }, 1600);
    }
}
