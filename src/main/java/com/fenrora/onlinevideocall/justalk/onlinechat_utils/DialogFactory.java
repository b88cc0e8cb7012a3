package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * Builds the app's plain dialogs: a message alert, and an untitled dialog for custom content.
 */
public final class DialogFactory {
    private static DialogFactory instance;

    private DialogFactory() {
    }

    public static DialogFactory getInstance() {
        if (instance == null) {
            instance = new DialogFactory();
        }
        return instance;
    }

    public void showAlertDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** An untitled dialog for the caller's content view. */
    public Dialog create(Activity activity, boolean cancelable) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
