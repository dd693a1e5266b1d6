/*
 * Runs a timed multiple-choice verb quiz on one screen. onCreate reads preferences and intent
 * extras, works out every timing from the difficulty and the speed option, and builds one
 * countdown timer that every question reuses. The start button creates a QuizRound and calls
 * startRoutine, which sets up a question, keeps the answers hidden for the pre-answer delay and
 * starts the countdown; each tick turns the time left into a score from 0 to 10. A key press or
 * the timer running out goes through finishQuestionRoutine to endQuestion, which banks the score,
 * stores the question and moves on after a tap or a set interval; after the last question the
 * round goes to history and the results screen opens. Pausing is tracked by activityPaused,
 * pauseScheduled and waitingForUnPause, so a pause asked for mid-question takes effect when that
 * question ends.
 */
package net.brilalor.vrbsqrt.activity_package;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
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
import net.brilalor.vrbsqrt.adapters_package.CustomCountDownTimerWithPause;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSSpeechHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;
import net.brilalor.vrbsqrt.objects_package.QuizRound;
import net.brilalor.vrbsqrt.objects_package.Tense;

/**
 * Registers as the speech helper's init listener, so the helper reports back through
 * callBackOnTTSObjectInit.
 */
public class LearnActivity extends FragmentActivity implements
        VSSpeechHelper.TTSHelperInitListener {

    private static final String TAG = "VSLearnActivity";
    private String quizType;
    private long startTime;
    private QuizRound thisQuizRound;
    private String lang0Name;
    private String lang1Name;
    /**
     * Milliseconds between a question appearing and its answer buttons becoming pressable; this
     * time is counted inside each countdown.
     */
    private long preAnswer;
    private int difficulty = 1;
    private TextView questionTextView, leftInfoText, rightInfoText;
    private Button answerButton1, answerButton2, answerButton3, answerButton4,
            pauseResumeButton;
    private ArrayList<Integer> tensesToUseByNumber;
    private ArrayList<String> verbNamesToUse;
    private ArrayList<String> answers = new ArrayList<String>();
    private ArrayList<String> allAnswersInOrder;
    private CustomCountDownTimerWithPause thisQuizCountdownTimer;
    private boolean countdownRunning, countdownPaused;
    private Double timeDiffFactor;
    /**
     * Speed multiplier chosen from the preferences; it scales every time worked out in
     * setTimesBasedOnDifficulty.
     */
    private BigDecimal timeOptionFactor;
    private ImageView centreImageView;
    /**
     * Time left at which the shown score first drops below 10; always 10 × millisPerPoint.
     */
    private Long maxTimeInMillis;
    private TextView scoreCountdownText, totalScoreText, difficultyText,
            questionNumberText;
    private int noOfWrongAnswers;
    private FrameLayout infoBackgroundFrame, invisibiltyThreeQuestionsFrame;
    private Button buttonStart;
    /**
     * noAnswersRecu counts presses on the current question; it also indexes the question's
     * responses list and decides when a second wrong press ends the question.
     */
    private int numberOfQuestions, noAnswersRecu;
    private Boolean vibrationOn, isFromExercises = false;
    private Vibrator vibrator;
    boolean useSpeechInLearn;
    SharedPreferences verbSquirtPreferences;
    private int nextQuestionInterval;
    /**
     * Milliseconds of countdown worth one point; all the blink and end-phase times are multiples
     * of it.
     */
    private BigDecimal millisPerPoint;
    private long millisPerPointLong;
    /**
     * nextEndBlink starts at firstEndBlink and drops by 1000 after each end-phase blink;
     * endPhaseBlinkFade is the length of one fade.
     */
    private long firstEndBlink, nextEndBlink, endPhaseBlinkFade;
    private int rowCount;
    private long reactionTime;
    private VSUserDBHelper userDBHelper;
    private boolean activityPaused;
    private boolean endPhaseStarted = false;
    private String rowIDForExerciseType;
    private FrameLayout learnLayout;
    private VSLangDBHelper langDBHelper;
    /**
     * Full countdown length for one question: answer window plus grace time plus pre-answer delay.
     * The timer is reset to it after each question.
     */
    private long totalTimeFromStart;
    private boolean quizRoundStarted = false;
    /**
     * pauseScheduled defers a pause until the current question ends; waitingForUnPause marks that
     * a next question was due while paused, so unpausing starts it.
     */
    private boolean pauseScheduled = false, waitingForUnPause;

    /**
     * Zero-based index of the current question in thisQuizRoundQuestions; it is only incremented
     * in endQuestion, after that question's score and data are saved.
     */
    private int questionNumber = 0;

    /**
     * Tick period of the countdown in milliseconds.
     */
    private final long interval = 100;

    /**
     * Milliseconds between the last answer and the end of the round.
     */
    private long lastQuestionDelay = 1000;

    VSSpeechHelper learnSpeechHelper;
    boolean speechIsReady;
    /**
     * Score shown while the time left is still above maxTimeInMillis.
     */
    private final String maxPointsToDisplay = "10";
    private double tick = 0.0;
    Typeface verbSquirtFont, verbSquirtFontBold;

    public LearnActivity() {

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads preferences and extras first, because the timings, the button count and the
        // starting views all depend on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);

        startTime = SystemClock.elapsedRealtime();

        verbSquirtPreferences = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());


        // The preference is stored as a string, so parseInt runs here; a value outside 1..25, for
        // example "0" or "30", is replaced by 8 below.
        numberOfQuestions = Integer.parseInt(verbSquirtPreferences.getString(
                "noOfQuestions", "10"));

        // "1" slows every timing by a third (factor 1.33), "2" leaves it as is, and "3" shortens
        // it to 0.80.
        switch (verbSquirtPreferences.getString("difficultyOptionFactor", "2")){
            case "1":
                timeOptionFactor = new BigDecimal(1.33);
                break;
            case "2":
                timeOptionFactor = new BigDecimal(1);
                break;
            case "3":
                timeOptionFactor = new BigDecimal(0.80);
                break;
        }

        if (numberOfQuestions <= 0 || numberOfQuestions > 25) {
            numberOfQuestions = 8;
        }

        // A value of 0 turns off the automatic advance in endQuestion, so the next question then
        // starts only on a tap.
        nextQuestionInterval = Integer.parseInt(verbSquirtPreferences.getString(
                "waitBetweenQuestions", "1000"));

        vibrationOn = verbSquirtPreferences.getBoolean("vibration", true);
        useSpeechInLearn = verbSquirtPreferences.getBoolean("speechInLearn",
                true);

        // The quiz type, difficulty, verb list and tense numbers come from the launching intent
        // and are handed unchanged to QuizRound in newQuiz.
        quizType = this.getIntent().getStringExtra("quizType");
        difficulty = this.getIntent().getIntExtra("difficulty", 1);
        verbNamesToUse = this.getIntent().getStringArrayListExtra(
                "verbsSelected");
        tensesToUseByNumber = this.getIntent().getIntegerArrayListExtra(
                "tensesSelectedByNumber");
        isFromExercises = this.getIntent().getExtras()
                .getBoolean("isFromExercises");

        // The exercise row id is read only for exercise launches; otherwise it stays null and is
        // passed on as null to the results screen.
        if (isFromExercises == true) {
            rowIDForExerciseType = this.getIntent().getExtras()
                    .getString("exerciseRowId");
        }

        lang0Name = getResources().getString(R.string.languageZeroName);
        lang1Name = getResources().getString(R.string.languageOneName);

        // Difficulty 3 gives a value above 2, which brings the fourth answer button into play
        // everywhere that threshold is checked.
        noOfWrongAnswers = setNoOfWrongAnswers(difficulty);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        learnSpeechHelper = VSSpeechHelper.getInstance(this);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (verbSquirtPreferences.getBoolean("Landscape", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // below are initialisations for the screen display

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
        questionNumberText = (TextView) findViewById(R.id.textViewQuestNo);
        pauseResumeButton = (Button) findViewById(R.id.pauseButton);



        verbSquirtFont = Typeface.createFromAsset(getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(getAssets(), "fonts/leaguespartanbold.ttf");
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



        // Runs after difficulty is read, because the difficulty label and its colour come from it.
        viewsToStartingState();

        // Must run before totalTimeFromStart is summed below. At difficulty 1 with factor 1: 10000
        // + roughly 1200 + 1800, so about 13 seconds per question.
        setTimesBasedOnDifficulty();

        questionNumberText.setText("");

        totalTimeFromStart = maxTimeInMillis + reactionTime + preAnswer;
        // One timer serves the whole activity; finishQuestionRoutine resets its length rather than
        // building a new one.
        thisQuizCountdownTimer = new QuizActivityCountdownTimer(totalTimeFromStart,
                interval);

        infoBackgroundFrame.setVisibility(View.INVISIBLE);
        leftInfoText.setText("");
        rightInfoText.setText("");
        buttonStart.setBackgroundResource(R.drawable.learn_correct_background);

        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                newQuiz();

            }
        });

        // The database helpers are only used after the start button is pressed, so they can be
        // fetched after the click listener is set.
        langDBHelper = VSLangDBHelper.getInstance(this, true);
        userDBHelper = VSUserDBHelper.getInstance(this);

    }

    /**
     * Works out all per-question times from difficulty and timeOptionFactor. With factor 1,
     * difficulty 1 gives preAnswer 1800 and 1000 ms per point; difficulties 2 and 3 give preAnswer
     * 1200 and 1000 / 1.25 = 800 ms per point, rounded half-up to a whole number.
     */
    private void setTimesBasedOnDifficulty() {

        BigDecimal bd1000 = new BigDecimal(1000);
        BigDecimal bd1800 = new BigDecimal(1800);
        BigDecimal bd1200 = new BigDecimal(1200);
        BigDecimal bd1250 = new BigDecimal(1.25);

        switch (difficulty) {
            case 1:
                preAnswer = bd1800.multiply(timeOptionFactor).longValue();
                millisPerPoint = bd1000.multiply(timeOptionFactor);
                break;
            case 2:
                preAnswer = bd1200.multiply(timeOptionFactor).longValue();
                millisPerPoint = bd1000.multiply(timeOptionFactor).divide(bd1250, 0, BigDecimal.ROUND_HALF_UP);
                break;
            case 3:
                preAnswer = bd1200.multiply(timeOptionFactor).longValue();
                millisPerPoint = bd1000.multiply(timeOptionFactor).divide(bd1250, 0, BigDecimal.ROUND_HALF_UP);
                break;
            default:
                preAnswer = bd1800.multiply(timeOptionFactor).longValue();
                millisPerPoint = bd1000.multiply(timeOptionFactor);
                break;
        }

        // A long copy of the per-point time, so onTick can use integer division.
        millisPerPointLong = millisPerPoint.longValue();


        BigDecimal bd10 = new BigDecimal("10");
        BigDecimal bd45 = new BigDecimal(4.5);
        BigDecimal bd04 = new BigDecimal(.4);
        BigDecimal bd12 = new BigDecimal(1.2);

        // At 800 ms per point: maxTime 8000, first end blink 3600, fade 320, and reaction grace
        // time of about 960.
        maxTimeInMillis = bd10.multiply(millisPerPoint).longValue();
        firstEndBlink = bd45.multiply(millisPerPoint).longValue();
        endPhaseBlinkFade = bd04.multiply(millisPerPoint).longValue();
        reactionTime = bd12.multiply(millisPerPoint).longValue();
    }

    /**
     * Maps an option name to a time multiplier: "Easy" gives 0.75, "Hard" 1.5, and "Normal" or any
     * other name 1.0.
     */
    private double setOptionDiffFactor(String optionName) {

        double difficultyFactor;

        switch (optionName) {

            case "Easy":
                difficultyFactor = .75;
                break;
            case "Normal":
                difficultyFactor = 1.0;
                break;
            case "Hard":
                difficultyFactor = 1.5;
                break;
            default:
                difficultyFactor = 1.0;
                break;
        }
        return difficultyFactor;
    }

    /**
     * Puts the screen back to its pre-round look: the question views are hidden except the
     * question text, which shows the ready prompt, and both scores are reset to "0" and hidden.
     */
    private void viewsToStartingState() {

        scoreCountdownText.setText("0");
        scoreCountdownText.setVisibility(View.INVISIBLE);
        difficultyText.setText("Difficulty " + difficulty);
        difficultyText.setTextColor(DifficultyTextColourSwitch());

        setQuestionViewsVisibility(View.INVISIBLE);
        questionTextView.setVisibility(View.VISIBLE);
        questionTextView.setText(R.string.stringReady);
        // The first entry of the size array is parsed as an integer and given to the one-argument
        // setTextSize, which reads it as scaled pixels.
        questionTextView.setTextSize(Integer.parseInt(this.getResources().getStringArray(R.array.questionTextSizesDp)[0]));
        totalScoreText.setText("0");
        totalScoreText.setVisibility(View.INVISIBLE);

    }

    /**
     * Difficulty 1 gives green, 2 orange, 3 red, and any other value the secondary text colour.
     */
    private int DifficultyTextColourSwitch() {

        switch (difficulty) {
            case 1:
                return ContextCompat.getColor(this, R.color.correct_green);
            case 2:
                return ContextCompat.getColor(this, R.color.dark_orange);
            case 3:
                return ContextCompat.getColor(this, R.color.incorrect_red);
            default:
                return ContextCompat.getColor(this, R.color.secondary_text_light);
        }

    }

    /**
     * Creates new QuizRound and starts it.
     *
     */
    private void newQuiz() {
        // No round starts while the activity is paused, so a start tap during a pause does
        // nothing.
        if (!activityPaused) {
            thisQuizRound = new QuizRound(this,
                    langDBHelper,
                    quizType,
                    numberOfQuestions,
                    difficulty,
                    new Date(),
                    verbNamesToUse,
                    tensesToUseByNumber,
                    lang0Name,
                    lang1Name);
            quizRoundStarted = true;
            startRoutine();
        }
    }

    /**
     * Shared entry point for the first question and every later one: hides the start button,
     * offers pausing, and sets up a question unless one is already running.
     */
    private void startRoutine() {

        questionModeSingleButton(buttonStart);

        pauseResumeButton.setVisibility(View.VISIBLE);
        pauseResumeButton.setEnabled(true);
        pauseResumeButton.setText(R.string.string_pause_offer_text);

        // Any pending wait is cleared here, so a next question that was queued while paused starts
        // only once.
        if (waitingForUnPause){
            waitingForUnPause = false;
        }

        // Both the tap listener and the delayed runnable in endQuestion can reach this line, and
        // questionRunning stops them from setting up the same question twice.
        if (!questionRunning) {
            questionRunning = true;
            questionSetup();
        }

    }

    /**
     * True from questionSetup until endQuestion; it decides whether the pause button pauses at
     * once or only schedules a pause.
     */
    private boolean questionRunning;

    private void questionSetup() {



        // Builds one question. The order matters: QuizRound prepares the question before its text,
        // image and answers are read, and the countdown starts last, once the buttons have been
        // hidden and their delayed reveal has been posted.
        questionModeSingleButton(buttonStart);
        noAnswersRecu = 0;

        questionNumberText.setText("Question "
                + (questionNumber + 1) + "/" + numberOfQuestions);

        // A fixed packed ARGB colour int for the question counter.
        questionNumberText.setTextColor(-0x100);
        scoreCountdownText.setText("0");
        endPhaseStarted = false;

        if (questionNumber == 0) {
            totalScoreText.setText("0");
        }

        // Must come before any read of thisQuizRoundQuestions.get(questionNumber) below.
        thisQuizRound.prepareQuestion(questionNumber);

        scoreCountdownText.setTextColor(-1);
        scoreCountdownText.setText(maxPointsToDisplay);
        scoreCountdownText.setVisibility(View.VISIBLE);

        // Re-arms the end-phase blinks so each question blinks again from firstEndBlink downwards.
        nextEndBlink = firstEndBlink;

        // setQuestionViewsVisibility always hides the info background, so setInfoColors has to run
        // after it to show that frame for conjugation questions.
        setQuestionViewsVisibility(View.VISIBLE);
        questionTextView.setText(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).questionText);

        setCentreImageView();

        leftInfoText
                .setText(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).displayDataTextLeft);
        rightInfoText
                .setText(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).displayDataTextRight);
        setInfoColors();
        // Hides and disables the answer buttons now, then posts their reveal after preAnswer
        // milliseconds.
        questionModeAnswerButtons();
        allAnswersInOrder = thisQuizRound.getAllAnswers(questionNumber);

        answerButtonSet(allAnswersInOrder);

        answerModeAnswerButtons(preAnswer);

        setAllTextSizesDimens();

        // countdownRunning is false here, because endQuestion cancelled the previous run, so this
        // call starts the timer instead of stopping it.
        startCountdown();
    }

    /**
     * The list must hold at least three answers. The fourth is only written when the four-button
     * mode is on and a fourth answer exists.
     */
    private void answerButtonSet(ArrayList<String> allAnswersInOrder) {

        answerButton1.setText((CharSequence) allAnswersInOrder.get(0));
        answerButton2.setText((CharSequence) allAnswersInOrder.get(1));
        answerButton3.setText((CharSequence) allAnswersInOrder.get(2));
        if ((noOfWrongAnswers > 2) && (allAnswersInOrder.size() > 3)) {
            answerButton4.setText((CharSequence) allAnswersInOrder.get(3));
        }
    }

    /**
     * Handles a press on an answer button. Presses count only while the countdown runs unpaused.
     * The counter is raised first, so the first press is stored in response slot 0 as the button
     * number 1..4, and the second press in slot 1.
     */
    public void respondToAnswer(View v) {

        if (countdownRunning && !countdownPaused) {

            Button pressedAnswer;
            noAnswersRecu++;

            switch (v.getId()) {
                case R.id.answerButton1:
                    pressedAnswer = answerButton1;
                    thisQuizRound.thisQuizRoundQuestions.get(questionNumber).responses.set(noAnswersRecu - 1, 1);
                    break;
                case R.id.answerButton2:
                    pressedAnswer = answerButton2;
                    thisQuizRound.thisQuizRoundQuestions.get(questionNumber).responses.set(noAnswersRecu - 1, 2);
                    break;
                case R.id.answerButton3:
                    pressedAnswer = answerButton3;
                    thisQuizRound.thisQuizRoundQuestions.get(questionNumber).responses.set(noAnswersRecu - 1, 3);
                    break;
                case R.id.answerButton4:
                    pressedAnswer = answerButton4;
                    thisQuizRound.thisQuizRoundQuestions.get(questionNumber).responses.set(noAnswersRecu - 1, 4);
                    break;
                default:
                    throw new RuntimeException("Unknown button ID");
            }

            // A correct press ends the question at once. A wrong press first triggers the timer
            // penalty and, if enabled, a 350 ms vibration.
            if (answerCheck(pressedAnswer)) {

                correctRoutine(pressedAnswer);

            } else {

                punish();

                if (vibrationOn) {
                    vibrator.vibrate((long) 350);
                }

                incorrectRoutine(pressedAnswer);

            }
        }
    }

    /**
     * Calls pause on the timer before punishAndResume, then blinks the score so the penalty can be
     * seen.
     */
    private void punish() {

        thisQuizCountdownTimer.pause();
        thisQuizCountdownTimer.punishAndResume();
        punishBlinkScore();

    }

    /**
     * Three 40 ms fades with reversal (one run plus two repeats), each after a 20 ms offset.
     */
    private void punishBlinkScore() {

        Animation fadeOutAnimation;

        fadeOutAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeOutAnimation.setDuration(40);
        fadeOutAnimation.setStartOffset(20);
        fadeOutAnimation.setRepeatMode(Animation.REVERSE);
        fadeOutAnimation.setRepeatCount(2);
        scoreCountdownText.startAnimation(fadeOutAnimation);

    }

    /**
     * Fades last endPhaseBlinkFade each, for example 400 ms at difficulty 1 with factor 1.
     */
    private void endPhaseBlinkScore() {

        Animation anim1 = new AlphaAnimation(0.0f, 1.0f); // fade in from invisible to visible
        anim1.setDuration(endPhaseBlinkFade);
        anim1.setStartOffset(0);
        anim1.setRepeatMode(Animation.REVERSE);
        anim1.setRepeatCount(0);

        Animation anim2 = new AlphaAnimation(1.0f, 0.0f); // fade out from visible to invisible
        anim2.setDuration(endPhaseBlinkFade);
        anim2.setStartOffset(200);
        anim2.setRepeatMode(Animation.REVERSE);
        anim2.setRepeatCount(0);

        scoreCountdownText.startAnimation(anim1);
        scoreCountdownText.startAnimation(anim2);

    }

    /**
     * Answers are matched by the button's text, so checkAnswer gets the exact string shown on the
     * button.
     */
    public boolean answerCheck(Button buttonPressedButton) {

        String buttonPressedStr = buttonPressedButton.getText().toString();

        return thisQuizRound.checkAnswer(questionNumber, buttonPressedStr);

    }

    /**
     * Closes the current question and schedules the next one or the end of the round.
     */
    private void endQuestion() { // code to execute at the end of each question



        // The countdown is still marked as running, so this cancels it and clears
        // countdownRunning.
        startCountdown();

        // A pause asked for during the question, or losing window focus, is applied only now,
        // between questions.
        if (pauseScheduled || !this.hasWindowFocus()) {
            activityPause();
            pauseScheduled = false;
        }

        if (nextQuestionInterval != 0) {
            pauseResumeButton.setVisibility(View.VISIBLE);
            pauseResumeButton.setEnabled(true);
        }

        // addScore and writeQuestionData both read the current question, so they must run before
        // questionNumber is incremented.
        addScore();
        noAnswersRecu = 0;
        writeQuestionData();

        thisQuizRound.noOfQuestionsComplete = questionNumber + 1;
        questionNumber++;

        if (questionRunning) {
            questionRunning = false;
        }

        // After the last question, the views are hidden and the round ends lastQuestionDelay (1000
        // ms) later.
        if (questionNumber >= numberOfQuestions) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setQuestionViewsVisibility(View.INVISIBLE);
                    endQuiz();
                }
            }, lastQuestionDelay);

        } else {
            // A tap anywhere on the layout starts the next question early. If the activity is
            // paused, the tap is remembered instead, and activityPause starts the question when
            // unpaused.
            learnLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!questionRunning && !activityPaused
                            && questionNumber < numberOfQuestions) {
                        startRoutine();
                    }
                    if (activityPaused) {
                        waitingForUnPause = true;

                    }
                }
            });

            // The automatic advance follows the same rules as the tap. Whichever runs first sets
            // questionRunning, so the other does nothing.
            if (nextQuestionInterval != 0) {

                new Handler().postDelayed(new Runnable() {

                    @Override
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
     * Stores the finished question through the user database helper. A true result means the
     * question earned an achievement, which is queued for the results screen and logged.
     */
    private void writeQuestionData() {

        Boolean columnToWriteFlag;

        columnToWriteFlag = userDBHelper.writeQuestionToUserData(thisQuizRound.thisQuizRoundQuestions.get(questionNumber));

        if (isFromExercises) {
            // Exercise launches record their row id after every question, not only once per round.
            verbSquirtPreferences.edit().putString("previousExerciseType", rowIDForExerciseType).commit();
        }

        if (columnToWriteFlag) {

            QuizRound.Achievement achievement = new QuizRound.Achievement(
                    thisQuizRound.thisQuizRoundQuestions.get(questionNumber).verbName,
                    thisQuizRound.thisQuizRoundQuestions.get(questionNumber).tenseByNumber,
                    thisQuizRound.thisQuizRoundQuestions.get(questionNumber).difficulty);

            thisQuizRound.achievementsToReport.add(achievement);

            BrilalorUtilsHelper.checkPointLog("LearnActivity", "New achievement " + thisQuizRound.achievementsToReport.get(thisQuizRound.achievementsToReport.size() - 1).verbNameLang1
                    + " " + thisQuizRound.achievementsToReport.get(thisQuizRound.achievementsToReport.size() - 1).tenseByNumber + " "
                    + thisQuizRound.achievementsToReport.get(thisQuizRound.achievementsToReport.size() - 1).difficultyLevelAchieved, 0L, this);

            if (isFromExercises == true) {
                // For exercise launches, the helper also checks the tense and exercise row for
                // wider achievements.
                userDBHelper.checkForSuperAchievements(langDBHelper,
                        this,
                        thisQuizRound.thisQuizRoundQuestions.get(questionNumber).tenseByNumber,
                        rowIDForExerciseType);
            }

        }

    }

    private void endQuiz() {

        // Clearing the flag first lets onResume and onBackPressed treat the activity as between
        // rounds.
        quizRoundStarted = false;

        thisQuizRound.abandoned = false;
        // The running total lives in the total score view, so the final score is read back from
        // its text.
        thisQuizRound.totalScore = Integer.parseInt(totalScoreText.getText().toString());
        insertHistory();

        // Resetting the index lets the start button begin a fresh round. That button becomes
        // pressable again after 2000 ms.
        questionNumber = 0;
        questionNumberText.setText("");
        launchResultsActivity();
        delayButtonAnswerMode(buttonStart, 2000);
        pauseResumeButton.setVisibility(View.INVISIBLE);

    }

    private void insertHistory() {
        userDBHelper.writeQuizRoundToHistoryTable(thisQuizRound);
    }

    /**
     * Blinks once per second of countdown in the last stretch, but never below 1000 ms. With
     * firstEndBlink 4500, the ticks at 100 ms steps blink at about 4400, 3400, 2400 and 1400.
     */
    private void checkEndPhase(long timeLeft) {

        if (timeLeft < nextEndBlink && timeLeft > 1000) {
            nextEndBlink -= 1000;
            endPhaseBlinkScore();
        }

    }

    /**
     * Toggles the timer: it starts when stopped and cancels when running. questionSetup and
     * endQuestion rely on calling it in turn.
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

    private void setCentreImageView() {

        centreImageView.setImageResource(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).displayDataImageIntLocater);

    }

    /**
     * Later checks overwrite earlier ones, so the lowest matching band wins; for example, 3000 ms
     * passes every check and ends with the last colour.
     */
    public void textColourSwitchOld(TextView tv, long milim) {

        if (milim >= maxTimeInMillis) {
            tv.setTextColor(-1);
        }
        if (milim <= 10000) {
            tv.setTextColor(-16711936);
        }

        if (milim < 8000) {
            tv.setTextColor(-256);
        }
        if (milim < 4000) {
            tv.setTextColor(-65536);
        }

    }

    /**
     * The view must hold a plain integer, which onTick always writes before calling this.
     */
    public void textColourSwitch(TextView tv) {

        int tc;

        tc = getTextColourAsInt(Integer.parseInt(tv.getText().toString()));
        tv.setTextColor(tc);

    }

    /**
     * 10 or more gives the attention colour, 8–9 green, 4–7 yellow, and anything below 4 red.
     */
    public int getTextColourAsInt(int scoreCountdownInt) {

        if (scoreCountdownInt >= 10) {
            return ContextCompat.getColor(this, R.color.attention_text_light);
        }
        if (scoreCountdownInt >= 8) {
            return ContextCompat.getColor(this, R.color.correct_green);
        }
        if (scoreCountdownInt >= 4) {
            return ContextCompat.getColor(this, R.color.mono_yellow);
        }
        return ContextCompat.getColor(this, R.color.incorrect_red);
    }

    /**
     * Picks pixel sizes from length thresholds. getDimension returns pixels, so each size is set
     * with the pixel unit and not as scaled pixels.
     */
    private void setAllTextSizesDimens() {

        float qSize = BrilalorUtilsHelper.VStextSizeInPx(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).questionText.length(),
                getResources().getStringArray(R.array.questionTextCharLimits),
                new float[]{getResources().getDimension(R.dimen.text_size_question_standard),
                        getResources().getDimension(R.dimen.text_size_question_small),
                        getResources().getDimension(R.dimen.text_size_question_very_small)});

        questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, qSize);

        // Both info texts share the size chosen for the longer of the two.
        int infoTextLength = BrilalorUtilsHelper.lengthOfLongestString(new ArrayList<String>(Arrays.asList(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).displayDataTextLeft, thisQuizRound.thisQuizRoundQuestions.get(questionNumber).displayDataTextRight)));

        float[] infoTextSizes = new float[]{getResources().getDimension(R.dimen.text_size_info_standard),
                getResources().getDimension(R.dimen.text_size_info_small)};

        float infoSize = BrilalorUtilsHelper.VStextSizeInPx(infoTextLength,
                getResources().getStringArray(R.array.infoTextCharLimits),
                infoTextSizes);

        leftInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoSize);
        rightInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoSize);

        // All four answer buttons share one size, based on the longest answer.
        int answerLength = BrilalorUtilsHelper.lengthOfLongestString(allAnswersInOrder);

        float[] answerTextSizes = new float[]{getResources().getDimension(R.dimen.text_size_answer_standard),
                getResources().getDimension(R.dimen.text_size_answer_small),
                getResources().getDimension(R.dimen.text_size_answer_very_small)};

        float answerSize = BrilalorUtilsHelper.VStextSizeInPx(answerLength,
                getResources().getStringArray(R.array.answerTextCharLimits),
                answerTextSizes);

        answerButton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, answerSize);
        answerButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX, answerSize);
        answerButton3.setTextSize(TypedValue.COMPLEX_UNIT_PX, answerSize);
        answerButton4.setTextSize(TypedValue.COMPLEX_UNIT_PX, answerSize);

    }

    /**
     * The pressed button keeps its green background and stays visible but can't be clicked, so
     * buttonFinishState skips it.
     */
    public void correctRoutine(Button button) {

        button.setBackgroundResource(R.drawable.learn_correct_background);
        displayModeSingleButton(button);
        speakCorrectAnswer();
        finishQuestionRoutine();
    }

    /**
     * Speaks only when the speech engine is up, its language is set, and the user has speech
     * turned on.
     */
    private void speakCorrectAnswer() {
        if (checkSpeechReady()) {
            learnSpeechHelper.speakString(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).correctAnswer);
        }
    }

    /**
     * Marks the pressed button as incorrect and makes it unclickable.
     * On a second wrong answer the remaining score is lost and the question ends.
     */
    public void incorrectRoutine(Button button) {

        // The first wrong press only blocks that button. A second press that is also wrong sets
        // the score to 0 before the question ends.
        button.setBackgroundResource(R.drawable.learn_incorrect_background);
        displayModeSingleButton(button);

        if (noAnswersRecu > 1) {
            scoreCountdownText.setText("0");
            finishQuestionRoutine();
        }
    }

    /**
     * Ends a question after a correct press, a second wrong press or the timer running out.
     */
    public void finishQuestionRoutine() {

        // Sets the timer's length back to the full question time, ready for the next start.
        thisQuizCountdownTimer.resetmMillisInFuture(totalTimeFromStart);

        // Still-clickable buttons are the ones not pressed: the correct one is revealed and the
        // rest are hidden.
        buttonFinishState(answerButton1);
        buttonFinishState(answerButton2);
        buttonFinishState(answerButton3);

        if (noOfWrongAnswers > 2) {
            buttonFinishState(answerButton4);
        }

        scoreCountdownText.setTextColor(-256);

        // Only reaches endQuestion while the countdown is marked as running; endQuestion then
        // clears that flag.
        if (countdownRunning) {
            endQuestion();
        }
    }

    /**
     * Acts only on buttons that can still be clicked, so pressed buttons keep their correct or
     * incorrect look.
     */
    public void buttonFinishState(Button buttonToSet) {

        if (buttonToSet.isClickable()) {
            if (thisQuizRound.checkAnswer(questionNumber, buttonToSet
                    .getText().toString())) {
                displayModeSingleButton(buttonToSet);

                buttonToSet
                        .setBackgroundResource(R.drawable.learn_answer_revealed_background);
                buttonToSet.setTextColor(getResources().getColor(
                        R.color.revealed_contrast));
                speakCorrectAnswer();
            } else {
                questionModeSingleButton(buttonToSet);
            }
        }

    }

    /**
     * The fourth button is handled only when noOfWrongAnswers is above 2, matching
     * answerButtonSet.
     */
    private void questionModeAnswerButtons() {

        questionModeSingleButton(answerButton1);
        questionModeSingleButton(answerButton2);
        questionModeSingleButton(answerButton3);

        if (noOfWrongAnswers > 2) {
            questionModeSingleButton(answerButton4);
        }
    }

    private void answerModeAnswerButtons(long delay) {

        delayButtonAnswerMode(answerButton1, delay);
        delayButtonAnswerMode(answerButton2, delay);
        delayButtonAnswerMode(answerButton3, delay);

        if (noOfWrongAnswers > 2) {
            delayButtonAnswerMode(answerButton4, delay);
        }
    }

    /**
     * A reveal can fire after the user has paused, so the button is only made visible when not
     * paused; it is still enabled and can be clicked.
     */
    public void answerModeSingleButton(Button buttonToSet) {

        if (!activityPaused) {
            buttonToSet.setVisibility(View.VISIBLE);

        }

        buttonToSet.setEnabled(true);
        buttonToSet.setClickable(true);
        buttonToSet.setBackgroundResource(R.drawable.learn_untouched_background);
    }

    /**
     * The neutral hidden state: black text, untouched background, invisible and not pressable.
     */
    public void questionModeSingleButton(Button buttonToSet) {

        buttonToSet.setTextColor(Color.BLACK);
        buttonToSet.setBackgroundResource(R.drawable.learn_untouched_background);
        buttonToSet.setVisibility(View.INVISIBLE);
        buttonToSet.setEnabled(false);
        buttonToSet.setClickable(false);

    }

    /**
     * Shows a button while blocking presses on it, because clickable is false while enabled stays
     * true.
     */
    public void displayModeSingleButton(Button buttonToSet) {

        buttonToSet.setVisibility(View.VISIBLE);
        buttonToSet.setEnabled(true);
        buttonToSet.setClickable(false);

    }

    /**
     * Posts the reveal on the button's own message queue, so it runs on the UI thread after the
     * delay even if the question has changed by then.
     */
    public void delayButtonAnswerMode(final Button sentButton, long delay) {

        sentButton.postDelayed(new Runnable() {
            @Override
            public void run() {

                answerModeSingleButton(sentButton);
            }
        }, delay);

    }

    /**
     * Only conjugation quiz types show tense colours. The Tense looked up by the question's tense
     * number supplies colour resources for both info texts and a background drawable for the
     * frame.
     */
    private void setInfoColors() {

        if (quizType.equals("conjugation") || quizType.equals("conjugationToUnlock")) {

            int tempTenseNo = thisQuizRound.thisQuizRoundQuestions.get(questionNumber).tenseByNumber;

            Tense t = langDBHelper.allTenses.get(thisQuizRound.thisQuizRoundQuestions.get(questionNumber).tenseByNumber);
            int tenseTextColour = t.tenseTextColourInt;
            int moodTextColour = t.moodTextColourInt;

            leftInfoText.setTextColor(ContextCompat.getColor(this, tenseTextColour));
            rightInfoText.setTextColor(ContextCompat.getColor(this, moodTextColour));
            int backColour = t.backGroundTintDrawableInt;
            infoBackgroundFrame.setBackgroundResource(backColour);

            infoBackgroundFrame.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The countdown text must still hold a number here. It is cleared afterwards, and
     * questionSetup writes a number back before the next call. For example, total "12" plus score
     * "7" gives "19".
     */
    public void addScore() {

        int scoreInt = Integer.parseInt(scoreCountdownText.getText().toString());
        int newTotal = (Integer.parseInt(totalScoreText.getText().toString())) + scoreInt;
        String newTotalStr = "" + newTotal;
        totalScoreText.setText(newTotalStr);
        totalScoreText.setVisibility(View.VISIBLE);
        thisQuizRound.thisQuizRoundQuestions.get(questionNumber).score = scoreInt;
        scoreCountdownText.setText("");

    }

    /**
     * Passes the achievements and the exercise details on to the results screen.
     */
    private void launchResultsActivity() {

        Intent i = new Intent(this,
                LearnResultsDisplayActivity.class);
        ArrayList<String> achievementsToSend = parcelAchievements();
        i.putStringArrayListExtra("achievementsStringArrayList", achievementsToSend);
        i.putExtra("isFromExercises", isFromExercises);
        i.putExtra("exerciseRowId", rowIDForExerciseType);
        startActivity(i);

    }

    /**
     * Flattens each achievement into three strings in a fixed order: verb name, tense number,
     * difficulty. Two achievements give six entries, read in groups of three.
     */
    private ArrayList<String> parcelAchievements() {

        ArrayList<String> strings = new ArrayList<>();

        for (QuizRound.Achievement achievement : thisQuizRound.achievementsToReport) {

            strings.add(achievement.verbNameLang1);
            strings.add(Integer.toString(achievement.tenseByNumber));
            strings.add(Integer.toString(achievement.difficultyLevelAchieved));

        }
        return strings;
    }

    /**
     * Between questions the pause takes effect at once. During a question, each press switches a
     * scheduled pause on or off, and endQuestion applies it.
     */
    public void pauseFromView(View v) {

        if (!questionRunning) {
            activityPause();
        } else {

            if (!pauseScheduled) {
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

    }

    /**
     * Switches between paused and running. The timer and the question views follow only while a
     * countdown is running, so the question can't be seen while its time is stopped.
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

                // Question views come back only during a round, so an unpause before the first
                // question keeps the ready screen.
                if (quizRoundStarted) {
                    setQuestionViewsVisibility(View.VISIBLE);
                }
            }
        }

        // Starts the question that came due while paused.
        if (waitingForUnPause){
            startRoutine();
        }

    }

    /**
     * The fourth button and its frame are used only at difficulty 3; at other levels they are set
     * to GONE whatever status is asked for.
     */
    public void setQuestionViewsVisibility(int visibilityStatus) {

        questionTextView.setVisibility(visibilityStatus);
        answerButton1.setVisibility(visibilityStatus);
        answerButton2.setVisibility(visibilityStatus);
        answerButton3.setVisibility(visibilityStatus);
        if (difficulty == 3) {
            answerButton4.setVisibility(visibilityStatus);
            invisibiltyThreeQuestionsFrame.setVisibility(visibilityStatus);
        } else {
            answerButton4.setVisibility(View.GONE);
            invisibiltyThreeQuestionsFrame.setVisibility(View.GONE);
        }
        infoBackgroundFrame.setVisibility(View.INVISIBLE);
        centreImageView.setVisibility(visibilityStatus);
        rightInfoText.setVisibility(visibilityStatus);
        leftInfoText.setVisibility(visibilityStatus);

    }

    /**
     * Reads the helper's own readiness flags together with the user's speech preference.
     */
    private boolean checkSpeechReady() {

        return (learnSpeechHelper.textToSpeechInitiated && learnSpeechHelper.languageIsAvailableAndSet && useSpeechInLearn);

    }

    @Override
    public void onBackPressed() {

        // During a round, back asks for confirmation. If the countdown is running, a pause is
        // scheduled so that the question's end pauses the round.
        if (quizRoundStarted) {

            if (countdownRunning) {
                pauseScheduled = true;
            }

            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.string_quit_confirm_text)
                    .setMessage(R.string.string_quit_answers_stored_text)
                    .setNegativeButton("Continue",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            })
                    .setPositiveButton("Home",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    // Quitting stops the timer and stores the round as abandoned.
                                    // Setting activityPaused keeps any pending tap or delayed
                                    // runnable from starting another question.
                                    thisQuizCountdownTimer.cancel();
                                    thisQuizRound.abandoned = true;
                                    insertHistory();
                                    activityPaused = true;
                                    Intent intent = new Intent(LearnActivity.this,
                                            HomeTabbedActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }).create();
            alertDialog.show();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onPostResume() {

        // While a question runs, a pause scheduled by losing focus is dropped when the activity
        // resumes.
        if (questionRunning) {
            pauseScheduled = false;
        }
        super.onPostResume();
    }


    @Override
    public void onResume() {

        // Between rounds, coming back restores the ready screen.
        if (!quizRoundStarted) {
            viewsToStartingState();
        }
        super.onResume();
    }

    @Override
    public void callBackOnTTSObjectInit(int status, String initStatusMessage) {

        BrilalorUtilsHelper.checkPointLog(TAG, "TTS object initiated and calling back to LearnActivity", startTime, this);

        // Statuses 1 and 2 mean speech is ready, and -2 to 0 mean it is not; any other status
        // leaves the flag unchanged.
        switch (status) {
            case 1:
            case 2:
                speechIsReady = true;
                break;
            case -2:
            case -1:
            case 0:
                speechIsReady = false;
        }

    }

    /**
     * Countdown for one question, ticking every interval ms, whose callbacks drive the shown score
     * and the end of the question.
     */
    public class QuizActivityCountdownTimer extends CustomCountDownTimerWithPause {

        public QuizActivityCountdownTimer(long startTime, long interval) {

            super(startTime, interval, true);
        }

        @Override
        public void onFinish() {

            // With no answer given, the question ends, and the correct answer is revealed with the
            // remaining score.
            finishQuestionRoutine();
            scoreCountdownText.setText("");
            questionModeSingleButton(buttonStart);
            countdownRunning = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Each tick blinks in the end phase, shows the score and colours it. For example, at
            // difficulty 1 a tick with 7350 ms left shows 7350 / 1000 = 7, while anything above
            // 10000 ms still shows 10.
            tick += 1;

            checkEndPhase(millisUntilFinished);

            if (millisUntilFinished > maxTimeInMillis) {
                scoreCountdownText.setText(maxPointsToDisplay);
            } else {
                int score = (int) (millisUntilFinished / millisPerPointLong);
                scoreCountdownText.setText(score + "");
            }

            textColourSwitch(scoreCountdownText);

        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Losing focus schedules a pause for the end of the question, and regaining focus cancels
        // it.
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            pauseScheduled = false;
        } else {
            pauseScheduled = true;
        }

    }

    /**
     * Difficulties 1 and 2 return 2, and 3 or any other value returns 3; callers treat anything
     * above 2 as the four-button mode.
     */
    public static int setNoOfWrongAnswers(int diff) {

        int answers = 3;
        switch (diff) {
            case 1:
                answers = 2;
                break;
            case 2:
                answers = 2;
                break;
            case 3:
                answers = 3;
                break;
            default:
                answers = 3;
                break;
        }

        return answers;

    }
}
