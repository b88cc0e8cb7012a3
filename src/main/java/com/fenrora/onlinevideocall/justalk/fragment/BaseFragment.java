/*
 * Base for fragments that need a loading dialog, a network check and coloured snackbars at the top
 * of the screen, all tied to the host activity. onAttach stores the context as an
 * AppCompatActivity. showLoading and the colour lookups in the snackbar helpers read that stored
 * activity, so they are meant to run between attach and detach. The loading dialog is created once
 * per fragment on first use, and later show and hide calls reuse it.
 */
package com.fenrora.onlinevideocall.justalk.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.onlinechat_snackBar.onlinechat_Snackbar;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.DialogFactory;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.ProgressDialogs;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach by casting the context, so the host has to be an AppCompatActivity. onDetach
     * clears it only when that activity is finishing.
     */
    private AppCompatActivity activity;
    /**
     * Built lazily by showLoading and kept so that hideLoading dismisses the same instance.
     */
    private Dialog loadingDialog;

    public AppCompatActivity getHostActivity() {

        return activity;
    }

    protected void hideLoading() {

        // The null check covers hideLoading running before any showLoading, for example when a
        // network call fails before the dialog was ever created.
        if (loadingDialog != null && loadingDialog.isShowing()) {

            loadingDialog.dismiss();
        }
    }

    /**
     * Returns what JsonUtils.isNetworkAvailable reports. When offline and showFeedback is true, it
     * also shows an alert titled with the app name.
     */
    protected boolean checkInternet(Context context, boolean showFeedback) {

        boolean isInternet;

        if (!JsonUtils.isNetworkAvailable(context)) {

            isInternet = false;
            if (showFeedback) {

                DialogFactory.getInstance()
                        .showAlertDialog(
                                context,
                                getResources().getString(R.string.app_name),
                                getResources().getString(R.string.error_no_internet));
            }
        } else {

            isInternet = true;
        }

        return isInternet;
    }

    protected void showLoading() {

        // With no attached activity no dialog is created, and the call is silently skipped.
        if (activity != null) {

            if (this.loadingDialog == null) {

                loadingDialog = ProgressDialogs.getInstance().createProgressDialog(activity);
            }
            // Avoids showing the same dialog twice when loads overlap.
            if (!loadingDialog.isShowing()) {

                loadingDialog.show();
            }
        }
    }

    public void showSnackbar(View root, String msg, int color) {

        try {

            onlinechat_Snackbar snackbar = onlinechat_Snackbar.make(root, msg, 0);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(color);
            ViewGroup.LayoutParams params = sbView.getLayoutParams();
            ((CoordinatorLayout.LayoutParams) params).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            sbView.setLayoutParams(params);
            // Stretches the snackbar to the full width of the root view passed in.
            snackbar.setWidth(root.getWidth());
            snackbar.show();
        } catch (Exception | Error e) {

            // Any failure, Errors included, is printed and ignored, so showing a message never
            // ends the screen.
            e.printStackTrace();
        }
    }

    public void showErrorSnackbar(String message) {

        // getView() is null before onCreateView and after the view is destroyed, and activity is
        // null before attach; both values are used here.
        showSnackbar(getView(), message, ContextCompat.getColor(activity, R.color.red));
    }

    public void showSuccessSnackbar(String message) {

        showSnackbar(getView(), message, ContextCompat.getColor(activity, R.color.green));
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onDetach() {

        super.onDetach();
        // If the activity is not finishing the reference is kept, so getHostActivity can still
        // return it after detach.
        if (activity != null && activity.isFinishing()) {

            this.activity = null;
        }
    }
}
