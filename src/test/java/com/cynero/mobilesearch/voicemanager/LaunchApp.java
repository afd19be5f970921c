/*
 * Builds each screen of a real start-up through its full lifecycle, renders its window into a
 * bitmap and writes that as a PNG. show returns the built activity so the caller can take the
 * intent that activity started and pass it to show in turn.
 */
package com.cynero.mobilesearch.voicemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: launches the app from its manifest's launcher activity, as Android
 * would, lets Splash's timer run and follows the screen that it opens, printing each screen and
 * saving a picture of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = show(intent);
        // Advancing the paused main looper by one second runs messages posted with delays up to
        // that long, which is how Splash's timer gets to start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(shadowOf(splash).getNextStartedActivity());
    }

    private Activity show(Intent intent) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already have been
        // laid out by setup().
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        String picture = "target/" + screen.getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getSimpleName() + " (picture: " + picture + ")");
        return activity;
    }
}
