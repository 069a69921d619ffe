/*
 * Static helpers shared by the attendance tests. texts lays the whole window out tall and walks it
 * for visible texts, and pickDay drives the header's date picker. todayAs and todayLabel let a
 * test treat a seeded day as today.
 */
package com.peltevik.uerbl.activity.home;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * What the attendance tests do on a screen: read the visible texts, pick a day from the header's
 * date picker, and give today a seeded day's clock-in records.
 */
final class AttendanceTestViews {
    private AttendanceTestViews() {
    }

    /** The texts of the visible views, in layout order, after laying the whole screen out tall. */
    static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A 20000-pixel exact height lets every list row be laid out, so rows that would sit below
        // a normal screen's fold still appear in the texts.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 20000);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses count as texts too; a TextView's own children are
        // never walked.
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the header's date button and picks the day (month 1-12). */
    static void pickDay(Activity activity, int year, int month, int day) {
        activity.findViewById(com.peltevik.uerbl.R.id.tv_right).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run 0 to 11, so the 1-to-12 month is shifted down by one.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Copies the seeded records of a day ("teachers" or "children") to today. */
    static void todayAs(Backend backend, String kind, String day) {
        JsonObject records = backend.data.getAsJsonObject("attendance").getAsJsonObject(kind);
        // The copy is keyed by today's ISO date and replaces any records already there. It is a
        // deep copy, so later changes to either day stay apart. A day missing from the seed fails
        // on its null.
        records.add(LocalDate.now().toString(), records.get(day).deepCopy());
    }

    /** The label the screens show for today, e.g. "12月9日". */
    static String todayLabel() {
        LocalDate today = LocalDate.now();
        return today.getMonthValue() + "月" + today.getDayOfMonth() + "日";
    }
}
