/*
 * Shows a centered, full-width image ad in a dialog that the user cannot cancel by tapping
 * outside. The picture comes from a URL loaded with Glide or from a drawable resource. Both show
 * overloads pass one picture source to showAdvertising and leave the other empty. Tapping the
 * picture calls the listener and then closes the dialog, while the close button and the back key
 * only close it. The static dialog field lets dismiss() close the most recently created dialog
 * from anywhere.
 */
package com.zalletix.projects.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalletix.projects.tbuhq.R;

/**
 * Description: 广告对话框工具类
 * Encoding: UTF-8
 */
public class AdDialog {

    private AdClickListener clickListener;
    /**
     * One dialog is tracked for the whole class. Each showAdvertising call replaces it, so
     * dismiss() acts on the dialog created most recently; the click handlers close their own.
     */
    private static Dialog dialog;

    /**
     * Passes 0 as picRes so only the URL branch in showAdvertising loads an image.
     */
    public static void show(Context context, String buyerNick, String picUrl,
                            String goodsTitle, int goodsLocalUrl, int couponPrice, AdClickListener clickListener) {

        showAdvertising(context, buyerNick, picUrl, 0, goodsTitle,
                goodsLocalUrl, couponPrice, clickListener);
    }

    /**
     * Passes a null URL so only the resource branch runs, and the drawable id must be greater than
     * 0 to be shown.
     */
    public static void show(Context context, String buyerNick, int picRes,
                            String goodsTitle, int goodsLocalUrl, int couponPrice, AdClickListener clickListener) {

        showAdvertising(context, buyerNick, null, picRes, goodsTitle,
                goodsLocalUrl, couponPrice, clickListener);
    }

    /**
     * Replaces the tracked dialog, so a later dismiss() closes this one instead of the last dialog
     * built by showAdvertising.
     */
    public static void setDialog(Dialog mDialog) {
        dialog = mDialog;
    }
    /**
     * 广告对话框
     *
     */
    public static void showAdvertising(final Context context,
                                       final String title, String picUrl, int picRes,
                                       final String goodsTitle,
                                       int goodsLocalUrl, int couponPrice,
                                       final AdClickListener clickListener) {

        final View v = LayoutInflater.from(context).inflate(R.layout.dialog_advertising, null);
        // Overwrites the static reference without closing the previous dialog, which stays on
        // screen until something dismisses it.
        dialog = new Dialog(context, R.style.AdvertisementDialogStyle);
        // The handlers capture this local copy, so each one closes its own dialog even after a
        // later call replaces the static field.
        final Dialog shownDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the dialog, and the back key is handled by the key
        // listener attached after show().
        dialog.setCancelable(false);
        ImageView pictureView = v.findViewById(R.id.picture_imageview);

        // The URL and resource branches are independent, so both run when a URL and a positive
        // resource id are both given.
        if (!TextUtils.isEmpty(picUrl)) {
            Glide.with(context).load(picUrl).into(pictureView);
        }
        if (picRes > 0) {
            pictureView.setImageResource(picRes);
        }

        ImageButton cancelButton = v.findViewById(R.id.picture_close);
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the dismiss, so a null listener throws here and leaves
                // the dialog open.
                clickListener.onAdClick();
                shownDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shownDialog.dismiss();
            }
        });

        dialog.setContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置宽度
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The dialog is centered, and its width is set to match the parent after the attributes
        // were fetched from the window.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(p);
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(p);
        dialog.show();

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // A repeat count of 0 makes a held back key dismiss only once, and returning false
                // leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Does nothing if no dialog has been created or set yet.
     */
    public static void dismiss(){
        if (dialog!=null)
            dialog.dismiss();
    }

    public interface AdClickListener {

        void onAdClick();
    }
}
