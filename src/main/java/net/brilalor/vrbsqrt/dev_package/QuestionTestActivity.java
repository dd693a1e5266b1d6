/*
 * Steps through generated quiz rounds on the learn layout so that each question and its answer set
 * can be inspected. onCreate reads the difficulty, selected verbs and tenses from the launching
 * Intent, binds the views and calls callNewRound, which builds a ten-question QuizRound and shows
 * question 0. Each tap on the start button shows the next question, or starts a fresh round after
 * the last one. Showing a question fills the question and info views, colours each answer button
 * by whether it matches the correct answer, and colours the info texts from the question's tense.
 */
package net.brilalor.vrbsqrt.dev_package;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.Learn.LearnActivity;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;
import net.brilalor.vrbsqrt.objects_package.QuizObjects.QuizQuestion;
import net.brilalor.vrbsqrt.objects_package.QuizObjects.QuizRound;

public class QuestionTestActivity extends AppCompatActivity {
    private FrameLayout learnLayout;
    private TextView ScoreCountdownText;
    private TextView DifficultyText;
    private TextView TotalScoreText;
    private TextView rightInfoText;
    private ImageView centreImageView;
    private TextView leftInfoText;
    private TextView questionText;
    private Button answerButton1;
    private Button answerButton2;
    private Button answerButton3;
    private Button answerButton4;
    private Button buttonStart;
    private TextView questionNumberText;
    private Button pauseResumeButton;

    private int displayWidth;

    private String lang0Name;
    private String lang1Name;

    int questionNumber;

    ArrayList<String> verbNamesToUse;
    ArrayList<Integer> tensesToUseByNumber;

    int difficulty;
    private String quizType;
    int noOfWrongAnswers;
    QuizRound thisQuizRound;
    VSLangDBHelper langDBHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Intent incomingIntent = getIntent();
        // Difficulty is 1 when the extra is absent; the two lists are null if their extras are
        // missing and are passed as they are to QuizRound.
        difficulty = incomingIntent.getIntExtra("difficulty", 1);
        verbNamesToUse = incomingIntent.getStringArrayListExtra("verbsSelected");
        tensesToUseByNumber = incomingIntent.getIntegerArrayListExtra("tensesSelectedByNumber");
        lang0Name = getResources().getString(R.string.languageZeroName);
        lang1Name = getResources().getString(R.string.languageOneName);

        learnLayout = (FrameLayout) findViewById(R.id.learnLayout);
        ScoreCountdownText = (TextView) findViewById(R.id.textViewScoreCountdown);
        DifficultyText = (TextView) findViewById(R.id.difficulty_text_view);
        TotalScoreText = (TextView) findViewById(R.id.textViewScore);
        rightInfoText = (TextView) findViewById(R.id.infoTextViewRight);
        centreImageView = (ImageView) findViewById(R.id.displaySingPlur);
        leftInfoText = (TextView) findViewById(R.id.infoTextViewLeft);
        questionText = (TextView) findViewById(R.id.textViewLearnQuestion);
        answerButton1 = (Button) findViewById(R.id.answerButton1);
        answerButton2 = (Button) findViewById(R.id.answerButton2);
        answerButton3 = (Button) findViewById(R.id.answerButton3);
        answerButton4 = (Button) findViewById(R.id.answerButton4);
        buttonStart = (Button) findViewById(R.id.buttonStartNext);
        questionNumberText = (TextView) findViewById(R.id.textViewQuestNo);
        pauseResumeButton = (Button) findViewById(R.id.pauseButton);

        // This count decides whether the fourth answer button is filled.
        noOfWrongAnswers = LearnActivity.setNoOfWrongAnswers(difficulty);

        // The helper stays open for the activity's life and is closed in onDestroy.
        langDBHelper = VSLangDBHelper.getInstance(this, true);

        quizType = "conjugation";
        questionNumber = 0;
        displayWidth = BrilalorUtilsHelper.getUsableScreenWidthInDp(this);

        DifficultyText.setText("Difficulty " + difficulty);

        ScoreCountdownText.setText("");
        TotalScoreText.setText("");

