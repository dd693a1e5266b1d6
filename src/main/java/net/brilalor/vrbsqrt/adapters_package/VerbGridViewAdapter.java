/*
 * Binds a list of Verb objects to grid_item_verb cells. Each cell shows the verb in two languages
 * with an optional progress bar, and cells are reused through a ViewHolder tag. The public
 * sortedByLang0 field picks which language goes on top. getView styles a cell in a fixed order:
 * names and colours, lock, highlight, then progress, so highlight colours replace the grey lock
 * colours. State set through the setters is read only when cells are drawn, so the caller has to
 * redraw the grid after changing it.
 */
package net.brilalor.vrbsqrt.adapters_package;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Verb;
import net.brilalor.vrbsqrt.objects_package.Views.BrilalorViewSectionalProgressBar;

public class VerbGridViewAdapter extends BaseAdapter {
    public boolean lang0Displayed = true;
    /**
     * Read in getView to choose the top name. It has no setter and is assigned directly.
     */
    public boolean sortedByLang0 = false;
    /**
     * Verbs to highlight, matched with Verb.equals through contains. setHighLightList refills this
     * list rather than replacing it.
     */
    ArrayList<Verb> highLightList;
    private Context context;
    private ArrayList<Verb> verbs;
    private Typeface verbSquirtFont;
    private Typeface verbSquirtFontBold;
    private Typeface verbSquirtSecond;
    private boolean isPaidVersion;
    /**
     * Set from the premiumEnabled argument. Premium verbs are greyed out only when this is true
     * and the app is not the paid version.
     */
    private boolean greyPremium;
    private boolean showProgress;

