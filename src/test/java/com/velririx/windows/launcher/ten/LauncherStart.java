/*
 * Builds HomeActivity through its full start-up, runs 200 ms of queued main-thread work, then
 * reads three things from the live views: the AppDetail-tagged tiles on each pager page, the
 * drawer adapter's rows, and a rendering of the whole window. printTiles walks the view tree
 * depth-first and stops descending at the first AppDetail-tagged view on each branch, so a tagged
 * view's own children are never printed.
 */
package com.velririx.windows.launcher.ten;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.neon.studio.wp.launcher.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the launcher as Android would, prints what the home screen holds and saves a picture of
 * it to target/home.png. Not a test: run it with mvn -q test -Dtest=LauncherStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Robolectric's main looper is paused, so posted and delayed work runs only when its clock
        // is advanced; tiles or rows filled in by such work would be missing without this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ViewGroup pager = activity.findViewById(R.id.pagerView);
        for (int page = 0; page < pager.getChildCount(); page++) {
            System.out.println("Page " + page + ":");
            printTiles(pager.getChildAt(page));
        }
        ListView drawer = activity.findViewById(R.id.apps_list_window);
        System.out.println("Drawer:");
        for (int row = 0; row < drawer.getAdapter().getCount(); row++) {
            // Passing null as the recycled view makes the adapter build a fresh row for every
            // position.
            View item = drawer.getAdapter().getView(row, null, drawer);
            System.out.println("  " + ((TextView) item.findViewById(R.id.item_app_label)).getText()
                    + " (" + ((TextView) item.findViewById(R.id.item_app_name)).getText() + ")");
        }
        View window = activity.getWindow().getDecorView();
        // The decor view has its size from setup's layout pass; a zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
    }

    private static void printTiles(View view) {
        if (view.getTag() instanceof AppDetail) {
            AppDetail app = (AppDetail) view.getTag();
            // Each tagged view needs a resource id here, since getResourceEntryName throws for an
            // unknown id; a null app name falls back to the package name.
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": "
                    + (app.name != null ? app.name : app.packageName));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTiles(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
