/*
 * Runs one timed multiple-choice quiz round on screen. onCreate reads preferences and launch
 * extras, works out all per-question timings and then waits for the start button; newQuiz builds a
 * QuizRound, and startRoutine and questionSetup show each question in turn. A single
 * QuizActivityCountdownTimer drives the score display, which counts down from 10, and the number
 * it shows when a question ends is that question's score. Answer taps go through respondToAnswer
 * to correctRoutine or incorrectRoutine, and each question-ending path leads to
 * finishQuestionRoutine and endQuestion, which store the score, write the question to the user
 * database and schedule the next question or endQuiz. The flags questionRunning, countdownRunning,
 * countdownPaused, activityPaused, pauseScheduled and waitingForUnPause are shared by these
 * methods, the delayed runnables and the pause, back and focus handlers, and they decide which of
 * these may act.
 */
package net.brilalor.vrbsqrt.activity_package.Learn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.activity_package.Home.HomeTabbedActivity;
import net.brilalor.vrbsqrt.adapters_package.CustomCountDownTimerWithPause;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSSpeechHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.LanguageObjects.Tense;
import net.brilalor.vrbsqrt.objects_package.QuizObjects.QuizRound;

/**
 * Main learn activity.
 */

public class LearnActivity extends FragmentActivity implements VSSpeechHelper.TTSHelperInitListener {

    private static final String TAG = "VSLearnActivity";

    /**
     * Launch-origin codes read from the "howDidWeGetToLearn" extra and forwarded to the results
     * screen. Only the two verb-group values change behaviour here: they make writeQuestionData
     * save the exercise row and check for super achievements.
     */
    public static int FROM_VERB_GROUPS = 0;
    public static int FROM_VERB_GROUPS_VIA_UNLOCK = 1;
    public static int FROM_SINGLE_VERB_PRACTISE = 2;
    public static int FROM_SINGLE_VERB_PRACTISE_VIA_UNLOCK = 3;
    public static int FROM_SINGLE_TENSE_PRACTISE = 4;
    public static int FROM_SINGLE_TENSE_PRACTISE_VIA_UNLOCK = 5;
    public static int FROM_CUSTOM_SETUP = 6;


    public enum learnSetupType {
        VERB_GROUP, VERB, TENSE, CUSTOM
    }

    // DATABASE HELPERS
    private VSLangDBHelper langDBHelper;
    private VSUserDBHelper userDBHelper;

    // * OBJECTS
    private QuizRound thisQuizRound;
    /**
     * Created once in onCreate for totalTimeFromStart with 100 ms ticks. startCountdown starts it
     * for each question and cancels it when the question ends, and finishQuestionRoutine resets
     * its length before the next start.
     */
    private CustomCountDownTimerWithPause thisQuizCountdownTimer;
    private Vibrator vibrator;
    VSSpeechHelper learnSpeechHelper;

    // * TYPEFACES
    Typeface verbSquirtFont;
    Typeface verbSquirtFontBold;

    // * ARRAYS & ARRAY LISTS
    private ArrayList<String> answers = new ArrayList<>();
    /**
     * Answer texts of the current question in button order, from QuizRound.getAllAnswers. They are
     * used to label the buttons and to size their text.
     */
    private ArrayList<String> allAnswersInOrder;
    private ArrayList<String> verbNamesToUse;
    private ArrayList<Integer> tensesToUseByNumber;

    // * VALUES
    private long totalTimeFromStart;
    private int difficulty = 1;
    /**
     * noAnswersRecu counts answer taps within the current question: 1 after the first pick and 2
     * after a second. It indexes the question's responses list, and a second wrong pick ends the
     * question. questionNumber is zero-based and is advanced only in endQuestion.
     */
    private int questionNumber = 0;                     private int noAnswersRecu = 0;          // keep track of number of answer actually selected by user
    /**
     * 2 at difficulty 1 and 2, 3 otherwise. A value above 2 means the fourth answer button is
     * labelled, reset and enabled.
     */
    private int noOfWrongAnswers;
    /**
     * True from newQuiz until endQuiz. onBackPressed asks before quitting only while it is set,
     * and onResume resets the views only while it is clear.
     */
    private boolean quizRoundStarted = false;
    /**
     * A pause requested during a question. endQuestion applies it through activityPause once the
     * question is over, instead of stopping the countdown mid-question.
     */
    private boolean pauseScheduled = false;
    /**
     * countdownRunning is toggled by startCountdown and cleared by onFinish; countdownPaused is
     * set and cleared by activityPause. Taps are scored only when the first is true and the second
     * false.
     */
    private boolean countdownRunning;
    private boolean countdownPaused;
    /**
     * Set by startRoutine and cleared in endQuestion. It stops a tap or a delayed runnable from
     * starting a second question while one is on screen.
     */
    private boolean questionRunning;
    /**
     * Toggled by activityPause. While it is set, newQuiz does nothing, delayed button restores
     * keep the buttons hidden, and next-question triggers are deferred through waitingForUnPause.
     */
    private boolean activityPaused;
    private boolean endPhaseStarted;
    /**
     * Set when a tap or the auto-advance runnable wanted the next question while paused, so that
     * unpausing in activityPause starts it.
     */
    private boolean waitingForUnPause;
    private int howDidWeGetHere;
    private String rowIDForExerciseType;
    private int numberOfQuestions;
    private final long interval = 100;                  // countdown tick interval in millis
    /**
     * Multiplies every base timing in setTimesBasedOnDifficulty, so it must be set before that
     * method runs.
     */
    private BigDecimal timeOptionFactor;
    /**
     * Milliseconds from question start until the answer buttons and the score appear; also the
     * first part of totalTimeFromStart.
     */
    private long preAnswer;
    /**
     * Grace time after the buttons appear during which the score stays at 10, because the display
     * only starts to drop once the remaining time is at most maxTimeInMillis.
     */
    private long reactionTime;
    /**
     * Milliseconds of countdown per displayed point. millisPerPointLong is its long copy, used as
     * the divisor in onTick.
     */
    private BigDecimal millisPerPoint;
    /**
     * Time span that covers points 10 down to 0, equal to 10 × millisPerPoint.
     */
    private Long maxTimeInMillis;
    /**
     * Delay after the last question before the round ends and the results screen opens.
     */
    private long lastQuestionDelay = 1000;
    /**
     * Set from the "waitBetweenQuestions" preference. A nonzero value makes the next question
     * start by itself after that many milliseconds and keeps the pause button offered; zero means
     * only a tap on the layout moves on.
     */
    private int nextQuestionInterval;
    boolean useSpeechInLearn;
    private String quizType;
    private long millisPerPointLong;

    /**
     * Shown while the remaining time is still above maxTimeInMillis.
     */
    private final String maxPointsToDisplay = "10";
    /**
     * Remaining-time thresholds for the end-phase blinks. nextEndBlink starts at firstEndBlink for
     * each question and drops by 1000 per blink; endPhaseBlinkFade is the fade duration.
     */
    private long firstEndBlink, nextEndBlink, endPhaseBlinkFade;
    private Double timeDiffFactor;
    private int rowCount;
    private Boolean vibrationOn;
    private double tick = 0;
    /**
     * elapsedRealtime at creation, passed to the checkpoint log in callBackOnTTSObjectInit.
     */
    private long startTime;
    private String lang0Name, lang1Name;