    /**
     * Keeps the given list itself and loads the fonts from assets once here instead of once per
     * cell.
     */
    public VerbGridViewAdapter(Context verbGridViewContext, int width, ArrayList<Verb> newVerbs, boolean paidVersion, boolean premiumEnabled, boolean showVerbProgress) {
        context = verbGridViewContext;
        verbs = newVerbs;
        isPaidVersion = paidVersion;
        greyPremium = premiumEnabled;
        showProgress = showVerbProgress;
        highLightList = new ArrayList<>();
        //Set the font object
        verbSquirtFont = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartanbold.ttf");
        verbSquirtSecond = Typeface.createFromAsset(context.getAssets(), "fonts/librebask.ttf");


    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen. A null argument throws at addAll after the old entries have already been cleared.
     */
    public void setHighLightList(ArrayList<Verb> newHighLight) {
        highLightList.clear();
        highLightList.addAll(newHighLight);
    }

    public void setShowProgress(boolean newShowProgress) {
        showProgress = newShowProgress;
    }

    public void setLang0Displayed(boolean newLang0Displayed) {
        lang0Displayed = newLang0Displayed;
    }

    /**
     * Replaces the backing list. getCount follows it at once, but the grid shows it only after the
     * caller requests a redraw.
     */
    public void setVerbs(ArrayList<Verb> newVerbs) {
        verbs = newVerbs;
    }

    @Override
    public int getCount() {
        return verbs.size();
    }

    @Override
    public Object getItem(int position) {
        return verbs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridView = convertView;
        ViewHolder holder;
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            gridView = inflater.inflate(R.layout.grid_item_verb, parent, false);
            holder = new ViewHolder();
            holder.layout = (LinearLayout) gridView.findViewById(R.id.verb_item_layout);
            holder.verbNameUpper = (TextView) gridView.findViewById(R.id.headline_text);
            holder.verbNameLower = (TextView) gridView.findViewById(R.id.sub_text);
            holder.verbProgressFrame = (FrameLayout) gridView.findViewById(R.id.frame_verb_progress);
            holder.verbProgressBar = (BrilalorViewSectionalProgressBar) gridView.findViewById(R.id.progress_bar_verb);
            holder.verbProgressText = (TextView) gridView.findViewById(R.id.textViewProgressVerbItem);


            holder.verbLockedImageView = (ImageView) gridView.findViewById(R.id.imageview_verb_locked);


            gridView.setTag(holder);
        } else {
            holder = (ViewHolder) gridView.getTag();

        }


        Verb grabbedVerb = verbs.get(position);

        // With sortedByLang0 true, verbNameLang0 is on top in the lang_0 colour and verbNameLang1
        // is below in the lang_1 colour. When it is false, both the texts and the colours swap.
        if (sortedByLang0) {
            holder.verbNameUpper.setText(grabbedVerb.verbNameLang0);
            holder.verbNameLower.setText(grabbedVerb.verbNameLang1);
            holder.verbNameUpper.setTextColor(ContextCompat.getColor(context, R.color.lang_0_text_color));
            holder.verbNameLower.setTextColor(ContextCompat.getColor(context, R.color.lang_1_text_color));
        } else {
            holder.verbNameUpper.setText(grabbedVerb.verbNameLang1);
            holder.verbNameLower.setText(grabbedVerb.verbNameLang0);
            holder.verbNameUpper.setTextColor(ContextCompat.getColor(context, R.color.lang_1_text_color));
            holder.verbNameLower.setTextColor(ContextCompat.getColor(context, R.color.lang_0_text_color));
        }


        //Set font
        holder.verbNameUpper.setTypeface(verbSquirtFont);
        holder.verbNameLower.setTypeface(verbSquirtFont);
        holder.verbProgressBar.setTypeface(verbSquirtFont);
        holder.verbProgressText.setTypeface(verbSquirtFont);


        // A verb is locked only when it is premium, this is not the paid version and greyPremium
        // is set. If any one of these is false, the verb stays unlocked.
        Boolean verbIsLocked = (Boolean.valueOf(grabbedVerb.isPremium) && !isPaidVersion && greyPremium);

        if (verbIsLocked) {
            // Disables the row layout as well as greying the text; the else branch re-enables it
            // for recycled cells.
            holder.layout.setEnabled(false);
            holder.layout.setBackgroundResource(R.drawable.lang_one_view_background);


            holder.verbNameUpper.setTextColor(Color.GRAY);
            holder.verbNameLower.setTextColor(Color.GRAY);

            holder.verbLockedImageView.setVisibility(View.VISIBLE);

        } else {
            holder.layout.setEnabled(true);
            holder.layout.setBackgroundResource(R.drawable.lang_one_view_background);

            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            holder.verbLockedImageView.setVisibility(View.INVISIBLE);
        }

        // Runs after the lock step. So a highlighted locked verb gets the highlight background and
        // text colours while still showing the lock icon.
        if (highLightList.contains(grabbedVerb)) {
            holder.layout.setBackgroundResource(R.drawable.picked_pink_background);
            holder.verbProgressBar.setBackgroundColour(R.color.vs_pink);
            holder.verbNameUpper.setTextColor(ContextCompat.getColor(context, R.color.attention_text_lookup));
            holder.verbNameLower.setTextColor(ContextCompat.getColor(context, R.color.attention_text_learn));
        } else {
            holder.layout.setBackgroundResource(R.drawable.lang_one_view_background);
            // Resetting the bar background here clears any pink left on a recycled, previously
            // highlighted cell.
            holder.verbProgressBar.setBackgroundColour(R.color.learn_background_colour);
        }

        // The ten sub-sections and three difficulty colours are reapplied on each call, because
        // the bar may come from a recycled cell.
        if (showProgress) {
            holder.verbProgressFrame.setVisibility(View.VISIBLE);
            ArrayList<Integer> progressColors = new ArrayList<>();
            final int maxSubSections = 10;
            holder.verbProgressBar.setNoOfSubSections(maxSubSections);
            progressColors.add(ContextCompat.getColor(context, R.color.difficulty_one));
            progressColors.add(ContextCompat.getColor(context, R.color.difficulty_two));
            progressColors.add(ContextCompat.getColor(context, R.color.difficulty_three));
            holder.verbProgressBar.setSectionColours(progressColors);

            holder.verbProgressBar.updateValues(grabbedVerb.overallProgressPercentage);

            // The label rounds to the nearest whole percent, so 66.5 shows as 67%.
            final int roundedPercentage = Math.round(grabbedVerb.overallProgressPercentage);
            String percentText = roundedPercentage + "% " + context.getResources().getString(R.string.string_complete_progress_label);
            holder.verbProgressText.setText(percentText);

        } else {
            holder.verbProgressFrame.setVisibility(View.GONE);
        }

        return gridView;
    }

    /**
     * The child views of one grid_item_verb cell, found once when the cell is inflated.
     */
    private static class ViewHolder {
        LinearLayout layout;
        ImageView verbLockedImageView;
        TextView verbNameUpper;
        TextView verbNameLower;
        FrameLayout verbProgressFrame;
        BrilalorViewSectionalProgressBar verbProgressBar;
        TextView verbProgressText;

    }

}
