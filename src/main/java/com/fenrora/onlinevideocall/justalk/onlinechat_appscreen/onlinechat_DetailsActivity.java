/*
 * Collects a name and a birth date before moving on to the gender screen. Tapping the date field
 * opens a picker dialog. Its callback stores the pick in calendar and selectedDate and recomputes
 * minAllowedDate as today minus 18 years, and writes the date into the field only when the user is
 * old enough. Nextclick1 checks both fields for text and repeats the age test with those shared
 * fields. Only then does it open onlinechat_GenderActivity and close this screen. An ad helper
 * fills the placeholder views on creation.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import ui.widget.toast.ToastHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdDisplayHelper;

import ui.picker.date.dialog.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class onlinechat_DetailsActivity extends BaseActivity {

    /**
     * Updated on every pick, before the age check; updateDobField formats it as dd/MM/yyyy, so day
     * 5 of month 3 shows as 05/03 followed by the year.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * Both stay null until the first pick is made and are kept across a recreation, as the date
     * field's text is; Nextclick1 reads them only after finding text in the date field, which in
     * this class is written only by updateDobField after a pick.
     */
    Calendar minAllowedDate;
    Calendar selectedDate;
    TextInputEditText nameInput, dobInput;
    TextInputLayout nameLayout, dobLayout;

    private void showBirthDatePicker(View view) {
        DatePickerDialog.Builder builder = DatePickerDialog.Builder.with(this)
                .setMinYear(1900)
                .setMaxYear(2099)
                .setHeaderColor(getResources().getColor(R.color.darkblack))
                .setTextColor(getResources().getColor(R.color.black))
                .setBackgroundColor(getResources().getColor(R.color.white_smoke))
                .setCancelable(true);
        builder.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DialogInterface dialog, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                // monthOfYear is treated as 1-based while Calendar months start at 0, so a value
                // of 3 becomes index 2, March.
                calendar.set(Calendar.MONTH, monthOfYear - 1);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                selectedDate = new GregorianCalendar(year, monthOfYear - 1, dayOfMonth);
                minAllowedDate = new GregorianCalendar();
                // Users must be at least 18 years old
                minAllowedDate.add(Calendar.YEAR, -18);
                // before() is strict and the cutoff carries the current time of day while
                // selectedDate is at midnight. Someone turning 18 today therefore passes, and a
                // birth date 17 years back is rejected. On rejection the field text is left as it
                // was.
                if (minAllowedDate.before(selectedDate)) {
                    ToastHelper.showAtGravity(onlinechat_DetailsActivity.this, "Age Restricted!", Toast.LENGTH_SHORT, Gravity.CENTER);
                    return;
                }
                updateDobField();
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        }).build().show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void updateDobField() {
        dobInput.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime()));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            Drawable background = this.getResources().getDrawable(R.drawable.gradient_theme);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(this.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        setContentView(R.layout.onlinechat_activity_detail);
        if (savedInstanceState != null) {
            selectedDate = (Calendar) savedInstanceState.getSerializable("selectedDate");
            minAllowedDate = (Calendar) savedInstanceState.getSerializable("minAllowedDate");
        }
        AdDisplayHelper adDisplayHelper = new AdDisplayHelper();
        adDisplayHelper.loadForActivity(this, findViewById(R.id.fladplaceholder), findViewById(R.id.flnative));
        nameInput = findViewById(R.id.ednamenew);
        dobInput = findViewById(R.id.eddobnew);
        nameLayout = findViewById(R.id.textFieldname);
        dobLayout = findViewById(R.id.textFielddob);
        nameInput.setFocusableInTouchMode(true);
        nameInput.requestFocus();
        // Value 4 is the platform's state-visible soft input mode, so together with requestFocus
        // the keyboard opens on the name field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dobInput.setOnClickListener(view -> showBirthDatePicker(view));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("selectedDate", selectedDate);
        outState.putSerializable("minAllowedDate", minAllowedDate);
    }

    /**
     * Stops at the first empty field and puts the error on its TextInputLayout wrapper. The age
     * test then reuses selectedDate and minAllowedDate from the last pick, so the cutoff is the
     * one computed when the date was chosen.
     */
    public void Nextclick1(View view) {
        if (nameInput.getText().toString().isEmpty()) {
            nameLayout.setError("Please Enter Name!");
            return;
        }
        if (dobInput.getText().toString().isEmpty()) {
            dobLayout.setError("Please Enter Age!");
            return;
        }
        if (minAllowedDate.before(selectedDate)) {
            ToastHelper.showAtGravity(this, "Age Restricted!", Toast.LENGTH_SHORT, Gravity.CENTER);
        } else {
            startActivity(new Intent(this, onlinechat_GenderActivity.class));
            // finish removes this screen, so going back from the gender screen does not return
            // here.
            finish();
        }
    }
}