    // * VIEWS
    private FrameLayout learnLayout;
    private TextView scoreCountdownText;
    private TextView difficultyText;
    private TextView totalScoreText;
    private FrameLayout infoBackgroundFrame;
    private TextView rightInfoText;
    private ImageView centreImageView;
    private TextView leftInfoText;
    private TextView questionTextView;
    private Button answerButton1;
    private Button answerButton2;
    private Button answerButton3;
    private Button answerButton4;
    private FrameLayout invisibiltyThreeQuestionsFrame;
    private Button buttonStart;
    private TextView questionNumberText;
    private Button pauseResumeButton;

    // * SHARED PREFERENCES
    SharedPreferences verbSquirtPreferences;

    // * TEXT TO SPEECH VARIABLES
    boolean speechIsReady;


    /**
     * Reads settings and extras, prepares views and timings, and arms the start button. No
     * question appears until buttonStart is tapped and newQuiz runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);

        startTime = SystemClock.elapsedRealtime();

        // GET PREFERENCE DATA
        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // The preference is stored as a string, hence the parse; values outside 1..25 are replaced
        // by 8 below.
        numberOfQuestions = Integer.parseInt(verbSquirtPreferences.getString("noOfQuestions", "10"));
        // Maps the stored choice to timeOptionFactor: "1" gives 1.33 (slower), "2" gives 1, and
        // "3" gives 0.8 (faster).
        switch (verbSquirtPreferences.getString("difficultyOptionFactor", "2")) {
            case "1":
                timeOptionFactor = new BigDecimal(1.33);
                break;
            case "3":
                timeOptionFactor = new BigDecimal(0.8);
                break;
            case "2":
                timeOptionFactor =  new BigDecimal(1);
                break;
            default:
                break;
        }
        // Example: a stored 30 or 0 becomes 8, while a stored 12 is kept.
        if (numberOfQuestions <= 0 || numberOfQuestions > 25) {
            numberOfQuestions = 8;
        }
        nextQuestionInterval = Integer.parseInt(verbSquirtPreferences.getString("waitBetweenQuestions", "1000"));
        vibrationOn = verbSquirtPreferences.getBoolean("vibration", true);
        useSpeechInLearn = verbSquirtPreferences.getBoolean("speechInLearn", true);

        // GET PASSED DATA (ALL THE THINGS!)
        quizType = getIntent().getStringExtra("quizType");
        // keep track whether this Activity was launched from a verb group or from single verb/tense recommended list
        howDidWeGetHere = getIntent().getIntExtra("howDidWeGetToLearn", FROM_VERB_GROUPS);
        // Defaults to 1. It drives the timings, the difficulty label and its colour, the number of
        // wrong answers, and whether the fourth button is shown.
        difficulty = getIntent().getIntExtra("difficulty", 1);      // also difficulty text
        verbNamesToUse = getIntent().getStringArrayListExtra("verbsSelected");
        tensesToUseByNumber = getIntent().getIntegerArrayListExtra("tensesSelectedByNumber");
        // Forwarded to the results screen, and saved as "previousExerciseType" when the activity
        // was launched from verb groups.
        rowIDForExerciseType = getIntent().getExtras().getString("exerciseRowId");
        lang0Name = getResources().getString(R.string.languageZeroName);
        lang1Name = getResources().getString(R.string.languageOneName);

        // Must be set before any question is shown, because the button helpers check it to decide
        // whether the fourth button is used.
        noOfWrongAnswers  = setNoOfWrongAnswers(difficulty);    // number of wrong answers

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // TEXT TO SPEECH SETUP
        learnSpeechHelper = VSSpeechHelper.getInstance(this);

        // Set Landscape or Portrait based on Settings
        if (verbSquirtPreferences.getBoolean("Landscape", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // INSTANTIATE VIEWS
        learnLayout = (FrameLayout) findViewById(R.id.learnLayout);
        scoreCountdownText = (TextView) findViewById(R.id.textViewScoreCountdown);
        difficultyText = (TextView) findViewById(R.id.difficulty_text_view);
        totalScoreText = (TextView) findViewById(R.id.textViewScore);
        infoBackgroundFrame = (FrameLayout) findViewById(R.id.conjugation_info_area_2);
        rightInfoText = (TextView) findViewById(R.id.infoTextViewRight);
        centreImageView = (ImageView) findViewById(R.id.displaySingPlur);
        leftInfoText = (TextView) findViewById(R.id.infoTextViewLeft);
        questionTextView = (TextView) findViewById(R.id.textViewLearnQuestion);
        answerButton1 = (Button) findViewById(R.id.answerButton1);
        answerButton2 = (Button) findViewById(R.id.answerButton2);
        answerButton3 = (Button) findViewById(R.id.answerButton3);
        answerButton4 = (Button) findViewById(R.id.answerButton4);
        invisibiltyThreeQuestionsFrame = (FrameLayout) findViewById(R.id.frame_invisible_three_answers);
        buttonStart = (Button) findViewById(R.id.buttonStartNext);
        questionNumberText = (TextView)findViewById(R.id.textViewQuestNo);
        pauseResumeButton = (Button) findViewById(R.id.pauseButton);

        // TYPEFACE
        verbSquirtFont = Typeface.createFromAsset(getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(getAssets(), "fonts/leaguespartanbold.ttf");

        // Set text items to TypeFace
        scoreCountdownText.setTypeface(verbSquirtFont);
        difficultyText.setTypeface(verbSquirtFont);
        totalScoreText.setTypeface(verbSquirtFont);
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

        // --------------------
        // INITIALIZE VARIABLES
        // --------------------

        viewsToStartingState();

        // Needs difficulty and timeOptionFactor from above, and must run before totalTimeFromStart
        // is computed, since that adds three of the values it sets.
        setTimesBasedOnDifficulty();

        // * NUMBER OF QUESTIONS TEXT
        questionNumberText.setText("");

        // * COMPLETE TIME. CALCULATE TOTAL TIME TO COUNT DOWN FROM: maxTimeInMillis + reactionTime + preAnswer
        totalTimeFromStart = (maxTimeInMillis + reactionTime + preAnswer);
        // * NEW COUNTDOWN TIMER - TIME FROM START TO BLANK IS COUNTDOWN
        thisQuizCountdownTimer = new QuizActivityCountdownTimer(totalTimeFromStart, interval);

        // Hidden until setInfoColors shows it for conjugation questions.
        infoBackgroundFrame.setVisibility(View.INVISIBLE);
        leftInfoText.setText("");
        rightInfoText.setText("");
        buttonStart.setBackgroundResource(R.drawable.learn_correct_background);


        // ---------------
        // ACTION LISTENERS
        // ---------------

        // Next button listener for starting a new Quiz!
        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newQuiz();
            }
        });

        // ---------------------
        // GET DATABASE INSTANCES
        // ---------------------
        langDBHelper = VSLangDBHelper.getInstance(this, true);    // LANG DB HELPER
        userDBHelper = VSUserDBHelper.getInstance(this);        // USER DB HELPER

    }

    /**
     * Derives all per-question timings from difficulty and timeOptionFactor, working in BigDecimal
     * and truncating to long at the end. Difficulty 1 and unknown values use 1000 ms per point
     * scaled by the factor; difficulty 2 and 3 divide that by 1.25 and round to a whole number.
     * Example with factor 1 at difficulty 2: 1000 / 1.25 = 800 ms per point, so maxTimeInMillis is
     * 8000, firstEndBlink 3600, endPhaseBlinkFade 320 and preAnswer 1200.
     */
    private void setTimesBasedOnDifficulty() {
        BigDecimal questionTimeFactorOne = new BigDecimal(1800);
        BigDecimal questionTimeFactorTwo = new BigDecimal(1200);
        BigDecimal questionTimeFactorThree = new BigDecimal(1200);
        BigDecimal millisPerStartPoint = new BigDecimal(1000);
        BigDecimal millisPerStartPointTwo = new BigDecimal(1000);
        BigDecimal millisPerStartPointThree = new BigDecimal(1000);
        BigDecimal pointsPerQuestion = new BigDecimal("10");
        BigDecimal endPointsFactor = new BigDecimal(4.5);
        BigDecimal endPointsFadeFactor = new BigDecimal(0.4);
        BigDecimal reactionTimePointsFactor = new BigDecimal(1.2);
        BigDecimal difficultyTwoFactor = new BigDecimal(1.25);
        BigDecimal difficultyThreeFactor = new BigDecimal(1.25);


        switch (difficulty) {
            case 1:
                preAnswer = questionTimeFactorOne.multiply(timeOptionFactor).longValue();
                millisPerPoint = millisPerStartPoint.multiply(timeOptionFactor);
                break;
            case 2:
                preAnswer = questionTimeFactorTwo.multiply(timeOptionFactor).longValue();
                // Rounding to scale 0 keeps millisPerPoint whole. With factor 1.33 the product is
                // slightly above 1330, and 1330.00… / 1.25 rounds to 1064.
                millisPerPoint = millisPerStartPointTwo.multiply(timeOptionFactor).divide(difficultyTwoFactor, 0, BigDecimal.ROUND_HALF_UP);
                break;
            case 3:
                preAnswer = questionTimeFactorThree.multiply(timeOptionFactor).longValue();
                millisPerPoint = millisPerStartPointThree.multiply(timeOptionFactor).divide(difficultyThreeFactor, 0, BigDecimal.ROUND_HALF_UP);
                break;
            default:
                preAnswer = questionTimeFactorOne.multiply(timeOptionFactor).longValue();
                millisPerPoint = millisPerStartPoint.multiply(timeOptionFactor);
                break;

        }

        // The remaining values are all fixed multiples of millisPerPoint: 10, 4.5, 0.4 and 1.2 of
        // it.
        millisPerPointLong = millisPerPoint.longValue();
        maxTimeInMillis = pointsPerQuestion.multiply(millisPerPoint).longValue();
        firstEndBlink = endPointsFactor.multiply(millisPerPoint).longValue();
        endPhaseBlinkFade = endPointsFadeFactor.multiply(millisPerPoint).longValue();
        reactionTime = reactionTimePointsFactor.multiply(millisPerPoint).longValue();

    }

