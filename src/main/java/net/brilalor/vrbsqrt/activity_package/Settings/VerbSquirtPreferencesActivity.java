/*
 * Shows the settings screen by placing one preference fragment, built from the
 * verbsquirt_preferences XML resource, as the whole content of a PreferenceActivity.
 */
package net.brilalor.vrbsqrt.activity_package.Settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import net.brilalor.vrbsqrt.R;

// The user's settings, kept in the default shared preferences under the keys the screens read
public class VerbSquirtPreferencesActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment replaces whatever sits in android.R.id.content, the activity's root content
        // view, so the activity sets no layout of its own.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new VerbSquirtPreferenceFragment())
                .commit();
    }

    public static class VerbSquirtPreferenceFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Builds the preference hierarchy from XML, and each preference reads and writes its
            // value under its own key.
            addPreferencesFromResource(R.xml.verbsquirt_preferences);
        }
    }
}
