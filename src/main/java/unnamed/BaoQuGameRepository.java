/*
 * Keeps one process-wide repository that sends POST requests through JsonRequestBuilder, parses
 * each JSON reply into a BaoQuGameResponse with fastjson, stores the parsed reply and reports it
 * to the caller's NetRequestCallback through CallbackNotifier. Each public request method hands
 * its replies to a private handler that does the parse, store and notify steps, and only
 * submitGameInfo sends a request body. The stored reply is state shared by every handler, and
 * getCachedOrFetch and getResponse read whatever the last successful handler wrote. Separate
 * helpers keep a string, a request timestamp and a boolean flag in SharedPreferences.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.xmbranch.app.StringDecoder;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.CallbackNotifier;
import com.obraren.sceneadsdk.base.net.JsonRequestBuilder;
import com.obraren.sceneadsdk.base.net.NetRequestCallback;
import com.obraren.sceneadsdk.base.net.ServerHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包趣游戏数据仓库，采用单例模式，负责网络请求和数据处理
 */
public class BaoQuGameRepository {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile BaoQuGameRepository instance;
    private Context context;
    /**
     * Set only by a successful handler: null until the first reply parses, and never set back to
     * null after that.
     */
    private volatile BaoQuGameResponse response;
    /**
     * Written only by setRatio and read only by getRatio; nothing else in this class uses it.
     */
    private volatile float ratio;

    /**
     * The context is taken from SceneAdSdk once and reused for every later request and every
     * preferences access.
     */
    private BaoQuGameRepository() {
        context = SceneAdSdk.getApplication();

    }

