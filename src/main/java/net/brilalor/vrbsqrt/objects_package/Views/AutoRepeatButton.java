/*
 * Turns a press held past half a second into a stream of clicks. ACTION_DOWN schedules the
 * repeater, which clicks and reschedules itself every 120 ms while the view stays pressed. A
 * release after any repeat is passed on as a cancel, so no extra click follows.
 */
package net.brilalor.vrbsqrt.objects_package.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * A Button that repeats its click while it is held down.
 * A tap clicks once; once the repeats have begun, letting go adds no further click.
 */
public class AutoRepeatButton extends Button {
    private static final long INITIAL_REPEAT_DELAY = 500;
    private static final long REPEAT_INTERVAL = 120;
    private boolean repeated;

    private final Runnable repeatClickWhileHeld = new Runnable() {
        @Override
        public void run() {
            if (isPressed()) {
                // Records that repeats began; a press held 800 ms gives clicks at 500, 620 and 740
                // ms.
                repeated = true;
                performClick();
                postDelayed(this, REPEAT_INTERVAL);
            }
        }
    };

    public AutoRepeatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                repeated = false;
                postDelayed(repeatClickWhileHeld, INITIAL_REPEAT_DELAY);
                break;
            case MotionEvent.ACTION_UP:
                if (repeated) {
                    // Falls through so the pending repeat is removed too; the cancel stops the
                    // superclass clicking on release.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(repeatClickWhileHeld);
                break;
        }
        return super.onTouchEvent(event);
    }
}
