/*
 * Binds each answered quiz question in a history grid to a recycled item view showing its number,
 * text, up to four answer options and a score per option. The host creates the adapter with the
 * question list, then sets the answer count with setNoOfAnswers before the grid draws, since
 * getView reads it on every bind. getView reuses child views through a ViewHolder stored in the
 * view's tag, sizes the text by length, and resets every option to an untouched style. It then
 * marks each recorded response as correct or incorrect, or highlights the revealed answer when no
 * response matched.
 */
package net.brilalor.vrbsqrt.adapters_package;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.objects_package.DataHolders.QuestionHistoryDisplayHolder;

public class HistoryGridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference, not copied, so changes the caller makes to it show up on the
     * next redraw.
     */
    private ArrayList<QuestionHistoryDisplayHolder> questionsToDisplay;
    /**
     * Holds 0 until setNoOfAnswers is called, so the fourth option and its score stay hidden
     * unless the count is set above 3.
     */
    private int noOfAnswers;
    private Typeface verbSquirtFont;
    private Typeface verbSquirtFontBold;
    private int displayWidth;

    public HistoryGridViewAdapter(Context mContext, int languageToLearn, ArrayList<QuestionHistoryDisplayHolder> questionObjectsToDisplay) {
        context = mContext;
        questionsToDisplay = questionObjectsToDisplay;
        displayWidth = BrilalorUtilsHelper.getUsableScreenWidthInDp(mContext);
        verbSquirtFont = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartanbold.ttf");
    }

    /**
     * Only swaps the list reference; the setter does not call notifyDataSetChanged, so the grid
     * keeps showing old rows until the caller triggers a redraw.
     */
    public void setQuestionsToDisplay(ArrayList<QuestionHistoryDisplayHolder> questionsToDisplay) {
        this.questionsToDisplay = questionsToDisplay;
    }

    public void setNoOfAnswers(int noOfAnswers) {
        this.noOfAnswers = noOfAnswers;
    }

    @Override
    public int getCount() {
        return questionsToDisplay.size();
    }

    @Override
    public Object getItem(int position) {
        return questionsToDisplay.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;

        // A null view means the grid has no item to recycle; inflating with attachToRoot false
        // leaves it to the grid to add the view to its parent.
        if (view == null) {
            // get a new view and put it inside a view holder
            view = LayoutInflater.from(context).inflate(R.layout.grid_item_history_display, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.layout = (LinearLayout) view.findViewById(R.id.item_layout_linear);
            viewHolder.questionNumberTextView = (TextView) view.findViewById(R.id.question_number_textview);
            viewHolder.questionTextView = (TextView) view.findViewById(R.id.question_textview);
            viewHolder.opt1TextView = (TextView) view.findViewById(R.id.answer1_textview);
            viewHolder.opt2TextView = (TextView) view.findViewById(R.id.answer2_textview);
            viewHolder.opt3TextView = (TextView) view.findViewById(R.id.answer3_textview);
            viewHolder.opt4TextView = (TextView) view.findViewById(R.id.answer4_textview);
            viewHolder.score1TextView = (TextView) view.findViewById(R.id.textViewScore1);
            viewHolder.score2TextView = (TextView) view.findViewById(R.id.textViewScore2);
            viewHolder.score3TextView = (TextView) view.findViewById(R.id.textviewScore3);
            viewHolder.score4TextView = (TextView) view.findViewById(R.id.textviewScore4);
            // Storing the holder in the tag is what lets the else branch recover the child views
            // without calling findViewById again.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // hide the extra views if necessary
        if (noOfAnswers > 3){
            viewHolder.score4TextView.setVisibility(View.VISIBLE);
            viewHolder.opt4TextView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.score4TextView.setVisibility(View.GONE);
            viewHolder.opt4TextView.setVisibility(View.GONE);
        }

        // Each question must carry at least three answers, and a fourth when noOfAnswers is above
        // 3, or the get calls below throw IndexOutOfBoundsException.
        QuestionHistoryDisplayHolder tempQuestionObj = questionsToDisplay.get(position);

        // set the number and question
        viewHolder.questionNumberTextView.setText("Question " + tempQuestionObj.questionNumber);
        viewHolder.questionTextView.setText(tempQuestionObj.questionText);
        viewHolder.opt1TextView.setText(tempQuestionObj.allAnswers.get(0));
        viewHolder.opt2TextView.setText(tempQuestionObj.allAnswers.get(1));
        viewHolder.opt3TextView.setText(tempQuestionObj.allAnswers.get(2));
        if (noOfAnswers > 3){viewHolder.opt4TextView.setText(tempQuestionObj.allAnswers.get(3));}

        // resize the question based on length
        float newQuestionTextSize = BrilalorUtilsHelper.VStextSizeInPx(tempQuestionObj.questionText.length(),
                context.getResources().getStringArray(R.array.questionHistoryTextCharLimits),                                               /* A String Array of the character limits*/
                new float[]{
                        context.getResources().getDimension(R.dimen.text_size_history_question_standard),
                        context.getResources().getDimension(R.dimen.text_size_history_question_small),
                        context.getResources().getDimension(R.dimen.text_size_history_question_very_small)});                   /* A Float array of sizes from bigger to smaller*/
        // Size and color are set on every bind because a recycled view still carries the previous
        // question's values.
        viewHolder.questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newQuestionTextSize);
        viewHolder.questionTextView.setTextColor(ContextCompat.getColor(context, R.color.lang_1_text_color));

        // find the maximum size of the answers
        int longestAnswerSize = BrilalorUtilsHelper.lengthOfLongestString(tempQuestionObj.allAnswers);
        // The answer sizes use the same character-limit array as the question, but their own
        // dimension set. Because the size comes from the longest answer, all four options share
        // one size, so a single long option shrinks the others too.
        float[] baseFontSizeArray = new float[] {context.getResources().getDimension(R.dimen.text_size_history_answer_standard),
                context.getResources().getDimension(R.dimen.text_size_history_answer_small),
                context.getResources().getDimension(R.dimen.text_size_history_answer_very_small)};
        float responseFontSize = BrilalorUtilsHelper.VStextSizeInPx(longestAnswerSize, context.getResources().getStringArray(R.array.questionHistoryTextCharLimits), baseFontSizeArray);
        viewHolder.opt1TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, responseFontSize);
        viewHolder.opt2TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, responseFontSize);
        viewHolder.opt3TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, responseFontSize);
        // The fourth option is sized and styled even when it is hidden, so it already matches the
        // others if a later bind shows it.
        viewHolder.opt4TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, responseFontSize);

        viewHolder.opt1TextView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text_learn));
        viewHolder.opt2TextView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text_learn));
        viewHolder.opt3TextView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text_learn));
        viewHolder.opt4TextView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text_learn));

        viewHolder.questionNumberTextView.setTypeface(verbSquirtFont);
        viewHolder.questionTextView.setTypeface(verbSquirtFontBold);
        viewHolder.opt1TextView.setTypeface(verbSquirtFont);
        viewHolder.opt2TextView.setTypeface(verbSquirtFont);
        viewHolder.opt3TextView.setTypeface(verbSquirtFont);
        viewHolder.opt4TextView.setTypeface(verbSquirtFont);
        viewHolder.score1TextView.setTypeface(verbSquirtFont);
        viewHolder.score2TextView.setTypeface(verbSquirtFont);
        viewHolder.score3TextView.setTypeface(verbSquirtFont);
        viewHolder.score4TextView.setTypeface(verbSquirtFont);

        // reset the colors on recycling
        viewHolder.opt1TextView.setBackgroundResource(R.drawable.history_untouched_background);
        viewHolder.score1TextView.setText("");
        viewHolder.opt1TextView.setTextColor(ContextCompat.getColor(context, R.color.untouched_contrast));
        viewHolder.opt2TextView.setBackgroundResource(R.drawable.history_untouched_background);
        viewHolder.score2TextView.setText("");
        viewHolder.opt2TextView.setTextColor(ContextCompat.getColor(context, R.color.untouched_contrast));
        viewHolder.opt3TextView.setBackgroundResource(R.drawable.history_untouched_background);
        viewHolder.score3TextView.setText("");
        viewHolder.opt3TextView.setTextColor(ContextCompat.getColor(context, R.color.untouched_contrast));
        viewHolder.opt4TextView.setBackgroundResource(R.drawable.history_untouched_background);
        viewHolder.score4TextView.setText("");
        viewHolder.opt4TextView.setTextColor(ContextCompat.getColor(context, R.color.untouched_contrast));

        // now the personalized UI for question scoring
        boolean foundTheCorrectAnswer = false;

        // Responses are option numbers from 1 to 4. Any other value leaves currentOption null and
        // is skipped. A repeated number restyles the same option with the same result. For
        // example, responses {2, 3} with the correct answer on option 3 marks option 2 incorrect
        // and option 3 correct with questionScore, and the reveal step below is skipped.
        for (int answerChosen : tempQuestionObj.responses){
            TextView currentOption = null;
            TextView currentScore = null;

            switch (answerChosen) {
                case 1:
                    currentOption = viewHolder.opt1TextView;
                    currentScore = viewHolder.score1TextView;
                    break;
                case 2:
                    currentOption = viewHolder.opt2TextView;
                    currentScore = viewHolder.score2TextView;
                    break;
                case 3:
                    currentOption = viewHolder.opt3TextView;
                    currentScore = viewHolder.score3TextView;
                    break;
                case 4:
                    currentOption = viewHolder.opt4TextView;
                    currentScore = viewHolder.score4TextView;
                    break;
            }

            if (currentOption != null) {
                // The correct answer is found by comparing the text shown in the option with
                // correctAnswer, not by its position. Only a correct response shows the score;
                // incorrect ones leave the score blank.
                if (currentOption.getText().equals(tempQuestionObj.correctAnswer)) {
                    currentOption.setBackgroundResource(R.drawable.history_correct_background);
                    currentOption.setTextColor(ContextCompat.getColor(context, R.color.black));
                    currentScore.setText(Integer.toString(tempQuestionObj.questionScore));
                    foundTheCorrectAnswer = true;
                } else {
                    currentOption.setBackgroundResource(R.drawable.history_incorrect_background);
                    currentOption.setTextColor(ContextCompat.getColor(context, R.color.attention_text_learn));
                }
            }
        }

        // if the answer was not found, then the revealed answer must be highlighted
        if (!foundTheCorrectAnswer) {
            // This runs only when no response matched the correct answer. For example, if
            // responses is {1} and option 4 holds the correct text, option 1 stays marked
            // incorrect and option 4 gets the revealed background with a score of "0". If
            // responses is empty, the correct option is still revealed this way.
            if (viewHolder.opt1TextView.getText().equals(tempQuestionObj.correctAnswer)){
                viewHolder.opt1TextView.setBackgroundResource(R.drawable.history_answer_revealed_background);
                viewHolder.opt1TextView.setTextColor(ContextCompat.getColor(context, R.color.revealed_contrast));
                viewHolder.score1TextView.setText("0");
            }
            if (viewHolder.opt2TextView.getText().equals(tempQuestionObj.correctAnswer)){
                viewHolder.opt2TextView.setBackgroundResource(R.drawable.history_answer_revealed_background);
                viewHolder.opt2TextView.setTextColor(ContextCompat.getColor(context, R.color.revealed_contrast));
                viewHolder.score2TextView.setText("0");
            }
            if (viewHolder.opt3TextView.getText().equals(tempQuestionObj.correctAnswer)){
                viewHolder.opt3TextView.setBackgroundResource(R.drawable.history_answer_revealed_background);
                viewHolder.opt3TextView.setTextColor(ContextCompat.getColor(context, R.color.revealed_contrast));
                viewHolder.score3TextView.setText("0");
            }
            if (viewHolder.opt4TextView.getText().equals(tempQuestionObj.correctAnswer)){
                viewHolder.opt4TextView.setBackgroundResource(R.drawable.history_answer_revealed_background);
                viewHolder.opt4TextView.setTextColor(ContextCompat.getColor(context, R.color.revealed_contrast));
                viewHolder.score4TextView.setText("0");
            }
        }

        return view;
    }

    // holds the child views of a recycled grid item
    private static class ViewHolder {
        /**
         * Filled at inflation, but getView never changes it.
         */
        LinearLayout layout;
        TextView questionNumberTextView;
        TextView questionTextView;
        TextView opt1TextView;
        TextView opt2TextView;
        TextView opt3TextView;
        TextView opt4TextView;
        TextView score1TextView;
        TextView score2TextView;
        TextView score3TextView;
        TextView score4TextView;
    }
}
