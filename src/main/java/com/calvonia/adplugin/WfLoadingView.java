/*
 * Draws a spinner made of 12 radial strokes whose opacity cycles. The first measure pass starts an
 * endless ValueAnimator that stores a frame number and calls invalidate. onDraw then turns that
 * frame into a fading trail. Detaching from the window cancels and clears the animator, so the
 * next measure starts a fresh one.
 */
package com.calvonia.adplugin;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class WfLoadingView extends View {

    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    private int centerY;
    private int centerX;

    /**
     * Paint.setStrokeWidth takes pixels, so both this and lineLength ignore screen density.
     */
    private int strokeWidth = 10;
    private int color = 0xff999999;

    /**
     * Each stroke runs from this distance from the center out to twice this distance, here 20 to
     * 40 pixels.
     */
    private int lineLength = 20;
    private int frame = 1;
    private ValueAnimator animator;

    public WfLoadingView(Context context) {
        this(context, null);
    }

    public WfLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WfLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The 12 rotations of 30 degrees add up to 360, so the canvas ends where it started.
        for (int i = 0; i < 12; i++) {
            // Evaluates as ((frame + 1 + i) % 12 * 255) / 12, giving alphas 0 to 233. With frame
            // 12: i = 0 gives 21, i = 10 gives 233, and i = 11 gives 0. That zero is the gap right
            // behind the brightest stroke.
            paint.setAlpha((frame + 1 + i) % 12 * 255 / 12);
            canvas.drawLine(centerX, centerY - lineLength, centerX, centerY - lineLength * 2, paint);
            canvas.rotate(30, centerX, centerY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        // one animator a view: a later measure pass keeps the running one
        if (animator != null) {
            return;
        }
        // Counting down moves the brightest stroke one step clockwise each time frame drops by
        // one. One pass of 12 to 1 takes a second.
        animator = ValueAnimator.ofInt(12, 1);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        // RESTART jumps from 1 back to 12. Because 12 + 1 and 0 + 1 leave the same remainder mod
        // 12, that jump looks like one more step, so the spin shows no seam.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                frame = (int) animation.getAnimatedValue();
                // Schedules onDraw with the new frame.
                invalidate();
            }
        });
        animator.start();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            // Nulling the field lets the guard in onMeasure build a new animator after
            // reattachment. Without it, the cancelled animator would be kept and the spinner would
            // stay frozen.
            animator = null;
        }
    }
}
