package com.cyvitra.us.wallpaper.hd.ui.about;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.cyvitra.us.wallpaper.hd.R;

import java.util.Calendar;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

public class AboutActivity extends AppCompatActivity {

    /**
     * This method sets night/day mode as required
     */
    void setNightMode(int which) {
        // Only the night bits of uiMode are kept for comparing. Values 0 and 1 change the default
        // only when the current mode differs, 3 always switches to follow-system, and other values
        // do nothing. The check avoids a needless default change, which in AppCompat can recreate
        // running activities.
        int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        switch (which) {
            case 0: // Day
                if (currentNightMode != Configuration.UI_MODE_NIGHT_NO) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO); // Explicitly set night mode no
                }
                break;
            case 1: // Night
                if (currentNightMode != Configuration.UI_MODE_NIGHT_YES) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES); // Explicitly set night mode yes
                }
                break;
            case 3: // System default
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Set night mode
        setNightMode(1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // With a translucent navigation bar, content can be drawn beneath it, which is why
        // setPaddingForOverlay adds a bottom inset.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setStatusBarColor(getColor(R.color.black_totally));
        final ActionBar actionBar = getSupportActionBar();
        ColorDrawable backgroundColor = new ColorDrawable(getColor(R.color.black_totally));
        // An alpha of 55 out of 255 leaves the black bar about 22 percent opaque.
        backgroundColor.setAlpha(55);
        // The theme must supply an action bar here, since its result is used without a null check.
        actionBar.setBackgroundDrawable(backgroundColor);
        actionBar.setTitle(getString(R.string.menu_item_about));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AboutPage aboutPage = new AboutPage(this);
        aboutPage.setDescription(getString(R.string.app_description));
        aboutPage.setCustomFont("fonts/SFProDisplay-Medium.ttf");
        aboutPage.isRTL(false);
        aboutPage.setImage(R.mipmap.ic_launcher);
        Element versionElement = new Element();
        versionElement.setTitle("Version 1.0");
        aboutPage.addItem(versionElement);
        aboutPage.addGroup(getString(R.string.connect_with_us));
        aboutPage.addEmail(getString(R.string.email));
        aboutPage.addGroup(getString(R.string.our_other_apps));
        aboutPage.addPlayStore(getString(R.string.player_playstore_package), getString(R.string.player_playstore_name));
        aboutPage.addPlayStore(getString(R.string.movie_playstore_package), getString(R.string.movie_playstore_name));
        aboutPage.addItem(buildCopyrightItem());
        View aboutPageView = aboutPage.create();
        setPaddingForOverlay(aboutPageView);
        setContentView(aboutPageView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    Element buildCopyrightItem() {
        Element titleElement = new Element();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // The copy_right string must hold one integer placeholder, which takes the current
        // calendar year.
        String copyrightString = String.format(getString(R.string.copy_right), currentYear);
        titleElement.setTitle(copyrightString);
        titleElement.setIconDrawable(R.drawable.about_icon_copy_right);
        titleElement.setIconTint(R.color.about_item_icon_color);
        titleElement.setIconNightTint(android.R.color.white);
        titleElement.setGravity(Gravity.CENTER);
        return titleElement;
    }

    /**
     * The top padding is the status bar height plus the action bar height plus common_margin_top,
     * and the bottom padding is the navigation bar height. getDimension returns a float that the
     * compound += truncates, so 63 + 147 + 16.5 gives 226.
     */
    public void setPaddingForOverlay(View targetView) {
        int topPadding = 0;
        // getIdentifier returns 0 when the platform has no such dimension, and the bar then adds
        // nothing.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            topPadding = topPadding + getResources().getDimensionPixelSize(id);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            topPadding += actionBar.getHeight();
        }

        topPadding += getResources().getDimension(R.dimen.common_margin_top);
        int navigationBarHeight = 0;
        id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            navigationBarHeight = navigationBarHeight + getResources().getDimensionPixelSize(id);
        }

        targetView.setPadding(
                0,
                topPadding,
                0,
                navigationBarHeight
        );
    }
}
