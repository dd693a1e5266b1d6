/*
 * Runs under Robolectric's JUnit runner only to drive AppStarter: launch clears the singletons and
 * starts the launcher activity, follow lets three seconds of main looper time pass and starts what
 * the landing page started, and each step prints to standard output. Nothing is asserted, so it
 * passes unless a step throws.
 */
package net.brilalor.vrbsqrt;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Not a test: the README's start command. Starts the app from its launcher activity, follows the
// landing page on to the screen it opens, and prints what that screen shows.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity landing = AppStarter.launch();
        System.out.println("Started " + landing.getClass().getSimpleName() + ": "
                + ((TextView) landing.findViewById(R.id.textViewLandingVersionNumber)).getText());
        // If the landing page started nothing in those three seconds, home is null and the next
        // use of it throws.
        Activity home = AppStarter.follow(landing, 3);
        ShadowLooper.idleMainLooper();
        System.out.println("The landing page opened " + home.getClass().getSimpleName());
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab's custom view is cast to TextView, so a tab without one fails here.
            System.out.println("Tab: " + ((TextView) tabs.getTabAt(i).getCustomView()).getText());
        }
        printTexts(home.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
