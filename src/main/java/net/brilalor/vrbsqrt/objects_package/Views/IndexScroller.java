/*
 * Keeps the index bar's state between the grid's own callbacks, and does anything only when the
 * grid passes its size changes, drawing and touches to onSizeChanged, draw and onTouchEvent. show
 * and hide switch mShown and post or remove a hide runnable on the grid's message queue, so the
 * bar goes away HIDE_DELAY ms after the last show unless a touch down on it removes that runnable
 * first. A touch maps its y onto one of the bar's equal section slots, scrolls the grid there, and
 * keeps that slot in mCurrentSection until the finger lifts; draw reads it to paint the large
 * letter.
 */
package net.brilalor.vrbsqrt.objects_package.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

import net.brilalor.vrbsqrt.R;

/**
 * The alphabetical index bar drawn along the right edge of a grid whose adapter is a SectionIndexer.
 * It shows after a fling and hides again after a while; touching or sliding along it scrolls the grid
 * to the first item of the letter under the finger, shown large in the middle of the grid.
 */
public class IndexScroller {
    /**
     * Milliseconds the bar stays up after the last call to show.
     */
    private static final long HIDE_DELAY = 1500;
    private final GridView mGridView;
    private final float mDensity;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPreviewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mIndexbarRect = new RectF();
    private SectionIndexer mIndexer;
    /**
     * Stays null while no adapter has been a SectionIndexer; that is safe because show returns
     * early with no indexer, so mShown, and with it draw and touch handling, never turns on.
     */
    private Object[] mSections;
    private boolean mShown;
    /**
     * True from a down inside the bar until up or cancel, so moves that leave the bar still keep
     * scrolling.
     */
    private boolean mIsIndexing;
    /**
     * -1 means no finger is on the bar and no large preview letter is drawn.
     */
    private int mCurrentSection = -1;

    /**
     * Posted on the grid's own queue, so it runs on the grid's thread and is removed through the
     * grid.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public IndexScroller(Context context, GridView gridView) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mDensity = metrics.density;
        mGridView = gridView;
        mBarPaint.setColor(Color.argb(200, 255, 255, 255));
        mIndexPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes these sizes follow the user's font size setting: 12sp letters in the
        // bar, 48sp in the preview.
        mIndexPaint.setTextSize(12 * metrics.scaledDensity);
        mPreviewPaint.setTextAlign(Paint.Align.CENTER);
        mPreviewPaint.setTextSize(48 * metrics.scaledDensity);
        // Needs mGridView, set above, for its context; the bar starts in the language one colour.
        setLang0Colors(false);
        // Only the adapter the grid has now is read; if it has none yet, show does nothing until
        // setAdapter is called again.
        setAdapter(gridView.getAdapter());
        // Uses the grid's size at this moment; each later onSizeChanged call replaces the
        // rectangle.
        onSizeChanged(gridView.getWidth(), gridView.getHeight(), 0, 0);
    }

    // Letters take the colour of the language the grid is sorted by
    public void setLang0Colors(boolean lang0) {
        int color = ContextCompat.getColor(mGridView.getContext(), lang0 ? R.color.lang_0_text_color : R.color.lang_1_text_color);
        mIndexPaint.setColor(color);
        mPreviewPaint.setColor(color);
        mGridView.invalidate();
    }

    public void setAdapter(ListAdapter adapter) {
        // An adapter that is not a SectionIndexer, or null, leaves the earlier indexer and
        // sections in place.
        if (adapter instanceof SectionIndexer) {
            mIndexer = (SectionIndexer) adapter;
            // Sections are read only here, so the letters change only when setAdapter is called
            // again.
            mSections = mIndexer.getSections();
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // With density 2 and a 1080 by 1600 grid: margin 16, so the bar spans x 1016 to 1064 (48
        // wide) and y 16 to 1584.
        float margin = 8 * mDensity;
        mIndexbarRect.set(w - margin - 24 * mDensity, margin, w - margin, h - margin);
    }

    public void show() {
        if (mIndexer == null) return;
        mShown = true;
        // Removing first means repeated shows restart the 1500 ms countdown instead of queueing
        // several hides.
        mGridView.removeCallbacks(mHideRunnable);
        mGridView.postDelayed(mHideRunnable, HIDE_DELAY);
        mGridView.invalidate();
    }

    public void hide() {
        mShown = false;
        mGridView.removeCallbacks(mHideRunnable);
        mGridView.invalidate();
    }

    /**
     * False while hidden, so touches fall through to the grid then.
     */
    public boolean contains(float x, float y) {
        return mShown && mIndexbarRect.contains(x, y);
    }

    public void draw(Canvas canvas) {
        if (!mShown) return;
        float corner = 5 * mDensity;
        canvas.drawRoundRect(mIndexbarRect, corner, corner, mBarPaint);
        // The bar is split into equal slots; at 1568 px tall with 26 sections each is about 60.3
        // px, and letter i sits at the middle of slot i.
        float sectionHeight = mIndexbarRect.height() / mSections.length;
        // Ascent is negative and descent positive, so taking away half their sum moves the
        // baseline down far enough to centre the glyph on the slot's middle.
        float centreOffset = (mIndexPaint.ascent() + mIndexPaint.descent()) / 2;
        for (int i = 0; i < mSections.length; i++) {
            canvas.drawText(mSections[i].toString(), mIndexbarRect.centerX(),
                    mIndexbarRect.top + sectionHeight * (i + 0.5f) - centreOffset, mIndexPaint);
        }
        if (mCurrentSection >= 0) {
            // An 80dp square in the middle of the grid, in the bar's translucent colour.
            float half = 40 * mDensity;
            float cx = mGridView.getWidth() / 2f;
            float cy = mGridView.getHeight() / 2f;
            canvas.drawRoundRect(new RectF(cx - half, cy - half, cx + half, cy + half), corner, corner, mBarPaint);
            canvas.drawText(mSections[mCurrentSection].toString(), cx,
                    cy - (mPreviewPaint.ascent() + mPreviewPaint.descent()) / 2, mPreviewPaint);
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the shown bar returns false, leaving the gesture to the grid.
                if (!contains(ev.getX(), ev.getY())) return false;
                mIsIndexing = true;
                // Keeps the bar up for as long as the finger stays down.
                mGridView.removeCallbacks(mHideRunnable);
            // No break above: a down inside the bar falls through here and scrolls to the letter
            // under it at once.
            case MotionEvent.ACTION_MOVE:
                if (!mIsIndexing) return false;
                scrollToSectionAt(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends only gestures that began on the bar.
                if (!mIsIndexing) return false;
                mIsIndexing = false;
                mCurrentSection = -1;
                // Restarts the hide countdown, so the bar stays 1500 ms after the finger lifts.
                show();
                return true;
        }
        return false;
    }

    private void scrollToSectionAt(float y) {
        if (mSections.length == 0) return;
        // Example: top 16, height 1568, 26 sections, y 316 gives 300 / 1568 * 26 = 4.97, cast down
        // to 4; a y above or below the bar gives a value clamped into 0 to 25 next.
        int section = (int) ((y - mIndexbarRect.top) / mIndexbarRect.height() * mSections.length);
        mCurrentSection = Math.max(0, Math.min(mSections.length - 1, section));
        // The indexer turns the section into the adapter position of its first item.
        mGridView.setSelection(mIndexer.getPositionForSection(mCurrentSection));
        mGridView.invalidate();
    }
}
