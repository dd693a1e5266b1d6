/*
 * Shows every verb ending with its frequency on a developer screen. onCreate fetches the
 * ending-to-frequency map from the language database, appends one line per entry and shows the
 * text in one view; onDestroy closes the database.
 */
package net.brilalor.vrbsqrt.dev_package;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;

public class GetEndingsActivity extends AppCompatActivity {

    HashMap<String, Double> endingsMap;

    TextView endingsTextView;

    // Init db helpers
    VSLangDBHelper langHelper;

    String bigString = "";
    String bigStringAsList = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_endings);

        // Init db helpers
        langHelper = VSLangDBHelper.getInstance(this, true);

        endingsTextView = (TextView) findViewById(R.id.textViewEndings);

        endingsMap = langHelper.fetchAllEndingsAndFrequency();

        // HashMap iteration has no fixed order, so lines come out unsorted.
        for (Map.Entry entry:
        endingsMap.entrySet()) {
            // An ending ab with frequency 0.25 adds the line ab: 0.25 ;
            bigString += entry.getKey() + ": " + entry.getValue() + " ;\n";
            bigStringAsList += "\"" + entry.getKey() + "\", ";
        }

        endingsTextView.setText(bigString);
    }

    @Override
    public void onDestroy() {

        // close db
        langHelper.closeDBOnDestroyOrPause();

        super.onDestroy();
    }
}
