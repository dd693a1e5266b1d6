/*
 * A touch listener that classifies one gesture from its down and up points into one of four swipe
 * directions. It records the down point, and on release it compares the distance moved with
 * MIN_DISTANCE, testing the horizontal axis before the vertical. The matching no-op hook is then
 * called for subclasses to override.
 */
package net.brilalor.vrbsqrt.adapters_package;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class SwipeDetector implements View.OnTouchListener {

    /**
     * Compared against raw event coordinates, so it is measured in pixels. A movement of exactly
     * 100 does not count as a swipe.
     */
    static final int MIN_DISTANCE = 100;

    private float downX, downY, upX, upY;
    private Context context;

    public SwipeDetector(Context mContext){
        context = mContext;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true claims the gesture; without it the view would not receive the
                // ACTION_UP that completes the swipe.
                return true;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                // Down minus up, so a negative value means the finger moved right or down. For
                // example, down at x 50 and up at x 200 gives -150, which is a left-to-right
                // swipe. A diagonal past the threshold on both axes counts as horizontal, because
                // the horizontal axis is tested first.
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // swipe horizontal?
                if(Math.abs(deltaX) > MIN_DISTANCE){
                    // left or right
                    if(deltaX < 0) { this.onLeftToRightSwipe();         return true; }
                    if(deltaX > 0) { this.onRightToLeftSwipe();         return true; }
                }else {

                    // swipe vertical?
                    if(Math.abs(deltaY) > MIN_DISTANCE){
                        // top or down
                        if(deltaY < 0) { this.onTopToBottomSwipe();     return true; }
                        if(deltaY > 0) { this.onBottomToTopSwipe();     return true; }
                    }

                    // Neither axis passed the threshold, so the touch is not consumed as a swipe.
                    return false;
                }
        }
        // Move, cancel and other actions fall through here unconsumed.
        return false;
    }

    /*subclasses override these to react to swipes*/
    public void onLeftToRightSwipe(){}
    public void onRightToLeftSwipe(){}
    public void onTopToBottomSwipe(){}
    public void onBottomToTopSwipe(){}

}
