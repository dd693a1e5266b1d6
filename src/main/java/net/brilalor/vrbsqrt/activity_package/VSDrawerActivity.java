/*
 * Builds the drawer layout that screens extend. onCreate inflates the layout, wires the toolbar,
 * the drawer toggle and the navigation menu, and leaves the views in protected fields for the
 * subclass to fill after calling super.onCreate. Menu choices and the toolbar icon go through the
 * shared VSAppHelper instance, and a click on the drawer header goes home through its static
 * launchHome. Back closes an open drawer before it leaves the screen.
 */
package net.brilalor.vrbsqrt.activity_package;

import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.brilalor.vrbsqrt.R;
import net.brilalor.vrbsqrt.helpers_package.VSAppHelper;

// Base of the screens with the navigation drawer. A screen inflates its content and adds it either to
// drawerLinearLayout (below the toolbar) or to drawerFrame, which it makes visible first.
public class VSDrawerActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    protected Toolbar toolbar;
    protected ImageView toolbarIcon;
    protected DrawerLayout drawerLayout;
    protected NavigationView navigationView;
    protected ActionBarDrawerToggle drawerToggle;
    protected LinearLayout drawerLinearLayout;
    protected FrameLayout drawerFrame;
    /**
     * This is the one process-wide instance from VSAppHelper.getInstance, so every drawer screen
     * uses the same helper object.
     */
    protected VSAppHelper appHelper;
    /**
     * The flag is read only in onCreate, so a change to the preference affects only screens
     * created afterwards.
     */
    protected boolean isPaidVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any findViewById below, since every view field comes from this
        // layout.
        setContentView(R.layout.activity_vs_drawer);

        // The flag defaults to false when the key was never written, so the upgrade item stays
        // visible.
        isPaidVersion = PreferenceManager.getDefaultSharedPreferences(getBaseContext())
                .getBoolean("isPaidVersion", false);
        appHelper = VSAppHelper.getInstance(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //toolbar icon, hidden until a screen shows it: opens the tense guide
        toolbarIcon = (ImageView) findViewById(R.id.toolbarIcon);
        toolbarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appHelper.respondToNavigationCLick(VSDrawerActivity.this, R.id.nav_tense_guide);
            }
        });
        drawerLinearLayout = (LinearLayout) findViewById(R.id.drawerLayoutLinearLayout);
        drawerFrame = (FrameLayout) findViewById(R.id.drawerFrame);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState draws the toggle's indicator to match the drawer's current open or closed
        // state.
        drawerToggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        //upgrade only offered in the free version
        if (isPaidVersion) {
            navigationView.getMenu().findItem(R.id.nav_upgrade).setVisible(false);
        }
        navigationView.setNavigationItemSelectedListener(this);

        //header: app and languages, a click goes home
        View headerView = navigationView.getHeaderView(0);
        // The font is loaded from the same asset path that the adapters use, once each time a
        // drawer screen is created.
        Typeface verbSquirtFont = Typeface.createFromAsset(getAssets(), "fonts/leaguespartan.ttf");
        // The four header text views share one font. If an id is missing from the header layout,
        // findViewById returns null and setTypeface throws.
        for (int id : new int[] {R.id.textViewHeaderAppName, R.id.textViewNavLang0,
                R.id.textViewNavLangMiddle, R.id.textViewNavLang1}) {
            ((TextView) headerView.findViewById(id)).setTypeface(verbSquirtFont);
        }
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VSAppHelper.launchHome(VSDrawerActivity.this);
            }
        });
    }

    /**
     * A subclass passes View.VISIBLE, View.INVISIBLE or View.GONE to show or hide the tense guide
     * icon.
     */
    public void setIconVisibility(int visibility) {
        toolbarIcon.setVisibility(visibility);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every menu id goes to the helper, and the drawer is then closed. Returning true marks
        // the item as selected in the NavigationView.
        appHelper.respondToNavigationCLick(this, item.getItemId());
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and leaves the screen only when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
