/*
 * Builds untitled, non-cancelable progress dialogs from a layout, with a transparent background
 * and no dimming behind them, through one lazily created shared instance.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.fenrora.onlinevideocall.justalk.R;

public class ProgressDialogs {

    private static ProgressDialogs instance;

    public static ProgressDialogs getInstance() {
        if (instance == null) {
            instance = new ProgressDialogs();
        }
        return instance;
    }

    public Dialog createProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.getWindow();
        // requestWindowFeature has to be called before setContentView, so this order must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.onlinechat_view_progessbar);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Back presses and outside touches cannot close it, so the caller must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
