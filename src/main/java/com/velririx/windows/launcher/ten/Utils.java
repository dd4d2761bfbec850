/*
 * Builds a two-state background from one colour. While pressed it shows a 200 by 200 bitmap filled
 * with the colour and edged in white. In every other state it shows a 1 by 1 bitmap of the same
 * colour, which a BitmapDrawable stretches to its bounds.
 */
package com.velririx.windows.launcher.ten;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

public class Utils {

    public static StateListDrawable convertColorIntoBitmap(int color) {
        final Rect rectPressed = new Rect(0, 0, 200, 200);
        Bitmap imagePressed = Bitmap.createBitmap(rectPressed.width(), rectPressed.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imagePressed);
        Paint paintPressed = new Paint();
        paintPressed.setAntiAlias(true);
        paintPressed.setStyle(Paint.Style.FILL);
        paintPressed.setColor(color);
        canvas.drawRect(rectPressed, paintPressed);
        // The white stroke of width 4 is centred on the rect's edges at 0 and 200, so only about 2
        // pixels of it fall inside the bitmap.
        paintPressed.setColor(Color.WHITE);
        paintPressed.setStyle(Paint.Style.STROKE);
        paintPressed.setStrokeWidth(4f);
        canvas.drawRect(rectPressed, paintPressed);

        //
        //create normal image
        //
        final Rect rectNormal = new Rect(0, 0, 1, 1);
        Bitmap imageNormal = Bitmap.createBitmap(rectNormal.width(), rectNormal.height(), Bitmap.Config.ARGB_8888);
        Canvas canvasNormal = new Canvas(imageNormal);
        Paint paintNormal = new Paint();
        paintNormal.setAntiAlias(true);
        paintNormal.setColor(color);
        canvasNormal.drawRect(rectNormal, paintNormal);
        //
        //create statelist drawable
        //
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A StateListDrawable uses the first entry whose state set matches, so the pressed entry
        // must come before the wild card, which matches every state.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(imagePressed));
        stateListDrawable.addState(StateSet.WILD_CARD, new BitmapDrawable(imageNormal));
        return stateListDrawable;
    }
}
