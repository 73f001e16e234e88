/*
 * Starts the app the way a launcher does, then reports what appears. It calls Backend.start,
 * resolves this package's MAIN/LAUNCHER activity and runs that activity through setup until
 * visible. It then draws the decor view into a bitmap, saves it as a PNG and prints the visible
 * texts. NATIVE graphics mode makes draw produce real pixels.
 */
package com.draberia.tokenfire.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draberia.tokenfire.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host: the backend stand-in on loopback, then the activity that the
 * manifest's MAIN/LAUNCHER intent resolves to. Prints the activity, its visible texts and the path
 * of a PNG of its screen. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits matches to this app. get(0) takes the first match and throws when none
        // is declared.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo found = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // Sets an explicit component, so the activity receives the same intent a launcher would
        // send.
        launcher.setClassName(found.activityInfo.packageName, found.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(found.activityInfo.name);
        // setup runs the creation lifecycle and visible attaches the window, so the decor view has
        // a size. A width or height of 0 would make createBitmap throw.
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().visible().get();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The system property start.screenshot overrides the default relative path. The path is
        // made absolute so the printed location can be opened directly.
        File png = new File(System.getProperty("start.screenshot", "target/start-screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        StringBuilder texts = new StringBuilder();
        collectVisibleTexts(screen, texts);
        System.out.println("On screen: " + activity.getClass().getName() + texts + "\nScreenshot: " + png);
    }

    /**
     * Walks the views depth first. A view that is not shown is skipped together with all of its
     * children. Each non-empty TextView, buttons included, adds its text on a new indented line.
     */
    private static void collectVisibleTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                collectVisibleTexts(((ViewGroup) view).getChildAt(index), texts);
            }
        }
    }
}
