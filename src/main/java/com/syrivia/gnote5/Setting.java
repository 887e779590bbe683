/*
 * Settings screen for the live wallpaper: the user toggles sound and a particle effect and drags a
 * seek bar for the ripple radius, and the screen also hosts a banner and an interstitial ad.
 * Changes go straight into static fields (WaterRipples.isSoundEnable, WaterRipples.DISPLACEMENT
 * and Particleefct_Flag) rather than being passed back through an intent. The sound flag is
 * persisted through saveSettings and read back by retrieveSettings. onCreate loads stored values
 * into the controls before attaching their listeners.
 */
package com.syrivia.gnote5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;

import com.appbrain.AdService;
import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Setting extends Activity implements View.OnClickListener {
    public static Boolean IntAdflag = false;
    /**
     * Static, so one value is shared by the whole process; it starts true, and the particle
     * checkbox listener below writes it.
     */
    public static Boolean Particleefct_Flag = true;
    AdView adview;
    CheckBox chkSound;
    CheckBox chkparticle;
    InterstitialAd intAd;
    public View sFree_App;
    public View sMore_App;
    SharedPreferences sharedPreferences;
    /**
     * The seek bar's progress is the ripple displacement with its sign flipped.
     */
    private SeekBar rippleRadius = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppBrain.initApp(this);
        setContentView(R.layout.settings);
        this.sMore_App = findViewById(R.id.set_app_Syrivia);
        this.sFree_App = findViewById(R.id.set_freeapps);
        this.sMore_App.setOnClickListener(this);
        this.sFree_App.setOnClickListener(this);
        this.intAd = new InterstitialAd(getApplicationContext());
        this.adview = findViewById(R.id.adView);
        this.adview.loadAd(new AdRequest.Builder().build());
        this.intAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        this.intAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Setting.this.intAd.isLoaded();
            }
        });
        this.intAd.loadAd(new AdRequest.Builder().build());
        this.chkSound = findViewById(R.id.chkSound);
        this.chkparticle = findViewById(R.id.chkparticle);
        // Must run before the checkboxes are set so that chkSound shows the stored value rather
        // than whatever WaterRipples.isSoundEnable held before.
        retrieveSettings();
        this.chkSound.setChecked(WaterRipples.isSoundEnable);
        this.chkparticle.setChecked(Particleefct_Flag);
        this.rippleRadius = findViewById(R.id.ripple_bar);
        // DISPLACEMENT is stored as a negative number, so negating it gives a non-negative
        // progress; for example, -30 shows as 30. The cast drops any fraction, and SeekBar clamps
        // a value outside its range.
        this.rippleRadius.setProgress(-((int) WaterRipples.DISPLACEMENT));
        this.rippleRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last progress reported since this listener was attached; the setProgress call above
            // runs before attachment, so it is not recorded here.
            int progressChanged = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progressChanged = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Toast.makeText(Setting.this, "Ripple Radius:" + this.progressChanged, Toast.LENGTH_SHORT).show();
                // The displacement is written only when the finger lifts, not on every drag step;
                // progress 45 becomes DISPLACEMENT -45.
                WaterRipples.DISPLACEMENT = -this.progressChanged;
            }
        });
        // Listeners are attached after setChecked, so filling in the initial values does not
        // trigger a save.
        this.chkSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    WaterRipples.isSoundEnable = true;
                } else {
                    WaterRipples.isSoundEnable = false;
                }
                // Persists the sound flag immediately, so the next retrieveSettings call sees the
                // new value.
                Setting.this.saveSettings(WaterRipples.isSoundEnable);
            }
        });
        this.chkparticle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Setting.Particleefct_Flag = true;
                } else {
                    Setting.Particleefct_Flag = false;
                }
                Setting.this.saveSettings(WaterRipples.isSoundEnable);
            }
        });
    }

    /**
     * Writes one boolean under "KEY" in the private "LWallpaer" preferences file; commit writes
     * synchronously, and its success result is ignored.
     */
    public void saveSettings(Boolean isEnable) {
        SharedPreferences htSPrefs = getSharedPreferences("LWallpaer", MODE_PRIVATE);
        SharedPreferences.Editor edit = htSPrefs.edit();
        edit.putBoolean("KEY", isEnable);
        edit.commit();
    }

    public void retrieveSettings() {
        SharedPreferences htSPrefs = getSharedPreferences("LWallpaer", MODE_PRIVATE);
        // Defaults to true when nothing has been saved yet, so sound starts enabled on first run.
        WaterRipples.isSoundEnable = htSPrefs.getBoolean("KEY", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The banner is paused, resumed and destroyed in step with the activity lifecycle.
        this.adview.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.adview.resume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (this.intAd.isLoaded()) {
            this.intAd.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a single menu item whose label and click handling both come from the AppBrain ad
        // service.
        AdService as = AppBrain.getAds();
        String label = as.getOfferWallButtonLabel(this);
        MenuItem item = menu.add(label);
        as.setOfferWallMenuItemClickListener(this, item);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.adview.destroy();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.set_freeapps:
                try {
                    // Shows the AppBrain interstitial and closes settings; a missing activity ends
                    // the click silently.
                    AppBrain.getAds().showInterstitial(this);
                    finish();
                    return;
                } catch (ActivityNotFoundException e) {
                    return;
                }
            case R.id.set_app_Syrivia:
                // Opens a store page through ACTION_VIEW; if no installed app handles it, the
                // exception is only printed.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                try {
                    startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }
}
