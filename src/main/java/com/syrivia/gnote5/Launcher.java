/*
 * Full-screen menu activity that starts AppBrain, loads a banner and an interstitial ad, and sends
 * four button clicks in onClick to the live wallpaper picker, the Setting screen, a store page or
 * an AppBrain interstitial. The banner follows the activity through onPause, onResume and
 * onDestroy. saveSettings stores one boolean flag in private preferences.
 */
package com.syrivia.gnote5;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Launcher extends Activity implements View.OnClickListener {
	private static final Context context = null;
	Button setwallpaper;
	Button Setting;
	Button More_App;
	Button Free_App;
	SharedPreferences sharedPreferences;
	AdView adview;
	InterstitialAd intAd;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature and the full-screen flags are set before setContentView, since
		// window features must be requested before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppBrain.initApp(this);
		setContentView(R.layout.main);
		// The buttons are looked up after setContentView; before it these lookups would return
		// null, and setOnClickListener would throw.
		setwallpaper = findViewById(R.id.set_wallpaper);
		Setting = findViewById(R.id.wallpaper_setting);
		More_App = findViewById(R.id.app_Syrivia);
		Free_App = findViewById(R.id.freeapps);
		setwallpaper.setOnClickListener(this);
		Setting.setOnClickListener(this);
		More_App.setOnClickListener(this);
		Free_App.setOnClickListener(this);
		intAd = new InterstitialAd(getApplicationContext());
		
		 adview = findViewById(R.id.adView);
		 adview.loadAd(new AdRequest.Builder().build());

		// Prepare the Interstitial Ad
		intAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		intAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				intAd.isLoaded();
			}
		});
		
		intAd.loadAd(new AdRequest.Builder().build());
	}

	private Button Button(View findViewById) {
		return null;
	}

	/**
	 * putBoolean takes a primitive, so a null setting fails with a NullPointerException on
	 * unboxing.
	 */
	public void saveSettings(Boolean setting) {
		// commit() writes synchronously on the calling thread, and its boolean result is ignored.
		SharedPreferences settings = getSharedPreferences("LWallpaer", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("KEY", setting);
		editor.commit();

	}

	@Override
	protected void onPause() {
		super.onPause();
		 // The banner is paused here, resumed in onResume and destroyed in onDestroy, so it tracks
		 // the activity's lifecycle.
		 adview.pause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		 adview.resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		adview.destroy();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_wallpaper:

			// On API 16 and up the break sits inside the try: if startActivity succeeds the switch
			// ends, but if it throws ActivityNotFoundException the break is skipped and control
			// falls through into the wallpaper_setting case.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				try {
					Intent intent = new Intent();
					ComponentName wallpaper = new ComponentName(Launcher.this,
							TestLibdgxWallpaperService.class);
					intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					// The extra names TestLibdgxWallpaperService, so the system opens the change
					// screen for that wallpaper rather than the general list.
					intent.putExtra(
							WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
							wallpaper);

					startActivity(intent);
					break;
				} catch (ActivityNotFoundException e) {
				}
			} else {

				// Below API 16 the toast tells the user to pick the wallpaper in the general
				// chooser, and the break after it always stops fall-through.
				Toast.makeText(this, "Select my app from live wallpaper",
						Toast.LENGTH_LONG).show();

				try {
					Intent intent = new Intent();
					intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
				break;
			}
			// No live wallpaper picker found: open the settings screen instead
		case R.id.wallpaper_setting :
			try {
				Intent intent = new Intent(Launcher.this,Setting.class);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
			break;
		case R.id.app_Syrivia :
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
			try {
				startActivity(intent);
			}
			catch(ActivityNotFoundException e)
			{
				e.printStackTrace();
			}
			break;
		case R.id.freeapps:
			try
			{
				AppBrain.getAds().showInterstitial(this);
				// finish() closes this menu right after the interstitial is requested.
				this.finish();
			}
			catch(ActivityNotFoundException e){
				}
			break;
				
		}
	}
}
