/*
 * The burst is a full-screen overlay. attach2Window adds it to the activity's content root. bang
 * works out the target's centre relative to the overlay and runs a 500 ms animator. Each animation
 * frame updates progress, which both rescales the target and drives onDraw, and when the animation
 * ends the overlay removes itself.
 */
package com.galtevo.android.presentationlayer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * A short burst of dots around a view, drawn over the activity's content. The view pops back to
 * its size meanwhile, and the burst removes itself when done.
 */
public class SmallBang extends View {

    private static final int DOTS = 8;
    private static final long DURATION = 500;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private float maxRadius;
    /**
     * Runs from 0 to 1 over the animation; the dots' distance, their size and the target's scale
     * all follow from it.
     */
    private float progress;

    public SmallBang(Context context) {
        super(context);
        mPaint.setColor(Color.parseColor("#E53935"));
    }

    public static SmallBang attach2Window(Activity activity) {
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        SmallBang smallBang = new SmallBang(activity);
        rootView.addView(smallBang, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return smallBang;
    }

    public void bang(final View view) {
        int[] viewLocation = new int[2];
        int[] ownLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        getLocationOnScreen(ownLocation);
        // Using both screen positions cancels out the overlay's own offset. For example, a 100x40
        // view at screen (300, 500) over an overlay at (0, 80) gives a centre of (350, 440).
        centerX = viewLocation[0] - ownLocation[0] + view.getWidth() / 2f;
        centerY = viewLocation[1] - ownLocation[1] + view.getHeight() / 2f;
        // Dots travel out as far as the view's longer side, so a 100x40 view sends them 100 px.
        maxRadius = Math.max(view.getWidth(), view.getHeight());

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                // The scale goes from 0.5 to 1.0, so the view pops from half size back to full
                // size.
                view.setScaleX(0.5f + progress / 2);
                view.setScaleY(0.5f + progress / 2);
                // Invalidating makes onDraw redraw the dots at the new progress.
                invalidate();
            }
        });
        // When the animation ends the overlay leaves its parent, so each SmallBang serves a single
        // bang.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((ViewGroup) getParent()).removeView(SmallBang.this);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At progress 0.5 with maxRadius 100, the dots sit 50 px out, each with radius 100 / 8 *
        // 0.5 = 6.25; they shrink to nothing at progress 1.
        float radius = maxRadius * progress;
        for (int i = 0; i < DOTS; i++) {
            // Angles step by 2π/8, that is 45 degrees, so the eight dots spread evenly around the
            // circle.
            double angle = 2 * Math.PI * i / DOTS;
            canvas.drawCircle(centerX + (float) (radius * Math.cos(angle)), centerY + (float) (radius * Math.sin(angle)), maxRadius / 8 * (1 - progress), mPaint);
        }
    }
}
