/*
 * Fills the learn screen layout with sample text to check how text sizes adapt as strings grow.
 * onCreate binds the views, applies the custom font and fills the views with seven-character
 * placeholders. Each tap on the start button calls changeText, which writes one longer random
 * string into the info, question and answer views and then calls setAllTextSizesDimens. That
 * method reads back what the views now show. It picks a pixel size for each group from resource
 * arrays of character limits and matching dimension resources, so sizes follow the displayed text
 * rather than the String fields.
 */
package net.brilalor.vrbsqrt.dev_package;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;

public class LearnTextSizeActivity extends AppCompatActivity {
    private FrameLayout learnLayout;
    private TextView ScoreCountdownText;
    private TextView DifficultyText;
    private TextView TotalScoreText;
    private FrameLayout infoBackgroundFrame;
    private TextView rightInfoText;
    private ImageView centreImageView;
    private TextView leftInfoText;
    private TextView questionTextView;
    private Button answerButton1;
    private Button answerButton2;
    private Button answerButton3;
    private Button answerButton4;
    private Button buttonStart;
    private TextView questionNumberText;
    private Button pauseResumeButton;

    Typeface verbSquirtFont;
    Typeface verbSquirtFontBold;

    private String infoLeftText;
    private String infoRightText;
    /**
     * Must hold at least four entries, since onCreate reads indexes 0 to 3 into the four answer
     * buttons.
     */
    private ArrayList<String> allAnswersInOrder;
    private String questionText;

    String testText1;
    String testText2;
    String testText3;
    String testText4;
    String testText5;
    String testText6;
    String testText7;

