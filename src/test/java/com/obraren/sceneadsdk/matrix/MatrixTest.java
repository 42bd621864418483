/*
 * Tests launches between sister apps through MatrixRouter, MatrixActivity and the app's content
 * provider, using Robolectric's shadow package manager and main looper. MatrixRouter holds its
 * listeners and a pending launch in statics, so setUp clears the pending fields and tearDown
 * removes this test's listener to keep tests apart. The activity test and the pending-launch test
 * both route the launch to the listener, which records each call as a string in calls.
 */
package com.obraren.sceneadsdk.matrix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Launches between sister apps: the router, the trampoline activity and the provider. The extra keys, the meta-data
 * key, the activity name and the provider's paths are hidden (empty), so both extras stand under one key.
 */
@RunWith(RobolectricTestRunner.class)
public class MatrixTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each listener call is recorded as "ready|update product extra", so a test can compare the
     * whole sequence at once.
     */
    private final List<String> calls = new ArrayList<>();
    private final MatrixListener listener = new MatrixListener() {
        @Override
        public void onMatrixReady(String product, String extra) {
            calls.add("ready " + product + " " + extra);
        }

        @Override
        public void onMatrixUpdate(String product, String extra) {
            calls.add("update " + product + " " + extra);
        }
    };

    @Before
    public void setUp() {
        // the router keeps its listeners and a launch that came before any listener in statics
        ReflectionHelpers.setStaticField(MatrixRouter.class, "pendingPackage", null);
        ReflectionHelpers.setStaticField(MatrixRouter.class, "pendingExtra", null);
    }

    /**
     * Without this, the static router would keep calling a listener that writes into a finished
     * test's list.
     */
    @After
    public void tearDown() {
        MatrixRouter.removeListener(listener);
    }

    /**
     * Installs a package whose meta-data boolean under the empty key decides whether the router
     * treats it as opted in.
     */
    private void install(String pkg, boolean matrix) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putBoolean("", matrix);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void startsASisterAppThatOptsIn() {
        install("com.example.sister", true);
        install("com.example.other", false);

        // An installed app that doesn't opt in and an app that isn't installed both return false
        // and start no activity.
        assertFalse(MatrixRouter.startActivity(app, "com.example.other", "x"));
        assertFalse(MatrixRouter.startActivity(app, "com.example.missing", "x"));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertTrue(MatrixRouter.startActivity(app, "com.example.sister", "offer"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.sister", started.getComponent().getPackageName());
        assertEquals("offer", started.getStringExtra(""));
        // The launch comes from the Application context, not an activity, so the router has to add
        // NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void activityHandsTheLaunchToListenersAndFinishes() {
        MatrixRouter.addListener(listener);
        Intent intent = new Intent(app, MatrixActivity.class).putExtra("", "com.example.sister");
        ActivityController<MatrixActivity> controller = Robolectric.buildActivity(MatrixActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Both arguments equal the package name because the package and the extra are put under
        // the same key.
        assertEquals(List.of("ready com.example.sister com.example.sister"), calls);
        assertTrue(controller.get().isFinishing());
        // The activity shrinks its window width to 1 before finishing.
        assertEquals(1, controller.get().getWindow().getAttributes().width);
    }

    @Test
    public void launchBeforeAnyListenerWaitsForTheFirst() {
        // No listener is registered yet, so the router keeps this launch in its static pending
        // fields.
        Robolectric.buildActivity(MatrixActivity.class, new Intent().putExtra("", "com.example.sister")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());

        MatrixRouter.addListener(listener);
        // addListener delivers the pending launch at once, with no looper idle between.
        assertEquals(List.of("ready com.example.sister com.example.sister"), calls);
    }

    @Test
    public void providerAtThePackagesAuthorityMatchesNoneOfItsHiddenPaths() {
        MatrixRouter.addListener(listener);
        Uri uri = Uri.parse("content://" + app.getPackageName());
        ContentValues values = new ContentValues();
        values.put("", "com.example.sister");
        // insert returns null and calls no listener.
        assertNull(app.getContentResolver().insert(uri, values));
        assertTrue(calls.isEmpty());

        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            // The query still answers one row, whose only column holds -1.
            assertEquals(-1, cursor.getInt(0));
        }
        // the probe's own URI lacks its hidden scheme and path, so no provider answers it
        assertFalse(MatrixRouter.isRegistered(app, app.getPackageName()));
    }
}
