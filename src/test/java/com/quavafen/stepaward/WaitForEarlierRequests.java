/*
 * Holds back each test's Android set-up until the shared HTTP client's dispatcher reports no
 * running or queued calls. It checks every 10 ms for at most 500 rounds, about 5 s, and then goes
 * on whether or not calls remain.
 */
package com.quavafen.stepaward;

import com.obraren.tool.network.NetworkManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Robolectric plugin: before a test's Android environment is set up, the requests of the tests before it (each app
 * start asks the server) end. Their answers go to the main looper, which the set-up empties; an answer that came
 * later would run while the set-up idles it, with no app there yet.
 */
public class WaitForEarlierRequests implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // A null client means no request was ever made, so the loop below never runs.
        OkHttpClient client = ReflectionHelpers.getStaticField(NetworkManager.class, "httpClient");
        Dispatcher calls = client == null ? null : client.dispatcher();
        for (int i = 0; i < 500 && calls != null && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
