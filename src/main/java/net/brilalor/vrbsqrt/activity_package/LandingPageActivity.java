/*
 * Shows a splash screen with the app name and version, then opens the home screen after a short
 * delay. onCreate works out from default shared preferences whether this launch is the first one
 * of a newer version code, and stores the paid flag. onStart prepares the language and user
 * databases and caches their counts on a new version. On a paid build that has not yet imported
 * data, it then pulls user data, history and custom exercises from the free version's content
 * provider. A successful import may offer, once, to uninstall the free version, and onResume picks
 * up the path to the home screen after the uninstall prompt returns.
 */
package net.brilalor.vrbsqrt.activity_package;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;
import net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;

import org.joda.time.Instant;

public class LandingPageActivity extends AppCompatActivity {

    private Context context;

    private ProgressBar landingProgressBar;
    private TextView appNameTextViewLanding, versionNumberTextViewLanding;
    private String appName, versionName;
    private int versionCode;
    private Typeface verbSquirtFont;
    private SharedPreferences landingPagePreferences;
    /**
     * firstRunOfNewVersion starts as true, but onCreate overwrites it before onStart reads it; the
     * two "already" flags are loaded from preferences in onStart.
     */
    private boolean firstRunOfNewVersion=true, isPaidVersion=true, alreadyAddedDataFromFreeVersion, alreadyOfferedToUninstallFreeVersion;
    /**
     * Delay in milliseconds before the home screen opens; homeAfterDelay raises it to 1800 on the
     * first run of a new version.
     */
    private int delayToHomeActivity = 600;
    /**
     * Set once the uninstall prompt has been launched, so that onResume knows to continue to the
     * home screen.
     */
    private  boolean waitingForUninstall = false;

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

        // versionName is only displayed, while versionCode is what gets compared against the
        // stored value to detect an upgrade.
        versionName = "3.2.10";
        versionCode = 66;

        appName = getResources().getString(R.string.app_name) + " - " + getResources().getString(R.string.appCountryCode);

        boolean paidVersion = getResources().getBoolean(R.bool.is_paid_version);
        // commit writes synchronously, so the paid flag is on disk before any other screen can
        // read it.
        landingPagePreferences.edit().putBoolean("isPaidVersion", paidVersion).commit();
        isPaidVersion = paidVersion;

        // For example, a stored 65 against code 66 gives true, and a fresh install reads the
        // default 0, which also gives true. A second launch of 66 reads 66 and gives false,
        // because the new code is saved straight away.
        int versionCodeLastRun = landingPagePreferences.getInt("versionCodeLastRun", 0);
        firstRunOfNewVersion = versionCode > versionCodeLastRun;
        landingPagePreferences.edit().putInt("versionCodeLastRun", versionCode).commit();

