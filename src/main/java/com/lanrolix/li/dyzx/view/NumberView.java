package com.lanrolix.li.dyzx.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A TextView holding a number (its text, from the layout or setText). dance() counts the text up
 * from 0 to that number and ends on the exact text it was given.
 */
public class NumberView extends AppCompatTextView {
    private CharSequence number; // no initializer: TextView's constructor sets it through setText
    private boolean dancing;
    private ValueAnimator animator;

    public NumberView(Context context) {
        super(context);
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!dancing) {
            if (animator != null) animator.cancel();
            number = text;
        }
        super.setText(text, type);
    }

    public void dance() {
        if (animator != null) animator.cancel();
        final CharSequence target = number;
        final BigDecimal value;
        try {
            value = new BigDecimal(String.valueOf(target).replace(",", "").trim());
        } catch (NumberFormatException e) {
            return; // nothing numeric to count to
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.addUpdateListener(a -> show(value.multiply(BigDecimal.valueOf(a.getAnimatedFraction()))
                .setScale(Math.max(0, value.scale()), RoundingMode.DOWN).toPlainString()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                show(target);
            }
        });
        animator.start();
    }

    private void show(CharSequence text) {
        dancing = true;
        setText(text);
        dancing = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.end();
        super.onDetachedFromWindow();
    }
}
