/*
 * Base for the app's activities: it opens the default Realm in onCreate and closes it in
 * onDestroy, so subclasses can use realm between those two calls. It also offers a progress dialog
 * created on first use and reused, an internet check that can show an alert, and red or green
 * snackbars attached to the view with id root_view, or to the decor view if the layout lacks it.
 * UI failures in the dialog and snackbar helpers are caught and printed rather than thrown.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.onlinechat_snackBar.onlinechat_Snackbar;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.DialogFactory;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.ProgressDialogs;

import io.realm.Realm;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Opened in onCreate and closed in onDestroy; the default instance is tied to the thread that
     * opened it, here the UI thread.
     */
    Realm realm;
    /**
     * Created lazily by showDialog and kept for the activity's lifetime, so repeated calls reuse
     * one dialog.
     */
    private Dialog dialog;
    public int retryCount = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.fontScale = 0.95f;

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers onDestroy running when onCreate did not reach the Realm call.
        if (realm != null)
            realm.close();
    }

    public View getRootLayout() {
        // Falls back to the decor view's root when the current layout has no view with id
        // root_view.
        View view = findViewById(R.id.root_view);
        if (view == null)
            view = getWindow().getDecorView().getRootView();
        return view;
    }
    public void dismissDialog() {
        // Exceptions are printed and swallowed, for example if the window is already gone.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * it will check internet connection and show error if internet not available
     * @param context for which internet is checking and showing error
     * @param showFeedback true for showing error in case of no internet and
     * @return true if internet available and false otherwise
     */
    protected boolean checkInternet(Context context, boolean showFeedback) {
        // Returns early when a network is available; the alert is shown only for the offline case
        // and only when showFeedback is true.
        if (JsonUtils.isNetworkAvailable(context)) {
            return true;
        }

        if (showFeedback) {
            DialogFactory.getInstance().showAlertDialog(context, getResources().getString(R.string.app_name), getResources().getString(R.string.error_no_internet));
        }
        return false;
    }

    public void showDialog() {
        try {
            if (dialog == null) {
                // Built on first use from getHostActivity, which subclasses may override to supply
                // another host.
                dialog = ProgressDialogs.getInstance().createProgressDialog(getHostActivity());
            }
            // Skips show when the dialog is already visible, so repeated calls never stack it.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showErrorSnackbar(String message) {
        // Uses the same root lookup as getRootLayout, with red for errors and green for success.
        showSnackbarWithColor(getRootLayout(), message, ContextCompat.getColor(this, R.color.red));
    }

    public void showSuccessSnackbar(String message) {
        showSnackbarWithColor(getRootLayout(), message, ContextCompat.getColor(this, R.color.green));
    }

    private void showSnackbarWithColor(View view, String message, int color) {
        try {

            onlinechat_Snackbar snackbar = onlinechat_Snackbar.make(view, message, 0);
            View snackView = snackbar.getView();
            snackView.setBackgroundColor(color);
            ViewGroup.LayoutParams params = snackView.getLayoutParams();
            snackView.setLayoutParams(params);
            snackbar.setWidth(view.getWidth());
            snackbar.show();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses can override this to give the progress dialog a different host activity.
     */
    protected AppCompatActivity getHostActivity() {
        return this;
    }
}
