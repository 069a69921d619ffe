/*
 * Builds both pickers afresh on every showPicker call and seeds them from the Calendar as it is at
 * that moment. It stacks them in a vertical LinearLayout inside an AlertDialog, and on OK reads
 * the pickers' current values back out for the listener. The Calendar itself is never written, so
 * it does not follow what the user picks.
 */
package com.peltevik.uerbl.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * A dialog picking a date and a time together (a DatePicker over a 24-hour TimePicker), opening on
 * the given moment; OK hands both to the OnDateTimeSetListener.
 */
public class DateTimePicker {

    /**
     * monthOfYear is zero-based, as in Calendar and DatePicker: March arrives as 2.
     */
    public interface OnDateTimeSetListener {
        void onDateTimeSet(DatePicker dp, TimePicker tp, int year, int monthOfYear, int dayOfMonth,
                           int hourOfDay, int minute);
    }

    private Activity activity;
    private Calendar calendar;
    private OnDateTimeSetListener listener;

    public DateTimePicker(Activity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.listener = listener;
    }

    /**
     * setOnDateTimeSetListener must be called before OK can be pressed, because the OK handler
     * calls the listener directly. Cancel has no listener and only closes the dialog.
     */
    public void showPicker() {
        final DatePicker datePicker = new DatePicker(activity);
        // No change listener is passed, so the picker values are read only when OK is pressed.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDateTimeSet(datePicker, timePicker, datePicker.getYear(),
                                datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute());
                    }
                })
                .show();
    }
}
