/*
 * Checks the start path: launch must give the landing page with a label starting "FREE version",
 * and after three seconds of looper time it must have started HomeTabbedActivity with exactly two
 * tabs, "Look up" then "Learn", read from each tab's custom TextView.
 */
package net.brilalor.vrbsqrt.activity_package.Home;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import net.brilalor.vrbsqrt.AppStarter;
import net.brilalor.vrbsqrt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void landingPageGoesOnToHomeWithItsLookupAndLearnTabs() throws Exception {
        Activity landing = AppStarter.launch();
        assertTrue(landing instanceof LandingPageActivity);
        TextView version = (TextView) landing.findViewById(R.id.textViewLandingVersionNumber);
        // Only the start is checked, so the rest of the label may change.
        assertTrue(version.getText().toString().startsWith("FREE version"));

        Activity home = AppStarter.follow(landing, 3);
        assertTrue(home instanceof HomeTabbedActivity);
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Look up", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Learn", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
    }
}