        // The progress wheel stays visible only while a new version's data is being prepared.
        if (!firstRunOfNewVersion) landingProgressBar.setVisibility(View.INVISIBLE);

    }//onCreate

    @Override
    protected void onStart() {
        super.onStart();

        // The first-run flag is passed through, so the helper is told when the version has
        // changed.
        VSLangDBHelper langDbHelper = VSLangDBHelper.getInstance(this, true, firstRunOfNewVersion);

        appNameTextViewLanding.setTypeface(verbSquirtFont);//set font for landing page
        versionNumberTextViewLanding.setTypeface(verbSquirtFont);
        appNameTextViewLanding.setText(appName);
        if (isPaidVersion) versionNumberTextViewLanding.setText("FULL " + "version " + versionName);
        else versionNumberTextViewLanding.setText("FREE " + "version " + versionName);

        VSUserDBHelper userDbHelper = VSUserDBHelper.getInstance(this);//for upgrading user data

        if(firstRunOfNewVersion) {
            // Counts the rows of the second table name and caches the result as "numberOfVerbs",
            // next to the tense counts, so later screens can read these without querying.
            int vocabularyCount = langDbHelper.getRowsCount(VSLangDBHelper.getTableNames().get(1));
            landingPagePreferences.edit().putInt("numberOfVerbs", vocabularyCount).commit();
            int allTensesSize = langDbHelper.allTenses.size();
            landingPagePreferences.edit().putInt("noOfTenses", allTensesSize).commit();
            int buildTenseSize = langDbHelper.tensesUsedInLearn.size();
            landingPagePreferences.edit().putInt("noOfTensesUsedInlearn", buildTenseSize).commit();
            // This rewrites the same version code already saved in onCreate.
            landingPagePreferences.edit().putInt("versionCodeLastRun", versionCode).commit();

            // The current moment is stored as Joda's ISO text on every new version, not only on
            // the first install.
            Instant instant = new Instant();
            String instantString = instant.toString();
            landingPagePreferences.edit().putString("firstLaunchInstantString", instantString).commit();

            //need to make tables for custom quiz
            userDbHelper.createCustomQuizTable();

        }//if firstRunOfNew

        // Runs on every start, whether or not the version changed.
        userDbHelper.updateTenseData();

        alreadyAddedDataFromFreeVersion = landingPagePreferences.getBoolean("dataCollectedFromFreeVersion", false);
        alreadyOfferedToUninstallFreeVersion = landingPagePreferences.getBoolean("offeredToDeleteFreeVersion", false);
        // The import is attempted on each start of a paid build until one succeeds, because the
        // flag is only set after a successful import.
        boolean upgradingFromFreeToPaidVersion = isPaidVersion && !alreadyAddedDataFromFreeVersion;
        if (upgradingFromFreeToPaidVersion) {
            // On success, getUserDataFromFreeVersion handles navigation itself through the dialog
            // or homeAfterDelay, so only a failed import goes home from here.
            if (!getUserDataFromFreeVersion()) homeAfterDelay();
        } else homeAfterDelay();

    }//onStart

    private void homeAfterDelay() {

        if (firstRunOfNewVersion) delayToHomeActivity = 1800;
        // Created on the main thread during onStart, so the Runnable runs on the main looper after
        // the delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                VSAppHelper.launchHome(context);
            }
        }, delayToHomeActivity);

    }//homeAfterDelay

    // Reads user data from the free version's content provider, if it is installed
    private boolean getUserDataFromFreeVersion() {

        VSUserDBHelper userDbHelper = VSUserDBHelper.getInstance(context);//for upgrading user data
        Resources res = context.getResources();
        String freeVersionProjectName = res.getString(R.string.upgradeFromProjectName);
        // All three tables are read from the free version's provider authority, which is its
        // project name plus ".provider".
        String downloaderFreeVersionProviderName = freeVersionProjectName + ".provider";
        String contentTablePath = "user_data";
        String contentTablePath2 = "user_history";
        String contentTablePath3 = "user_custom_exercises";

        Uri remoteContentTableUri = Uri.parse("content://" + downloaderFreeVersionProviderName + "/" + contentTablePath);
        Uri remoteContentTableUri2 = Uri.parse("content://" + downloaderFreeVersionProviderName + "/" + contentTablePath2);
        Uri remoteContentTableUri3 = Uri.parse("content://" + downloaderFreeVersionProviderName + "/" + contentTablePath3);
        ContentResolver contentResolver = context.getContentResolver();

        Cursor remoteContentTableCursor = contentResolver.query(remoteContentTableUri, null, null, null, null);
        // A null cursor means the free version's provider could not be queried. In that case
        // nothing is imported and false tells onStart to go home.
        if (remoteContentTableCursor == null) return false;

        //add user data locally
        userDbHelper.addUserDataOnUpgrade(remoteContentTableCursor);

        //add user history locally
        Cursor remoteContentTableCursor2 = contentResolver.query(remoteContentTableUri2, null, null, null, null);
        // The history and custom exercise cursors are handed over without a null check, unlike the
        // first one.
        userDbHelper.addUserHistoryOnUpgrade(remoteContentTableCursor2);

        //add user custom quiz locally
        Cursor remoteContentTableCursor3 = contentResolver.query(remoteContentTableUri3, null, null, null, null);
        userDbHelper.addUserCustomQuizOnUpgrade(remoteContentTableCursor3);

        // Marks the import done so later starts skip it; apply saves in the background.
        landingPagePreferences.edit().putBoolean("dataCollectedFromFreeVersion", true).apply();

        // The uninstall offer is made at most once; otherwise the normal delayed launch follows.
        if (!alreadyOfferedToUninstallFreeVersion) offerToDeleteFreeVersion(freeVersionProjectName);
        else homeAfterDelay();

        return true;
    }//getUserDataFromFreeVersion

    /**
     * Declining or cancelling goes home; accepting opens the system uninstall prompt and leaves
     * navigation to onResume.
     */
    private void offerToDeleteFreeVersion(final String freeVersionProjectName) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.string_confirm_data_loaded);
        alertDialogBuilder.setMessage(R.string.string_inform_update_and_offer_delete)
                .setNegativeButton(R.string.string_no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        homeAfterDelay();
                    }//onClick-Dialog
                }).setPositiveButton(R.string.string_yes_please, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteFreeVersion(freeVersionProjectName);
            }//onClick
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                homeAfterDelay();
            }//onCancel
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // The flag is saved as soon as the dialog is shown, whatever the user picks, so the offer
        // never appears again.
        landingPagePreferences.edit().putBoolean("offeredToDeleteFreeVersion", true).apply();


    }//offerToDeleteFreeVersion

    private void deleteFreeVersion(String freeVersionProjectName) {

        // An ACTION_DELETE intent with a "package:" URI asks the system to show its uninstall
        // confirmation for that package.
        Uri packageUri = Uri.parse("package:" + freeVersionProjectName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        startActivity(uninstallIntent);
        waitingForUninstall = true;

    }//deleteFreeVersion

    @Override
    public void onResume () {
        super.onResume();

        // When the user returns from the uninstall prompt, the delayed launch of the home screen
        // is posted; the flag stays set, so any later resume posts it again.
        if (waitingForUninstall) homeAfterDelay();

    }//onResume

}//LandingPageActivity
