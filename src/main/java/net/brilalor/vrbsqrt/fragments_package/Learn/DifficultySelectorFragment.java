/*
 * Lets the user pick a difficulty of 1, 2 or 3 and reports each pick to the host activity through
 * onDifficultyChanged. onAttach reads the paid-version flag from the default preferences and
 * requires the host to implement the callback. onViewCreated binds and styles the buttons, then
 * programmatically clicks the first one, so the host is told difficulty 1 as soon as the view
 * exists. Each click goes through respondToDifficultyButtons, which stores the level, repaints all
 * three buttons and notifies the host. The third level is disabled unless the paid flag is set,
 * and notifyPremiumPreviewSetting only changes whether its locked button is shown.
 */
package net.brilalor.vrbsqrt.fragments_package.Learn;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.brilalor.vrbsqrt.R;

public class DifficultySelectorFragment extends Fragment {

    private OnDifficultyChanged mListener;

    TextView difficultyHeader;
    Button buttonDifficultyOne;
    Button buttonDifficultyTwo;
    Button buttonDifficultyThree;

    private FrameLayout difficultyFrameOne;
    private FrameLayout difficultyFrameTwo;
    private FrameLayout difficultyFrameThree;

    Typeface verbSquirtFontBold;
    Typeface verbSquirtFont;

    SharedPreferences verbSquirtPreferences;
    private Boolean isPaidVersion;
    private Boolean devMode;
    private Boolean showTestAdsOnly;
    private Boolean previewPremium;

    Context context;

    /**
     * Current level; setDifficultyButtonColours decides which button to highlight from this value
     * alone.
     */
    private int difficulty = 1;

    public DifficultySelectorFragment() {
    }

