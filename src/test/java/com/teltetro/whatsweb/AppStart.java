/*
 * Drives the app from its launcher screen through every screen that screen starts, inside a
 * Robolectric test, and records the screen where the chain stops. The loop in start builds each
 * started activity from the intent that the previous screen recorded. It treats the permission
 * screen as a stop that needs user action. At the end, printTexts walks the final view tree, and
 * the decor view is drawn into a PNG under target.
 */
package com.teltetro.whatsweb;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import permission.PermissionActivity;

/**
 * Starts the app in Robolectric (README: the start command): runs the launcher, follows the screens
 * it starts (on the permission screen the user grants storage and taps Skip), then prints the
 * screen reached with its visible texts and writes a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, so any screen that the
        // splash starts in those steps is already recorded on its shadow when the loop first reads
        // it.
        Activity screen = Robolectric.buildActivity(SplashActivityV3.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent next;
        // The loop keeps going while a started intent is pending or the current screen is the
        // permission screen; it ends only once some other screen leaves no started intent behind.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null || screen instanceof PermissionActivity) {
            // A null intent can only reach this point when the current screen is the permission
            // screen.
            if (next == null) {
                System.out.println("   (the user grants storage and taps Skip)");
                // The permissions are granted on the application shadow before the click, so the
                // skip handler already finds them held.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                screen.findViewById(R.id.skip_button).performClick();
                continue;
            }
            // An intent without a component has no class to build, so only its action is printed
            // and the loop reads the next pending intent from the same screen.
            if (next.getComponent() == null) {
                System.out.println("   (asks: " + next.getAction() + ")");
                continue;
            }
            System.out.println("-> " + next.getComponent().getClassName());
            // The class is resolved from the component's name and built with the very intent that
            // started it, so the new screen sees that intent's extras; asSubclass throws if the
            // class is not an Activity.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Draining the main looper runs posted work, so any start that such work makes is
            // pending before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen reached: " + screen.getClass().getName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size under the configured qualifiers;
        // createBitmap throws if either side is zero.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // FileOutputStream does not create the target folder, so it must already exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");
    }

    /**
     * Visits the tree depth first, printing a parent before its children, skips whole subtrees
     * that are not VISIBLE, and leaves out empty texts.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
