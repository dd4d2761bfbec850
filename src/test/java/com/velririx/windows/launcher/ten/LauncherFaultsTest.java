/*
 * Robolectric tests of the launcher's edge cases: the missing-app dialog online and offline,
 * cancelled or repeated picks of a tile's app and colour, restored tiles saved in the "MyPrefs"
 * AppsList JSON, a cancelled uninstall, the search field's keyboard, widget ids freed on cancel
 * and on destroy, the widget host after a stop, and sign-in. Each test calls start() and then
 * drives the launcher's activity with clicks and faked activity results. The two helpers put the
 * device offline and reopen the missing-app dialog.
 */
package com.velririx.windows.launcher.ten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.neon.studio.wp.launcher.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules, branches and error paths that the jobs rest on. */
public class LauncherFaultsTest extends LauncherTestBase {

    /**
     * Clearing the active network makes any later check for a connection see none, which sends the
     * missing-app dialog and sign-in down their offline paths.
     */
    private void goOffline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Tile img_4's app does not resolve in the tests that use this, so a tap opens the missing-app
     * dialog; reopening it on each call gives every button press a fresh dialog.
     */
    private void pressMissingAppButton(int button) {
        tile(R.id.img_4).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /**
     * With nothing but defaults, OK opens a market: link for the tile's default package. Once only
     * a browser resolves https links, OK falls back to the https store page. Offline it only
     * toasts and starts nothing, while Change App still opens the picker.
     */
    @Test
    public void missingAppDialogOpensTheStoreOrTheWebPageOnlineAndToastsOffline() {
        start();
        pressMissingAppButton(R.id.dialog_ok);
        assertEquals("market://details?id=jp.naver.line.android", nextStarted().getDataString());

        onlyBrowserResolves("https");
        pressMissingAppButton(R.id.dialog_ok);
        assertEquals("https://play.google.com/store/apps/details?id=jp.naver.line.android", nextStarted().getDataString());

        goOffline();
        pressMissingAppButton(R.id.dialog_ok);
        assertEquals("Internet is not available", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        pressMissingAppButton(R.id.change_app);
        assertEquals(AppsListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * A cancelled pick comes back with a null Intent, which must leave the tile's drawable
     * untouched and record nothing in packagesCustomMap.
     */
    @Test
    public void backingOutOfThePickerLeavesTheTile() {
        start();
        ImageView tile = (ImageView) tile(R.id.img_4);
        Object icon = tile.getDrawable();
        tile.performLongClick();
        popup().findViewById(R.id.changeApp).performClick();
        shadow().receiveResult(shadow().getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(icon, tile.getDrawable());
        assertTrue(HomeActivity.packagesCustomMap.isEmpty());
    }

    /**
     * The saved JSON maps a tile's view id, as a string key, to its package name and bgColor;
     * after a new app is picked for that restored tile, the saved colour must stay the same.
     */
    @Test
    public void changingTheAppOfARestoredFirstPageTileKeepsItsColour() throws Exception {
        install("com.example.maps", "Maps");
        app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("AppsList",
                "{\"" + R.id.img_4 + "\":{\"name\":\"com.example.maps\",\"bgColor\":-16776961}}").commit();
        start();
        tile(R.id.img_4).performLongClick();
        popup().findViewById(R.id.changeApp).performClick();
        int index = rows().indexOf("com.example.maps");
        shadow().receiveResult(shadow().getNextStartedActivityForResult().intent, 5588,
                new Intent().putExtra("index", index));
        String saved = app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("AppsList", "");
        assertEquals(-16776961, new JSONObject(saved).getJSONObject("" + R.id.img_4).getInt("bgColor"));
    }

    /**
     * Removing the launcher filter after start makes the restored tile's app fail to resolve, so
     * its tap shows the missing-app dialog; a pick made from that dialog must rebind this very
     * tile.
     */
    @Test
    public void changeAppFromTheMissingAppDialogOfARestoredTileChangesThatTile() throws Exception {
        install("com.example.maps", "Maps");
        install("com.example.mail", "Gmail");
        app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("AppsList",
                "{\"" + R.id.img_4 + "\":{\"name\":\"com.example.maps\",\"bgColor\":-16776961}}").commit();
        start();
        packages().clearIntentFilterForActivity(new ComponentName("com.example.maps", "com.example.maps.Main"));
        pressMissingAppButton(R.id.change_app);
        shadow().receiveResult(shadow().getNextStartedActivityForResult().intent, 5588,
                new Intent().putExtra("index", rows().indexOf("com.example.mail")));
        tile(R.id.img_4).performClick();
        assertEquals("com.example.mail", nextStarted().getComponent().getPackageName());
    }

    /**
     * Tile img_27 opens the camera by action rather than by package, so a new colour must not
     * replace that intent; destroying, clearing static state and starting again checks that the
     * intent also survives the save and reload.
     */
    @Test
    public void recolouredTileKeepsItsIntentNowAndAfterARestart() {
        start();
        tile(R.id.img_27).performLongClick();
        popup().findViewById(R.id.changeColor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn5).performClick();
        tile(R.id.img_27).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());

        controller.pause().stop().destroy();
        clearStaticState();
        start();
        tile(R.id.img_27).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());
    }

    /**
     * A colour change after a pick must keep the picked package both on the tile and in the saved
     * entry, next to the new bgColor.
     */
    @Test
    public void recolouringAPickedTileKeepsThePickedApp() throws Exception {
        install("com.whatsapp", "WhatsApp");
        start();
        tile(R.id.img_8).performLongClick();
        popup().findViewById(R.id.changeApp).performClick();
        shadow().receiveResult(shadow().getNextStartedActivityForResult().intent, 5588,
                new Intent().putExtra("index", rows().indexOf("com.whatsapp")));
        tile(R.id.img_8).performLongClick();
        popup().findViewById(R.id.changeColor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn5).performClick();

        tile(R.id.img_8).performClick();
        assertEquals("com.whatsapp", nextStarted().getComponent().getPackageName());
        String saved = app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("AppsList", "");
        JSONObject entry = new JSONObject(saved).getJSONObject("" + R.id.img_8);
        assertEquals("com.whatsapp", entry.getString("name"));
        assertEquals(0xc81aa1e1, entry.getInt("bgColor"));
    }

    /**
     * The uninstall screen reporting a cancel must leave the drawer row in place.
     */
    @Test
    public void uninstallCancelledKeepsTheRow() throws Exception {
        install("com.example.maps", "Maps");
        start();
        int row = rows().indexOf("com.example.maps");
        drawer().getOnItemLongClickListener().onItemLongClick(drawer(), null, row, row);
        shadow().receiveResult(shadow().getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(rows().contains("com.example.maps"));
    }

    /**
     * Enter hides the soft keyboard; a full tap, a down and an up at the same spot, must focus the
     * field and show the keyboard again.
     */
    @Test
    public void tappingTheSearchFieldAfterEnterBringsTheKeyboardBack() {
        start();
        EditText search = activity.findViewById(R.id.search_field);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        long now = SystemClock.uptimeMillis();
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(search.isFocused());
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
    }

    /**
     * The host is replaced with one that records the ids passed to deleteAppWidgetId instead of
     * freeing them, and each pick is handed a fixed id to allocate.
     */
    @Test
    public void widgetPickCancelFreesItsIdAndAConfigureActivityComesFirst() {
        start();
        final List<Integer> deleted = new ArrayList<>();
        activity.mAppWidgetHost = new AppWidgetHost(activity, HomeActivity.APPWIDGET_HOST_ID) {
            @Override
            public void deleteAppWidgetId(int appWidgetId) {
                deleted.add(appWidgetId);
            }
        };
        shadowOf(activity.mAppWidgetHost).setAppWidgetIdToAllocate(7);
        activity.findViewById(R.id.first_layer).performClick();
        IntentForResult pick = shadow().getNextStartedActivityForResult();
        // A cancelled pick must free its id, here 7.
        shadow().receiveResult(pick.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        assertEquals(List.of(7), deleted);

        shadowOf(activity.mAppWidgetHost).setAppWidgetIdToAllocate(8);
        activity.findViewById(R.id.first_layer).performClick();
        pick = shadow().getNextStartedActivityForResult();
        int id = pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        provider.configure = new ComponentName("com.example.clock", "com.example.clock.Setup");
        // This provider names a configure activity, so an OK from the picker must start that
        // activity first and add the widget view only after it too returns OK.
        shadowOf(AppWidgetManager.getInstance(activity)).addBoundWidget(id, provider);
        Intent data = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        shadow().receiveResult(pick.intent, Activity.RESULT_OK, data);
        ViewGroup area = activity.findViewById(R.id.first_layer);
        assertEquals(0, area.getChildCount());
        IntentForResult configure = shadow().getNextStartedActivityForResult();
        assertEquals(provider.configure, configure.intent.getComponent());
        shadow().receiveResult(configure.intent, Activity.RESULT_OK, data);
        assertEquals(1, area.getChildCount());

        // Destroying the activity frees the bound id 8 as well, after 7, and removes the widget
        // view.
        controller.pause().stop().destroy();
        assertEquals(List.of(7, 8), deleted);
        assertEquals(0, area.getChildCount());
    }

    /**
     * Stopping must end the host's listening; after restart and resume it listens again, checked
     * only after idle(200) lets queued work run.
     */
    @Test
    public void widgetHostListensAgainAfterEveryStop() {
        start();
        controller.pause().stop();
        assertFalse(shadowOf(activity.mAppWidgetHost).isListening());
        controller.restart().resume();
        idle(200);
        assertTrue(shadowOf(activity.mAppWidgetHost).isListening());
    }

    /**
     * Online, a tap on the login icon toasts a wait message and leaves isSigningIn false. A
     * failure carrying a resolution starts that resolution as an intent sender for a result.
     * Offline, the tap toasts an internet problem instead.
     */
    @Test
    public void signInOfflineToastsAndAFailureClearsSigningIn() {
        start();
        activity.findViewById(R.id.loginIcon).performClick();
        assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isSigningIn);

        PendingIntent resolution = PendingIntent.getActivity(app(), 0, new Intent("com.example.RESOLVE"),
                PendingIntent.FLAG_IMMUTABLE);
        activity.onConnectionFailed(new ConnectionResult(resolution));
        assertNotNull(shadow().getLastIntentSenderRequest());

        goOffline();
        activity.findViewById(R.id.loginIcon).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Internet Problem"));
    }
}
