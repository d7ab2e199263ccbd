/*
 * Geometry comes from barHeight, innerHeight, borderWidth and the measured width. Colors, sizes
 * and the starting and maximum progress are read from styled attributes, with the field values as
 * defaults. The fill and stripes are drawn into an offscreen layer, so the stripes show only over
 * the fill, and the thumb is drawn after that layer. setProgress rejects values above the maximum
 * and requests a redraw from any thread.
 */
package com.obraren.zoom.module.launch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obraren.zoom.R;

/**
 * Rounded bar with a fill, diagonal stripes and a thumb bitmap that tracks progress. Every
 * constructor leads to the four-argument one, which reads attributes and creates paints and the
 * thumb.
 */
public class ZoomProgressBar extends View {

    private int outlineColor = Color.WHITE;
    private int progressColor = 0xFF24CAFF;
    private int borderColor = 0xFFD1F4DE;
    private int highlightColor = Color.WHITE;
    private int stripeColor = 0x50FFFFFF;

    private float barHeight = 100;
    private float innerHeight = 40;
    private float borderWidth = 30;
    private float maxProgress = 100;
    private float progress = 0;
    private int viewWidth;

    private Paint fillPaint;
    private Paint borderPaint;
    private Paint thumbPaint;
    private Paint stripePaint;

    private Bitmap thumbBitmap;


    public ZoomProgressBar(Context context) {
        this(context, null);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ZoomProgressBar);
        // The numeric indexes are positions within R.styleable.ZoomProgressBar, so they depend on
        // the order of that declaration.
        outlineColor = a.getColor(6, outlineColor);
        progressColor = a.getColor(3, progressColor);
        borderColor = a.getColor(1, borderColor);
        highlightColor = a.getColor(9, highlightColor);
        stripeColor = a.getColor(8, stripeColor);
        // Dimensions are truncated to whole pixels before they are stored in the float fields.
        barHeight = (int) a.getDimension(2, barHeight);
        innerHeight = (int) a.getDimension(4, innerHeight);
        borderWidth = (int) a.getDimension(0, borderWidth);
        progress = a.getInteger(7, (int) progress);
        maxProgress = a.getInteger(5, (int) maxProgress);
        a.recycle();
        // The thumb is decoded once here and scaled to 85% by shrinkBitmap.
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.huojian);
        thumbBitmap = shrinkBitmap(thumbBitmap);
    }

    /**
     * Clears a new ARGB bitmap, paints a rounded rect as a mask, then draws the source with SRC_IN
     * so that only pixels inside the mask remain.
     */
    private Bitmap roundCorners(Bitmap bitmap, float radius) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return result;
    }

    public int getProgress() {
        return (int) progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw bar
        float top = (barHeight - innerHeight) / 2;
        float startX = barHeight / 2 + (innerHeight - borderWidth) / 2;
        // The fill end travels from startX + borderWidth at zero to viewWidth - startX at full;
        // for a width of 600 the span is 460 (85 to 545).
        float realLength = viewWidth - startX * 2 - borderWidth;
        // The outline runs from barHeight/2 to width - barHeight/2 and is centred vertically: 50
        // to 550 and 30 to 70 with the defaults.
        RectF rectF = new RectF(startX - (innerHeight - borderWidth) / 2, top, viewWidth - startX + (innerHeight - borderWidth) / 2, top + innerHeight);
        canvas.drawRoundRect(rectF, innerHeight / 2, innerHeight / 2, borderPaint);
        // At progress 50 of 100 with a width of 600, the fill ends at 55 + 30 + 230 = 315.
        float progressEndX = startX + borderWidth + realLength * getProgress() / maxProgress;
        // draw solid

        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // The fill is inset 2 px from the outline and drawn into the layer saved just above, so
        // the stripes can clip to it.
        RectF innerRectF = new RectF(startX - (innerHeight - borderWidth) / 2 + 2, top + 2, progressEndX, top + innerHeight - 2);
        canvas.drawRoundRect(innerRectF, innerHeight / 2, innerHeight / 2, fillPaint);
        // draw stripe
        float prEndX = getProgress() / maxProgress * getWidth();

        // A stripe starts every 30 px from startX and slants 60 px to the left, overshooting the
        // height by 10 px at each end. The loop runs while the offset is below progress/max × view
        // width, and SRC_ATOP keeps only the parts over the fill.
        int stripeOffset = 60;
        int offsetFlag = 0;
        while (offsetFlag < prEndX) {
            float start = startX + offsetFlag;
            float end = start - stripeOffset;
            canvas.drawLine(start, -10, end, getHeight() + 10, stripePaint);
            offsetFlag += stripeOffset / 2;
        }

        // Restoring composites fill and stripes onto the canvas before the thumb is drawn, so the
        // thumb is not clipped to the fill.
        canvas.restoreToCount(layer);

        // draw thumb
        float thumbY = (barHeight - thumbBitmap.getHeight()) / 2;
        // The x position is the fill end minus the thumb bitmap's height.
        float thumbX = startX + borderWidth + realLength * getProgress() / maxProgress - thumbBitmap.getHeight();
        canvas.drawBitmap(thumbBitmap, thumbX, thumbY, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Height ignores its spec and is barHeight truncated to int; width is the spec size
        // whatever its mode.
        setMeasuredDimension(viewWidth, (int) barHeight);
    }


    public void setMaxProgress(int maxProgress) {
        // Neither checked against the current progress nor followed by a redraw.
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        // Equal to the maximum is allowed, since the comparison is strictly greater.
        if (progress > maxProgress) {
            throw new RuntimeException("progress mast less than  mMaxProgress");
        }
        this.progress = progress;
        // postInvalidate allows calls from the ticker's handler or any other thread.
        postInvalidate();
    }

    public ZoomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ZoomProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
        borderPaint = new Paint();
        borderPaint.setColor(outlineColor);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(progressColor);
        fillPaint.setStrokeWidth(2);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setFilterBitmap(true);

        stripePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stripePaint.setColor(Color.parseColor("#6AFFFFFF"));
        stripePaint.setStrokeWidth(15);
        // SRC_ATOP draws stripe pixels only where the layer already holds fill pixels.
        stripePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }


    public Bitmap shrinkBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Both sides are scaled by 0.85 with filtering, so 100x80 becomes 85x68.
        float scale = 0.85f;
        matrix.postScale(scale, scale); //长和宽放大缩小的比例
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public Bitmap stretchBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Width is doubled and height scaled by 1.1, so 100x80 becomes 200x88.
        float scaleX = 2f;
        float scaleY = 1.1f;
        matrix.postScale(scaleX, scaleY); //长和宽放大缩小的比例
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
