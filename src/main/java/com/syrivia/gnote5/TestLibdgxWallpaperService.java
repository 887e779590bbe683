/*
 * Live wallpaper service whose onCreateEngine hands back an engine built on
 * LibdgxWallpaperService.LibdgxWallpaperEngine. When that engine's initialize hook runs, it
 * creates a LibGdxApp bound to the given AndroidApplicationLW, registers it as the wallpaper
 * listener and starts the application with it. Public static fields hold values shared across the
 * process.
 */
package com.syrivia.gnote5;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;

import com.syrivia.utils.AndroidApplicationLW;

@SuppressLint({"ServiceCast"})
public class TestLibdgxWallpaperService extends LibdgxWallpaperService {
    public static String imagePath = "rain.jpg";
    public static int isSetWallpaper = 0;
    public static boolean isPreviewHandle = false;
    SharedPreferences sharedPreferences;

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new ExampleLibdgxWallpaperEngine(this);
    }

    public class ExampleLibdgxWallpaperEngine extends LibdgxWallpaperService.LibdgxWallpaperEngine {
        public ExampleLibdgxWallpaperEngine(LibdgxWallpaperService wallpaperService) {
            super(wallpaperService);
        }

        @Override
        protected void initialize(AndroidApplicationLW androidApplicationLW) {
            // The same LibGdxApp instance is both the registered wallpaper listener and the
            // application passed to initialize.
            LibGdxApp libgdxApp = new LibGdxApp(androidApplicationLW);
            setWallpaperListener(libgdxApp);
            androidApplicationLW.initialize(libgdxApp, false);
        }
    }
}
