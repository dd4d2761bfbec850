/*
 * Holds one launcher tile: its icons, background color, the layout view id it fills, the package
 * to open, a drawable resource id and an optional explicit Intent.
 */
package com.velririx.windows.launcher.ten;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppDetail implements Serializable {

    public CharSequence name;
    public Drawable icon;
    public Drawable iconCustom;
    public int bGColor;
    public int resId;
    public String packageName;
    public String packageNameCustom;
    public CharSequence label;
    public Intent intent;
    public int appIcon;

    /**
     * The name field stays null unless it is set later.
     */
    public AppDetail(Drawable icon, int color, int resId, String packageName, int appIcon) {
        this.bGColor = color;
        this.icon = icon;
        this.resId = resId;
        this.packageName = packageName;
        this.appIcon = appIcon;
    }

    public AppDetail() {

    }

    /**
     * Neither constructor sets this link to another AppDetail, so it stays null until assigned.
     */
    public AppDetail oldAppDetail;
}
