/*
 * Small replacement for the date-picker dialog library the app calls, which no registry serves.
 * Builder.with(context)...build() makes an AlertDialog
 * holding an android.widget.DatePicker limited to the builder's year range, starting at today
 * (clamped into that range), under a header in the header colour that shows the picked date. OK
 * reports the date through OnDateSetListener.onDateSet with a 1-based month (1 = January), as the
 * caller expects; Cancel, back or a tap outside (when cancelable) report onCancel.
 */
package ui.picker.date.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DatePickerDialog extends AlertDialog {
    public interface OnDateSetListener {
        void onDateSet(DialogInterface dialog, int year, int monthOfYear, int dayOfMonth);

        void onCancel(DialogInterface dialog);
    }

    private final DatePicker datePicker;

    private DatePickerDialog(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        TextView header = new TextView(context);
        header.setBackgroundColor(builder.headerColor);
        header.setTextColor(Color.WHITE);
        header.setTextSize(22);
        int padding = (int) (16 * density);
        header.setPadding(padding, padding, padding, padding);
        datePicker = new DatePicker(context);
        datePicker.setMinDate(new GregorianCalendar(builder.minYear, Calendar.JANUARY, 1).getTimeInMillis());
        datePicker.setMaxDate(new GregorianCalendar(builder.maxYear, Calendar.DECEMBER, 31).getTimeInMillis());
        Calendar start = Calendar.getInstance();
        start.set(Calendar.YEAR, Math.max(builder.minYear, Math.min(builder.maxYear, start.get(Calendar.YEAR))));
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> showDate(header, year, month, day));
        showDate(header, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(builder.backgroundColor);
        content.addView(header);
        content.addView(datePicker);
        setView(content);
        setCancelable(builder.cancelable);
        OnDateSetListener listener = builder.listener;
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            if (listener != null) {
                listener.onDateSet(dialog, datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> dialog.cancel());
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onCancel(dialog);
            }
        });
        setOnShowListener(dialog -> {
            getButton(BUTTON_POSITIVE).setTextColor(builder.textColor);
            getButton(BUTTON_NEGATIVE).setTextColor(builder.textColor);
        });
    }

    /** The picker shown in the dialog. */
    public DatePicker getDatePicker() {
        return datePicker;
    }

    private static void showDate(TextView header, int year, int month, int day) {
        header.setText(String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year));
    }

    public static class Builder {
        private final Context context;
        private int minYear = 1900;
        private int maxYear = 2100;
        private int headerColor = Color.DKGRAY;
        private int textColor = Color.BLACK;
        private int backgroundColor = Color.WHITE;
        private boolean cancelable = true;
        private OnDateSetListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public static Builder with(Context context) {
            return new Builder(context);
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setHeaderColor(int headerColor) {
            this.headerColor = headerColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnDateSetListener(OnDateSetListener listener) {
            this.listener = listener;
            return this;
        }

        public DatePickerDialog build() {
            return new DatePickerDialog(this);
        }
    }
}
