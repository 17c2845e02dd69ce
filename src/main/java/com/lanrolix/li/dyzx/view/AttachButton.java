package com.lanrolix.li.dyzx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A floating text button the user can drag around its parent. On release it moves to the nearer
 * side (the same distance from the edge as in its layout). A tap without a drag is a click.
 */
public class AttachButton extends AppCompatTextView {
    private final int touchSlop;
    private float downX, downY, startTx, startTy;
    private boolean dragging;

    public AttachButton(Context context) {
        this(context, null);
    }

    public AttachButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setGravity(Gravity.CENTER);
        setClickable(true); // receives the moves even before a click listener is set
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTx = getTranslationX();
                startTy = getTranslationY();
                dragging = false;
                animate().cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    // a cancel clears the pressed state and the pending click/long press
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    setTranslationX(clamp(startTx + dx, -getLeft(), parent.getWidth() - getRight()));
                    setTranslationY(clamp(startTy + dy, -getTop(), parent.getHeight() - getBottom()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float center = getLeft() + getTranslationX() + getWidth() / 2f;
                    // translation 0 is the layout position; the mirrored margin puts it on the other side
                    float mirrored = parent.getWidth() - getRight() - getLeft();
                    float layoutCenter = getLeft() + getWidth() / 2f;
                    boolean layoutLeft = layoutCenter < parent.getWidth() / 2f;
                    boolean nowLeft = center < parent.getWidth() / 2f;
                    animate().translationX(nowLeft == layoutLeft ? 0 : mirrored).setDuration(200).start();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
