package com.quasarix.otoreport.library;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws another drawable scaled to the bounds set on it, and reports those bounds as its
 * intrinsic size, so setCompoundDrawablesWithIntrinsicBounds keeps the chosen size.
 */
public class ScaledDrawable extends Drawable {
    private final Drawable inner;

    public ScaledDrawable(Drawable inner) {
        this.inner = inner;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        inner.setBounds(0, 0, bounds.width(), bounds.height());
    }

    @Override
    public int getIntrinsicWidth() {
        return getBounds().width();
    }

    @Override
    public int getIntrinsicHeight() {
        return getBounds().height();
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        inner.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        inner.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        inner.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return inner.getOpacity();
    }
}