    float displayWidthDp;
    int displayWidthPx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);

        learnLayout = (FrameLayout) findViewById(R.id.learnLayout);
        ScoreCountdownText = (TextView) findViewById(R.id.textViewScoreCountdown);
        DifficultyText = (TextView) findViewById(R.id.difficulty_text_view);
        TotalScoreText = (TextView) findViewById(R.id.textViewScore);
        infoBackgroundFrame = (FrameLayout) findViewById(R.id.conjugation_info_area_2);
        rightInfoText = (TextView) findViewById(R.id.infoTextViewRight);
        centreImageView = (ImageView) findViewById(R.id.displaySingPlur);
        leftInfoText = (TextView) findViewById(R.id.infoTextViewLeft);
        questionTextView = (TextView) findViewById(R.id.textViewLearnQuestion);
        answerButton1 = (Button) findViewById(R.id.answerButton1);
        answerButton2 = (Button) findViewById(R.id.answerButton2);
        answerButton3 = (Button) findViewById(R.id.answerButton3);
        answerButton4 = (Button) findViewById(R.id.answerButton4);
        buttonStart = (Button) findViewById(R.id.buttonStartNext);
        questionNumberText = (TextView) findViewById(R.id.textViewQuestNo);
        pauseResumeButton = (Button) findViewById(R.id.pauseButton);
        verbSquirtFont = Typeface.createFromAsset(this.getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(this.getAssets(), "fonts/leaguespartanbold.ttf");

        ScoreCountdownText.setTypeface(verbSquirtFont);
        DifficultyText.setTypeface(verbSquirtFont);
        TotalScoreText.setTypeface(verbSquirtFont);
        rightInfoText.setTypeface(verbSquirtFont);
        leftInfoText.setTypeface(verbSquirtFont);
        questionTextView.setTypeface(verbSquirtFont);
        answerButton1.setTypeface(verbSquirtFont);
        answerButton2.setTypeface(verbSquirtFont);
        answerButton3.setTypeface(verbSquirtFont);
        answerButton4.setTypeface(verbSquirtFont);
        buttonStart.setTypeface(verbSquirtFont);
        questionNumberText.setTypeface(verbSquirtFont);
        pauseResumeButton.setTypeface(verbSquirtFont);

        verbSquirtFont = Typeface.createFromAsset(this.getAssets(), "fonts/leaguespartan.ttf");

        testText1 = "6chars";
        testText2 = "12 char long";
        testText3 = "19 characters longX";
        testText4 = "24 characters in length1";
        testText5 = "30 characters is the length112";
        testText6 = "36 characters is the length of thisX";
        testText7 = "42 characters is the length of this string";

        questionText = "36 characters is the length of thisX";

        // Runs before the placeholders below are set, so these sizes come from whatever text the
        // views hold from the layout; the questionText field assigned just above is not read by
        // it.
        setAllTextSizesDimens();

        infoLeftText = "7_Chars";
        infoRightText = "7_Chars";
        allAnswersInOrder = new ArrayList<>(Arrays.asList("7_Chars","7_Chars","7_Chars","7_Chars"));
        questionText = "7_Chars";

        ScoreCountdownText.setText("9");
        DifficultyText.setText("Difficulty " + "X");
        TotalScoreText.setText("99");
        leftInfoText.setText(infoLeftText);
        // The right info view gets a literal string here and is overwritten with the field value
        // after the click listener is attached.
        rightInfoText.setText("infoRightText");
        questionTextView.setText(questionText);
        answerButton1.setText(allAnswersInOrder.get(0));
        answerButton2.setText(allAnswersInOrder.get(1));
        answerButton3.setText(allAnswersInOrder.get(2));
        answerButton4.setText(allAnswersInOrder.get(3));
        buttonStart.setText("Pause");
        questionNumberText.setText("Question " + 1 +"/" + 10);


        // The button, labelled Pause, drives the test: each tap grows the sample text by one step
        // and recomputes all sizes.
        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeText();
            }
        });

        // Writes the field values again once the listener is attached, so every view starts at
        // seven characters until the first tap.
        leftInfoText.setText(infoLeftText);
        rightInfoText.setText(infoRightText);
        questionTextView.setText(questionText);
        answerButton1.setText(allAnswersInOrder.get(0));
        answerButton2.setText(allAnswersInOrder.get(1));
        answerButton3.setText(allAnswersInOrder.get(2));
        answerButton4.setText(allAnswersInOrder.get(3));
        questionNumberText.setText("Question " + 1 +"/" + 10);
    }

    private void changeText() {

        // Takes the left info view's current length plus one; the substring spans the whole text,
        // so it adds nothing. From the seven-character placeholder, TextLength is 8.
        int TextLength = leftInfoText.getText().toString().substring(0, leftInfoText.getText().length()).length()+1;

        // The label starts with the target count, e.g. 8_Chars, which is itself seven characters
        // long.
        String newText = TextLength + "_Chars";

        // Pads with random lowercase letters until the target length is reached; if the label is
        // already that long, nothing is added. For 8_Chars one letter brings it to 8.
        while (newText.length() < TextLength) {

            // Relies on randInt(26) giving an index from 0 to 25; any other value makes substring
            // throw.
            int randNo = BrilalorUtilsHelper.randInt(26);
            String charToAppend = ("abcdefghijklmnopqrstuvwxyz".substring(randNo, randNo + 1));
            newText = newText + charToAppend;
        }

        // The full stop makes the final string one longer than TextLength. From 7 characters the
        // text goes to 9, then to 11 (10_Chars plus two letters and the stop), so it grows by two
        // per tap.
        newText = newText + ".";

        // The same string goes into the info, question and answer views so every size group is
        // tested at once; the score, difficulty and question-number views keep their text.
        leftInfoText.setText(newText);
        rightInfoText.setText(newText);
        questionTextView.setText(newText);
        answerButton1.setText(newText);
        answerButton2.setText(newText);
        answerButton3.setText(newText);
        answerButton4.setText(newText);
        // Must run after the texts are set, since sizes are derived from what the views display.
        setAllTextSizesDimens();
    }

    /**
     * Maps a character count to a size. stringArraySizeRef holds thresholds as numeric strings and
     * stringArrayResult holds one more entry than that; a null array or any other length pairing
     * returns 0. Scanning from the last threshold down, the first one the length exceeds picks
     * result[i+1]; if none is exceeded, result[0] is used. With thresholds {10,20} and results
     * {30,24,18}, length 15 gives 24, 25 gives 18, and exactly 10 gives 30. Non-numeric entries
     * make parseInt throw NumberFormatException.
     */
    public static int VStextSizeInDp(int length, String[] stringArraySizeRef, String[] stringArrayResult){
        //Summary:
        //This code will compare the number of characters in a string to a string-array containing number strings
        // representing the ranges for each text string

        if (stringArraySizeRef == null ||
                stringArrayResult == null ||
                ((stringArraySizeRef.length + 1) != stringArrayResult.length)) {

            return 0;
        }
        //input error check

        for (int i = (stringArraySizeRef.length - 1) ; i>=0 ; i--) {
            // The comparison is strict, so a length equal to a threshold falls into the band below
            // it.
            if (length > Integer.parseInt(stringArraySizeRef[i])){
                    int result = Integer.parseInt(stringArrayResult[i+1]);
                    return result;
                }
            }

        int result = Integer.parseInt(stringArrayResult[0]);
        return result;
    }


    /**
     * Sizes three groups independently. The question is sized by its own length with three sizes,
     * the two info views by the longer of their texts with two sizes, and the four answer buttons
     * by their longest text with three sizes. Views in one group therefore share one size. Each
     * size array lists the standard size first and smaller ones after, paired with that group's
     * char-limit string array.
     */
    private void setAllTextSizesDimens() {

        int textLength = questionTextView.getText().length();
        //question textview
        String[] stringRef = getResources().getStringArray(R.array.questionTextCharLimits);
        float[] floatArrayResult = new float[3];
        // getDimension returns the resource already converted to pixels for this display, which is
        // why sizes are set with COMPLEX_UNIT_PX; the default sp unit would scale them a second
        // time.
        floatArrayResult[0] = getResources().getDimension(R.dimen.text_size_question_standard);
        floatArrayResult[1] = getResources().getDimension(R.dimen.text_size_question_small);
        floatArrayResult[2] = getResources().getDimension(R.dimen.text_size_question_very_small);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float heightInDp  = metrics.scaledDensity;
        float displayWidth = BrilalorUtilsHelper.getUsableScreenWidthInDp(this);

        float newTextSizeQuestion = BrilalorUtilsHelper.VStextSizeInPx(textLength, stringRef, floatArrayResult);

        questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSizeQuestion);



        //info texts
        String info1 = leftInfoText.getText().toString();
        String info2 = rightInfoText.getText().toString();
        ArrayList<String> infoAllStrings = new ArrayList<>(Arrays.asList(info1, info2));
        // Sizing by the longer info string keeps both info views the same size even when only one
        // of them is long.
        int longestInfoText = BrilalorUtilsHelper.lengthOfLongestString(infoAllStrings);

        stringRef = getResources().getStringArray(R.array.infoTextCharLimits);
        floatArrayResult = new float[2];
        floatArrayResult[0] = getResources().getDimension(R.dimen.text_size_info_standard);
        floatArrayResult[1] = getResources().getDimension(R.dimen.text_size_info_small);


        float newTextSizeInfo = BrilalorUtilsHelper.VStextSizeInPx(longestInfoText, stringRef, floatArrayResult);
        leftInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSizeInfo);
        rightInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSizeInfo);


        //answer textviews
        String ansText1 = answerButton1.getText().toString();
        String ansText2 = answerButton2.getText().toString();
        String ansText3 = answerButton3.getText().toString();
        String ansText4 = answerButton4.getText().toString();
        ArrayList<String> answersAllStrings = new ArrayList<>(Arrays.asList(ansText1, ansText2, ansText3, ansText4));

        // One long answer shrinks all four buttons together, so they stay uniform.
        int longestAnswerText = BrilalorUtilsHelper.lengthOfLongestString(answersAllStrings);

        stringRef = getResources().getStringArray(R.array.answerTextCharLimits);
        floatArrayResult = new float[3];
        floatArrayResult[0] = getResources().getDimension(R.dimen.text_size_answer_standard);
        floatArrayResult[1] = getResources().getDimension(R.dimen.text_size_answer_small);
        floatArrayResult[2] = getResources().getDimension(R.dimen.text_size_answer_very_small);

        float newTextSizeAnswer = BrilalorUtilsHelper.VStextSizeInPx(longestAnswerText, stringRef, floatArrayResult);
        answerButton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSizeAnswer);
        answerButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSizeAnswer);
        answerButton3.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSizeAnswer);
        answerButton4.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSizeAnswer);




    }
}
