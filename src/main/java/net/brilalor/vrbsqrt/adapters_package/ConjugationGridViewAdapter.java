/*
 * Supplies a grid of cards, one per Conjugation of the current verb, each showing tense, mood and
 * the forms on separate lines. The forms get subject pronouns, and for pronominal verbs reflexive
 * pronouns, through BrilalorUtilsHelper in the language named by lang1Name. The hosting screen
 * swaps in a new verb with setVerbConjugations and marks a selected tense with
 * setHighlightConjugation. Both methods only change fields, so the caller must then notify the
 * adapter before the grid redraws. The highlighted card gets a pink background and attention
 * colours in place of its tense's own.
 */
package net.brilalor.vrbsqrt.adapters_package;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Conjugation;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;

// One card per tense of the looked up verb: tense, mood and the six forms with their subjects
public class ConjugationGridViewAdapter extends BaseAdapter {
    private Context context;
    private int layoutResourceId;
    private ArrayList<Conjugation> conjugations;
    /**
     * The list is indexed by tense number, matching each conjugation's tenseByNumber.
     */
    private ArrayList<Tense> allTenses;
    private String lang1Name;
    private boolean isPronominal;
    /**
     * Starts false, so no card is highlighted until setHighlightConjugation is called.
     */
    private boolean detailSelected = false;
    /**
     * This is compared in getView only when detailSelected is true, because the && there checks
     * detailSelected first.
     */
    private Integer highlightedTenseByNumber;
    private Typeface verbSquirtFont;

    public ConjugationGridViewAdapter(Context conjugationGridViewContext, int layoutResourceId, ArrayList<Conjugation> verbConjugations,
                                      ArrayList<Tense> tenses, String lang1Name, boolean isPronominal) {
        context = conjugationGridViewContext;
        this.layoutResourceId = layoutResourceId;
        conjugations = verbConjugations;
        allTenses = tenses;
        this.lang1Name = lang1Name;
        this.isPronominal = isPronominal;
        verbSquirtFont = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartan.ttf");
    }

    /**
     * Replaces the list reference, not its contents. getCount and getView read the new list on the
     * next redraw.
     */
    public void setVerbConjugations(ArrayList<Conjugation> verbConjugations, boolean isPronominal) {
        conjugations = verbConjugations;
        this.isPronominal = isPronominal;
    }

    // The selected tense is highlighted while the conjugation detail is shown
    public void setHighlightConjugation(boolean detailSelected, Integer selectedTenseByNumber) {
        this.detailSelected = detailSelected;
        highlightedTenseByNumber = selectedTenseByNumber;
    }

    @Override
    public int getCount() {
        return conjugations.size();
    }

    @Override
    public Object getItem(int position) {
        return conjugations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridView = convertView;
        ViewHolder holder;

        // A new cell gets a ViewHolder with its three text views and their font set once. Recycled
        // cells take it back from the tag and skip the lookups.
        if (convertView == null) {
            gridView = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.tenseName = (TextView) gridView.findViewById(R.id.text_view_tense_name);
            holder.moodName = (TextView) gridView.findViewById(R.id.text_view_mood_name);
            holder.verbForms = (TextView) gridView.findViewById(R.id.text_view_conjugation_forms);
            holder.tenseName.setTypeface(verbSquirtFont);
            holder.moodName.setTypeface(verbSquirtFont);
            holder.verbForms.setTypeface(verbSquirtFont);
            gridView.setTag(holder);
        } else {
            holder = (ViewHolder) gridView.getTag();
        }

        Conjugation grabbedConjugation = conjugations.get(position);
        Tense tense = allTenses.get(grabbedConjugation.tenseByNumber);

        holder.tenseName.setText(grabbedConjugation.tenseText);
        holder.moodName.setText(grabbedConjugation.moodText);

        //Forms as in the conjugation detail: reflexive pronoun and subject unless the tense has none
        StringBuilder forms = new StringBuilder();
        // For example, with three forms, a tense that shows subjects and a non-pronominal verb,
        // each line becomes subject followed by form, and the text reads "s1f1\ns2f2\ns3f3".
        for (int i = 0; i < grabbedConjugation.conjugationForms.size(); i++) {
            String form = grabbedConjugation.conjugationForms.get(i);
            if (!tense.dontDisplaySubjectPronoun) {
                // Tense number 8 still gets the subject but skips the reflexive pronoun, even for
                // a pronominal verb.
                if (isPronominal && grabbedConjugation.tenseByNumber != 8) {
                    form = BrilalorUtilsHelper.addReflPron(form, i, lang1Name);
                }
                // The subject is put in front of the form after any reflexive pronoun was added.
                // isPronominal is passed along, so the subject may differ for pronominal verbs.
                form = BrilalorUtilsHelper.getSubject(form, i, lang1Name, isPronominal) + form;
            }
            // The newline goes before every form but the first, so no separator is left at the
            // end.
            forms.append(i > 0 ? "\n" : "").append(form);
        }
        holder.verbForms.setText(forms);

        // Background and both colours are set in each branch, so a recycled cell never keeps an
        // earlier highlight.
        if (detailSelected && highlightedTenseByNumber == grabbedConjugation.tenseByNumber) {
            gridView.setBackgroundResource(R.drawable.picked_pink_background);
            holder.tenseName.setTextColor(ContextCompat.getColor(context, R.color.attention_text_lookup));
            holder.moodName.setTextColor(ContextCompat.getColor(context, R.color.attention_text_learn));
        } else {
            gridView.setBackgroundResource(tense.backGroundTintDrawableInt);
            holder.tenseName.setTextColor(ContextCompat.getColor(context, tense.tenseTextColourInt));
            holder.moodName.setTextColor(ContextCompat.getColor(context, tense.moodTextColourInt));
        }
        // The forms use the same colour on every card, highlighted or not.
        holder.verbForms.setTextColor(ContextCompat.getColor(context, R.color.lang_1_text_color));

        return gridView;
    }

    /**
     * Holds one cell's three text views and is stored as that cell's tag.
     */
    private static class ViewHolder {
        TextView tenseName;
        TextView moodName;
        TextView verbForms;
    }
}
