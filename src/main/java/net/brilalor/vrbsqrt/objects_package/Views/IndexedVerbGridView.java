/*
 * Adds an optional index scroller on top of a GridView; the scroller object exists only while fast
 * scrolling is enabled, and every hook checks for it first. Drawing paints it after the grid,
 * touches are offered to it before the grid, a fling shows it, touches inside its area are
 * intercepted from child views, and adapter and size changes are passed on.
 */
package net.brilalor.vrbsqrt.objects_package.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView with an index scroller drawn over it.
 * Call setFastScrollEnabled(true) after creating the view to attach the scroller.
 */
public class IndexedVerbGridView extends GridView {

    private boolean mIsFastScrollEnabled = false;
    private IndexScroller mScroller = null;
    private GestureDetector mGestureDetector = null;


    public IndexedVerbGridView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);

    }

    public IndexedVerbGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public IndexedVerbGridView(Context context) {
        super(context);
    }


    /**
     * Uses the scroller without a null check, so it must follow setFastScrollEnabled(true).
     */
    public void setSortLang0(boolean lang0) {
        this.mScroller.setLang0Colors(lang0);
    }



    public boolean isFastScrollEnabled() {
        return mIsFastScrollEnabled;
    }

    /**
     * Enabling twice keeps the existing scroller; disabling hides and drops it, so re-enabling
     * builds a fresh one.
     */
    public void setFastScrollEnabled(boolean enabled) {
        mIsFastScrollEnabled = enabled;
        if (mIsFastScrollEnabled) {
            if (mScroller == null)
                mScroller = new IndexScroller(getContext(), this);
        } else {
            if (mScroller != null) {
                mScroller.hide();
                mScroller = null;
            }
        }
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mScroller != null)
            mScroller.draw(canvas);
    }

    /**
     * If the scroller consumes the event, the grid does not scroll. The gesture detector is
     * created lazily on the first touch and only shows the scroller on a fling.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if (mScroller != null)
            if (mScroller.onTouchEvent(ev))
                return true;

        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(getContext(),
                    new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                    if (mScroller != null)
                        mScroller.show();
                    return super.onFling(e1, e2, velocityX, velocityY);
                }

            });
        }
        // The event still reaches the grid's own handling after the detector sees it.
        mGestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * Claiming touches inside the scroller's area keeps child views from receiving them, so they
     * reach onTouchEvent and the scroller.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (mScroller != null && mScroller.contains(ev.getX(), ev.getY()))
            return true;
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * An adapter set while no scroller exists is not passed on here.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (mScroller != null)
            mScroller.setAdapter(adapter);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mScroller != null)
            mScroller.onSizeChanged(w, h, oldw, oldh);
    }
}
