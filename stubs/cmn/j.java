// Stand-in for the AppBrain SDK's app information: the app's version from the PackageManager.
package cmn;

import android.content.Context;
import android.content.pm.PackageManager;

public final class j {
    private final Context context;

    private j(Context context) {
        this.context = context;
    }

    public static j a(Context context) {
        return new j(context);
    }

    /** The app's version code, 0 when the package is not found. */
    public int f() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
