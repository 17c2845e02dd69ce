/*
 * Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv), which no registry serves:
 * a FrameLayout holding a RecyclerView and, on the right, a bar of the adapter's section
 * letters; touching a letter scrolls its title row to the top (and, with
 * setOverlayStyle_Center, shows the letter large in the middle).
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class IndexableLayout extends FrameLayout {
    /** Sort by the first letter only, keeping the given order inside a letter. */
    public static final int MODE_FAST = 0;
    /** Inside a letter, sort by all the initials. */
    public static final int MODE_ALL_LETTERS = 1;

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private final TextView overlay;
    private final List<String> letters = new ArrayList<>();
    private final List<Integer> sectionPositions = new ArrayList<>();
    private IndexableAdapter<?> adapter;
    private boolean showOverlay;
    private int compareMode = MODE_FAST;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        // The attributes reach only FrameLayout, and the colours, sizes and bar background are
        // fixed below, whereas the library's IndexableLayout reads indexBar_* attributes for them;
        // this stub also never pins the current section's title row at the top, which the library
        // does.
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        overlay = new TextView(context);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(dp(8));
        overlay.setBackground(background);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams(dp(70), dp(70), Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.compareMode = compareMode;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateSections();
            }
        });
        recyclerView.setAdapter(adapter);
        updateSections();
    }

    /** Shows the touched letter in the middle while the index bar is touched. */
    public void setOverlayStyle_Center() {
        showOverlay = true;
    }

    /** MODE_FAST or MODE_ALL_LETTERS; applies from the next setDatas. */
    public void setCompareMode(int mode) {
        compareMode = mode;
        if (adapter != null) adapter.compareMode = mode;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private void updateSections() {
        letters.clear();
        sectionPositions.clear();
        List<? extends EntityWrapper<?>> rows = adapter.items();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).isTitle()) {
                letters.add(rows.get(i).getIndexTitle());
                sectionPositions.add(i);
            }
        }
        indexBar.requestLayout();
        indexBar.invalidate();
    }

    private void scrollToSection(int section) {
        int position = sectionPositions.get(section);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        overlay.setText(letters.get(section));
        overlay.setVisibility(showOverlay ? VISIBLE : GONE);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The vertical bar of section letters. */
    private class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndexBar(Context context) {
            super(context);
            paint.setColor(0xFF666666);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    getResources().getDisplayMetrics()));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(dp(24), resolveSize(letters.size() * dp(16), heightMeasureSpec));
        }

        private float cellHeight() {
            return letters.isEmpty() ? 1 : (float) getHeight() / letters.size();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cell = cellHeight();
            float baseline = (cell - paint.ascent() - paint.descent()) / 2;
            for (int i = 0; i < letters.size(); i++) {
                canvas.drawText(letters.get(i), getWidth() / 2f, i * cell + baseline, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                overlay.setVisibility(GONE);
            } else if (!letters.isEmpty()) {
                int section = (int) (event.getY() / cellHeight());
                scrollToSection(Math.max(0, Math.min(section, letters.size() - 1)));
            }
            return true;
        }
    }
}
