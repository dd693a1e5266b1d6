package net.brilalor.vrbsqrt;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

// Starts the app as a phone does: the manifest's launcher activity first, then each activity that
// the running one starts, once the main looper has run past its delays.
public class AppStarter {

    public static Activity launch() throws Exception {
        SingletonReset.resetAll();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launcher);
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    // lets the looper run past the activity's delayed work, then starts what it started
    public static Activity follow(Activity from, long delaySeconds) throws Exception {
        ShadowLooper.idleMainLooper(delaySeconds, TimeUnit.SECONDS);
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : start(next);
    }
}
