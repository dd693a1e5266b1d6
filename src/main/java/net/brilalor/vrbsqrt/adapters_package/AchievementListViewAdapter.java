/*
 * Adapts a list of quiz achievements to ListView rows, inflating the given row layout and filling
 * in verb, tense, mood and difficulty. Each achievement's tenseByNumber is used as an index into
 * the full tense list, which also supplies the row's colours and background. Difficulty 1 and 2
 * each get their own badge, and every other level gets the third badge.
 */
package net.brilalor.vrbsqrt.adapters_package;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;
import net.brilalor.vrbsqrt.objects_package.QuizObjects.QuizRound;

// One row per achievement of a quiz: the verb, its tense and mood, and the difficulty reached
public class AchievementListViewAdapter extends ArrayAdapter<QuizRound.Achievement> {
    private Context context;
    private int layoutResourceId;
    /**
     * The list is indexed by tense number, so each achievement's tenseByNumber must be a valid
     * position in it or getView throws.
     */
    private ArrayList<Tense> allTenses;
    private Typeface verbSquirtFont;

    public AchievementListViewAdapter(Context achievementContext, int layoutResourceId,
                                      ArrayList<QuizRound.Achievement> achievements, ArrayList<Tense> tenses) {
        super(achievementContext, layoutResourceId, achievements);
        context = achievementContext;
        this.layoutResourceId = layoutResourceId;
        allTenses = tenses;
        // The font is loaded once per adapter rather than once per row.
        verbSquirtFont = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartan.ttf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Recycled rows keep no holder, so the four view lookups below run on every bind.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        }
        TextView verbName = (TextView) row.findViewById(R.id.text_view_achievement_verb);
        TextView tenseName = (TextView) row.findViewById(R.id.text_view_tense_name);
        TextView moodName = (TextView) row.findViewById(R.id.text_view_mood_name);
        TextView difficulty = (TextView) row.findViewById(R.id.text_view_achievement_difficulty);

        QuizRound.Achievement achievement = getItem(position);
        // For example, an achievement with tenseByNumber 3 takes its names and colours from
        // allTenses.get(3).
        Tense tense = allTenses.get(achievement.tenseByNumber);

        verbName.setText(achievement.verbNameLang1);
        tenseName.setText(tense.tenseNameLang1);
        moodName.setText(tense.moodNameLang1);
        // The label comes from the string resource, and the level is appended after a colon,
        // giving for example "<label>: 2".
        difficulty.setText(context.getString(R.string.string_difficulty) + ": " + achievement.difficultyLevelAchieved);

        verbName.setTypeface(verbSquirtFont);
        tenseName.setTypeface(verbSquirtFont);
        moodName.setTypeface(verbSquirtFont);
        difficulty.setTypeface(verbSquirtFont);

        verbName.setTextColor(ContextCompat.getColor(context, R.color.lang_1_text_color));
        tenseName.setTextColor(ContextCompat.getColor(context, tense.tenseTextColourInt));
        moodName.setTextColor(ContextCompat.getColor(context, tense.moodTextColourInt));
        // Background and colours are set on every bind, so a recycled row never keeps the previous
        // tense's look.
        row.setBackgroundResource(tense.backGroundTintDrawableInt);

        // Any level other than 1 or 2, including 0 or anything above 3, falls through to the third
        // badge.
        switch (achievement.difficultyLevelAchieved) {
            case 1:
                difficulty.setBackgroundResource(R.drawable.background_diff_1);
                break;
            case 2:
                difficulty.setBackgroundResource(R.drawable.background_diff_2);
                break;
            default:
                difficulty.setBackgroundResource(R.drawable.background_diff_3);
                break;
        }
        return row;
    }
}
