/*
 * Robolectric tests of the Setting activity, which edits the static values WaterRipples reads: the
 * sound flag, the particle flag and the touch displacement. The tests check four things. The
 * screen must open with the current values. Each control must write its value back. The sound
 * choice must persist in shared preferences across openings. The options menu, the more-apps and
 * free-apps buttons and the back key must behave with the ads as expected. Each test starts from
 * the defaults set in @Before, because the statics outlive any single activity.
 */
package com.syrivia.gnote5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.appbrain.AppBrain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Before
    public void defaults() {
        // Without this reset, a test that flips a static would carry its value into later tests
        // run in the same process.
        WaterRipples.isSoundEnable = true;
        WaterRipples.DISPLACEMENT = -12f;
        Setting.Particleefct_Flag = true;
    }

    private Setting open() {
        return Robolectric.buildActivity(Setting.class).setup().get();
    }

    @Test
    public void opensWithTheSavedSettingsAndAds() {
        Setting.Particleefct_Flag = false;
        WaterRipples.DISPLACEMENT = -7f;
        Setting setting = open();

        assertTrue(setting.chkSound.isChecked());
        assertFalse(setting.chkparticle.isChecked());
        // The bar shows the displacement negated, so -7 appears as progress 7.
        assertEquals(7, ((SeekBar) setting.findViewById(R.id.ripple_bar)).getProgress());
        assertTrue(setting.adview.loaded);
        assertTrue(setting.intAd.isLoaded());

        // A saved false under the sound key is expected to override the static on the next
        // opening: the box opens unchecked and the static is set false to match.
        RuntimeEnvironment.getApplication().getSharedPreferences("LWallpaer", 0).edit().putBoolean("KEY", false).commit();
        assertFalse(open().chkSound.isChecked());
        assertFalse(WaterRipples.isSoundEnable);
    }

    @Test
    public void soundBoxSetsAndSavesTheFlag() {
        open().chkSound.performClick();
        assertFalse(WaterRipples.isSoundEnable);

        // The flag is set back to true before reopening, so the false that follows can only come
        // from the saved preference.
        WaterRipples.isSoundEnable = true;
        CheckBox reopened = open().chkSound;
        assertFalse(reopened.isChecked());
        assertFalse(WaterRipples.isSoundEnable);
    }

    @Test
    public void particleBoxSetsTheFlag() {
        Setting setting = open();
        setting.chkparticle.performClick();
        assertFalse(Setting.Particleefct_Flag);
        setting.chkparticle.performClick();
        assertTrue(Setting.Particleefct_Flag);
    }

    @Test
    public void rippleBarSetsDisplacementOnRelease() {
        SeekBar bar = open().findViewById(R.id.ripple_bar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();

        listener.onStartTrackingTouch(bar);
        // Moving the bar alone is expected to leave the displacement unchanged, because only
        // releasing the bar writes it.
        bar.setProgress(20);
        assertEquals(-12f, WaterRipples.DISPLACEMENT, 0f);
        listener.onStopTrackingTouch(bar);

        // Progress 20 becomes a displacement of -20, a deeper dent, and the toast reports the
        // bar's value.
        assertEquals(-20f, WaterRipples.DISPLACEMENT, 0f);
        assertEquals("Ripple Radius:20", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsMenuHoldsTheOfferWallItemThatAppBrainHandles() {
        Setting setting = open();
        setting.openOptionsMenu();
        // Idling the main looper lets the menu be built before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Menu menu = shadowOf(setting).getOptionsMenu();

        assertEquals(1, menu.size());
        assertEquals(AppBrain.getAds().getOfferWallButtonLabel(setting), menu.getItem(0).getTitle().toString());
        // A true result means the item's selection was handled.
        assertTrue(menu.performIdentifierAction(menu.getItem(0).getItemId(), 0));
    }

    @Test
    public void moreAppsAndFreeApps() {
        Setting setting = open();

        setting.sMore_App.performClick();
        Intent moreApps = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals(LauncherTest.DEVELOPER_PAGE, moreApps.getDataString());

        int requested = AppBrain.getAds().interstitialsRequested;
        setting.sFree_App.performClick();
        assertEquals(requested + 1, AppBrain.getAds().interstitialsRequested);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void backClosesAndShowsTheLoadedInterstitial() {
        Setting setting = open();

        setting.onBackPressed();

        assertTrue(setting.isFinishing());
        // A loaded interstitial is expected to be shown on back, which leaves it no longer loaded.
        assertFalse(setting.intAd.isLoaded());
    }
}
