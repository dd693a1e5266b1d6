package net.brilalor.vrbsqrt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

// Starts the app as a phone does: the manifest's launcher activity first, then each activity that
// the running one starts, once the main looper has run past its delays; and taps as a user does.
public class AppStarter {

    public static Activity launch() throws Exception {
        // Must run before the launch, so the singletons open fresh databases for this application.
        SingletonReset.resetAll();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launcher);
    }

    // starts the activity with the window focus a phone gives it
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Window focus is given after setup, as a phone gives it once the screen is shown.
        return Robolectric.buildActivity(activityClass, intent).setup().windowFocusChanged(true).get();
    }

    // starts the activity that the running one started
    public static Activity next(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Null when the running activity has started nothing.
        return next == null ? null : start(next);
    }

    // lets the looper run past the activity's delayed work, then starts what it started
    public static Activity follow(Activity from, long delaySeconds) throws Exception {
        // Advances the main looper's clock by delaySeconds, so delayed posts due within it run.
        ShadowLooper.idleMainLooper(delaySeconds, TimeUnit.SECONDS);
        return next(from);
    }

    // taps the item of a grid or list that shows the text
    public static void clickItem(Activity activity, int gridId, String text) {
        // Runs pending posts first, so the adapter has its items.
        ShadowLooper.idleMainLooper();
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(gridId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A fresh view is built for each position, since no view is passed in to reuse.
            View item = grid.getAdapter().getView(i, null, grid);
            if (shows(item, text)) {
                // The position is also passed as the item id.
                grid.performItemClick(item, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(text + " is not shown");
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            // The whole text must match exactly, not just part of it.
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
