/*
 * Drives the launcher and viewer screens to check the about dialog, Up, the licence gate, and that
 * ads leave the viewer working.
 */
package com.mivorio.dev658979.app707666;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenusLicenceAdsTest
{
    /** A screen of the app's kind whose licence type is not "none". */
    public static class MarketLicensedActivity extends MivorioActivity
    {
        @Override
        protected String getActivityTitle()
        {
            return "";
        }

        @Override
        protected void setContentLayout()
        {
            setContentView(R.layout.photo_index_main);
        }

        @Override
        protected boolean checkLicense()
        {
            // market is refused, so this screen's onCreate finishes it.
            return new ActivityHelper().checkLicense(this, "market");
        }

        @Override
        public String[] getActivityClasses()
        {
            return new String[0];
        }

        @Override
        protected boolean isAdEnabled()
        {
            return false;
        }
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() throws Exception
    {
        final Activity index = AppDriver.launch().get();
        shadowOf(index).clickMenuItem(R.id.about);

        final View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The about_version string formats the package's versionName; the expected message is
        // Version 1.0.
        assertEquals("Version 1.0", ((TextView)dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void upOnTheViewerGoesBackToTheIndex() throws Exception
    {
        final Gallery114986_Content viewer = AppDriver.openPhoto(0).get();
        final int options = viewer.getSupportActionBar().getDisplayOptions();
        // The viewer comes after the index in the activity list, so its action bar has Up; the
        // index, listed first, does not.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, options & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(0, ((AppCompatActivity)AppDriver.launch().get()).getSupportActionBar().getDisplayOptions()
            & ActionBar.DISPLAY_HOME_AS_UP);

        shadowOf(viewer).clickMenuItem(android.R.id.home);
        // Selecting Home must finish the viewer, as onHomeSelected does.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void onlyTheLicenceTypeNonePassesAndARefusalEndsTheScreen() throws Exception
    {
        final Activity index = AppDriver.launch().get();
        // The launcher's licence passes, so it is still running.
        assertFalse(index.isFinishing());
        // Called directly to show that any type but none is refused.
        assertFalse(new MivorioActivity.ActivityHelper().checkLicense(index, "market"));

        // setup runs onCreate, where the refused licence calls finish.
        assertTrue(Robolectric.buildActivity(MarketLicensedActivity.class).setup().get().isFinishing());
    }

    @Test
    public void noBannerShowsAndTheInterstitialLetsTheActionRun() throws Exception
    {
        final Gallery114986_Content viewer = AppDriver.openPhoto(3).get();
        // Ads are enabled on the viewer, yet the banner slot stays GONE because no handler is
        // available.
        assertTrue(viewer.isAdEnabled());
        assertEquals(View.GONE, viewer.findViewById(R.id.contentAdLayout).getVisibility());
        // Item 3 shows that the tapped position reached the viewer through the intent that the
        // interstitial let start.
        assertEquals(3, viewer.pager.getCurrentItem());
    }
}
