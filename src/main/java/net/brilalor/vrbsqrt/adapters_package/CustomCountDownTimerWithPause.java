package net.brilalor.vrbsqrt.adapters_package;

import android.os.Handler;
import android.os.SystemClock;

/**
 * A count down timer that can be paused and resumed, ticking on the thread that made it.
 * start() counts down from millisInFuture (straight away if runAtStart, else on resume()).
 * punishAndResume() halves the time left of a paused timer and runs it on.
 */
public abstract class CustomCountDownTimerWithPause {
    private final long mCountdownInterval;
    private final boolean mRunAtStart;
    private final Handler mHandler = new Handler();
    private long mMillisInFuture;
    private long mStopTimeInFuture;
    private long mPauseTimeRemaining;
    private boolean mPaused;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long millisLeft = timeLeft();
            if (millisLeft <= 0) {
                mRunning = false;
                onFinish();
            } else {
                onTick(millisLeft);
                mHandler.postDelayed(this, Math.min(millisLeft, mCountdownInterval));
            }
        }
    };

    public CustomCountDownTimerWithPause(long millisInFuture, long countDownInterval, boolean runAtStart) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        mRunAtStart = runAtStart;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final void start() {
        cancel();
        mPauseTimeRemaining = mMillisInFuture;
        mPaused = true;
        if (mRunAtStart) {
            resume();
        }
    }

    public final void cancel() {
        mHandler.removeCallbacks(mTick);
        mRunning = false;
        mPaused = false;
    }

    public void pause() {
        if (mRunning) {
            mPauseTimeRemaining = timeLeft();
            cancel();
            mPaused = true;
        }
    }

    public void resume() {
        if (mPaused) {
            mPaused = false;
            mRunning = true;
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mPauseTimeRemaining;
            mHandler.post(mTick);
        }
    }

    public void punishAndResume() {
        mPauseTimeRemaining /= 2;
        resume();
    }

    // the time counted down from on the next start()
    public void resetmMillisInFuture(long millisInFuture) {
        mMillisInFuture = millisInFuture;
    }

    private long timeLeft() {
        return mPaused ? mPauseTimeRemaining : Math.max(0, mStopTimeInFuture - SystemClock.elapsedRealtime());
    }
}
