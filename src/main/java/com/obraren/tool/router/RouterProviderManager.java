/*
 * Lazily created singleton that finds module providers through ARouter. Each getter passes a route
 * path to findProvider, which navigates once per path and caches the result in a map. Most getters
 * may return null. The OS-service and login getters instead return do-nothing implementations when
 * nothing is routed.
 */
package com.obraren.tool.router;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xmbranch.app.StringCipher;

import java.util.HashMap;

import unnamed.AccountProvider;
import unnamed.AdProvider;
import unnamed.AppInfoProvider;
import unnamed.LoginCallback;
import unnamed.LoginProvider;
import unnamed.NetworkProvider;
import unnamed.OsService;
import unnamed.ProviderApi;
import unnamed.RouteService;
import unnamed.SecondaryProvider;
import unnamed.ServicePaths;
import unnamed.ShareProvider;

public class RouterProviderManager {

	/**
	 * Volatile so the double-checked locking in getInstance hands other threads a fully
	 * constructed instance.
	 */
	private volatile static RouterProviderManager instance;
	private HashMap<String, IProvider> providerCache = new HashMap<>();

	public static RouterProviderManager getInstance() {
		// Checked once without the lock as a fast path, and again inside it, so two racing threads
		// create only one instance.
		if(instance == null){
			synchronized (RouterProviderManager.class){
				if(instance == null){
					instance = new RouterProviderManager();
				}
			}
		}

		return instance;
	}

	/**
	 * 获取辅助相关Provider
	 */
	@Nullable
	public SecondaryProvider getSecondaryProvider() {
		return findProvider(StringCipher.encode(""));
	}

	/**
	 * 获取基础服务相关Provider
	 */
	@Nullable
	public OsService getOsServiceProvider() {
		OsService osService = findProvider(StringCipher.encode(""));
		if (osService != null) {
			return osService;
		}

		// Fallback when no OS service is routed: isInitialized reports false and every other
		// method does nothing, so this getter never returns null.
		return new OsService() {
			@Override
			public void init(Context context) {

			}

			@Override
			public boolean isInitialized() {
				return false;
			}

			@Override
			public void registerCallbacks(Application application) {

			}

			@Override
			public void setDebugMode(boolean isDebug) {

			}

			@Override
			public void initService(Application application, String appId, String appSecret, String channel, boolean isDebug, String strategyUrl) {

			}
		};
	}

	/**
	 * 获取主模块功能相关Provider
	 */
	@Nullable
	public RouteService getFeatureProvider() {
		return findProvider(StringCipher.encode(""));
	}

	/**
	 * 获取网络访问相关Provider
	 */
	@Nullable
	public NetworkProvider getNetworkProvider() {
		return findProvider(StringCipher.encode(""));
	}

	public <T extends IProvider> T findProvider(String providerPath) {
		// Null or empty paths return null without calling ARouter.
		if (TextUtils.isEmpty(providerPath)) {
			return null;
		}

		// Uses containsKey instead of a null check on get, so a path stored with a null provider
		// still counts as cached.
		if (providerCache.containsKey(providerPath)) {
			return (T) providerCache.get(providerPath);
		}

		IProvider provider = null;
		// Navigation or cast failures are printed and swallowed. The path is then not cached, so
		// this call returns null and a later call tries again.
		try {
			provider = (IProvider) ARouter.getInstance().build(providerPath).navigation();
			providerCache.put(providerPath, provider);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (T) provider;
	}

	/**
	 * 获取广告相关的Provider
	 */
	@Nullable
	public AdProvider getAdProvider() {
		return findProvider(StringCipher.encode(""));
	}

	/**
	 * 获取用户账户相关Provider
	 */
	@Nullable
	public AccountProvider getAccountProvider() {
		return findProvider(StringCipher.encode(""));
	}

	/**
	 * 获取分享相关的Provider
	 */
	@Nullable
	public ShareProvider getShareProvider() {
		return findProvider(StringCipher.encode(""));
	}

	/**
	 * 获取用户登陆相关的Provider
	 */
	@Nullable
	public LoginProvider getLoginProvider() {
		LoginProvider findProvider = findProvider(StringCipher.encode(""));

		if (findProvider != null) {
			return findProvider;
		}

		// Do-nothing login fallback, so callers can set a callback or log out without a null
		// check.
		return new LoginProvider() {
			@Override
			public void init(Context context) {

			}

			@Override
			public void setLoginCallback(Context context, LoginCallback callback) {

			}

			@Override
			public void logout() {

			}
		};
	}

	/**
	 * 交易相关的Provider
	 */
	@Nullable
	public AppInfoProvider getPayProvider() {
		return findProvider(StringCipher.encode(""));
	}

	/**
	 * 推送相关的Provider
	 */
	@Nullable
	public ProviderApi getPushProvider() {
		// This path comes from the shared ServicePaths constant instead of an inline string.
		return findProvider(ServicePaths.PUSH_SERVICE_PATH);
	}

	/**
	 * 页面管理相关的Provider
	 */
	@Nullable
	public ActivityManagerProvider getActivityManagerProvider() {
		return findProvider(StringCipher.encode(""));
	}
}