    /**
     * Puts the screen into the pre-round state: the Ready prompt is visible, the score and total
     * are hidden at 0, and the question views are hidden. Runs from onCreate and from onResume
     * while no round is active.
     */
    private void viewsToStartingState() {
        scoreCountdownText.setText("0");
        scoreCountdownText.setVisibility(View.INVISIBLE);
        difficultyText.setText("Difficulty " + difficulty);
        difficultyText.setTextColor(DifficultyTextColourSwitch());
        setQuestionViewsVisibility(View.INVISIBLE);
        questionTextView.setVisibility(View.VISIBLE);
        questionTextView.setText(R.string.stringReady);
        // Set text size to standard size
        questionTextView.setTextSize( Integer.parseInt(getResources().getStringArray(R.array.questionTextSizesDp)[0]) );
        totalScoreText.setText("0");
        totalScoreText.setVisibility(View.INVISIBLE);

    }

    /**
     * Colour for the difficulty label; any value other than 2 or 3 falls back to the
     * difficulty-one colour.
     */
    private int DifficultyTextColourSwitch() {
        switch (difficulty) {
            case 1:
                return ContextCompat.getColor(this, R.color.difficulty_one);
            case 2:
                return ContextCompat.getColor(this, R.color.difficulty_two);
            case 3:
                return ContextCompat.getColor(this, R.color.difficulty_three);
            default:
                return ContextCompat.getColor(this, R.color.difficulty_one);
        }
    }


    /**
     * QUIZ
     */

    // Prepare a quizRound item for (n) questions;
    private void newQuiz() {
        // Ignored while paused. It builds a fresh QuizRound for numberOfQuestions questions from
        // the selected verbs and tenses; questionNumber is already 0, either from initialisation
        // or from endQuiz.
        if (!activityPaused) {
            thisQuizRound = new QuizRound(this, langDBHelper, quizType, numberOfQuestions, difficulty,
                    new Date(), verbNamesToUse, tensesToUseByNumber, lang0Name, lang1Name);
            quizRoundStarted = true;

            startRoutine();
        }
    }

    /**
     * Starts the next question: hides the start button, offers pause again, and clears
     * waitingForUnPause so an unpause cannot start the question twice. Called by newQuiz, by the
     * layout tap and auto-advance set up in endQuestion, and by activityPause on unpause.
     */
    private void startRoutine() {
        questionModeSingleButton(buttonStart);
        pauseResumeButton.setVisibility(View.VISIBLE);
        pauseResumeButton.setEnabled(true);
        pauseResumeButton.setText(R.string.string_pause_offer_text);
        if (waitingForUnPause) {
            waitingForUnPause = false;
        }

        if (!questionRunning) {               // goes false again when the question ends, done here to prevent user immediately moving to next question w/ tap
            questionRunning = true;
            questionSetup();
        }
    }


