/*
 * Runs the splash screen that decides when, and after which steps, the app moves on to the home
 * screen. onCreate locks orientation from the smallest screen width. It also stores in shared
 * preferences whether this build is paid and whether this is the first run of a new version code,
 * and builds the ad consent form for free builds. onStart fills in the labels and caches counts
 * from the language database on a first run. It then imports user data from the free app's content
 * provider (paid builds), asks for ad consent (free builds), or schedules the home launch. The
 * alreadyLaunched and readyToLaunch flags are shared between dialog callbacks, consent callbacks
 * and onResume to decide when homeAfterDelay is called.
 */
package net.brilalor.vrbsqrt.activity_package.Home;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;

import org.joda.time.Instant;

public class LandingPageActivity extends AppCompatActivity {

    private SharedPreferences landingPagePreferences;
    private TextView appNameTextViewLanding;
    private TextView versionNumberTextViewLanding;
    private ProgressBar landingProgressBar;
    private Typeface verbSquirtFont;
    private Context context;
    private String versionName;
    private int versionCode;
    private String appName;
    /**
     * Starts true and is cleared in onCreate only when the stored version code is at least the
     * current one.
     */
    private boolean firstRunOfNewVersion = true;
    /**
     * Set by homeAfterDelay before the launch is posted; consent callbacks and onResume check it
     * before scheduling a launch.
     */
    public boolean alreadyLaunched;
    private boolean isPaidVersion = true;
    /**
     * Set once the user accepts uninstalling the free app, so onResume schedules the home launch
     * when the uninstall screen returns.
     */
    public boolean readyToLaunch = false;
    private boolean alreadyAddedDataFromFreeVersion;
    private boolean alreadyOfferedToUninstallFreeVersion;
    /**
     * Milliseconds before the home launch; homeAfterDelay may raise it to 1800 or 2400.
     */
    private int delayToHomeActivity = 600;
    private ConsentForm adConsentForm;
    private boolean isAdConsentSet;
    /**
     * Only the consent info update callbacks set this true; while it is false, homeAfterDelay uses
     * the longest delay.
     */
    public boolean responseFromAdConsent;
    private ConsentStatus userConsentStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_landing_page);

        landingPagePreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        appNameTextViewLanding = (TextView) findViewById(R.id.textViewLandingAppName);
        versionNumberTextViewLanding = (TextView) findViewById(R.id.textViewLandingVersionNumber);
        landingProgressBar = (ProgressBar) findViewById(R.id.progressWheelLanding);

        verbSquirtFont = Typeface.createFromAsset(getAssets(), "fonts/leaguespartan.ttf");


        // versionCode is compared with the stored value below to detect a new version, so the
        // first-run work in onStart happens only when this number is higher than the stored one.
        versionName = "4.0.5";
        versionCode = 73;
        appName = getResources().getString(R.string.app_name) + " - " +
                getResources().getString(R.string.appCountryCode);


        // Devices whose smallest width is at least 720dp are locked to landscape and all others to
        // portrait, and the choice is also stored under the Landscape key.
        int screenSize = getResources().getConfiguration().smallestScreenWidthDp;
        if(screenSize >= 720){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            landingPagePreferences.edit().putBoolean("Landscape", true).apply();
        }else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            landingPagePreferences.edit().putBoolean("Landscape", false).apply();
        }

        // Paid or free comes from a boolean resource and is written with commit, which saves it
        // synchronously before the code below runs.
        boolean isFPV = getResources().getBoolean(R.bool.is_paid_version);
        landingPagePreferences.edit().putBoolean("isPaidVersion", isFPV).commit();
        this.isPaidVersion = isFPV;

        VSAppHelper.getInstance(context);
        VSAppHelper.getNumberOfMinutesFirstOpenOnDevice(landingPagePreferences);

        landingPagePreferences.edit().putBoolean("showingAds", false).apply();

        // A missing value reads as 0, so a fresh install is a first run; for example, stored 73
        // with current 73 clears the flag, and stored 72 keeps it.
        int versionCodeLastRun = landingPagePreferences.getInt("versionCodeLastRun", 0);
        if(versionCode <= versionCodeLastRun){
            firstRunOfNewVersion = false;
        }

        // Storing the current code right away means the next creation of this activity no longer
        // counts as a first run.
        landingPagePreferences.edit().putInt("versionCodeLastRun", versionCode).commit();

        alreadyAddedDataFromFreeVersion = landingPagePreferences.
                getBoolean("dataCollectedFromFreeVersion", false);
        alreadyOfferedToUninstallFreeVersion = landingPagePreferences.
                getBoolean("offeredToDeleteFreeVersion", false);

        // The progress wheel stays visible only on a first run, when onStart does extra database
        // work.
        if (!firstRunOfNewVersion)
            landingProgressBar.setVisibility(View.INVISIBLE);

        isAdConsentSet = landingPagePreferences.getBoolean("isAdConsentSet", false);

        // Only free builds need the consent form; it is built here so that checkConsent can load
        // it later.
        if (!isPaidVersion)
            prepareConsentForm();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The language database is obtained with the first-run flag; on a first run its row and
        // tense counts are cached in preferences below.
        VSLangDBHelper dbh = VSLangDBHelper.getInstance(this, true, firstRunOfNewVersion);

        appNameTextViewLanding.setTypeface(verbSquirtFont);
        versionNumberTextViewLanding.setTypeface(verbSquirtFont);

        appNameTextViewLanding.setText(appName);

        if(isPaidVersion){
            versionNumberTextViewLanding.setText("FULL version "+versionName);
        }else {
            versionNumberTextViewLanding.setText("FREE version "+versionName);
        }

        if(firstRunOfNewVersion){
            // The verb count is the row count of the second table in the helper's table-name list.
            int numberOfVerbs = dbh.getRowsCount(VSLangDBHelper.getTableNames().get(1));
            landingPagePreferences.edit().putInt("numberOfVerbs", numberOfVerbs).commit();
            int noOfTenses = dbh.allTenses.size();
            landingPagePreferences.edit().putInt("noOfTenses", noOfTenses).commit();
            int noOfTensesUsedInlearn = dbh.tensesUsedInLearn.size();
            landingPagePreferences.edit().putInt("noOfTensesUsedInlearn", noOfTensesUsedInlearn).commit();
            landingPagePreferences.edit().putInt("versionCodeLastRun", versionCode).commit();

            // The current instant is stored in its string form to mark the first launch of this
            // version.
            Instant firstLaunch = new Instant();
            landingPagePreferences.edit().putString("firstLaunchInstantString", firstLaunch.toString()).commit();

            VSUserDBHelper.getInstance(this).createCustomQuizTable();
        }

        // Import from the free app is tried only in a paid build that has not yet stored
        // dataCollectedFromFreeVersion.
        boolean canCollectDataFromFreeVersion = isPaidVersion && !alreadyAddedDataFromFreeVersion;

        if(canCollectDataFromFreeVersion){
            // If the free app's provider gave no data, go home now; otherwise the uninstall
            // dialog's buttons decide when to go on.
            boolean gotDataFromFreeVersion = getUserDataFromFreeVersion();
            if(!gotDataFromFreeVersion)
                homeAfterDelay();
        }else{
            // Free builds wait for the consent status before going home.
            if(!isPaidVersion)
                checkConsent();
            else
                homeAfterDelay();
        }

    }

    /**
     * The last matching rule wins: with no consent response the delay is 2400 ms even on a first
     * run, a first run with a response gives 1800 ms, and otherwise it stays 600 ms. Paid builds
     * never set responseFromAdConsent, so they wait 2400 ms.
     */
    private void homeAfterDelay() {
        if(firstRunOfNewVersion)
            delayToHomeActivity = 1800;
        if (!responseFromAdConsent)
            delayToHomeActivity = 2400;


        // Set before posting, so callbacks that arrive during the delay see the launch as already
        // scheduled.
        alreadyLaunched = true;
        new Handler().postDelayed(new Runnable(){
            public void run(){
                VSAppHelper.launchHome(context);
            }
        }, delayToHomeActivity);
    }

    /**
     * Reads the free app's data through its content provider, whose authority is the
     * upgradeFromProjectName string plus .provider. It copies user data, history and custom
     * exercises into the user database. Returns false only when the user_data query yields no
     * cursor, as ContentResolver does when no such provider is installed. The other two cursors
     * are handed to the helper as returned.
     */
    private boolean getUserDataFromFreeVersion() {
        VSUserDBHelper dbh = VSUserDBHelper.getInstance(context);
        String uriScheme;
        String uriPath;
        Uri uriToUse;
        ContentResolver cr = context.getContentResolver();
        Cursor thisUserData;
        String uriAuthority;

        String classPath = context.getResources().
                getString(R.string.upgradeFromProjectName);

        uriAuthority = classPath + ".provider";

        uriScheme = "content://";
        uriPath = "/user_data";
        uriToUse = Uri.parse(uriScheme+uriAuthority+uriPath);

        thisUserData = cr.query(uriToUse, null, null, null, null);

        if (thisUserData == null)
            return false;

        dbh.addUserDataOnUpgrade(thisUserData);

        uriPath = "/user_history";
        Cursor thisUserHistory;
        uriToUse = Uri.parse(uriScheme+uriAuthority+uriPath);
        thisUserHistory = cr.query(uriToUse, null, null, null, null);

        dbh.addUserHistoryOnUpgrade(thisUserHistory);

        uriPath = "/user_custom_exercises";
        Cursor thisUserCustomExercises;
        uriToUse = Uri.parse(uriScheme+uriAuthority+uriPath);
        thisUserCustomExercises = cr.query(uriToUse, null, null, null, null);

        dbh.addUserCustomQuizOnUpgrade(thisUserCustomExercises);

        // The uninstall offer is shown unless the offeredToDeleteFreeVersion preference is set.
        if(!alreadyOfferedToUninstallFreeVersion)
            offerToDeleteFreeVersion(classPath);
        // The import is marked done in both the field and preferences, so later starts skip it.
        alreadyAddedDataFromFreeVersion = true;
        landingPagePreferences.edit().putBoolean("dataCollectedFromFreeVersion", true).apply();
        return true;

    }

    /**
     * Declining or cancelling goes home after the delay. Accepting starts the uninstall screen and
     * sets readyToLaunch, so onResume goes home when the user comes back.
     */
    private void offerToDeleteFreeVersion(final String classPath){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.string_confirm_data_loaded)
                .setMessage(R.string.string_inform_update_and_offer_delete)

                .setNegativeButton(R.string.string_no_thanks,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                homeAfterDelay();
                            }
                        }
                )
                .setPositiveButton(R.string.string_yes_please,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                deleteFreeVersion(classPath);
                                readyToLaunch = true;
                            }
                        }
                )
                .setOnCancelListener(
                        new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                homeAfterDelay();
                            }
                        }
                )
                .create();
        dialog.show();
    }

    private void deleteFreeVersion(String classPath) {
        // The package: scheme with ACTION_DELETE asks the system to show its uninstall
        // confirmation for that package.
        Uri packageURI = Uri.parse("package:"+classPath);
        Intent uninstallIntent =
                new Intent(Intent.ACTION_DELETE, packageURI);
        startActivity(uninstallIntent);
    }

    /**
     * Asks for the consent status for the publisher id. An unknown status loads the consent form,
     * whose listener then shows it and decides the next step. Any other status, or a failed
     * request, goes home unless a launch is already scheduled. Both callbacks set
     * responseFromAdConsent first, so homeAfterDelay uses the shorter delay.
     */
    private void checkConsent() {

        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                responseFromAdConsent = true;
                // User's consent status successfully updated.
                userConsentStatus = consentStatus;

                switch (userConsentStatus) {
                    case UNKNOWN:
                        adConsentForm.load();
                        break;
                    default:
                        if (!alreadyLaunched)
                            homeAfterDelay();
                }

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                responseFromAdConsent = true;
                if (!alreadyLaunched)
                    homeAfterDelay();
            }
        });
    }

    /**
     * Builds the consent form with personalized, non-personalized and ad-free choices;
     * checkConsent relies on adConsentForm being set here. A malformed URL is only printed and
     * leaves the URL null.
     */
    private void prepareConsentForm(){
        URL privacyURL = null;
        try {
            privacyURL = new URL("https://www.privacy-policy.example");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        adConsentForm = new ConsentForm.Builder(context, privacyURL)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        adConsentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form was closed.
                        userConsentStatus = consentStatus;
                        // Choosing ad-free goes to the helper's full-version step instead of home;
                        // any other choice goes home unless a launch is already scheduled.
                        if (userPrefersAdFree)
                            VSAppHelper.getInstance(context).getFullVersion(context);
                        else if (!alreadyLaunched)
                            homeAfterDelay();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Logs a consent checkpoint, then goes home without checking
                        // alreadyLaunched.
                        BrilalorUtilsHelper.checkPointLog("consent",
                                "errorDescription", 0L, context);
                        homeAfterDelay();
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handles the return from the uninstall screen: once the user has accepted the uninstall,
        // the home launch is scheduled only if none is pending.
        if (readyToLaunch && !alreadyLaunched)
            homeAfterDelay();
    }
}