    public static BaoQuGameRepository getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (BaoQuGameRepository.class) {
                if (instance == null) {
                    instance = new BaoQuGameRepository();
                }
            }
        }
        return instance;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public BaoQuGameResponse getResponse() {
        return response;
    }

    /**
     * 如有缓存先回调缓存数据，然后总是请求网络
     */
    public void getCachedOrFetch(NetRequestCallback<BaoQuGameResponse> cb) {
        // With a stored reply the callback can fire twice: once right away with the stored object,
        // then again when the network reply or failure arrives.
        if (response != null && cb != null) {
            CallbackNotifier.notifySuccess(cb, response);
        }
        // Runs even after a stored reply was delivered, so the stored value is refreshed on every
        // call.
        fetchGameData(cb);
    }

    /**
     * 获取游戏数据
     */
    public void fetchGameData(NetRequestCallback<BaoQuGameResponse> cb) {
        // The host is read again on each call, so a change to ServerHost affects the next request.
        String url = ServerHost.getHost() + StringDecoder.decode("")
                + StringDecoder.decode("");

        // Transport failures report the exception message, and successful replies go to
        // onFetchResponse for parsing.
        JsonRequestBuilder.requestBuilder(context).url(url).method(Request.Method.POST).success(j -> onFetchResponse(cb, j))
                .fail(e -> CallbackNotifier.notifyFailure(cb, e.getMessage())).build().request();

    }

    private void onFetchResponse(NetRequestCallback<BaoQuGameResponse> cb, JSONObject j) {
        // Converts to a string first so that fastjson can map the org.json object onto
        // BaoQuGameResponse fields.
        BaoQuGameResponse r = JSON.parseObject(j.toString(), BaoQuGameResponse.class);
        // A null parse result is reported as a failure with an empty message and leaves the stored
        // response as it was.
        if (r == null) {
            CallbackNotifier.notifyFailure(cb, "");
            return;
        }
        // Stored before notifying, so a callback that calls getResponse already sees this reply.
        this.response = r;
        CallbackNotifier.notifySuccess(cb, r);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * following getStoredString returns the new value.
     */
    public void saveStoredString(String s) {
        context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
                .edit().putString(StringDecoder.decode(""), s).apply();
    }

    /**
     * Returns null when nothing has been saved yet.
     */
    public String getStoredString() {
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
                .getString(StringDecoder.decode(""), null);
    }

    /**
     * Returns 0 before saveLastRequestTime has ever run, and otherwise the wall-clock milliseconds
     * recorded by that call.
     */
    public long getLastRequestTime() {
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
                .getLong(StringDecoder.decode(""), 0L);
    }

    public void saveLastRequestTime() {
        context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
                .edit().putLong(StringDecoder.decode(""), System.currentTimeMillis()).apply();
    }

    /**
     * Reads the flag that markSeen sets: false until markSeen has run, and nothing here sets it
     * back to false.
     */
    public boolean isGameDataCached() {
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
                .getBoolean(StringDecoder.decode(""), false);
    }

    public void markSeen() {
        context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
                .edit().putBoolean(StringDecoder.decode(""), true).apply();
    }

    /**
     * Builds and sends the request the same way as fetchGameData, but hands replies to
     * onReloadResponse.
     */
    public void reloadGameData(NetRequestCallback<BaoQuGameResponse> cb) {
        String url = ServerHost.getHost() + StringDecoder.decode("")
                + StringDecoder.decode("");

        JsonRequestBuilder.requestBuilder(context).url(url).method(Request.Method.POST).success(j -> onReloadResponse(cb, j))
                .fail(e -> CallbackNotifier.notifyFailure(cb, e.getMessage())).build().request();

    }

    private void onReloadResponse(NetRequestCallback<BaoQuGameResponse> cb, JSONObject j) {
        BaoQuGameResponse r = JSON.parseObject(j.toString(), BaoQuGameResponse.class);
        if (r == null) {
            CallbackNotifier.notifyFailure(cb, "");
            return;
        }
        this.response = r;
        CallbackNotifier.notifySuccess(cb, r);
    }

    /**
     * Builds and sends the request the same way as fetchGameData, but hands replies to
     * onRefreshResponse.
     */
    public void refreshGameData(NetRequestCallback<BaoQuGameResponse> cb) {
        String url = ServerHost.getHost() + StringDecoder.decode("")
                + StringDecoder.decode("");

        JsonRequestBuilder.requestBuilder(context).url(url).method(Request.Method.POST).success(j -> onRefreshResponse(cb, j))
                .fail(e -> CallbackNotifier.notifyFailure(cb, e.getMessage())).build().request();

    }

    private void onRefreshResponse(NetRequestCallback<BaoQuGameResponse> cb, JSONObject j) {
        BaoQuGameResponse r = JSON.parseObject(j.toString(), BaoQuGameResponse.class);
        if (r == null) {
            CallbackNotifier.notifyFailure(cb, "");
            return;
        }
        this.response = r;
        CallbackNotifier.notifySuccess(cb, r);
    }

    /**
     * 加载游戏数据
     */
    public void loadGameData(NetRequestCallback<BaoQuGameResponse> cb) {
        // Builds and sends the request the same way as fetchGameData, but hands replies to
        // onLoadResponse.
        String url = ServerHost.getHost() + StringDecoder.decode("")
                + StringDecoder.decode("");

        JsonRequestBuilder.requestBuilder(context).url(url).method(Request.Method.POST).success(j -> onLoadResponse(cb, j))
                .fail(e -> CallbackNotifier.notifyFailure(cb, e.getMessage())).build().request();

    }

    private void onLoadResponse(NetRequestCallback<BaoQuGameResponse> cb, JSONObject j) {
        BaoQuGameResponse r = JSON.parseObject(j.toString(), BaoQuGameResponse.class);
        if (r == null) {
            CallbackNotifier.notifyFailure(cb, "");
            return;
        }
        this.response = r;
        CallbackNotifier.notifySuccess(cb, r);
    }

    /**
     * 查询游戏数据
     */
    public void queryGameData(NetRequestCallback<BaoQuGameResponse> cb) {
        // Builds and sends the request the same way as fetchGameData, but hands replies to
        // onQueryResponse.
        String url = ServerHost.getHost() + StringDecoder.decode("")
                + StringDecoder.decode("");

        JsonRequestBuilder.requestBuilder(context).url(url).method(Request.Method.POST).success(j -> onQueryResponse(cb, j))
                .fail(e -> CallbackNotifier.notifyFailure(cb, e.getMessage())).build().request();

    }

    private void onQueryResponse(NetRequestCallback<BaoQuGameResponse> cb, JSONObject j) {
        BaoQuGameResponse r = JSON.parseObject(j.toString(), BaoQuGameResponse.class);
        if (r == null) {
            CallbackNotifier.notifyFailure(cb, "");
            return;
        }
        this.response = r;
        CallbackNotifier.notifySuccess(cb, r);
    }

    /**
     * 提交游戏信息
     */
    public void submitGameInfo(String gameId, String playerId, NetRequestCallback<BaoQuGameResponse> cb) {
        String url = ServerHost.getHost() + StringDecoder.decode("")
                + StringDecoder.decode("");

        JSONObject o = new JSONObject();
        // A null id removes that key instead of storing null, and a JSONException, which a null
        // key raises, is swallowed so the request still goes out with whichever pairs were added.
        try {
            o.put(StringDecoder.decode(""), gameId);
            o.put(StringDecoder.decode(""), playerId);
        } catch (JSONException ignored) {
        }

        // This is the only request here that attaches a JSON body, and its replies go through
        // onSubmitResponse.
        JsonRequestBuilder.requestBuilder(context).json(o).url(url).method(Request.Method.POST).success(j -> onSubmitResponse(cb, j))
                .fail(e -> CallbackNotifier.notifyFailure(cb, e.getMessage())).build().request();

    }

    private void onSubmitResponse(NetRequestCallback<BaoQuGameResponse> cb, JSONObject j) {
        BaoQuGameResponse r = JSON.parseObject(j.toString(), BaoQuGameResponse.class);
        if (r == null) {
            CallbackNotifier.notifyFailure(cb, "");
            return;
        }
        this.response = r;
        CallbackNotifier.notifySuccess(cb, r);
    }
}
