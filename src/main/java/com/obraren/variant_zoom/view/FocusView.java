/*
 * Draws a green outlined square centred in the view and sized to the shorter side; CameraPreview
 * shows it during autofocus.
 */
package com.obraren.variant_zoom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 对焦框：对焦进行时显示在预览中央
 */
public class FocusView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Only the XML constructor exists, so the view is created through layouts.
     */
    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracting the stroke width keeps the stroke inside the view: at 200x100 with width 4,
        // half is 46 and the square spans x 54 to 146 and y 4 to 96.
        float half = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        canvas.drawRect(getWidth() / 2f - half, getHeight() / 2f - half,
                getWidth() / 2f + half, getHeight() / 2f + half, paint);
    }
}