    public static DifficultySelectorFragment newInstance() {
        DifficultySelectorFragment fragment = new DifficultySelectorFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_difficulty_selector, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        difficultyHeader = (TextView) view.findViewById(R.id.text_difficulty_header);
        buttonDifficultyOne = (Button) view.findViewById(R.id.button_diff_1);
        buttonDifficultyTwo = (Button) view.findViewById(R.id.button_diff_2);
        buttonDifficultyThree = (Button) view.findViewById(R.id.button_diff_3);
        difficultyFrameOne = (FrameLayout) view.findViewById(R.id.diff_frame_1);
        difficultyFrameTwo = (FrameLayout) view.findViewById(R.id.diff_frame_2);
        difficultyFrameThree = (FrameLayout) view.findViewById(R.id.diff_frame_3);

        verbSquirtFont = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartan.ttf");
        verbSquirtFontBold = Typeface.createFromAsset(context.getAssets(), "fonts/leaguespartanbold.ttf");

        difficultyHeader.setTypeface(verbSquirtFontBold);
        buttonDifficultyOne.setTypeface(verbSquirtFont);
        buttonDifficultyTwo.setTypeface(verbSquirtFont);
        buttonDifficultyThree.setTypeface(verbSquirtFont);

        // Colours and visibility are applied before the listeners exist. The performClick below
        // repaints once more with level 1.
        setDifficultyButtonColours();
        enforcePremiumDifficulty();

        // set button click listeners
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                respondToDifficultyButtons(view);
            }
        };
        buttonDifficultyOne.setOnClickListener(onClickListener);
        buttonDifficultyTwo.setOnClickListener(onClickListener);
        buttonDifficultyThree.setOnClickListener(onClickListener);

        // The simulated press runs the shared listener, so each time the view is created,
        // difficulty resets to 1 and the host receives onDifficultyChanged(1).
        buttonDifficultyOne.performClick();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnDifficultyChanged) {
            mListener = (OnDifficultyChanged) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDifficultyChanged");
        }

        this.context = context;
        verbSquirtPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // isPaidVersion is unboxed in setDifficultyButtonColours and enforcePremiumDifficulty, so
        // it must be read here, before onViewCreated, which the lifecycle guarantees.
        isPaidVersion = verbSquirtPreferences.getBoolean("isPaidVersion", false);
        devMode = verbSquirtPreferences.getBoolean("devMode", false);
        showTestAdsOnly = verbSquirtPreferences.getBoolean("testAdsOnly", false);

        // Preview starts off on every attach; the host turns it on through
        // notifyPremiumPreviewSetting.
        previewPremium = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnDifficultyChanged {
        public void onDifficultyChanged(int newDifficulty);
    }

    /**
     * Maps the clicked button's id to a level, and any other id falls back to 1. For example,
     * pressing button_diff_2 sets 2, paints that button amber with a pink frame and passes 2 to
     * the host.
     */
    public void respondToDifficultyButtons(View view) {

        switch (view.getId()) {

            case R.id.button_diff_1 :

                difficulty = 1;

                break;
            case R.id.button_diff_2 :

                difficulty = 2;

                break;
            case R.id.button_diff_3 :

                difficulty = 3;

                break;
            default: difficulty = 1;
        }

        setDifficultyButtonColours();
        mListener.onDifficultyChanged(difficulty);
    }

    /**
     * Resets every button and frame to its unselected look, then highlights the current level.
     * Without the paid flag, the third button's base look is the locked drawable with dark grey
     * text.
     */
    private void setDifficultyButtonColours() {

        // default button colours
        buttonDifficultyOne.setBackgroundResource(R.drawable.diff_button_unpressed);
        buttonDifficultyTwo.setBackgroundResource(R.drawable.diff_button_unpressed);
        if (isPaidVersion) {
            buttonDifficultyThree.setBackgroundResource(R.drawable.diff_button_unpressed);
        } else {
            buttonDifficultyThree.setBackgroundResource(R.drawable.pick_me_locked);
        }
        buttonDifficultyOne.setTextColor(getResources().getColor(R.color.white));
        buttonDifficultyTwo.setTextColor(getResources().getColor(R.color.white));
        if (isPaidVersion) {
            buttonDifficultyThree.setTextColor(getResources().getColor(R.color.white));
        } else  {
            buttonDifficultyThree.setTextColor(Color.DKGRAY);
        }

        // Resource id 0 removes the frame background, clearing any earlier highlight before the
        // selected one is drawn.
        difficultyFrameOne.setBackgroundResource(0);
        difficultyFrameTwo.setBackgroundResource(0);
        difficultyFrameThree.setBackgroundResource(0);

        // pressed button colours
        switch (difficulty) {
            case 1:
                buttonDifficultyOne.setBackgroundResource(R.drawable.diff_button_green);
                buttonDifficultyOne.setTextColor(ContextCompat.getColor(context, R.color.attention_text_lookup));
                difficultyFrameOne.setBackgroundResource(R.drawable.picked_pink_background);
                break;
            case 2:
                buttonDifficultyTwo.setBackgroundResource(R.drawable.diff_button_amber);
                buttonDifficultyTwo.setTextColor(ContextCompat.getColor(context, R.color.attention_text_lookup));
                difficultyFrameTwo.setBackgroundResource(R.drawable.picked_pink_background);
                break;
            case 3:
                // Without the paid flag, level 3 leaves all three buttons in their unselected
                // look.
                if (isPaidVersion) {
                    buttonDifficultyThree.setBackgroundResource(R.drawable.diff_button_red);
                    buttonDifficultyThree.setTextColor(ContextCompat.getColor(context, R.color.attention_text_lookup));
                    difficultyFrameThree.setBackgroundResource(R.drawable.picked_pink_background);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Without the paid flag, the third button is INVISIBLE, which keeps its space in the layout,
     * unless preview is on; then it is shown but still disabled. With the paid flag it is both
     * visible and enabled.
     */
    private void enforcePremiumDifficulty() {

        if (!isPaidVersion) {
            // A null preview value counts as off.
            if (previewPremium != null && previewPremium) {
                buttonDifficultyThree.setVisibility(View.VISIBLE);
            } else {
                buttonDifficultyThree.setVisibility(View.INVISIBLE);
            }
        } else {
            buttonDifficultyThree.setVisibility(View.VISIBLE);
        }

        if (isPaidVersion) {
            buttonDifficultyThree.setEnabled(true);
        } else {
            buttonDifficultyThree.setEnabled(false);
        }
    }

    /**
     * Stores the preview flag and re-applies visibility only once onAttach has filled
     * isPaidVersion; before that, nothing else happens. Returns true in every case.
     */
    public boolean notifyPremiumPreviewSetting(Boolean previewPremium) {
        this.previewPremium = previewPremium;
        if (isPaidVersion != null) {
            enforcePremiumDifficulty();
        }
        return true;
    }
}
