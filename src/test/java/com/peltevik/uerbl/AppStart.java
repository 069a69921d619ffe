/*
 * Boots the app under Robolectric the way a home-screen tap would. The launcher activity is
 * resolved from the manifest through the package manager. A loop of ten one-second clock steps
 * then follows each activity that the front one starts, building each as the new front. Native
 * graphics mode lets the final drawing into the bitmap produce actual pixels.
 */
package com.peltevik.uerbl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the backend stand-in, launches the launcher activity as
 * Android would, lets the clock run until the app stops moving on, then prints the screen in front
 * with its visible texts and saves a screenshot to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.peltevik.uerbl");
        launcher.setClassName("com.peltevik.uerbl", launcherActivity(launcher));
        Activity front = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        // Ten one-second steps give splash delays and chained redirects up to ten seconds of
        // clock. waitUntil(() -> true) first idles the main looper once, delivering answers
        // already back from the backend.
        for (int step = 0; step < 10; step++) {
            waitUntil(() -> true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Only intents started by the current front activity are followed, and an intent
            // without a component is ignored.
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                front = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        }
        System.out.println("Screen in front: " + front.getClass().getName());
        printTexts(front.getWindow().getDecorView(), "  ");
        View root = front.getWindow().getDecorView();
        // The view is measured and laid out at exactly the bitmap's size, so the whole 720×1280
        // canvas is covered whatever the window size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("user.dir"), "target/start-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + png);
    }

    private static String launcherActivity(Intent launcher) {
        return org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name;
    }

    private static void printTexts(View view, String indent) {
        // An invisible or gone view's whole subtree is skipped. The indent is passed on unchanged,
        // so the output is a flat list.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text wins over hint: the hint is printed only for a TextView whose text is empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println(indent + view.getClass().getSimpleName() + " (hint): " + ((TextView) view).getHint());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
