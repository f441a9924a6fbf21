package com.zalletix.projects.tbuhq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FirstActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuck);
        //Block for 1.6 seconds before opening the main screen
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short; startup still continues to the main screen.
            e.printStackTrace();
        }
        setTheme(android.R.style.Theme_Light);
        // This activity stays on the back stack, so Back from MainActivity returns here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
