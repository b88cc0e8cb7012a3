/*
 * Walks onboarding: the details screen takes a name and a birth date from a date picker and goes
 * to the gender screen only for adults. The gender screen marks the chosen option and goes to the
 * start menu, clearing the first-run flag. The details helper types "Robin", picks May 20 of the
 * given year, confirms and taps Next, so each test only chooses the year and checks where the
 * screen went. One test recreates the screen between picking and Next to show that the picked date
 * is kept.
 */
package com.fenrora.onlinevideocall.justalk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_DetailsActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_GenderActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_StartActivity;
import com.google.android.material.textfield.TextInputLayout;

import com.fenrora.onlinevideocall.justalk.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import ui.picker.date.dialog.DatePickerDialog;

/** Name and birth date (18+), then gender, then the start menu. */
public class OnboardingTest extends EntryTestBase {

    private onlinechat_DetailsActivity details(int birthYear) {
        onlinechat_DetailsActivity details = Robolectric.buildActivity(onlinechat_DetailsActivity.class).setup().get();
        // Name and date are entered before Next is tapped; Next on its own is never tried.
        enterNameAndBirthDate(details, birthYear);
        tapNext(details);
        return details;
    }

    private static void enterNameAndBirthDate(onlinechat_DetailsActivity details, int birthYear) {
        ((EditText) details.findViewById(R.id.ednamenew)).setText("Robin");
        details.findViewById(R.id.eddobnew).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 4 is May, since GregorianCalendar months count from 0; the check fails with a
        // clear message if the picker's earliest date comes after the wanted birth date.
        assertTrue("the picker offers " + birthYear,
                picker.getDatePicker().getMinDate() <= new GregorianCalendar(birthYear, 4, 20).getTimeInMillis());
        picker.getDatePicker().updateDate(birthYear, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirmed date reach the screen before Next is tapped.
        TestSupport.idleFor(0);
    }

    private static void tapNext(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains "next", ignoring case, and the
        // first match is clicked; a screen without one throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, "Next", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void adultGoesThroughGenderToStartMenu() {
        // Born 1990, the user is well over 18, so onboarding goes on.
        onlinechat_DetailsActivity details = details(1990);
        assertEquals(onlinechat_GenderActivity.class.getName(), nextScreen(details));

        // Built directly rather than from the started intent, so the gender screen must not depend
        // on extras from the details screen.
        onlinechat_GenderActivity gender = Robolectric.buildActivity(onlinechat_GenderActivity.class).setup().get();
        gender.findViewById(R.id.female).performClick();
        assertEquals(View.VISIBLE, gender.findViewById(R.id.female_select).getVisibility());
        tapNext(gender);
        assertEquals(onlinechat_StartActivity.class.getName(), nextScreen(gender));
        // The preference defaults to true when missing, so false here means the gender step wrote
        // it.
        assertFalse(context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("my_first_time", true));
    }

    @Test
    public void pickedBirthDateOutlivesARotation() {
        ActivityController<onlinechat_DetailsActivity> screen = Robolectric.buildActivity(onlinechat_DetailsActivity.class).setup();
        enterNameAndBirthDate(screen.get(), 1995);
        // Recreation with no new input; tapping Next still reaching the gender screen shows the
        // 1995 date survived.
        onlinechat_DetailsActivity details = screen.recreate().get();
        tapNext(details);
        assertEquals(onlinechat_GenderActivity.class.getName(), nextScreen(details));
    }

    @Test
    public void underEighteenIsRefused() {
        // Born 2015, the user is under 18, so the screen must refuse.
        onlinechat_DetailsActivity details = details(2015);
        assertEquals("Age Restricted!", ShadowToast.getTextOfLatestToast());
        // The refusal shows both a toast and an error on the birth-date field.
        assertEquals("Please Enter Age!", ((TextInputLayout) details.findViewById(R.id.textFielddob)).getError().toString());
        assertNull(shadowOf(details).peekNextStartedActivity());
        assertTrue(!details.isFinishing());
    }
}
