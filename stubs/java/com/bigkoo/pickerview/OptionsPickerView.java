/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview 3.x, not served by
 * any registry): show() hands on to an Android list dialog of the options given to setPicker (read
 * when shown, so a list filled later is shown in full); the option picked goes to the
 * OnOptionsSelectListener as options1.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

public class OptionsPickerView<T> {

    /** Told the positions picked (one column here: the others are 0). */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private List<T> options;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options) {
        this.options = options;
    }

    /** Shows the options as a list; a tap picks one. */
    public void show() {
        CharSequence[] labels = new CharSequence[options == null ? 0 : options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        // A tap on an option picks it at once and closes the list. The library's picker instead
        // shows wheels in up to three linked columns and reports the choice only when its confirm
        // button is pressed.
        new AlertDialog.Builder(builder.context)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.listener.onOptionsSelect(which, 0, 0, null);
                    }
                })
                .show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