    /**
     * Order matters here. prepareQuestion must run before the question's texts are read, and
     * allAnswersInOrder must be loaded before the buttons are labelled and the text sizes
     * computed. The countdown starts last; the timer runs from that moment, while the buttons stay
     * hidden until preAnswer has elapsed.
     */
    private void questionSetup() {
        questionModeSingleButton(buttonStart);
        noAnswersRecu = 0;
        questionNumberText.setText("Question " + (questionNumber + 1) + "/" + numberOfQuestions );
        questionNumberText.setTextColor(Color.YELLOW);
        scoreCountdownText.setText("0");
        endPhaseStarted = false;
        // A new round starts the total from 0.
        if (questionNumber == 0) {
            totalScoreText.setText("0");
        }
        // Builds the data for this question index inside the round; everything read below comes
        // from it.
        thisQuizRound.prepareQuestion(questionNumber);

        scoreCountdownText.setTextColor(Color.WHITE);
        // Value shown at full time. onTick keeps it at maxPointsToDisplay until the remaining time
        // falls to maxTimeInMillis.
        scoreCountdownText.setText("10");
        scoreCountdownText.setVisibility(View.INVISIBLE);           // made visible once the answer buttons appear
        // Re-arms the end-phase blink threshold for this question.
        nextEndBlink = firstEndBlink;
        setQuestionViewsVisibility(View.VISIBLE);
        // set question
        questionTextView.setText(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).questionText);
        // set icon in Info Area
        setCentreImageView();
        // set grammar data text
        leftInfoText.setText(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).displayDataTextLeft);
        rightInfoText.setText(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).displayDataTextRight);
        setInfoColors();
        // Make Answer Buttons invisible, disabled & untouched
        questionModeAnswerButtons();
        // set Button text
        allAnswersInOrder = thisQuizRound.getAllAnswers(questionNumber);

        answerButtonSet(allAnswersInOrder);
        // enable answer modes using preAnswer
        answerModeAnswerButtons(preAnswer);



        // Needs allAnswersInOrder and the current question's texts, both set above.
        setAllTextSizesDimens();
        // Start Countdown
        startCountdown();
    }

    /**
     * Requires at least three answers. The fourth label is set only when a fourth button is in use
     * and the list has a fourth entry; otherwise the button keeps its previous text.
     */
    private void answerButtonSet(ArrayList<String> allAnswers) {
        answerButton1.setText(allAnswers.get(0));
        answerButton2.setText(allAnswers.get(1));
        answerButton3.setText(allAnswers.get(2));
        if (noOfWrongAnswers > 2 && allAnswers.size() > 3 ) {
            answerButton4.setText(allAnswers.get(3));
        }
    }

    /**
     * RESPOND TO ANSWER
     * @param answerSelected, from XML onClick
     */
    public void respondToAnswer(View answerSelected) {
        // Answer buttons are disabled until preAnswer has elapsed, and taps made while paused or
        // after the question has ended are dropped here. The counter goes up before use, so the
        // first pick is stored in responses slot 0 and a second in slot 1, each as the button
        // number 1 to 4.
        if (countdownRunning && !countdownPaused) {                  // respond to answer only if countdown is running
            noAnswersRecu++;
            Button selectedButton;
            switch (answerSelected.getId()) {
                case R.id.answerButton1:
                    selectedButton = answerButton1;
                    thisQuizRound.thisQuizRoundQuestions.get(questionNumber).responses.set(noAnswersRecu-1, 1);
                    break;
                    case R.id.answerButton2:
                    selectedButton = answerButton2;
                    thisQuizRound.thisQuizRoundQuestions.get(questionNumber).responses.set(noAnswersRecu-1, 2);
                        break;
                    case R.id.answerButton3:
                    selectedButton = answerButton3;
                    thisQuizRound.thisQuizRoundQuestions.get(questionNumber).responses.set(noAnswersRecu-1, 3);
                        break;
                    case R.id.answerButton4:
                    selectedButton = answerButton4;
                    thisQuizRound.thisQuizRoundQuestions.get(questionNumber).responses.set(noAnswersRecu-1, 4);
                        break;
                    default:
                    throw new RuntimeException("Unknown button ID");
            }

            // A wrong pick costs time through punish, gives a 350 ms vibration if enabled, and
            // marks the button. The question continues unless this was the second pick.
            if (answerCheck(selectedButton)) {
                correctRoutine(selectedButton);
            } else {
                punish();
                if (vibrationOn) {
                    vibrator.vibrate(350);
                }
                incorrectRoutine(selectedButton);
            }
        }
    }

    /**
     * Pauses the timer and then hands it to punishAndResume, which applies the time penalty and
     * restarts it; the score then flickers.
     */
    private void punish() {
        thisQuizCountdownTimer.pause();
        thisQuizCountdownTimer.punishAndResume();
        punishBlinkScore();
    }

    /**
     * Quick flicker: a 40 ms fade-in after a 20 ms offset, played three times with reversal (one
     * run plus two repeats).
     */
    private void punishBlinkScore() {

        Animation a = new AlphaAnimation(0.00f, 1.00f);

        a.setDuration(40);
        a.setStartOffset(20);
        a.setRepeatMode(Animation.REVERSE);
        a.setRepeatCount(2);
        scoreCountdownText.startAnimation(a);
    }

    /**
     * End-phase blink made of a fade-in and a fade-out, each lasting endPhaseBlinkFade ms, with
     * the fade-out offset by 200 ms.
     */
    private void endPhaseBlinkScore() {

        Animation fadeIn = new AlphaAnimation(0.00f, 1.00f);
        fadeIn.setDuration(endPhaseBlinkFade);
        fadeIn.setStartOffset(0);
        fadeIn.setRepeatMode(Animation.REVERSE);
        fadeIn.setRepeatCount(0);

        Animation fadeOut = new AlphaAnimation(1.00f, 0.00f);
        fadeOut.setDuration(endPhaseBlinkFade);
        fadeOut.setStartOffset(200);
        fadeOut.setRepeatMode(Animation.REVERSE);
        fadeOut.setRepeatCount(0);

        scoreCountdownText.startAnimation(fadeIn);
        scoreCountdownText.startAnimation(fadeOut);
    }

    /**
     * ANSWER CHECKS AND ANSWER MODE
     */

    public boolean answerCheck(Button optionSelected) {
        // Compares the button's label text, not its position, with QuizRound's answer for the
        // current question.
        return thisQuizRound.checkAnswer(questionNumber, optionSelected.getText().toString());
    }

    /**
     * Closes the current question and schedules what comes next. startCountdown here cancels the
     * running timer, because countdownRunning is true on every call as finishQuestionRoutine
     * checks it. writeQuestionData and the score store must run before questionNumber is
     * incremented, since both index the current question.
     */
    private void endQuestion() {

        startCountdown();
        // Applies a pause scheduled during the question, or one needed because the window lost
        // focus. The timer is already stopped, so activityPause only flips the pause flag and the
        // button.
        if (pauseScheduled || !hasWindowFocus()) {
            activityPause();
        }
        // Cleared even when no pause was taken, so a schedule never carries into the next
        // question.
        pauseScheduled = false;

        if (nextQuestionInterval != 0) {
            pauseResumeButton.setVisibility(View.VISIBLE);      // lets user pause so they can read their stats
            pauseResumeButton.setEnabled(true);
        }
        addScore();
        noAnswersRecu = 0;
        writeQuestionData();
        // Number of questions finished so far, kept on the round object that insertHistory writes.
        thisQuizRound.noOfQuestionsComplete = questionNumber + 1;

        questionNumber++;

        if (questionRunning) {                      // question is over, allow the next one to start
            questionRunning = false;
        }
        // Last question: the round ends after lastQuestionDelay instead of immediately.
        if (questionNumber >= numberOfQuestions) {
            // delay finish of quiz to let user mind blank
            final Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                public void run() {
                    setQuestionViewsVisibility(View.INVISIBLE);
                    endQuiz();
                }
            }, lastQuestionDelay);
        } else {
            // Between questions, a tap anywhere on the layout starts the next one. While paused
            // the tap is remembered instead, and activityPause starts the question on unpause.
            learnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!questionRunning && !activityPaused && questionNumber < numberOfQuestions) {
                        startRoutine();
                    }
                    if (activityPaused) {
                        waitingForUnPause = true;
                    }
                }
            });
            // Auto-advance makes the same checks as the tap, after nextQuestionInterval ms.
            // Whichever fires first starts the question, and the other finds questionRunning set
            // and does not start another.
            if (nextQuestionInterval != 0) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (!questionRunning && !activityPaused) {
                            startRoutine();
                        }
                        if (activityPaused) {
                            waitingForUnPause = true;
                        }
                    }
                }, nextQuestionInterval);
            }
        }

    }

    /**
     * Persists the current question. A true return from writeQuestionToUserData is treated as a
     * new achievement, which is recorded for the results screen and logged; for verb-group
     * launches it is followed by a super-achievement check.
     */
    private void writeQuestionData() {
        // call writeQuestionToUserData as soon as question data available
        Boolean written = userDBHelper.writeQuestionToUserData(thisQuizRound.thisQuizRoundQuestions.get(questionNumber));

        if (howDidWeGetHere == FROM_VERB_GROUPS || howDidWeGetHere == FROM_VERB_GROUPS_VIA_UNLOCK) {
            // Remembers this exercise row as the last one practised. It is stored synchronously
            // with commit on every finished question.
            verbSquirtPreferences.edit().putString("previousExerciseType", rowIDForExerciseType).commit();
        }

        if (written) {
            QuizRound.Achievement newAchievement = new QuizRound.Achievement(
                    thisQuizRound.thisQuizRoundQuestions.get(questionNumber).verbName,
                    thisQuizRound.thisQuizRoundQuestions.get(questionNumber).tenseByNumber,
                    thisQuizRound.thisQuizRoundQuestions.get(questionNumber).difficulty
            );
            thisQuizRound.achievementsToReport.add(newAchievement);
            BrilalorUtilsHelper.checkPointLog("LearnActivity", "New achievement " +
                    thisQuizRound.achievementsToReport.get(thisQuizRound.achievementsToReport.size()-1).verbNameLang1 + " " +
                    thisQuizRound.achievementsToReport.get(thisQuizRound.achievementsToReport.size()-1).tenseByNumber + " " +
                    thisQuizRound.achievementsToReport.get(thisQuizRound.achievementsToReport.size()-1).difficultyLevelAchieved,
                    0, this);

            if (howDidWeGetHere == FROM_VERB_GROUPS || howDidWeGetHere == FROM_VERB_GROUPS_VIA_UNLOCK) {  // only check for superachievement if from a verb group
                userDBHelper.checkForSuperAchievements(langDBHelper, this, thisQuizRound.thisQuizRoundQuestions.get(questionNumber).tenseByNumber, rowIDForExerciseType);
            }
        }
    }

    /**
     * Finishes a completed round. The total is read back from the displayed total, the round is
     * written to history as not abandoned, and the results screen is opened. questionNumber resets
     * to 0 so the next newQuiz starts at the first question, and the start button returns after
     * 2000 ms.
     */
    private void endQuiz() {
        quizRoundStarted = false;
        thisQuizRound.abandoned = false;
        thisQuizRound.totalScore = Integer.parseInt(totalScoreText.getText().toString());

        insertHistory();

        questionNumber = 0;
        questionNumberText.setText("");

        launchResultsActivity();                            // Launch Activity Results - Results display and user update
        delayButtonAnswerMode(buttonStart, 2000);           // turn on New Quiz button after small delay
        pauseResumeButton.setVisibility(View.INVISIBLE);
    }

    private void insertHistory() {
        userDBHelper.writeQuizRoundToHistoryTable(thisQuizRound);
    }


    /**
     * COUNTDOWN TIMER
     */

    private void checkEndPhase(long millis) {               // sets up end phase blinking
        // Blinks once each time the remaining time falls below the threshold, then steps the
        // threshold down by 1000 ms; there are no blinks at 1000 ms or less. Example with
        // firstEndBlink 4500: blinks on the first ticks below 4500, 3500, 2500 and 1500 ms, after
        // which the threshold of 500 never triggers.
        if (millis < nextEndBlink && millis > 1000) {
            nextEndBlink = nextEndBlink - 1000;
            endPhaseBlinkScore();
        }
    }
    /**
     * This is a toggle, not a plain start: it starts the timer when stopped and cancels it when
     * running. questionSetup calls it with the timer stopped and endQuestion calls it with the
     * timer running; calling it in the other state would do the opposite.
     */
    public void startCountdown() {
        if (!countdownRunning) {
            thisQuizCountdownTimer.start();
            countdownRunning = true;
        } else {
            thisQuizCountdownTimer.cancel();
            countdownRunning = false;
        }
    }

    /**
     * CUSTOM SUB CLASS OF COUNTDOWNTIMER
     * Updates the score countdown on each tick and finishes the question when time runs out
     */
    public class QuizActivityCountdownTimer extends CustomCountDownTimerWithPause {

        public QuizActivityCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval, true);
        }

        /**
         * Timeout path. finishQuestionRoutine runs while countdownRunning is still true, so
         * endQuestion scores the question using the digits still in the countdown text; only after
         * that is the text blanked and the flag cleared.
         */
        @Override
        public void onFinish() {
            finishQuestionRoutine();
            scoreCountdownText.setText("");                         // Hide Countdown timer
            questionModeSingleButton(buttonStart);
            countdownRunning = false;

        }

        /**
         * Runs on each 100 ms tick. The display stays at 10 while more than maxTimeInMillis
         * remains, then shows whole points left by integer division. Example at 1000 ms per point:
         * 6540 ms left shows 6, and 999 ms shows 0.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            tick++;
            checkEndPhase(millisUntilFinished);
            if (millisUntilFinished > maxTimeInMillis) {
                scoreCountdownText.setText(maxPointsToDisplay);
            } else {
                scoreCountdownText.setText("" + (int) (millisUntilFinished / millisPerPointLong));
            }
            // The colour follows the number just written, so this must come after setText.
            textColourSwitch(scoreCountdownText);
        }

    }


    /**
     * TEXT AND BACKGROUND CHANGERS
     */

    private void setCentreImageView() {
        centreImageView.setImageResource(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).displayDataImageIntLocater);
    }

    // Checks current text integer and returns a color
    public void textColourSwitch(TextView scoreText) {
        // Relies on the text being a whole number; onTick writes one just before calling this.
        int scoreForCheck = Integer.parseInt(scoreText.getText().toString());
        scoreText.setTextColor(getTextColourAsInt(scoreForCheck));
    }

    /**
     * Colour bands: 10 and above uses the attention colour, 8–9 green, 4–7 the revealed contrast
     * colour, and below 4 red. For example, 6 is shown in the revealed contrast colour.
     */
    public int getTextColourAsInt(int scoreForCheck) {
        if (scoreForCheck >= 10) {
            return ContextCompat.getColor(this, R.color.attention_text_learn);
        } else if (scoreForCheck >= 8) {
            return ContextCompat.getColor(this, R.color.correct_green);
        } else if (scoreForCheck >= 4) {
            return ContextCompat.getColor(this, R.color.revealed_contrast);
        } else {
            return ContextCompat.getColor(this, R.color.incorrect_red);
        }
    }

    /**
     * Chooses pixel text sizes from text lengths. BrilalorUtilsHelper.VStextSizeInPx receives the
     * length, a character-limit array from resources, and candidate sizes ordered standard, small,
     * very small. Both info texts share one size taken from the longer of the two, and all four
     * answer buttons share one size taken from the longest answer.
     */
    private void setAllTextSizesDimens() {
        int textLength;
        float textSize;
        float[] maxPixelSizes;

        // question text size
        textLength = thisQuizRound.thisQuizRoundQuestions.get(questionNumber).questionText.length();
        String[] questionTextLimits = getResources().getStringArray(R.array.questionTextCharLimits);
        maxPixelSizes = new float[]{
                getResources().getDimension(R.dimen.text_size_question_standard),
                getResources().getDimension(R.dimen.text_size_question_small),
                getResources().getDimension(R.dimen.text_size_question_very_small),
        };
        textSize = BrilalorUtilsHelper.VStextSizeInPx(textLength, questionTextLimits, maxPixelSizes);
        questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        ArrayList<String> textList;
        textList = new ArrayList<>(Arrays.asList(
                thisQuizRound.thisQuizRoundQuestions.get(questionNumber).displayDataTextLeft,
                thisQuizRound.thisQuizRoundQuestions.get(questionNumber).displayDataTextRight
        ));
        // info text size

        textLength = BrilalorUtilsHelper.lengthOfLongestString(textList);
        String[] infoTextLimits = getResources().getStringArray(R.array.infoTextCharLimits);
        maxPixelSizes = new float[]{
                getResources().getDimension(R.dimen.text_size_info_standard),
                getResources().getDimension(R.dimen.text_size_info_small),
        };
        textSize = BrilalorUtilsHelper.VStextSizeInPx(textLength, infoTextLimits, maxPixelSizes);

        leftInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        rightInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // answers text size
        textLength = BrilalorUtilsHelper.lengthOfLongestString(allAnswersInOrder);
        String[] answerTextLimits = getResources().getStringArray(R.array.answerTextCharLimits);
        maxPixelSizes = new float[]{
                getResources().getDimension(R.dimen.text_size_answer_standard),
                getResources().getDimension(R.dimen.text_size_answer_small),
                getResources().getDimension(R.dimen.text_size_answer_very_small),
        };
        textSize = BrilalorUtilsHelper.VStextSizeInPx(textLength, answerTextLimits, maxPixelSizes);

        answerButton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        answerButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        answerButton3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        answerButton4.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

    }

    /**
     * ANSWER BUTTON ROUTINES
     */
    public void correctRoutine(Button selectedButton) {
        // Colours the picked button with the question's tense tint and text colour, and locks it
        // in display mode so buttonFinishState leaves it alone. It then speaks the answer and ends
        // the question.
        Tense tenseRef = langDBHelper.allTenses.get(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).tenseByNumber);
        int buttonBackgroundColor = tenseRef.backGroundTintDrawableInt;
        int buttonTextColor = ContextCompat.getColor(this, tenseRef.tenseTextColourInt);
        selectedButton.setBackgroundResource(buttonBackgroundColor);
        selectedButton.setTextColor(buttonTextColor);
        displayModeSingleButton(selectedButton);
        speakCorrectAnswer();
        finishQuestionRoutine();
    }

    /**
     * Silent unless the speech engine and language are ready and speech is enabled in settings.
     */
    private void speakCorrectAnswer() {
        if (checkSpeechReady()) {
            learnSpeechHelper.speakString(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).correctAnswer);
        }
    }

    /**
     * Marks the wrong pick and keeps it visible but unclickable, so it cannot be picked again. On
     * the second pick the score is forced to 0 before finishing, so addScore adds nothing.
     */
    public void incorrectRoutine(Button selectedButton) {
        selectedButton.setBackgroundResource(R.drawable.learn_incorrect_background);
        displayModeSingleButton(selectedButton);
        if (noAnswersRecu > 1) {
            scoreCountdownText.setText("0");
            finishQuestionRoutine();
        }
    }

    // Runs when a correct answer is chosen, a 2nd chance answer is chosen or the countdown finishes
    public void finishQuestionRoutine() {
        // Resets the timer's starting length to totalTimeFromStart before the next start.
        thisQuizCountdownTimer.resetmMillisInFuture(totalTimeFromStart);
        buttonFinishState(answerButton1);
        buttonFinishState(answerButton2);
        buttonFinishState(answerButton3);
        if (noOfWrongAnswers > 2) {
            buttonFinishState(answerButton4);
        }
        // Yellow marks the final score until addScore clears the text.
        scoreCountdownText.setTextColor(Color.YELLOW);
        // end the question only while the countdown is still running
        if (countdownRunning) {
            // After endQuestion cancels the timer, countdownRunning is false, so a later call
            // cannot end the same question twice.
            endQuestion();
        }
    }

    // If button is an incorrect answer, text and background to default. If correct answer, make visible and green
    public void buttonFinishState(Button answerButton) {
        // Clickability separates untouched buttons from picked ones, which display mode leaves
        // unclickable, and only untouched buttons are changed. After a correct pick, the picked
        // correct button is skipped, so its answer is not spoken twice. On timeout or after two
        // wrong picks, the untouched correct button is revealed and spoken, and the others are
        // hidden and reset.
        if (answerButton.isClickable()) {
            if (thisQuizRound.checkAnswer(questionNumber, answerButton.getText().toString())) {
                displayModeSingleButton(answerButton);
                answerButton.setBackgroundResource(R.drawable.learn_answer_revealed_background);
                answerButton.setTextColor(getResources().getColor(R.color.revealed_contrast));
                speakCorrectAnswer();
            } else {
                questionModeSingleButton(answerButton);
            }
        }
    }

    /**
     * ANSWER BUTTONS - VISIBILITY AND BACKGROUND & TEXT COLORS
     */
    private void questionModeAnswerButtons() {
        // Hides and disables every button in use; the fourth is included only when the difficulty
        // gives three wrong answers.
        questionModeSingleButton(answerButton1);
        questionModeSingleButton(answerButton2);
        questionModeSingleButton(answerButton3);
        if (noOfWrongAnswers > 2) {
            questionModeSingleButton(answerButton4);
        }
    }


    /**
     * Schedules each answer button and the score display to appear after the given delay, all
     * measured from this call so they appear together.
     */
    private void answerModeAnswerButtons(long delayUntilAnswerModeInMillis) {
        // when delayUntilAnswerMode - use this delayed restore to answer
        delayButtonAnswerMode(answerButton1, delayUntilAnswerModeInMillis);
        delayButtonAnswerMode(answerButton2, delayUntilAnswerModeInMillis);
        delayButtonAnswerMode(answerButton3, delayUntilAnswerModeInMillis);
        if (noOfWrongAnswers > 2) {
            delayButtonAnswerMode(answerButton4, delayUntilAnswerModeInMillis);
        }
        // Make scoreCountdownText visible together with the answer buttons
        scoreCountdownText.postDelayed(new Runnable() {
            @Override
            public void run() {
                scoreCountdownText.setVisibility(View.VISIBLE);
            }
        }, delayUntilAnswerModeInMillis);
    }


    /**
     * Makes a button tappable. While paused it is enabled but left hidden, so a delayed restore
     * that fires during a pause does not uncover the question.
     */
    public void answerModeSingleButton(Button sentButton) {
        if (!activityPaused) {
            sentButton.setVisibility(View.VISIBLE);
        }
        sentButton.setEnabled(true);
        sentButton.setClickable(true);
        sentButton.setBackgroundResource(R.drawable.learn_untouched_background);

    }

    /**
     * Hidden, disabled and unclickable with default colours. Used for the start button during a
     * question and for every answer button between questions.
     */
    public void questionModeSingleButton(Button sentButton) {
        sentButton.setTextColor(Color.BLACK);
        sentButton.setBackgroundResource(R.drawable.learn_untouched_background);
        sentButton.setVisibility(View.INVISIBLE);           // View is made visible when Move to next Question
        sentButton.setEnabled(false);
        sentButton.setClickable(false);
    }

    /**
     * Visible but unclickable: shows a result while blocking further taps, and marks the button as
     * handled for buttonFinishState.
     */
    public void displayModeSingleButton(Button sentButton) {
        sentButton.setVisibility(View.VISIBLE);
        sentButton.setEnabled(true);
        sentButton.setClickable(false);
    }

    /**
     * Posts the restore to the button's own message queue, so it runs on the UI thread after
     * delayTime ms.
     */
    public void delayButtonAnswerMode(final Button sentButton, long delayTime) {
        sentButton.postDelayed(new Runnable()
        {

            @Override
            public void run() {
                answerModeSingleButton(sentButton);
            }
        }, delayTime);

    }

    private void setInfoColors() {

        // * Set info text colours and background image according to verb conjugation data
        // * Colours & images for conjugation questions only
        if (quizType.equals("conjugation") || quizType.equals("conjugationToUnlock") ) {
            int questionTenseByNumber = thisQuizRound.thisQuizRoundQuestions.get(questionNumber).tenseByNumber;

            // The tense is looked up by its number in langDBHelper.allTenses and supplies the two
            // text colours and the background tint.
            Tense thisQuestionTense = langDBHelper.allTenses.get(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).tenseByNumber);


            int tenseTextColourInt = thisQuestionTense.tenseTextColourInt;
            int moodTextColourInt = thisQuestionTense.moodTextColourInt;
            // set text colour
            int tenseTextColourSet = ContextCompat.getColor(this, tenseTextColourInt);
            int moodTextColourSet = ContextCompat.getColor(this, moodTextColourInt);
            leftInfoText.setTextColor(tenseTextColourSet);
            rightInfoText.setTextColor(moodTextColourSet);

            //set info area background
            int questionTensedrawableTint = thisQuestionTense.backGroundTintDrawableInt;
            infoBackgroundFrame.setBackgroundResource(questionTensedrawableTint);
            infoBackgroundFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     *  END OF QUESTION
     */

    public void addScore() {
        int addedScore = Integer.parseInt(scoreCountdownText.getText().toString());            // get score of question from countdown text (needed for display)
        // The displayed total is the running sum, and endQuiz and the quit dialog read it back as
        // the round's total. Example: a total of "23" plus a countdown of "7" shows "30".
        int totalScore = Integer.parseInt(totalScoreText.getText().toString()) + addedScore;
        totalScoreText.setText("" + totalScore);
        totalScoreText.setVisibility(View.VISIBLE);
        // store the question's score
        thisQuizRound.thisQuizRoundQuestions.get(questionNumber).score = addedScore;
        // clear countdown text
        scoreCountdownText.setText("");
    }


    /**
     * ACTION BUTTONS
     */

    // Launch Results Activity
    private void launchResultsActivity() {
        // Passes the launch origin, exercise row, verb and tense selection, difficulty and quiz
        // type to the results screen, plus the achievements flattened by parcelAchievements.
        Intent displayResultsIntent = new Intent(this, LearnResultsDisplayActivity.class);

        displayResultsIntent.putStringArrayListExtra("achievementsStringArrayList", parcelAchievements());
        displayResultsIntent.putExtra("howDidWeGetToResults", howDidWeGetHere);  // extra is passed to keep track of how Results Activity was launched
        displayResultsIntent.putExtra("exerciseRowId", rowIDForExerciseType);
        displayResultsIntent.putStringArrayListExtra("verbNamesLang1", verbNamesToUse);
        displayResultsIntent.putIntegerArrayListExtra("tensesByNumber", tensesToUseByNumber);
        displayResultsIntent.putExtra("difficulty", difficulty);
        displayResultsIntent.putExtra("exerciseRowId", rowIDForExerciseType);
        displayResultsIntent.putExtra("quizType", quizType);
        startActivity(displayResultsIntent);
    }

    private ArrayList<String> parcelAchievements () {
        // Flattens each achievement into three consecutive strings: verb name, tense number and
        // difficulty reached. Example: two achievements give six entries, read in groups of three.
        ArrayList<String> parcelledAchievements = new ArrayList<>();
        for (QuizRound.Achievement thisAchievement : thisQuizRound.achievementsToReport) {
            parcelledAchievements.add(thisAchievement.verbNameLang1);
            parcelledAchievements.add(Integer.toString(thisAchievement.tenseByNumber));
            parcelledAchievements.add(Integer.toString(thisAchievement.difficultyLevelAchieved));
        }

        return parcelledAchievements;
    }

    /**
     * PAUSE
     */

    public void pauseFromView(View v) {
        // Pause button handler. Between questions it pauses or unpauses at once; during a question
        // the first press only schedules a pause for endQuestion, and a second press cancels the
        // schedule.
        if (!questionRunning) {
            activityPause();
        } else if (!pauseScheduled) {
            pauseScheduled = true;
            pauseResumeButton.setText(R.string.string_pause_scheduled_text);
            pauseResumeButton.setBackgroundResource(R.drawable.paused_background);

        } else {
            pauseScheduled = false;
            pauseResumeButton.setText(R.string.string_pause_offer_text);
            pauseResumeButton.setBackgroundResource(R.drawable.pause_me);
            pauseResumeButton.setClickable(true);
            pauseResumeButton.setEnabled(true);
        }
    }

    /**
     * Toggles activityPaused and the button's label and background. If a countdown is live, it
     * also pauses or resumes it, hiding the question views while paused and showing them again
     * only if a round is in progress. A question deferred through waitingForUnPause is started at
     * the end.
     */
    public void activityPause() {
        pauseResumeButton.setClickable(true);
        pauseResumeButton.setEnabled(true);
        if (activityPaused) {
            activityPaused = false;
            pauseResumeButton.setText(R.string.string_pause_offer_text);
            pauseResumeButton.setBackgroundResource(R.drawable.pause_me);
        } else {
            activityPaused = true;
            pauseResumeButton.setText(R.string.string_unpause_offer_text);
            pauseResumeButton.setBackgroundResource(R.drawable.paused_background);
        }
        if (countdownRunning) {
            if (!countdownPaused) {
                thisQuizCountdownTimer.pause();
                countdownPaused = true;
                setQuestionViewsVisibility(View.INVISIBLE);
            } else {
                thisQuizCountdownTimer.resume();
                countdownPaused = false;
                if (quizRoundStarted) {
                    setQuestionViewsVisibility(View.VISIBLE);
                }
            }
        }
        if (waitingForUnPause) {
            startRoutine();
        }
    }

    /**
     * Applies one visibility to the question, the answer buttons and the info texts. The fourth
     * button and its frame follow it only at difficulty 3 and are GONE otherwise. The info
     * background is always hidden here; setInfoColors shows it again for conjugation questions.
     */
    public void setQuestionViewsVisibility(int setting) {
        questionTextView.setVisibility(setting);
        answerButton1.setVisibility(setting);
        answerButton2.setVisibility(setting);
        answerButton3.setVisibility(setting);
        if (difficulty == 3) {
            answerButton4.setVisibility(setting);
            invisibiltyThreeQuestionsFrame.setVisibility(setting);
        } else {
            answerButton4.setVisibility(View.GONE);
            invisibiltyThreeQuestionsFrame.setVisibility(View.GONE);
        }

        infoBackgroundFrame.setVisibility(View.INVISIBLE);
        centreImageView.setVisibility(setting);
        rightInfoText.setVisibility(setting);
        leftInfoText.setVisibility(setting);
    }

    /**
     * TEXT TO SPEECH METHODS
     */

    private boolean checkSpeechReady() {
        // All three must hold: the helper is initialised, its language is set, and speech is
        // enabled in settings.
        return learnSpeechHelper.textToSpeechInitiated && learnSpeechHelper.languageIsAvailableAndSet && useSpeechInLearn;
    }

    /**
     * ON BACK PRESSED AND QUIT ALERT DIALOG
     */

    @Override
    public void onBackPressed() {
        // During a round, Back opens the quit dialog instead of leaving, and a running question
        // gets a pause scheduled for its end. Outside a round, Back behaves as usual.
        if (quizRoundStarted) {
            if (countdownRunning) {
                pauseScheduled = true;
            }
            quitAlert();
        } else {
            super.onBackPressed();
        }
    }

    private void quitAlertAlt() {
        AlertDialog quizQuitAlert = new AlertDialog.Builder(this).create();
        quizQuitAlert.setTitle(R.string.string_quit_confirm_text);
        quizQuitAlert.show();
        TextView messageText = (TextView) quizQuitAlert.getWindow().findViewById(android.R.id.message);
        TextView alertTitleText = (TextView) quizQuitAlert.getWindow().findViewById(R.id.alertTitle);
        Button yesButton = (Button) quizQuitAlert.getWindow().findViewById(android.R.id.button1);
        Button noButton = (Button) quizQuitAlert.getWindow().findViewById(android.R.id.button2);

    }
    private void quitAlert() {
        // Continue just closes the dialog. Home cancels the timer, writes the round to history as
        // abandoned with the displayed total, and sets activityPaused so pending delayed
        // next-question runnables do not start a question. It then opens the home screen and
        // finishes this activity.
        AlertDialog quizQuitAlert = new AlertDialog.Builder(this)
                .setTitle(R.string.string_quit_confirm_text)
                .setMessage(R.string.string_quit_answers_stored_text)
                .setNegativeButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("Home", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        thisQuizCountdownTimer.cancel();
                        thisQuizRound.abandoned = true;
                        thisQuizRound.totalScore = Integer.parseInt(totalScoreText.getText().toString());
                        // Call writeToHistory
                        insertHistory();
                        activityPaused = true;
                        Intent homeIntent = new Intent(LearnActivity.this, HomeTabbedActivity.class);
                        startActivity(homeIntent);
                        finish();
                    }
                })

        .create();

        // The dialog's views exist only after show(), so the styling below must follow it.
        quizQuitAlert.show();

        TextView messageView = (TextView) quizQuitAlert.findViewById(android.R.id.message);
        // The title view is looked up by its platform id name at runtime; either the id or the
        // view may be missing, hence both checks.
        int dividerId = getResources().getIdentifier("alertTitle", "id", "android");


        if (dividerId > 0) {
            TextView divider = (TextView) quizQuitAlert.findViewById(dividerId);
            if (divider != null) {
                divider.setTypeface(verbSquirtFont);
                divider.setTextColor(ContextCompat.getColor(this, R.color.lang_1_text_color));
            }
        }

        Button yesButton = (Button) quizQuitAlert.getWindow().findViewById(android.R.id.button1);
        Button noButton = (Button) quizQuitAlert.getWindow().findViewById(android.R.id.button2);

        messageView.setTypeface(verbSquirtFont);
        yesButton.setTypeface(verbSquirtFont);
        noButton.setTypeface(verbSquirtFont);

    }

    /**
     * ANDROID ACTIVITY LIFECYCLE METHODS
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostResume() {
        // Returning to the foreground mid-question drops a pause that was scheduled while away.
        if (questionRunning) {
            pauseScheduled = false;

        }
        super.onPostResume();
    }

    @Override
    public void onResume() {
        // Outside a round, the screen is reset to the Ready state each time the activity comes
        // back.
        if (!quizRoundStarted) {
            viewsToStartingState();
        }
        super.onResume();
    }

    @Override
    public void callBackOnTTSObjectInit(int TTSResultCode, String debugMessage) {
        String debugTag = "VSLearnActivity";
        String debugText = "TTS object initiated and calling back to LearnActivity";
        BrilalorUtilsHelper.checkPointLog(debugTag, debugText, startTime, this);

        // Only country-level language matches count as ready. LANG_AVAILABLE and the failure codes
        // set speechIsReady to false, and any other code leaves it unchanged.
        switch (TTSResultCode) {
            case TextToSpeech.LANG_NOT_SUPPORTED:
            case TextToSpeech.LANG_MISSING_DATA:
            case TextToSpeech.LANG_AVAILABLE:
                speechIsReady = false;
                break;
            case TextToSpeech.LANG_COUNTRY_AVAILABLE:
            case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
                speechIsReady = true;
                break;
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus, for example to the quit dialog, schedules a pause for the end of the
        // question. Regaining focus clears the schedule, including one set with the pause button.
        pauseScheduled = !hasFocus;
    }

    // Set number of wrong answers based on difficulty
    public static int setNoOfWrongAnswers(int difficulty) {
        // Difficulty 1 and 2 give two wrong answers (three buttons); 3 and any other value give
        // three (four buttons).
        switch (difficulty) {
            case 1:
                return 2;
            case 2:
                return 2;
            default:
                return 3;
        }
    }
}
