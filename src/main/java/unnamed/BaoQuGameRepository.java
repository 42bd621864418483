package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xmbranch.app.StringDecoder;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.u149a;
import com.obraren.sceneadsdk.base.net.u20af;
import com.obraren.sceneadsdk.base.net.ServerHost;
import com.obraren.sceneadsdk.base.net.u30e1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包趣游戏数据仓库，采用单例模式，负责网络请求和数据处理
 */
public class BaoQuGameRepository {
    private static volatile BaoQuGameRepository instance;
    private Context context;
    private volatile BaoQuGameResponse response;
    private volatile float ratio;

    private BaoQuGameRepository() {
        context = SceneAdSdk.getApplication();

    }

    public static BaoQuGameRepository getInstance() {
        if (instance == null) {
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
    public void getCachedOrFetch(u149a<BaoQuGameResponse> cb) {
        if (response != null && cb != null) {
            u30e1.ⰻ(cb, response);
        }
        fetchGameData(cb);
    }

    /**
     * 获取游戏数据
     */
    public void fetchGameData(u149a<BaoQuGameResponse> cb) {
        String url = ServerHost.getHost() + StringDecoder.decode("")
                + StringDecoder.decode("");

        u20af.requestBuilder(context).न(url).ᮎ(1).ᙈ(j -> onFetchResponse(cb, j))
                .ᚏ(e -> u30e1.ᚏ(cb, e.getMessage())).ᰁ().request();

    }

    private void onFetchResponse(u149a<BaoQuGameResponse> cb, JSONObject j) {
        BaoQuGameResponse r = JSON.parseObject(j.toString(), BaoQuGameResponse.class);
        if (r == null) {
            u30e1.ᚏ(cb, "");
            return;
        }
        this.response = r;
        u30e1.ⰻ(cb, r);
    }

    public void saveStoredString(String s) {
        context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
                .edit().putString(StringDecoder.decode(""), s).apply();
    }

    public String getStoredString() {
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
                .getString(StringDecoder.decode(""), null);
    }

    public long getLastRequestTime() {
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
                .getLong(StringDecoder.decode(""), 0L);
    }

    public void saveLastRequestTime() {
        context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
                .edit().putLong(StringDecoder.decode(""), System.currentTimeMillis()).apply();
    }

    public boolean isGameDataCached() {
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
                .getBoolean(StringDecoder.decode(""), false);
    }

    public void markSeen() {
        context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
                .edit().putBoolean(StringDecoder.decode(""), true).apply();
    }

    public void reloadGameData(u149a<BaoQuGameResponse> cb) {
        String url = ServerHost.getHost() + StringDecoder.decode("")
                + StringDecoder.decode("");

        u20af.requestBuilder(context).न(url).ᮎ(1).ᙈ(j -> onReloadResponse(cb, j))
                .ᚏ(e -> u30e1.ᚏ(cb, e.getMessage())).ᰁ().request();

    }

    private void onReloadResponse(u149a<BaoQuGameResponse> cb, JSONObject j) {
        BaoQuGameResponse r = JSON.parseObject(j.toString(), BaoQuGameResponse.class);
        if (r == null) {
            u30e1.ᚏ(cb, "");
            return;
        }
        this.response = r;
        u30e1.ⰻ(cb, r);
    }

    public void refreshGameData(u149a<BaoQuGameResponse> cb) {
        String url = ServerHost.getHost() + StringDecoder.decode("")
                + StringDecoder.decode("");

        u20af.requestBuilder(context).न(url).ᮎ(1).ᙈ(j -> onRefreshResponse(cb, j))
                .ᚏ(e -> u30e1.ᚏ(cb, e.getMessage())).ᰁ().request();

    }

    private void onRefreshResponse(u149a<BaoQuGameResponse> cb, JSONObject j) {
        BaoQuGameResponse r = JSON.parseObject(j.toString(), BaoQuGameResponse.class);
        if (r == null) {
            u30e1.ᚏ(cb, "");
            return;
        }
        this.response = r;
        u30e1.ⰻ(cb, r);
    }

    /**
     * 加载游戏数据
     */
    public void loadGameData(u149a<BaoQuGameResponse> cb) {
        String url = ServerHost.getHost() + StringDecoder.decode("")
                + StringDecoder.decode("");

        u20af.requestBuilder(context).न(url).ᮎ(1).ᙈ(j -> onLoadResponse(cb, j))
                .ᚏ(e -> u30e1.ᚏ(cb, e.getMessage())).ᰁ().request();

    }

    private void onLoadResponse(u149a<BaoQuGameResponse> cb, JSONObject j) {
        BaoQuGameResponse r = JSON.parseObject(j.toString(), BaoQuGameResponse.class);
        if (r == null) {
            u30e1.ᚏ(cb, "");
            return;
        }
        this.response = r;
        u30e1.ⰻ(cb, r);
    }

    /**
     * 查询游戏数据
     */
    public void queryGameData(u149a<BaoQuGameResponse> cb) {
        String url = ServerHost.getHost() + StringDecoder.decode("")
                + StringDecoder.decode("");

        u20af.requestBuilder(context).न(url).ᮎ(1).ᙈ(j -> onQueryResponse(cb, j))
                .ᚏ(e -> u30e1.ᚏ(cb, e.getMessage())).ᰁ().request();

    }

    private void onQueryResponse(u149a<BaoQuGameResponse> cb, JSONObject j) {
        BaoQuGameResponse r = JSON.parseObject(j.toString(), BaoQuGameResponse.class);
        if (r == null) {
            u30e1.ᚏ(cb, "");
            return;
        }
        this.response = r;
        u30e1.ⰻ(cb, r);
    }

    /**
     * 提交游戏信息
     */
    public void submitGameInfo(String gameId, String playerId, u149a<BaoQuGameResponse> cb) {
        String url = ServerHost.getHost() + StringDecoder.decode("")
                + StringDecoder.decode("");

        JSONObject o = new JSONObject();
        try {
            o.put(StringDecoder.decode(""), gameId);
            o.put(StringDecoder.decode(""), playerId);
        } catch (JSONException ignored) {
        }

        u20af.requestBuilder(context).ⰻ(o).न(url).ᮎ(1).ᙈ(j -> onSubmitResponse(cb, j))
                .ᚏ(e -> u30e1.ᚏ(cb, e.getMessage())).ᰁ().request();

    }

    private void onSubmitResponse(u149a<BaoQuGameResponse> cb, JSONObject j) {
        BaoQuGameResponse r = JSON.parseObject(j.toString(), BaoQuGameResponse.class);
        if (r == null) {
            u30e1.ᚏ(cb, "");
            return;
        }
        this.response = r;
        u30e1.ⰻ(cb, r);
    }
}
