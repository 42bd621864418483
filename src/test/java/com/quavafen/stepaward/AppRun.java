/*
 * Runs the whole app once under Robolectric against an AppServer loaded from a data file, for
 * inspecting a start by hand. The URL goes into a system property before the Application is
 * created, so the app talks to this server. The test launches MainActivity, idles the main looper
 * for about one second, then prints visible texts and draws the decor view into a PNG.
 */
package com.quavafen.stepaward;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.AppServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the server stand-in with a data file (-Ddata=..., default stubs/server/data.json) and points the app at it,
 * then starts the app under Robolectric: the Application from the manifest, then the launcher activity.
 * Prints the screen's visible texts and saves a screenshot to target/screen.png.
 * Run: mvn -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false [-Ddata=file.json]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        String data = System.getProperty("data", "stubs/server/data.json");
        // The path is read relative to the working directory, which under Maven is the project
        // root.
        server = AppServer.start(data);
        System.setProperty(StepAwardApp.HOST_PROPERTY, server.url());
        System.out.println("Server: " + server.url() + " answering from " + data);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(StepAwardApp.HOST_PROPERTY);
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the server's answers come on other threads: give them a moment
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size: 360x640 dp at xhdpi (2 px per dp) gives
        // 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist; Maven creates it before tests run.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    /**
     * Walks the tree depth-first and skips a view that is not VISIBLE together with all its
     * children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
