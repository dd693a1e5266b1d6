package net.brilalor.vrbsqrt.activity_package.Learn;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.brilalor.vrbsqrt.AppStarter;
import net.brilalor.vrbsqrt.R;

// The steps a user takes from the app's start to the Learn screens
class LearnPath {

    // starts the app, goes on to Home and clicks a view of its Learn tab: returns the screen it opens
    static Activity fromHome(int viewId) throws Exception {
        Activity home = AppStarter.follow(AppStarter.launch(), 3);
        home.findViewById(viewId).performClick();
        return AppStarter.next(home);
    }

    // the texts that a view shows, one after the other
    static String texts(View view) {
        // a text view adds its text and a space, so the result ends with a space, as in
        // "Difficulty: 1 "
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        // a view that is neither adds nothing; a group's texts come depth first, in child order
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
        AppStarter.clickItem(setup, R.id.verbsGridView, verb);
        // the first fab click confirms the verbs, the second the tenses and starts the quiz at
        // difficulty 1
        setup.findViewById(R.id.fab).performClick();
        AppStarter.clickItem(setup, R.id.tensesGridView, tense);
        setup.findViewById(R.id.fab).performClick();
        return AppStarter.next(setup);
    }
}
