/*
 * Downloads four kinds of SDK data: a quit recommendation list, game info, classify tabs and ad
 * config. Each runs as a named task on the shared ThreadPoolUtils pool, so the caller returns at
 * once. A task fetches the data, parses it with Gson, marks it as remote, stores it in
 * GameDataCache and saves JSON to a file in the storage directory. Game info and tabs send app and
 * user parameters, replace the cache only when the JSON differs, and then send a local broadcast.
 * The quit list and ad config are fetched as raw text and replace the cache whenever the body is
 * non-empty.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.cmcm.cmgame.utils.FileUtils;
import com.cmcm.cmgame.utils.GameSdkEnv;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.PathUtils;
import com.cmcm.cmgame.utils.ThreadPoolUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏数据下发
 */
public class GameDataFetcher {

    /**
     * 获取游戏信息请求地址，拼接当前使用的运行环境路由
     */
    private static final String GAME_INFO_URL = GameSdkEnv.getBaseUrl() +
            "/xyx_sdk/config/get_game_info";

    /**
     * 获取游戏分栏Tab请求地址，拼接当前使用的运行环境路由
     */
    private static final String CLASSIFY_TABS_URL = GameSdkEnv.getBaseUrl() +
            "/xyx_sdk/config/get_classify_tabs";

    /**
     * 获取退出推荐游戏
     */
    public static void fetchQuitRecommendInfo(final String videoTag, final boolean isDefault) {
        // The default flag picks the shared path; otherwise videoTag is used as one path segment,
        // with no escaping or null check, so a null tag puts the text null into the URL.
        final String url;
        if (isDefault) {
            url = "https://superman.cmcm.com/gamesdk/default/cmgamesdk_quit_recommend_info.json";
        } else {
            url = "https://superman.cmcm.com/gamesdk/" + videoTag +
                        "/cmgamesdk_quit_recommend_info.json";
        }
        // The method returns before the request runs and reports nothing back, so callers see the
        // result only through GameDataCache or the saved file.
        ThreadPoolUtils.execute(new ThreadPoolUtils.NamedRunnable() {
            @Override
            public String getName() {
                return "getQuitRecommendInfoData";
            }

            @Override
            public void run() {
                try {
                    String jsonString = HttpUtils.requestString(url, null, null);
                    Log.i("gamesdk_GameData", "getQuitRecommendInfoData got response:" + jsonString.length());
                    // An empty body leaves both the cache and the saved file as they were.
                    if (!TextUtils.isEmpty(jsonString)) {
                        Gson gson = new Gson();
                        // The body is parsed as a top-level JSON array of items; the anonymous
                        // TypeToken subclass keeps the element type that erasure would drop from a
                        // plain List.class.
                        List<CmQuitRecommendInfo.QuitRecommendItemBean> list =
                                gson.fromJson(jsonString,
                                        new TypeToken<List<CmQuitRecommendInfo.QuitRecommendItemBean>>() {
                                        }.getType());
                        CmQuitRecommendInfo cmQuitRecommendInfo = new CmQuitRecommendInfo();
                        cmQuitRecommendInfo.setFromRemote(true);
                        cmQuitRecommendInfo.setQuitGameList(list);
                        GameDataCache.setQuitRecommendInfo(cmQuitRecommendInfo);

                        // 记录退出推荐数据到本地文件
                        File cacheDir = FileUtils.getStorageDir(GameSdkEnv.getContext());
                        // Without a storage directory the data stays only in memory; the raw
                        // response text is what goes to disk, not a re-serialized list.
                        if (cacheDir != null) {
                            String quitRecommendFile = PathUtils.toDirPath(cacheDir.getPath())
                                    + "cmgamenet_quit_recommend_info.json";
                            FileUtils.writeString(quitRecommendFile, jsonString);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a body that Gson rejects, is logged and dropped;
                    // steps that already ran, such as the cache update, stay in effect.
                    Log.e("gamesdk_GameData", "GetQuitRecommendInfoData error", e);
                }
            }
        });
    }

    /**
     * 获取游戏信息
     */
    public static void fetchGameInfo() {
        final String url = GAME_INFO_URL;
        // GAME_INFO_URL was built once when the class was initialized, so a later base URL change
        // is not seen here. A null base URL gives a string starting with null/, which fails the
        // scheme check and returns before any task is queued.
        if (TextUtils.isEmpty(url) ||
                (!url.startsWith("http:") && !url.startsWith("https:"))) {
            Log.i("gamesdk_GameData", "getGameData error and url: " + url);
            return;
        }

        ThreadPoolUtils.execute(new ThreadPoolUtils.NamedRunnable() {
            @Override
            public String getName() {
                return "getGameData";
            }

            @Override
            public void run() {
                try {
                    // The request always carries the same three fields: the app id, a fixed ver of
                    // 0, and the uid as a decimal string, so uid 42 is sent as "42".
                    Map<String, Object> param = new HashMap<>(3);
                    param.put("app_id", GameSdkEnv.getAppId());
                    param.put("ver", 0);
                    param.put("uid", Long.toString(GameSdkEnv.getUid()));
                    GameInfoResponse response = HttpUtils.requestObject(GAME_INFO_URL, param, GameInfoResponse.class);
                    // A null result from requestObject is logged as a failed request and nothing
                    // else changes.
                    if (response == null) {
                        Log.e("gamesdk_GameData", "Request " + GAME_INFO_URL + " error");
                        return;
                    }

                    if (response.isSuccess()) {
                        CmGameSdkInfo localGameSdkInfo = GameDataCache.getGameSdkInfo();
                        CmGameSdkInfo remoteGameSdkInfo = response.getGameInfo();
                        // Local and remote data are compared by their Gson JSON text, not by
                        // equals. An empty cache serializes to the text null, which differs from
                        // any non-null remote object, so the first successful fetch always stores
                        // its data.
                        String localJson = new Gson().toJson(localGameSdkInfo);
                        String remoteJson = new Gson().toJson(remoteGameSdkInfo);
                        if (!TextUtils.equals(localJson, remoteJson)) {
                            Log.i("gamesdk_GameData", "getGameData success and net data is not equal to local data");
                            // 数据不相同
                            remoteGameSdkInfo.setFromRemote(true);
                            // The cache is updated first, then the disk copy, then the broadcast,
                            // so broadcast receivers that read GameDataCache already see the new
                            // data.
                            GameDataCache.setGameSdkInfo(remoteGameSdkInfo);

                            // 记录到本地文件
                            File dir = FileUtils.getStorageDir(GameSdkEnv.getContext());
                            if (dir != null) {
                                // This file gets the object re-serialized by Gson, not the raw
                                // response text that the quit list and ad config fetchers save.
                                String diskCacheFile = PathUtils.toDirPath(dir.getPath()) + "cmgamenetinfo.json";
                                FileUtils.writeString(diskCacheFile, new Gson().toJson(remoteGameSdkInfo));
                            }

                            // 发送广播通知数据更新
                            Intent intent = new Intent("action_game_info_update");
                            // LocalBroadcastManager delivers only inside this process, to
                            // receivers registered for this action string.
                            LocalBroadcastManager.getInstance(GameSdkEnv.getContext()).sendBroadcast(intent);
                        } else {
                            // Identical JSON means nothing is written to disk and no broadcast is
                            // sent.
                            Log.i("gamesdk_GameData", "getGameData success and net data is equal to local data");
                        }
                    } else {
                        // A response that is not a success leaves the cache and the file
                        // untouched.
                        Log.e("gamesdk_GameData", "Request " + GAME_INFO_URL + " error and ret:" + response.getError().getCode());
                    }
                } catch (Exception e) {
                    Log.e("gamesdk_GameData", "GetGameData error", e);
                }
            }
        });
    }

    /**
     * 获取游戏分栏Tab信息
     */
    public static void fetchClassifyTabs() {
        // Same guards and flow as fetchGameInfo, applied to the tab layout with its own cache
        // slot, file name and broadcast action.
        final String url = CLASSIFY_TABS_URL;
        if (TextUtils.isEmpty(url) ||
                (!url.startsWith("http:") && !url.startsWith("https:"))) {
            Log.i("gamesdk_GameData", "getGameClassifyData error and url: " + url);
            return;
        }

        ThreadPoolUtils.execute(new ThreadPoolUtils.NamedRunnable() {
            @Override
            public String getName() {
                return "getGameClassifyData";
            }

            @Override
            public void run() {
                try {
                    Map<String, Object> param = new HashMap<>(3);
                    param.put("app_id", GameSdkEnv.getAppId());
                    param.put("ver", 0);
                    param.put("uid", Long.toString(GameSdkEnv.getUid()));
                    ClassifyTabsResponse response = HttpUtils.requestObject(CLASSIFY_TABS_URL, param, ClassifyTabsResponse.class);
                    if (response == null) {
                        Log.e("gamesdk_GameData", "Request " + CLASSIFY_TABS_URL + " error");
                        return;
                    }

                    if (response.isSuccess()) {
                        CmGameClassifyTabsInfo oldTabs = GameDataCache.getClassifyTabsInfo();
                        CmGameClassifyTabsInfo classifyTabs = response.getClassifyTabs();
                        String oldStr = new Gson().toJson(oldTabs);
                        String tabsStr = new Gson().toJson(classifyTabs);
                        // Only a real difference in the tab JSON triggers a store, a file write
                        // and a broadcast.
                        if (!TextUtils.equals(oldStr, tabsStr)) {
                            Log.i("gamesdk_GameData", "getGameClassifyData success and net data is not equal to local data");
                            // 数据不相同
                            classifyTabs.setFromRemote(true);
                            GameDataCache.setClassifyTabsInfo(classifyTabs);

                            // 记录到本地文件
                            File dir = FileUtils.getStorageDir(GameSdkEnv.getContext());
                            if (dir != null) {
                                String diskCacheFile = PathUtils.toDirPath(dir.getPath()) + "cmgamenet_classify_info.json";
                                FileUtils.writeString(diskCacheFile, new Gson().toJson(classifyTabs));
                            }

                            // 发送广播通知数据更新
                            Intent intent = new Intent("action_game_classify_tabs_info_update");
                            // This action is separate from the game info one, so each update
                            // reaches only the receivers that registered for it.
                            LocalBroadcastManager.getInstance(GameSdkEnv.getContext()).sendBroadcast(intent);
                        } else {
                            Log.i("gamesdk_GameData", "getGameClassifyData success and net data is equal to local data");
                        }
                    } else {
                        Log.e("gamesdk_GameData", "Request " + CLASSIFY_TABS_URL + " error and ret:" + response.getError().getCode());
                    }
                } catch (Exception e) {
                    Log.e("gamesdk_GameData", "GetGameClassifyData error", e);
                }
            }
        });
    }

    /**
     * 获取游戏广告配置信息
     */
    public static void fetchAdConfig(final String videoTag, final boolean isDefault) {
        // The URL is chosen the same way as in fetchQuitRecommendInfo, with videoTag as the path
        // segment unless the default flag is set.
        final String url;
        if (isDefault) {
            url = "https://superman.cmcm.com/gamesdk/default/cmgamesdk_ad_config.json";
        } else {
            url = "https://superman.cmcm.com/gamesdk/" + videoTag + "/cmgamesdk_ad_config.json";
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.NamedRunnable() {
            @Override
            public String getName() {
                return "getGameAdConfigData";
            }

            @Override
            public void run() {
                try {
                    String jsonString = HttpUtils.requestString(url, null, null);
                    Log.i("gamesdk_GameData", "getGameAdConfigData got response:" + jsonString.length());
                    if (!TextUtils.isEmpty(jsonString)) {
                        Gson gson = new Gson();
                        // Here the body is a single JSON object, not an array.
                        CmGameAdConfig cmGameAdConfig =
                                gson.fromJson(jsonString, CmGameAdConfig.class);
                        cmGameAdConfig.setFromRemote(true);
                        GameDataCache.setAdConfig(cmGameAdConfig);

                        // 记录广告配置数据到本地文件
                        File cacheDir = FileUtils.getStorageDir(GameSdkEnv.getContext());
                        // The raw response text is saved, as for the quit list, so the file holds
                        // exactly what the server sent.
                        if (cacheDir != null) {
                            String adConfigFile = PathUtils.toDirPath(cacheDir.getPath())
                                    + "cmgamenet_ad_config.json";
                            FileUtils.writeString(adConfigFile, jsonString);
                        }
                    }
                } catch (Exception e) {
                    Log.e("gamesdk_GameData", "GetGameAdConfigData error", e);
                }
            }
        });
    }
}
