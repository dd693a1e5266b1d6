/*
 * Opens the tense guide from Home's navigation drawer, checks that its grid lists Présent, Passé
 * composé and Imparfait in that order with the hint shown, and that choosing the second shows its
 * description. Back from the description returns to the list without starting any screen; back
 * from the list starts Home.
 */
package net.brilalor.vrbsqrt.activity_package.Lookup;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;

import net.brilalor.vrbsqrt.AppStarter;
import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.Home.HomeTabbedActivity;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TenseGuideFragmentActivityTest {

    @Test
    public void tenseGuideFromTheDrawerListsTheTensesAndDescribesTheChosenOne() throws Exception {
        Activity home = AppStarter.follow(AppStarter.launch(), 3);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_tense_guide, 0);
        Activity guide = AppStarter.next(home);
        assertTrue(guide instanceof TenseGuideFragmentActivity);

        GridView tenses = (GridView) guide.findViewById(R.id.tensesGridView);
        ArrayList<String> listed = new ArrayList<>();
        for (int i = 0; i < tenses.getAdapter().getCount(); i++) {
            listed.add(((Tense) tenses.getAdapter().getItem(i)).tenseNameLang1);
        }
        assertEquals(Arrays.asList("Présent", "Passé composé", "Imparfait"), listed);
        assertEquals(guide.getString(R.string.string_tense_guide_hint),
                AppStarter.text(guide, R.id.textview_tense_guide_message));

        // Position 1 is Passé composé.
        tenses.performItemClick(tenses.getAdapter().getView(1, null, tenses), 1, 1);
        ShadowLooper.idleMainLooper();
        String description = AppStarter.text(guide, R.id.textViewTenseGuide0);
        // The description is the failure message, so a mismatch shows the actual text.
        assertTrue(description, description.startsWith("A completed action in the past."));

        // back shows the tense list again, and back from the list goes Home
        guide.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNotNull(guide.findViewById(R.id.tensesGridView));
        // Null shows the first back stayed inside the guide.
        assertNull(shadowOf(guide).getNextStartedActivity());
        guide.onBackPressed();
        assertTrue(AppStarter.next(guide) instanceof HomeTabbedActivity);
    }
}
