/*
 * Builds the fixed launcher tile lists for two screens as lists of AppDetail. Each entry pairs a
 * color bitmap, a background color, a layout view id, a target package name and a drawable
 * resource id. The constructor fills both lists at once, so they are ready as soon as the object
 * exists. Two tiles also carry an explicit Intent: the camera tile gets an image-capture intent
 * and the settings tile gets the system settings screen. The stored context is used only for the
 * camera lookup.
 */
package com.velririx.windows.launcher.ten;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

import com.neon.studio.wp.launcher.R;

import java.util.ArrayList;
import java.util.Random;

public class AppAttributes {

    /**
     * Filled by getAppListFirstFrag in the order of its add calls, and replaced with a new list
     * each time that method runs.
     */
    public ArrayList<AppDetail> appsA;
    /**
     * Filled the same way by getAppListSecFrag.
     */
    public ArrayList<AppDetail> appsB;
    public ArrayList<AppDetail> appsC;
    /**
     * Stays null until getAppListFirstFrag runs, which then hands it to the camera tile.
     */
    private Intent cameraIntent;
    private Context c;
    /**
     * Index 0 supplies the bitmap color for every tile that has no explicit color of its own.
     */
    int[] colors = {859256631, 232, 3, 23, 233, 4, 34, 3, 32, 53, 543, 54, 35, 435, 435, 435, 435, 435, 345, 345, 34, 534, 5, 3423, 4234, 4};


    /**
     * The context must be stored before getAppListFirstFrag runs because that method reads it for
     * the package manager. A null context makes that call throw inside the inner try, where it is
     * caught, and the camera tile still gets its intent.
     */
    public AppAttributes(Context c) {
        this.c = c;
        getAppListFirstFrag();
        getAppListSecFrag();
    }

    /**
     * Returns a value in the closed range from min to max. With min 3 and max 5, nextInt(3) gives
     * 0 to 2, and adding 3 gives 3 to 5. With min equal to max the bound is 1, so min comes back.
     * With min above max the bound is not positive and nextInt throws IllegalArgumentException.
     */
    public int randInt(int min, int max) {

        // NOTE: Usually this should be a field rather than a method
        // variable so that it is not re-seeded every call.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    /**
     * Each entry binds a layout view id to a package and a drawable, and list order follows the
     * add calls rather than the view ids. Tiles given an explicit color pass the same int both to
     * the bitmap and to bGColor. The others get a bitmap made from colors[0] but a bGColor of 0.
     */
    public void getAppListFirstFrag() {
        appsA = new ArrayList<>();
        AppDetail app = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_1, "com.viber.voip", R.drawable.viber);
        appsA.add(app);
        AppDetail app1 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_4, "jp.naver.line.android", R.drawable.line);
        appsA.add(app1);
        AppDetail app5 = new AppDetail(Utils.convertColorIntoBitmap(-301958144), -301958144, R.id.img_5, "com.android.vending", R.drawable.store_icon);
        appsA.add(app5);
        AppDetail app2 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_6, "com.facebook.katana", R.drawable.facebook);
        appsA.add(app2);

        AppDetail app8 = new AppDetail(Utils.convertColorIntoBitmap(-301973829), -301973829, R.id.img_7, "com.android.chrome", R.drawable.internet_exp);
        appsA.add(app8);
        AppDetail app4 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_8, "com.skype.raider", R.drawable.skype);
        appsA.add(app4);
        AppDetail app7 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_9, "com.google.android.apps.messaging", R.drawable.messages);
        appsA.add(app7);
        AppDetail app3 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_10, "com.whatsapp", R.drawable.whatsapps);
        appsA.add(app3);

        AppDetail app14 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_24, "com.google.android.talk", R.drawable.hangouts);
        appsA.add(app14);
        AppDetail app18 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_26, "com.google.android.apps.photos", R.drawable.album);
        appsA.add(app18);
        AppDetail app10 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_27, "com.google.android.GoogleCamera", R.drawable.camera_icon);
        try {
            // The intent is assigned before the lookup. If no activity resolves, resolveActivity
            // returns null and the field access throws, and the inner catch absorbs it. The tile
            // is then still given the plain image-capture intent.
            cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                PackageManager pm = c.getPackageManager();
                ResolveInfo mInfo = pm.resolveActivity(cameraIntent, 0);
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(mInfo.activityInfo.packageName, mInfo.activityInfo.name));
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        app10.intent = cameraIntent;
        appsA.add(app10);
        AppDetail app11 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_28, "com.surpax.ledflashlight.panel", R.drawable.torch);
        appsA.add(app11);

        AppDetail app15 = new AppDetail(Utils.convertColorIntoBitmap(-285256184), -285256184, R.id.img_29, "com.estrongs.android.pop", R.drawable.file_exp);
        appsA.add(app15);
        AppDetail app16 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_30, "com.google.android.deskclock", R.drawable.clock);
        appsA.add(app16);
        AppDetail app19 = new AppDetail(Utils.convertColorIntoBitmap(-285614323), -285614323, R.id.img_32, "com.mxtech.videoplayer.ad", R.drawable.max_player);
        appsA.add(app19);

    }

    /**
     * Fills appsB with the same pattern as appsA, and every entry here uses a colors[0] bitmap
     * with a bGColor of 0.
     */
    public void getAppListSecFrag() {
        appsB = new ArrayList<>();
        AppDetail app = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_11, "com.imo.android.imoim", R.drawable.imo_icon);
        appsB.add(app);
        AppDetail app5 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_12, "com.facebook.orca", R.drawable.facebook_chat);
        appsB.add(app5);
        AppDetail app2 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_13, "com.google.android.music", R.drawable.music_icon);
        appsB.add(app2);
        AppDetail app8 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_14, "com.twitter.android", R.drawable.twitter_icon);
        appsB.add(app8);

        AppDetail app3 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_15, "com.real.world.football.soccer", R.drawable.xbox_icon);
        appsB.add(app3);
        AppDetail app23 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_16, "", R.drawable.setting_icon);
        // This tile is given an explicit intent for the system settings screen instead of a target
        // package.
        app23.intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        appsB.add(app23);
        AppDetail app10 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_18, "com.google.android.gm", R.drawable.gmail_icon);
        appsB.add(app10);
        AppDetail app4 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_19, "com.google.android.youtube", R.drawable.youtube_icon);
        appsB.add(app4);

        AppDetail app1 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_20, "com.google.android.apps.docs", R.drawable.gdrive);
        appsB.add(app1);
        AppDetail app21 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_21, "com.google.android.apps.plus", R.drawable.gplus_icon);
        appsB.add(app21);
        AppDetail app12 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_23, "com.dropbox.android", R.drawable.dropbox);
        appsB.add(app12);
        AppDetail app13 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_25, "com.google.android.apps.maps", R.drawable.maps_icon);
        appsB.add(app13);

        AppDetail app17 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_31, "com.android2.calculator3", R.drawable.calc_icon);
        appsB.add(app17);
        AppDetail app20 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_33, "com.adobe.reader", R.drawable.pdf_icon);
        appsB.add(app20);
        AppDetail app22 = new AppDetail(Utils.convertColorIntoBitmap(colors[0]), 0, R.id.img_2, "com.infraware.office.link", R.drawable.office_icon);
        appsB.add(app22);
    }
}
