/*
 * Robolectric tests of the Launcher activity. They check its full-screen window, its four labelled
 * buttons and the ad banner and interstitial it loads, and that the banner pauses and is destroyed
 * along with the activity. They also check which intent each button starts. Clicks are read back
 * through the application shadow's next started activity, and the free-apps button through the ad
 * SDK's interstitial request counter.
 */
package com.syrivia.gnote5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.appbrain.AppBrain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * SettingTest expects its more-apps button to open this same page.
     */
    static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";

    private Intent click(Launcher launcher, int id) {
        launcher.findViewById(id).performClick();
        // Each call takes one intent off Robolectric's list of started activities, and it returns
        // null if the click started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void opensFullScreenWithButtonsAndBannerThatFollowsTheActivity() {
        // setup runs the activity through create, start and resume, so the banner and the
        // interstitial are expected to be loaded before any check.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();

        assertTrue(launcher.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        for (int id : new int[] {R.id.set_wallpaper, R.id.wallpaper_setting, R.id.app_Syrivia, R.id.freeapps}) {
            assertFalse(((Button) launcher.findViewById(id)).getText().toString().isEmpty());
        }
        assertTrue(launcher.adview.loaded);
        assertTrue(launcher.intAd.isLoaded());

        // The banner is expected to follow each step: paused on pause, unpaused on resume and
        // destroyed once the activity is destroyed.
        controller.pause();
        assertTrue(launcher.adview.paused);
        controller.resume();
        assertFalse(launcher.adview.paused);
        controller.pause().stop().destroy();
        assertTrue(launcher.adview.destroyed);
    }

    @Test
    public void setWallpaperOpensThePickerOnThisWallpaper() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        Intent started = click(launcher, R.id.set_wallpaper);

        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        // The extra must name this package's wallpaper service, so that the picker opens on this
        // wallpaper.
        assertEquals(new ComponentName(launcher, TestLibdgxWallpaperService.class),
                started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void setWallpaperOpensSettingWhereNoPickerExists() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // With checkActivities on, starting an intent that no activity resolves throws, as on a
        // device. The picker action then fails, and the launcher is expected to start Setting
        // instead.
        application.checkActivities(true);

        Intent started = click(launcher, R.id.set_wallpaper);

        assertEquals(Setting.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void settingsMoreAppsAndFreeAppsButtons() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        assertEquals(Setting.class.getName(), click(launcher, R.id.wallpaper_setting).getComponent().getClassName());

        Intent moreApps = click(launcher, R.id.app_Syrivia);
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals(DEVELOPER_PAGE, moreApps.getDataString());

        // The counter is compared as a difference, so requests made earlier in the process don't
        // matter.
        int requested = AppBrain.getAds().interstitialsRequested;
        launcher.findViewById(R.id.freeapps).performClick();
        assertEquals(requested + 1, AppBrain.getAds().interstitialsRequested);
        // The free-apps button is expected both to request one interstitial and to finish the
        // launcher.
        assertTrue(launcher.isFinishing());
    }
}
