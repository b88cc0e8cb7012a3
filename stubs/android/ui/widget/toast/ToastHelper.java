/*
 * Small replacement for the toast helper library the app calls (under several package names; the
 * callers are pointed at this one class). It shows an android.widget.Toast with the given text and
 * duration (0 = short, 1 = long) and, where given, gravity; error, success and info toasts get a coloured background.
 */
package ui.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastHelper {
    private static final int ERROR = Color.rgb(211, 47, 47);
    private static final int SUCCESS = Color.rgb(56, 142, 60);
    private static final int INFO = Color.rgb(25, 118, 210);

    private ToastHelper() {
    }

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showAtGravity(Context context, CharSequence text, int duration, int gravity) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void showError(Context context, CharSequence text, int duration) {
        showStyled(context, text, duration, ERROR, Gravity.NO_GRAVITY);
    }

    public static void showError(Context context, CharSequence text, int duration, int gravity) {
        showStyled(context, text, duration, ERROR, gravity);
    }

    public static void showSuccess(Context context, CharSequence text, int duration) {
        showStyled(context, text, duration, SUCCESS, Gravity.NO_GRAVITY);
    }

    public static void showSuccess(Context context, CharSequence text, int duration, int gravity) {
        showStyled(context, text, duration, SUCCESS, gravity);
    }

    public static void showInfo(Context context, CharSequence text, int duration) {
        showStyled(context, text, duration, INFO, Gravity.NO_GRAVITY);
    }

    private static void showStyled(Context context, CharSequence text, int duration, int color, int gravity) {
        Toast toast = Toast.makeText(context, text, duration);
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(20 * density);
        view.setBackground(background);
        toast.setView(view);
        if (gravity != Gravity.NO_GRAVITY) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
