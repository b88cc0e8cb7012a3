/*
 * Shows a message bar at the top of a screen. make climbs from any view to a container. The
 * constructor inflates the bar with top-gravity layout params that suit that container and hides
 * the layout's action button. show adds the bar, plays the slide-in animation and posts its
 * removal on the main looper after 1.5 s for duration 0, or 2.75 s otherwise.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_snackBar;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.SnackbarBinding;

/**
 * A message bar that slides in at the top of the screen and leaves by itself.
 */
public class onlinechat_Snackbar {
    /**
     * The delay for duration 0; LONG_MILLIS is used for every other value.
     */
    private static final int SHORT_MILLIS = 1500;
    private static final int LONG_MILLIS = 2750;

    private final ViewGroup parent;
    private final SnackbarBinding binding;
    private final int duration;

    private onlinechat_Snackbar(ViewGroup parent, String message, int duration) {
        this.parent = parent;
        this.duration = duration;
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_tsnackbar, parent, false);
        binding.tvSnackbar.setText(message);
        binding.btnSnackbar.setVisibility(View.GONE);
        View view = binding.getRoot();
        // A CoordinatorLayout only honours gravity through its own LayoutParams type. Any other
        // parent that findParent returns is a FrameLayout, so FrameLayout params fit it.
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP;
            view.setLayoutParams(params);
        } else {
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }

    /** A bar for the screen that holds the given view; duration 0 is short, anything else long. */
    public static onlinechat_Snackbar make(View view, String message, int duration) {
        return new onlinechat_Snackbar(findParent(view), message, duration);
    }

    /**
     * Climbs toward the root. The first CoordinatorLayout found is returned at once. Otherwise the
     * content frame (android.R.id.content) is returned as soon as it is reached. Failing both, the
     * result is the lowest FrameLayout seen, or null. Example: for a button in a FrameLayout
     * inside the content frame, the result is the content frame.
     */
    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout && (view.getId() == android.R.id.content || fallback == null)) {
                fallback = (ViewGroup) view;
                if (view.getId() == android.R.id.content) {
                    return fallback;
                }
            }
            // The top view's parent is not a View, so the walk ends there.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return fallback;
    }

    public View getView() {
        return binding.getRoot();
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams params = getView().getLayoutParams();
        // A zero or negative width gives full width.
        params.width = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
        getView().setLayoutParams(params);
    }

    public void show() {
        View view = getView();
        parent.addView(view);
        view.startAnimation(AnimationUtils.loadAnimation(parent.getContext(), R.anim.top_in));
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            view.startAnimation(AnimationUtils.loadAnimation(parent.getContext(), R.anim.top_out));
            parent.removeView(view);
        }, duration == 0 ? SHORT_MILLIS : LONG_MILLIS);
    }
}
