// Stand-in for com.gauravbhola.ripplepulsebackground.RipplePulseLayout (RipplePulseLayout library,
// not served): a layout that shows a pulsing circle behind its children. Only the members the app
// calls.
package com.gauravbhola.ripplepulsebackground;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/** Stand-in for RipplePulseLayout: a growing, fading circle drawn behind the children. */
public class RipplePulseLayout extends RelativeLayout {

    private final View rippleView;
    private final AnimatorSet animatorSet;
    private boolean animating;

    public RipplePulseLayout(Context context) {
        this(context, null);
    }

    public RipplePulseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ripple's look is fixed here: this colour and a 2000 ms pulse filling the layout.
        // Attributes set in XML are not read, unlike the library, which takes the ripple colour,
        // radii and duration from them.
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(96, 0, 150, 136));
        rippleView = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                float radius = Math.min(getWidth(), getHeight()) / 2f;
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
            }
        };
        rippleView.setVisibility(INVISIBLE);
        addView(rippleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(rippleView, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(rippleView, "scaleY", 0f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(rippleView, "alpha", 1f, 0f);
        for (ObjectAnimator animator : new ObjectAnimator[]{scaleX, scaleY, alpha}) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
        }
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(2000);
        animatorSet.playTogether(scaleX, scaleY, alpha);
    }

    public boolean isRippleAnimationRunning() {
        return animating;
    }

    public void startRippleAnimation() {
        if (!animating) {
            rippleView.setVisibility(VISIBLE);
            animatorSet.start();
            animating = true;
        }
    }

    public void stopRippleAnimation() {
        if (animating) {
            animatorSet.end();
            rippleView.setVisibility(INVISIBLE);
            animating = false;
        }
    }
}
