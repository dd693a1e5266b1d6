package net.brilalor.vrbsqrt.activity_package.Learn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import net.brilalor.vrbsqrt.AppStarter;
import net.brilalor.vrbsqrt.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

// The steps a user takes from the app's start to the Learn screens
class LearnPath {

    // starts the app, goes on to Home and clicks a view of its Learn tab: returns the screen it opens
    static Activity fromHome(int viewId) throws Exception {
        Activity home = AppStarter.follow(AppStarter.launch(), 3);
        home.findViewById(viewId).performClick();
        return next(home);
    }

    // starts the screen that the activity started, with the window focus a phone gives it
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
    }

    // clicks the item of a grid or list that shows the text
    static void clickItem(Activity activity, int gridId, String text) {
        ShadowLooper.idleMainLooper();
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(gridId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (texts(item).contains(text)) {
                grid.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError(text + " is not shown");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // the texts that a view shows, one after the other
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        String texts = "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts += texts(((ViewGroup) view).getChildAt(i));
            }
        }
        return texts;
    }

    // Home -> custom setup: one verb, one tense, difficulty 1 -> the quiz
    static Activity customQuiz(String verb, String tense) throws Exception {
        Activity setup = fromHome(R.id.clickFrameHomeFragmentLaunchCustom);
        clickItem(setup, R.id.verbsGridView, verb);
        setup.findViewById(R.id.fab).performClick();
        clickItem(setup, R.id.tensesGridView, tense);
        setup.findViewById(R.id.fab).performClick();
        return next(setup);
    }
}
