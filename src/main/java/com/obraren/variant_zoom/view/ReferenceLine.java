/*
 * Draws a rule-of-thirds grid over the view: two vertical and two horizontal lines at one third
 * and two thirds of its current size.
 */
package com.obraren.variant_zoom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 参考线：把预览均分为三行三列的网格
 */
public class ReferenceLine extends View {

    private final Paint paint = new Paint();

    public ReferenceLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 128 of 255 makes the white lines about half transparent, so the preview still
        // shows through.
        paint.setColor(Color.argb(128, 255, 255, 255));
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 1; i < 3; i++) {
            // For a 300×600 view, i = 1 gives x = 100 and y = 200, and i = 2 gives x = 200 and y =
            // 400. The 3f divisor keeps the fraction.
            float x = getWidth() * i / 3f;
            float y = getHeight() * i / 3f;
            canvas.drawLine(x, 0, x, getHeight(), paint);
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
    }
}
