/*
 * Robolectric tests that walk through each job of the launcher once: the start screen, tile taps
 * and the tile popup for changing app or colour, app info and uninstall, saved tiles, the app
 * drawer with search, the taskbar, the settings popup, package broadcasts, widgets, sign-in,
 * interstitial timing and tracker hits. Each test installs any apps it needs and calls start(). It
 * then acts through clicks, faked activity results and broadcasts, and checks the intents started,
 * toasts, views and the saved "MyPrefs" AppsList JSON.
 */
package com.velririx.windows.launcher.ten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;
import com.neon.studio.wp.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** One test for each job of the launcher, from the start. */
public class LauncherJobsTest extends LauncherTestBase {

    /**
     * Start must toast Loading and build both tile pages at once. It tags img_1 and img_2 with
     * their default packages, shows an installed app in the drawer and sets the widget host
     * listening. img_1 gets a background even though its default app is not installed here.
     */
    @Test
    public void startShowsTwoTilePagesTheDrawerAndListensForWidgets() throws Exception {
        install("com.example.maps", "Maps");
        start();
        assertTrue(ShadowToast.showedToast("Loading..."));
        ViewPager pager = activity.findViewById(R.id.pagerView);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, pager.getChildCount());
        AppDetail viber = (AppDetail) tile(R.id.img_1).getTag();
        assertEquals("com.viber.voip", viber.packageName);
        assertNotNull(tile(R.id.img_1).getBackground());
        assertEquals("com.infraware.office.link", ((AppDetail) tile(R.id.img_2).getTag()).packageName);
        assertTrue(rows().contains("com.example.maps"));
        assertTrue(shadowOf(activity.mAppWidgetHost).isListening());
    }

    /**
     * A tile bound to an installed package launches it by component, while img_27 and img_16 fire
     * system actions instead. Tile img_4's app is missing, so its tap shows a dialog that Cancel
     * dismisses.
     */
    @Test
    public void tappingATileOpensItsAppOrTheMissingAppDialog() throws Exception {
        install("com.viber.voip", "Viber");
        start();
        tile(R.id.img_1).performClick();
        assertEquals("com.viber.voip", nextStarted().getComponent().getPackageName());
        tile(R.id.img_27).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());
        tile(R.id.img_16).performClick();
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());

        tile(R.id.img_4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());

        // With checkActivities on, Robolectric refuses to start an intent that nothing resolves,
        // and the camera tile must then fall back to the missing-app dialog rather than fail.
        shadowOf(app()).checkActivities(true);
        tile(R.id.img_27).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changeAppPicksAnAppForTheTileAndSavesIt() throws Exception {
        install("com.example.maps", "Maps");
        start();
        assertTrue(tile(R.id.img_4).performLongClick());
        popup().findViewById(R.id.changeApp).performClick();
        Intent request = shadow().peekNextStartedActivityForResult().intent;
        assertEquals(AppsListActivity.class.getName(), request.getComponent().getClassName());

        // The picker is built from the very Intent the popup requested and returns 5588 with the
        // tapped row; that result is fed back by hand.
        Activity picker = Robolectric.buildActivity(AppsListActivity.class, request).setup().get();
        ListView list = picker.findViewById(R.id.apps_list);
        // The drawer's row index serves as the picker's index only because both list
        // HomeActivity.apps in the same order.
        int index = rows().indexOf("com.example.maps");
        list.performItemClick(list.getChildAt(index), index, index);
        assertEquals(5588, shadowOf(picker).getResultCode());
        shadow().receiveResult(request, 5588, shadowOf(picker).getResultIntent());

        // The tile shows the same Drawable object as the chosen AppDetail, and the saved entry
        // under img_4's id names the new package.
        assertSame(HomeActivity.apps.get(index).icon, ((ImageView) tile(R.id.img_4)).getDrawable());
        tile(R.id.img_4).performClick();
        assertEquals("com.example.maps", nextStarted().getComponent().getPackageName());
        String saved = app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("AppsList", "");
        assertEquals("com.example.maps", new JSONObject(saved).getJSONObject("" + R.id.img_4).getString("name"));
    }

    /**
     * Progress 100 on the bar becomes the alpha byte 0x64, which is 100, over btn3's colour
     * 0x0050ef. The dialog closes and the tile still opens its app, so recolouring keeps the
     * binding.
     */
    @Test
    public void changeColorGivesTheTileTheColourWithTheBarsAlphaAndSavesIt() throws Exception {
        install("com.viber.voip", "Viber");
        start();
        tile(R.id.img_1).performLongClick();
        popup().findViewById(R.id.changeColor).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((SeekBar) picker.findViewById(R.id.seekBar)).setProgress(100);
        picker.findViewById(R.id.btn3).performClick();

        String saved = app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("AppsList", "");
        assertEquals(0x640050ef, new JSONObject(saved).getJSONObject("" + R.id.img_1).getInt("bgColor"));
        assertFalse(picker.isShowing());
        tile(R.id.img_1).performClick();
        assertEquals("com.viber.voip", nextStarted().getComponent().getPackageName());
    }

    /**
     * For an installed package, App Info opens its details page as a package: URI and Uninstall
     * asks for a result with UNINSTALL_REQUEST_CODE. For img_4, whose app is missing, both items
     * are hidden.
     */
    @Test
    public void appInfoAndUninstallShowForAnInstalledAppOnly() throws Exception {
        install("com.viber.voip", "Viber");
        start();
        tile(R.id.img_1).performLongClick();
        assertEquals(View.VISIBLE, popup().findViewById(R.id.uninstallApp).getVisibility());
        popup().findViewById(R.id.appInfo).performClick();
        Intent info = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals(Uri.parse("package:com.viber.voip"), info.getData());

        tile(R.id.img_1).performLongClick();
        popup().findViewById(R.id.uninstallApp).performClick();
        IntentForResult uninstall = shadow().getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.getAction());
        assertEquals(HomeActivity.UNINSTALL_REQUEST_CODE, uninstall.requestCode);

        tile(R.id.img_4).performLongClick();
        assertEquals(View.GONE, popup().findViewById(R.id.appInfo).getVisibility());
        assertEquals(View.GONE, popup().findViewById(R.id.uninstallApp).getVisibility());
    }

    /**
     * A saved entry whose package is not installed only raises the pack == null toast. The other
     * entry restores the installed app's icon, its bgColor on the tag and its launch.
     */
    @Test
    public void savedTilesComeBackAndAnUnknownPackageToasts() throws Exception {
        install("com.example.maps", "Maps");
        app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("AppsList",
                "{\"" + R.id.img_4 + "\":{\"name\":\"com.example.maps\",\"bgColor\":-16776961},"
                        + "\"" + R.id.img_5 + "\":{\"name\":\"com.gone.app\",\"bgColor\":1}}").commit();
        start();
        assertTrue(ShadowToast.showedToast("pack == null"));
        assertSame(HomeActivity.packagesNameMap.get("com.example.maps").icon,
                ((ImageView) tile(R.id.img_4)).getDrawable());
        assertEquals(-16776961, ((AppDetail) tile(R.id.img_4).getTag()).bGColor);
        tile(R.id.img_4).performClick();
        assertEquals("com.example.maps", nextStarted().getComponent().getPackageName());
    }

    /**
     * The drawer opens from taskbar_1 with an animation, closes on Back once 400 ms have run, and
     * also opens from the empty area.
     */
    @Test
    public void drawerTogglesListsSearchesAndOpensApps() throws Exception {
        install("com.example.maps", "Maps");
        install("com.example.mail", "Gmail");
        start();
        View drawerWindow = activity.findViewById(R.id.mainLinear_layout);
        assertEquals(View.GONE, drawerWindow.getVisibility());
        activity.findViewById(R.id.taskbar_1).performClick();
        assertEquals(View.VISIBLE, drawerWindow.getVisibility());
        assertNotNull(drawerWindow.getAnimation());
        activity.onBackPressed();
        idle(400);
        assertEquals(View.GONE, drawerWindow.getVisibility());
        activity.findViewById(R.id.empty_linear_layout).performClick();
        assertEquals(View.VISIBLE, drawerWindow.getVisibility());

        TextView search = activity.findViewById(R.id.search_field);
        // MA keeps the maps app, so case is ignored, and drops the mail app, whose label holds ma
        // only after its first letter.
        search.setText("MA");
        assertEquals(List.of("com.example.maps"), rows());
        // Opening a row closes the drawer after 400 ms, clears the search text and brings back the
        // full list.
        drawer().performItemClick(null, 0, 0);
        assertEquals("com.example.maps", nextStarted().getComponent().getPackageName());
        idle(400);
        assertEquals(View.GONE, drawerWindow.getVisibility());
        assertEquals("", search.getText().toString());
        assertEquals(HomeActivity.apps.size(), rows().size());

        // An OK from the uninstall screen drops that row.
        int row = rows().indexOf("com.example.mail");
        drawer().getOnItemLongClickListener().onItemLongClick(drawer(), null, row, row);
        IntentForResult uninstall = shadow().getNextStartedActivityForResult();
        assertEquals(Uri.parse("package:com.example.mail"), uninstall.intent.getData());
        shadow().receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        assertFalse(rows().contains("com.example.mail"));

        row = rows().indexOf("com.example.maps");
        drawer().getOnItemLongClickListener().onItemLongClick(drawer(), null, row, row);
        uninstall = shadow().getNextStartedActivityForResult();
        // Here the package's launcher entry goes first and APP_UNINTSTALL reloads the drawer. The
        // uninstall result that arrives afterwards must leave the reloaded rows as they are, so
        // nothing is removed twice.
        packages().clearIntentFilterForActivity(new ComponentName("com.example.maps", "com.example.maps.Main"));
        activity.sendBroadcast(new Intent(HomeActivity.APP_UNINTSTALL));
        idle(10);
        List<String> left = rows();
        shadow().receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        assertEquals(left, rows());
    }

    /**
     * taskbar_2 opens the installed contacts app, taskbar_3 brings the tile pager back to page 0,
     * taskbar_4 shows the call log and taskbar_5 starts a web search.
     */
    @Test
    public void taskbarOpensContactsTilesPhoneAndSearch() throws Exception {
        install("com.example.contacts", "Contacts");
        start();
        activity.findViewById(R.id.taskbar_2).performClick();
        assertEquals("com.example.contacts", nextStarted().getComponent().getPackageName());
        ViewPager pager = activity.findViewById(R.id.pagerView);
        pager.setCurrentItem(1);
        activity.findViewById(R.id.taskbar_3).performClick();
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.taskbar_4).performClick();
        assertEquals(CallLog.Calls.CONTENT_URI, nextStarted().getData());
        activity.findViewById(R.id.taskbar_5).performClick();
        assertEquals(Intent.ACTION_WEB_SEARCH, nextStarted().getAction());
    }

    /**
     * Rate Us opens a market: link, and once only a browser resolves http, Remove Ads opens an
     * http one. The background dialog sets a solid colour from btn1 or a bitmap from wallPapper2,
     * and Reload Apps picks up an app installed after start.
     */
    @Test
    public void settingsPopupRatesChangesBackgroundAndReloadsApps() throws Exception {
        start();
        activity.findViewById(R.id.colorpicker).performClick();
        popup().findViewById(R.id.rate_us).performClick();
        assertEquals("market", nextStarted().getData().getScheme());
        onlyBrowserResolves("http");
        activity.findViewById(R.id.colorpicker).performClick();
        popup().findViewById(R.id.remove_ads).performClick();
        assertEquals("http", nextStarted().getData().getScheme());

        activity.findViewById(R.id.colorpicker).performClick();
        popup().findViewById(R.id.bg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        View background = activity.findViewById(R.id.mainLayout);
        assertEquals(0xffefa209, ((ColorDrawable) background.getBackground()).getColor());
        activity.findViewById(R.id.colorpicker).performClick();
        popup().findViewById(R.id.bg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wallPapper2).performClick();
        assertTrue(background.getBackground() instanceof BitmapDrawable);

        install("com.example.maps", "Maps");
        activity.findViewById(R.id.colorpicker).performClick();
        popup().findViewById(R.id.reoload_apps).performClick();
        assertTrue(rows().contains("com.example.maps"));
    }

    /**
     * The receiver is addressed by component so the broadcast reaches it directly, and idle(10)
     * lets the reload run before the drawer is checked. For the removal, the package loses its
     * launcher entry and its record first, so the reload no longer finds it.
     */
    @Test
    public void packageBroadcastsReloadTheDrawer() throws Exception {
        start();
        install("com.example.maps", "Maps");
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps"))
                .setComponent(new ComponentName(app(), PackageReceiver.class)));
        idle(10);
        assertTrue(rows().contains("com.example.maps"));

        packages().clearIntentFilterForActivity(new ComponentName("com.example.maps", "com.example.maps.Main"));
        packages().removePackage("com.example.maps");
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.maps"))
                .setComponent(new ComponentName(app(), PackageReceiver.class)));
        idle(10);
        assertFalse(rows().contains("com.example.maps"));
    }

    /**
     * A provider without a configure activity is added as soon as the pick returns OK, as an
     * AppWidgetHostView holding the picked id.
     */
    @Test
    public void tappingTheWidgetAreaAddsAPickedWidget() throws Exception {
        start();
        activity.findViewById(R.id.first_layer).performClick();
        IntentForResult pick = shadow().getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.intent.getAction());
        int id = pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        shadowOf(AppWidgetManager.getInstance(activity)).addBoundWidget(id, provider);

        shadow().receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        ViewGroup area = activity.findViewById(R.id.first_layer);
        assertEquals(id, ((AppWidgetHostView) area.getChildAt(0)).getAppWidgetId());
    }

    @Test
    public void signInShowsTheNameAndTheRoundProfilePicture() throws Exception {
        // A 60 by 40 PNG in a temp file serves as the profile picture, reached by its file URI.
        File picture = File.createTempFile("profile", ".png");
        picture.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GoogleApiClient.setSignedInPerson(new Person("Ada", picture.toURI().toString()));
        start();
        activity.findViewById(R.id.loginIcon).performClick();
        assertEquals("Ada", ((TextView) activity.findViewById(android.R.id.text1)).getText().toString());
        // The loop sleeps the test thread and runs the main looper, for up to 100 rounds of 20 ms,
        // until isSigningIn clears.
        for (int i = 0; i < 100 && activity.isSigningIn; i++) {
            Thread.sleep(20);
            idle(10);
        }
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.loginIcon)).getDrawable()).getBitmap();
        // A 60 by 40 picture comes out 60 by 60, so the round picture is a square whose side is
        // the larger dimension.
        assertEquals(60, shown.getWidth());
        assertEquals(60, shown.getHeight());
    }

    @Test
    public void interstitialShowsOnTheFifthResumeAndThenEverySeventh() {
        start();
        List<Integer> shownAt = new ArrayList<>();
        // Counting start() as resume 1, each pass pauses and resumes once, and an unloaded ad is
        // taken as one that was just shown. It is found after resumes 6 and 13, seven apart.
        for (int resume = 2; resume <= 14; resume++) {
            controller.pause().resume();
            InterstitialAd ad = ReflectionHelpers.getField(activity, "mInterstitialAd");
            if (!ad.isLoaded()) {
                shownAt.add(resume);
            }
        }
        assertEquals(List.of(6, 13), shownAt);
    }

    @Test
    public void screensAndClicksAreSentToTheTracker() {
        start();
        activity.findViewById(R.id.taskbar_3).performClick();
        activity.findViewById(R.id.colorpicker).performClick();
        popup().findViewById(R.id.bg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.transparentColor).performClick();
        List<String> sent = new ArrayList<>();
        // Hits are read back from the log under the Tracker tag, each as the screen name followed
        // by its hit params. Opening the popup's bg item sends none, so four lines come in order:
        // the start screen, each of the two menu clicks with its view id, and the background
        // change with the chosen button's id.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            sent.add(item.msg);
        }
        assertEquals(List.of("Main Screen Opened {&t=screenview}",
                "Main Screen menue Clicked" + R.id.taskbar_3 + " {&t=screenview}",
                "Main Screen menue Clicked" + R.id.colorpicker + " {&t=screenview}",
                "Background Color Changed" + R.id.transparentColor + " {&t=screenview}"), sent);
    }
}
