/*
 * A LinearLayout that can act as a magnifier over its own children. While magnifying, each draw
 * first renders the children into a snapshot bitmap and draws it. It then strokes a ring around
 * the lens point and, clipped to that circle, repaints the background and draws an enlarged crop
 * of the snapshot. Touch DOWN and MOVE place the lens 30 dp right of and 30 dp above the finger.
 * startMagnifier turns the lens on through a Runnable posted to a shared Handler, and
 * stopMagnifier turns it off and removes any pending post. The flag, lens point and Handler are
 * the state these share.
 */
package com.tools.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

/**
 * <pre>
 *     desc   :放大镜
 * </pre>
 */
public class MagnifierLayout extends LinearLayout {

    /**
     * Checked by dispatchDraw and onTouchEvent; only showMagnifierRunnable sets it true, and only
     * stopMagnifier sets it false.
     */
    private boolean magnifying = false;
    /**
     * Lens radius in pixels. It sizes the ring and the destination square, and startMagnifier uses
     * it as the first Y so the circle touches the top edge.
     */
    private float radius = 200;
    private float zoom = 3;
    private Bitmap snapshot;
    private Rect srcRect;
    private Rect dstRect;
    private Path circlePath;
    /**
     * The lens centre in view pixels, offset from the finger. It is set by touch and by
     * startMagnifier and read on each draw.
     */
    private float touchX = 0;
    private float touchY = 0;
    private float strokeWidth = SizeUtils.dp2px(10);
    private Paint strokePaint;
    private Paint bitmapPaint;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the view.
     */
    private Handler handler;

    private long touchTime = 0L;

    public MagnifierLayout(@NonNull Context context) {
        this(context, null);
    }

    public MagnifierLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagnifierLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler();
        initPaints();
    }

    private void initPaints() {
        //边框的画笔
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.parseColor("#0D6AFF"));
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);

        //图片的画笔
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        circlePath = new Path();

        // A software layer makes the whole view, including the clipPath in dispatchDraw, render on
        // the CPU.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (magnifying) {

            //*************将其内容截取出来***************************
            snapshot = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas snapshotcanvas = new Canvas(snapshot);
            // Children are drawn into the snapshot, not onto the canvas, so the same pixels can be
            // drawn once at full size and again enlarged.
            super.dispatchDraw(snapshotcanvas);
            //snapshot开始等于其本身的内容
            canvas.drawBitmap(snapshot, 0, 0, bitmapPaint);
            //绘制边框圆圈
            canvas.drawArc(touchX - radius, touchY - radius, touchX + radius, touchY + radius, 0, 360, true, strokePaint);

            // save pairs with restore below, so the circular clip applies only to the enlarged
            // content.
            canvas.save();

            //将画布裁剪成一个与放大镜大小一样的区域
            circlePath.reset();
            circlePath.addCircle(touchX, touchY, radius, Path.Direction.CW);
            canvas.clipPath(circlePath);

            //把原来的颜色刷一遍
            if (getBackground() != null) {
                getBackground().draw(canvas);
            }

            //********绘制放大后的图片*******************************
            //设置复制的区域，注意这个区域距离为手指周边的100px之内的图像,srcRect在snapshot中使用
            srcRect = new Rect((int) (touchX - 100), (int) (touchY - 100), (int) (touchX + 100), (int) (touchY + 100));

            //设置放大区域，这个dstRect在画布中使用
            dstRect = new Rect((int) (touchX - radius), (int) (touchY - radius), (int) (touchX + radius), (int) (touchY + radius));

            canvas.drawBitmap(snapshot, srcRect, dstRect, bitmapPaint);
            //取消裁剪区域
            canvas.restore();

            // Recycled right after use and set to null, so no bitmap memory is held between
            // frames.
            snapshot.recycle();
            snapshot = null;

        } else {
            super.dispatchDraw(canvas);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN always records the lens point and returns true, which keeps later MOVE events
        // coming to this view.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (magnifying) {
                    //记录下手指的位置
                    cancelPendingShow();
                    touchX = event.getX() + SizeUtils.dp2px(30);
                    touchY = event.getY() - SizeUtils.dp2px(30);
                    postInvalidate();
                } else {
                    // Without an active lens, MOVE is not consumed and returns false.
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                //按下记录第一次的点
                touchX = event.getX() + SizeUtils.dp2px(30);
                touchY = event.getY() - SizeUtils.dp2px(30);
                break;
            // Lifting the finger changes nothing, so the lens stays at its last point until
            // stopMagnifier.
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }


    private void cancelPendingShow() {
        handler.removeCallbacks(showMagnifierRunnable);
    }

    private Runnable showMagnifierRunnable = new Runnable() {
        @Override
        public void run() {
            // Sets the flag, then redraws so dispatchDraw takes the magnifying branch.
            magnifying = true;
            postInvalidate();
        }
    };

    public void startMagnifier() {
        setEnabled(true);
        // The lens starts centred on the right edge, one radius down from the top.
        touchX = getWidth();
        touchY = radius;
        // Posted rather than run directly, so the lens turns on in a later message on the
        // Handler's looper.
        handler.post(showMagnifierRunnable);
    }

    public void stopMagnifier() {
        // The pending Runnable is removed as well, so a queued show cannot turn the lens back on
        // after this call.
        magnifying = false;
        setEnabled(false);
        cancelPendingShow();
        postInvalidate();
    }

    private void scheduleMagnifier() {
        // Replaces any pending show with one that fires 1000 ms from now.
        cancelPendingShow();
        handler.postDelayed(showMagnifierRunnable, 1000);
    }
}