        // The start button becomes the Next Question control, while the pause button is hidden and
        // both score views are blanked.
        buttonStart.setVisibility(View.VISIBLE);
        buttonStart.setText("Next Question");
        pauseResumeButton.setVisibility(View.INVISIBLE);

        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With ten questions the indices run 0 to 9: a tap on question 9 builds a new
                // round, which resets to 0, and any earlier tap moves one forward. thisQuizRound
                // is created by callNewRound at the end of onCreate, before any tap can reach this
                // code.
                if (questionNumber >= thisQuizRound.noOfQuestions-1) {
                    callNewRound();
                }
                else {
                    questionNumber++;
                    displayNextTestQuestion();
                }
            }
        });

        callNewRound();
    }

    @Override
    public void onDestroy(){

        // Closes the database before handing off to super.onDestroy.
        langDBHelper.closeDBOnDestroyOrPause();

        super.onDestroy();
    }

    /**
     * Each round uses the current time and the Intent's selections; questionNumber is reset to 0
     * before the first question is shown.
     */
    private void callNewRound() {
        Date roundDate = new Date();
        int noOfQuestions = 10;
        thisQuizRound = new QuizRound(this, langDBHelper, quizType, noOfQuestions, difficulty, roundDate, verbNamesToUse, tensesToUseByNumber,
                lang0Name, lang1Name);
        questionNumber = 0;
        displayNextTestQuestion();
    }

    private void displayNextTestQuestion() {

        // The question at this index is prepared before any of its fields are read below.
        thisQuizRound.prepareQuestion(questionNumber);

        QuizQuestion thisQuestion = thisQuizRound.thisQuizRoundQuestions.get(questionNumber);
        questionText.setText(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).questionText);

        answerButtonSetForTesting(thisQuestion.allAnswersInOrder);

        // The question-number view shows the question's wrongAnswerTypes instead of a position
        // count.
        questionNumberText.setText(thisQuestion.wrongAnswerTypes);



        leftInfoText.setText(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).displayDataTextLeft);
        rightInfoText.setText(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).displayDataTextRight);

        setInfoColors();
    }

    private void setCentreImageView(int picDrawablePositionNo) {
    }


    /**
     * Needs at least three answers, since the first three buttons are always filled. The fourth is
     * filled only when noOfWrongAnswers exceeds 2 and a fourth answer exists; otherwise it keeps
     * its previous text, colour and visibility.
     */
    private void answerButtonSetForTesting(ArrayList<String> allAnswersInOrder) {

        answerButton1.setText(allAnswersInOrder.get(0));
        answerButton2.setText(allAnswersInOrder.get(1));
        answerButton3.setText(allAnswersInOrder.get(2));

        setTestButtonColour(answerButton1);
        setTestButtonColour(answerButton2);
        setTestButtonColour(answerButton3);

        if (noOfWrongAnswers>2 &&allAnswersInOrder.size()>3) {
            answerButton4.setText(allAnswersInOrder.get(3));
            setTestButtonColour(answerButton4);
        }
    }

    /**
     * Any button whose text equals the question's correctAnswer gets the correct background, so a
     * duplicate of the correct answer also shows as correct. The text is cast to String before the
     * comparison.
     */
    private void setTestButtonColour(Button answerButton) {
        answerButton.setVisibility(View.VISIBLE);
        answerButton.setTextColor(getResources().getColor(R.color.white));

        if (((String) answerButton.getText()).equals(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).correctAnswer)) {
            answerButton.setBackgroundResource(R.drawable.learn_correct_background);
        }
        else {
            answerButton.setBackgroundResource(R.drawable.learn_incorrect_background);
        }
    }

    private void setInfoColors() {
        // Only conjugation rounds carry tense data; onCreate sets quizType to conjugation.
        if (quizType.equals("conjugation")) {

            int tenseID = thisQuizRound.thisQuizRoundQuestions.get(questionNumber).tenseByNumber;

            // The tense is looked up in allTenses by the question's tenseByNumber. Its colour
            // fields are resource ids resolved through ContextCompat.getColor: the tense colour
            // goes to the left view and the mood colour to the right.
            Tense thisTense = langDBHelper.allTenses.get(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).tenseByNumber);
            int thisTenseInfoColour = thisTense.tenseTextColourInt;
            int thisMoodColour = thisTense.moodTextColourInt;
            leftInfoText.setTextColor(ContextCompat.getColor(this, thisTenseInfoColour));
            rightInfoText.setTextColor(ContextCompat.getColor(this, thisMoodColour));

            int thisLanguageColour = thisTense.backGroundTintDrawableInt;
        }
    }


    public void pauseFromView(View view) {
    }
    public void respondToAnswer(View view) {
    }
}
