/*
 * Robolectric tests for AdDialog on a started MainActivity. A tap on the picture must call the
 * listener once and close the dialog, while the close button, the back key and AdDialog.dismiss
 * must each close it without a call.
 */
package com.zalletix.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.zalletix.projects.tbuhq.MainActivity;
import com.zalletix.projects.tbuhq.R;
import com.zalletix.projects.util.AdDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {
    private MainActivity activity;
    /**
     * JUnit makes a new test instance for each test, so this count starts at 0 every time and
     * covers every dialog that test opens.
     */
    private int clicks;
    private final AdDialog.AdClickListener listener = new AdDialog.AdClickListener() {
        @Override
        public void onAdClick() {
            clicks++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private Dialog show() {
        // ShadowDialog.getLatestDialog then finds the dialog just shown, so every call also checks
        // that it really opened.
        AdDialog.show(activity, "buyer", R.mipmap.jkj_ic_tm, "goods", 0, 5, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void pictureTapCallsListenerThenCloses() {
        Dialog dialog = show();
        dialog.findViewById(R.id.picture_imageview).performClick();
        assertEquals(1, clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeButtonBackAndDismissCloseWithoutListener() {
        Dialog dialog = show();
        dialog.findViewById(R.id.picture_close).performClick();
        assertFalse(dialog.isShowing());

        // Reopens before each close path, so every path starts from a showing dialog.
        dialog = show();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());

        dialog = show();
        AdDialog.dismiss();
        assertFalse(dialog.isShowing());
        // Three closes and still 0 clicks shows none of these paths reaches the listener.
        assertEquals(0, clicks);
    }
}
