/*
 * Gives launcher tests one way to start HomeActivity and to read its tiles, drawer rows, popups
 * and started intents. Before each test, clearStaticState empties HomeActivity's static app data
 * and signs nobody in, so earlier tests leave nothing behind. Apps and browser handlers are
 * registered through Robolectric's shadow package manager. start() fills the controller and
 * activity fields, so shadow, tile, drawer and rows need it to have run first.
 */
package com.velririx.windows.launcher.ten;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.neon.studio.wp.launcher.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/** Starts HomeActivity as Android does and installs apps through Robolectric's package manager. */
@RunWith(RobolectricTestRunner.class)
public abstract class LauncherTestBase {

    /**
     * Kept so a test can drive further lifecycle steps, such as pause or destroy, on the same
     * activity.
     */
    ActivityController<HomeActivity> controller;
    HomeActivity activity;

    @Before
    public void clearStaticState() {
        HomeActivity.apps = null;
        HomeActivity.packagesNameMap.clear();
        HomeActivity.packagesCustomMap.clear();
        // With nobody signed in, GoogleApiClient.connect reports a connection failure that has no
        // resolution instead of calling onConnected.
        GoogleApiClient.setSignedInPerson(null);
    }

    HomeActivity start() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        idle(200);
        return activity;
    }

    /**
     * Advances the paused main looper by the given time, running every task due within it,
     * including delayed ones.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static ShadowPackageManager packages() {
        return shadowOf(app().getPackageManager());
    }

    /** Installs a launcher app with the given label and a bitmap icon. */
    static void install(String pkg, String label) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        packages().installPackage(info);
        // The launchable activity is named after the package, so install("com.a", "A") registers
        // com.a/com.a.Main.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        packages().addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        // Only activities matching ACTION_MAIN with CATEGORY_LAUNCHER come back from a
        // launcher-style query, so both parts of this filter are needed.
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages().addIntentFilterForActivity(main, filter);
        // A 4 by 4 ARGB bitmap supplies a real icon without loading any resource.
        packages().setUnbadgedApplicationIcon(pkg, new BitmapDrawable(app().getResources(),
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    }

    /** Checks that started activities resolve, with one browser for the scheme's web links. */
    static void onlyBrowserResolves(String scheme) {
        // From here on, startActivity throws ActivityNotFoundException for any intent no
        // registered activity resolves.
        shadowOf(app()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        packages().addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit intents given to startActivity carry CATEGORY_DEFAULT, so the filter must list
        // it to match.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme(scheme);
        packages().addIntentFilterForActivity(browser, web);
    }

    ShadowActivity shadow() {
        return shadowOf(activity);
    }

    Intent nextStarted() {
        // Each call takes the oldest started intent off the queue and returns null once none are
        // left.
        return shadowOf(app()).getNextStartedActivity();
    }

    View tile(int id) {
        return activity.findViewById(id);
    }

    /** The content of the popup shown last. */
    static View popup() {
        // Throws NullPointerException if no popup window has been shown yet.
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    ListView drawer() {
        return activity.findViewById(R.id.apps_list_window);
    }

    /** The package names that the drawer's rows show, in order. */
    List<String> rows() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < drawer().getAdapter().getCount(); i++) {
            // Each row is inflated anew and read from its item_app_name view.
            View row = drawer().getAdapter().getView(i, null, drawer());
            names.add(((TextView) row.findViewById(R.id.item_app_name)).getText().toString());
        }
        return names;
    }
}
