/*
 * Tests requests through the app's network layer against an AppServer, whose URL is put in a
 * system property before the tests run. Results are collected by small IResponse recorders; await
 * polls the main looper, because callbacks are delivered there. Tests cover typed timestamp
 * responses, the main tab name loader, product info, failure codes and the OkHttp timing listener.
 * The server is shared by the whole class and answers by path, with '/' as the fallback.
 */
package com.obraren.tool.network;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.obraren.sceneadsdk.AdServer;
import com.obraren.sociallib.view.MainTabView;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.StepAwardApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.AppServer;
import unnamed.ApiEndpoints;
import unnamed.MainTabNameLoader;
import unnamed.NetworkTimingListener;
import unnamed.ProductInfoRequester;
import unnamed.TimeStampApi;

/** Requests through the app's network layer, answered by the server stand-in that the app is pointed at. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * Shared by all tests and started once; its routes never change during the run.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Routes are keyed by path; the two timestamp services answer 1 and 2 so the tests can
        // tell them apart, and '/' answers code 500.
        server = new AppServer("{"
                + "'/tool-appbase-service/api/common/getTimeStamp': {'code': 0, 'data': 1},"
                + "'/tool-step-service/api/common/getTimeStamp': {'code': 0, 'data': 2},"
                + "'/" + ApiEndpoints.tabNameUrl + "': {'code': 0, 'data': {'tabName': '走路'}},"
                + "'/': {'code': 500, 'msg': '没有选择产品'}}");
        // Set in @BeforeClass, so it is in place before Robolectric creates each test's
        // Application and the app reads its host.
        System.setProperty(StepAwardApp.HOST_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(StepAwardApp.HOST_PROPERTY);
    }

    /** Records what a request delivers: "ok:data" or "fail:code:msg". */
    static class Result<T> implements IResponse<T> {
        final List<String> got = new ArrayList<>();
        /**
         * Holds the last delivered data, so tests can check its runtime type as well as its text.
         */
        T data;

        @Override
        public void onFailure(String code, String msg) {
            got.add("fail:" + code + ":" + msg);
        }

        @Override
        public void onSuccess(T data) {
            this.data = data;
            got.add("ok:" + data);
        }
    }

    /** declares its data type on IResponse itself, as the app's callbacks do */
    static class LongResult extends Result<Long> implements IResponse<Long> {
    }

    /** the address of a server that has stopped */
    static String down() throws Exception {
        // Starting and then stopping a server yields an address where nothing listens, so a
        // connection to it fails.
        AppServer down = new AppServer("{}");
        down.stop();
        return down.url();
    }

    /**
     * Polls up to 1000 times at 10 ms each (about 10 s), idling the main looper each time so
     * posted callbacks run. It then asserts the exact count, so one delivery too many also fails.
     */
    static void await(List<?> results, int count) throws InterruptedException {
        for (int i = 0; i < 1000 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(count, results.size());
    }

    @Test
    public void timeStampsComeFromTheirServices() throws Exception {
        // data comes as the callback's declared type: a small number would otherwise be an Integer
        LongResult app = new LongResult();
        LongResult step = new LongResult();
        TimeStampApi.fetchServerTimeStamp(app);
        TimeStampApi.fetchStepTimeStamp(step);
        await(app.got, 1);
        await(step.got, 1);
        // Long.valueOf(1) differs from Integer 1 in equals, so this checks the declared type as
        // well as the value.
        assertEquals(Long.valueOf(1), app.data);
        assertEquals(Long.valueOf(2), step.data);
        // The step service is called with an empty JSON object as body.
        assertEquals("{}", server.posted().get("/tool-step-service/api/common/getTimeStamp").get(0));
    }

    @Test
    public void mainTabNameIsLoaded() throws Exception {
        List<String> seen = new ArrayList<>();
        new MainTabNameLoader(RuntimeEnvironment.getApplication(), new MainTabView() {
            @Override
            public void onLoading() {
                seen.add("loading");
            }

            @Override
            public void onError() {
                seen.add("error");
            }

            @Override
            public void onLoadMainTabName(String name) {
                seen.add(name);
            }
        }).loadMainTabName();
        // Two entries are expected: onLoading first, then the loaded name.
        await(seen, 2);
        assertEquals("[loading, 走路]", seen.toString());
        // without a listener, an answer and a failure are taken quietly
        new MainTabNameLoader(RuntimeEnvironment.getApplication(), null).loadMainTabName();
        AdServer.waitForRequests();
        shadowOf(getMainLooper()).idle();
        // Points the bucket config's host at a dead address so this load takes the failure path.
        ReflectionHelpers.setField(BucketManager.getConfig(), "hostUrl", down());
        new MainTabNameLoader(RuntimeEnvironment.getApplication(), null).loadMainTabName();
        AdServer.waitForRequests();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void productQueryGetsTheServersAnswerAndTheReportNeedsAPayProvider() throws Exception {
        Result<Object> query = new Result<>();
        ProductInfoRequester requester = ProductInfoRequester.getInstance(RuntimeEnvironment.getApplication());
        requester.queryPrdInfo(query);
        await(query.got, 1);
        // The server's code and message reach onFailure as they are.
        assertEquals("fail:500:没有选择产品", query.got.get(0));
        // the pay provider's route is hidden, so no provider is found and nothing is sent; the start's requests end first
        AdServer.waitForRequests();
        // Requests sent during start must finish first, or they would change the snapshot taken
        // next.
        String before = server.posted().toString();
        requester.sendPrdInfo();
        // With nothing to wait for, a fixed pause gives any request time to arrive before the
        // comparison.
        Thread.sleep(200);
        assertEquals(before, server.posted().toString());
    }

    @Test
    public void failuresReachOnFailure() throws Exception {
        Result<Object> missing = new Result<>();
        RequestBuilder.build(NetworkConfig.getUrl("no/such/path")).execute(missing);
        await(missing.got, 1);
        // A path the server doesn't answer reaches onFailure with HTTP status 404 as its code.
        assertTrue(missing.got.get(0), missing.got.get(0).startsWith("fail:404:"));
        Result<Object> down = new Result<>();
        RequestBuilder.build(down()).execute(down);
        await(down.got, 1);
        // A refused connection reaches onFailure with code -1.
        assertTrue(down.got.get(0), down.got.get(0).startsWith("fail:-1:"));
    }

    @Test
    public void callPhasesAreTimedPerUrl() throws Exception {
        // A plain OkHttp client with only the timing listener attached, so the two log lines come
        // from these two calls alone.
        OkHttpClient client = new OkHttpClient.Builder().eventListenerFactory(NetworkTimingListener.createFactory()).build();
        String url = NetworkConfig.getUrl("tool-step-service/api/common/getTimeStamp");
        client.newCall(new Request.Builder().url(url).build()).execute().close();
        String down = down();
        try {
            client.newCall(new Request.Builder().url(down).build()).execute();
            fail();
        } catch (java.io.IOException expected) {
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NetworkEventTracker");
        // One log line per call, for the success and for the failure.
        assertEquals(2, logs.size());
        // Times are relative to the call's start, so callStart is always 0ms and later phases are
        // whole milliseconds.
        assertTrue(logs.get(0).msg, logs.get(0).msg.matches(url + " callStart=0ms dnsStart=.* connectEnd=.* responseBodyEnd=\\d+ms callEnd=\\d+ms"));
        assertTrue(logs.get(1).msg, logs.get(1).msg.matches(down + " callStart=0ms .* callFailed=\\d+ms"));
    }
}
