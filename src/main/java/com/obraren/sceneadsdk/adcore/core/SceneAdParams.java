/*
 * Immutable SDK configuration built once through Builder and passed to SceneAdSdk.init. The
 * builder collects each option through chained calls, and build copies every value into the final
 * fields, so later changes to the builder never touch an instance that was already built. Options
 * that are never set keep Java defaults: false for flags and null for strings and classes.
 */
package com.obraren.sceneadsdk.adcore.core;

/**
 * 广告SDK的初始化参数
 */
public class SceneAdParams {

    private final boolean debug;
    private final String prdid;
    private final String hostUrl;
    private final boolean supportGroupPackages;
    /**
     * 网络模式（0 测试服，1 正式服），由 HostInfoStore.setSceneAdNetMode 切换
     */
    private int netMode;
    private final Class<?> mainActivityClass;
    /**
     * 开屏拦截检查器（实现 LaunchPageChecker&lt;Runnable&gt; 的类），见 LaunchPageInterceptor
     */
    private final Class<?> launchPageChecker;

    /**
     * Private so instances come only from Builder.build; netMode is not copied and starts at 0.
     */
    private SceneAdParams(Builder builder) {
        debug = builder.debug;
        prdid = builder.prdid;
        hostUrl = builder.hostUrl;
        supportGroupPackages = builder.supportGroupPackages;
        mainActivityClass = builder.mainActivityClass;
        launchPageChecker = builder.launchPageChecker;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isDebug() {
        return debug;
    }

    public String getPrdid() {
        return prdid;
    }

    /**
     * 服务器地址
     */
    public String getHostUrl() {
        return hostUrl;
    }

    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }

    /**
     * 打开 app 时用的首页
     */
    public Class<?> getMainActivityClass() {
        return mainActivityClass;
    }

    /**
     * Returns the class object only; creating an instance of it is up to the caller.
     */
    public Class<?> getLaunchPageChecker() {
        return launchPageChecker;
    }

    /**
     * Mutable and unsynchronized; each setter returns this so calls chain, and calling build
     * several times gives independent instances with the same values.
     */
    public static class Builder {
        private boolean debug;
        private String prdid;
        private String hostUrl;
        private boolean supportGroupPackages;
        private Class<?> mainActivityClass;
        private Class<?> launchPageChecker;

        public Builder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder prdid(String prdid) {
            this.prdid = prdid;
            return this;
        }

        public Builder hostUrl(String hostUrl) {
            this.hostUrl = hostUrl;
            return this;
        }

        public Builder supportGroupPackages(boolean supportGroupPackages) {
            this.supportGroupPackages = supportGroupPackages;
            return this;
        }

        public Builder mainActivityClass(Class<?> mainActivityClass) {
            this.mainActivityClass = mainActivityClass;
            return this;
        }

        public Builder launchPageChecker(Class<?> launchPageChecker) {
            this.launchPageChecker = launchPageChecker;
            return this;
        }

        public SceneAdParams build() {
            return new SceneAdParams(this);
        }
    }
}
