/*
 * Subclasses supply onClick. updateDrawState runs whenever the span's text is drawn, replacing the
 * link colour and underline that ClickableSpan would otherwise apply.
 */
package com.peltevik.uerbl.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span drawn in the given colour, without underline.
 */
public abstract class ColorClickSpan extends ClickableSpan {
    private final int color;

    public ColorClickSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
