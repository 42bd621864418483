/*
 * Holds the settings for a keep-alive setup: notification texts, icons, sounds and links, the
 * service and receiver classes, callbacks, and app and device identity values. The nested Builder
 * creates configured instances: it starts from its own defaults, takes chained setter calls, and
 * build copies its fields into a new config. The config itself offers getters plus just three
 * setters, for callbackHandler, retryCount and extraData, so only those change after build.
 * BucketManager.init keeps one config, which is later read through BucketManager.getConfig.
 */
package com.obraren.tool.bucket;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xmbranch.app.StringCipher;
import com.obraren.tool.utils.DeviceUtils;
import com.obraren.tool.utils.WidgetLogger;

import java.util.List;

import net.keep.NotificationConfig;

import unnamed.CallbackHandler;
import unnamed.NotificationCallback;

public class KeepAliveConfig {
    /**
     * This NotificationConfig comes from the net.keep package; legacyConfig below is a different
     * type from another package, and build passes both through unchanged.
     */
    private NotificationConfig notificationConfig;
    private boolean autoStart;
    private boolean keepAliveEnabled;
    @NonNull
    private Class<?> serviceClass;
    private String jumpUrl;
    @NonNull
    private Class<?> receiverClass;
    private String contentTitle;
    private Object extraData;
    private String iconUrl;
    private String iconName;
    /**
     * The plain field default is 0, but the Builder starts at 1, so a built config has priority 1
     * unless setPriority was called.
     */
    private int priority;
    private NotificationCallback callback;
    private String ticker;
    private String contentText;
    private List<Class<?>> classList;
    private CallbackHandler callbackHandler;
    private boolean persistent;
    private com.noah.keeplivedemo.NotificationConfig legacyConfig;
    private int retryCount;
    /**
     * String fields from here down to buttonText have initializers; the Builder declares matching
     * ones for most of them, and build overwrites each field it copies.
     */
    private String appName = "";
    private String title = StringCipher.encode("");
    private String subtitle = "";
    private String logoUrl = "";
    private String channelKey = "";
    private String tickerText = "";
    /**
     * Stays 0 unless Builder.setPollInterval supplies another value.
     */
    private int pollInterval = 0;
    private String tagName = "";
    private String bodyText = "";
    private String ringtone = "";
    private String groupName = "";
    private String soundPath = "";
    private String largeIconUrl = "";
    private String landingUrl = "";
    private String statusBarTitle = StringCipher.encode("");
    private String actionLabel = StringCipher.encode("");
    /**
     * After build, this holds appName whenever the Builder's actionUrl was null or empty.
     */
    private String actionUrl = "";
    private String categoryName = StringCipher.encode("");
    private String smallIcon = StringCipher.encode("");
    @NonNull
    private String hint = "";
    private boolean silent = false;
    private boolean ongoing = false;
    /**
     * notificationText, ringtoneUri, category, channelDescription and buttonText have no Builder
     * setter and are not assigned in build, so their getters return these initializers.
     */
    private String notificationText = StringCipher.encode("");
    private String ringtoneUri = StringCipher.encode("");
    private String category = StringCipher.encode("");
    private String channelDescription = StringCipher.encode("");
    private String buttonText = StringCipher.encode("");
    /**
     * The reporting and identity fields from here down have no initializer, so each is null, 0 or
     * false unless its Builder setter was called before build.
     */
    private String hostUrl;
    private String reportUrl;
    private String sdkVersion;
    private String channel;
    private String buildTag;
    private String appId;
    private String prdId;
    private String appKey;
    private String userId;
    private String versionName;
    /**
     * Separate from BucketConfig.versionCode; it holds only what Builder.setVersionCode supplied,
     * 0 otherwise.
     */
    private int versionCode;
    private String deviceId;
    private String imei;
    private String macAddress;
    private String serialNumber;
    private Class<?> mainActivityClass;
    private String brand;
    private String model;
    private String manufacturer;
    private List<Class<?>> receiverClasses;
    private String country;
    private String region;
    private String osVersion;
    private String userAgent;
    private int netMode;
    private String idKey;
    private boolean disabled;
    private List<Class<?>> excludedActivities;

    /**
     * Replaces the handler copied from the Builder; being one of the few setters on the built
     * config, it lets the handler change after build.
     */
    public void setCallbackHandler(CallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    /**
     * Returns the list reference the Builder was given, so later changes to that list by its owner
     * show through here.
     */
    public List<Class<?>> getClassList() {
        return classList;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Falls back to appName when the Builder's actionUrl was empty; for example,
     * setAppName("Steps") with no setActionUrl call makes this return "Steps".
     */
    public String getActionUrl() {
        return actionUrl;
    }

    public String getLargeIconUrl() {
        return largeIconUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public com.noah.keeplivedemo.NotificationConfig getLegacyConfig() {
        return legacyConfig;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    /**
     * Overwrites the retry count copied from the Builder; no range is checked, so a negative value
     * is stored as given.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getBodyText() {
        return bodyText;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    @NonNull
    public String getHint() {
        return hint;
    }

    /**
     * Never set by build, so this returns the field initializer.
     */
    public String getChannelDescription() {
        return channelDescription;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public String getChannelKey() {
        return channelKey;
    }

    /**
     * Returns whichever handler was last given, either through the Builder or through
     * setCallbackHandler.
     */
    public CallbackHandler getCallbackHandler() {
        return callbackHandler;
    }

    public Object getExtraData() {
        return extraData;
    }

    /**
     * Overwrites the object copied from the Builder; it is stored by reference, not copied.
     */
    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public Class<?> getServiceClass() {
        return serviceClass;
    }

    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public String getTitle() {
        return title;
    }

    /**
     * No Builder setter reaches this field, so the value is its initializer.
     */
    public String getNotificationText() {
        return notificationText;
    }

    public String getStatusBarTitle() {
        return statusBarTitle;
    }

    /**
     * 1 for a built config unless Builder.setPriority set another value; no range is enforced.
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Never set by build, so this returns the field initializer.
     */
    public String getButtonText() {
        return buttonText;
    }

    public String getRingtone() {
        return ringtone;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    /**
     * Never set by build, so this returns the field initializer.
     */
    public String getRingtoneUri() {
        return ringtoneUri;
    }

    /**
     * 0 unless Builder.setPollInterval gave another value; the unit is not fixed by this class.
     */
    public int getPollInterval() {
        return pollInterval;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public Class<?> getReceiverClass() {
        return receiverClass;
    }

    /**
     * No Builder setter writes category, so this returns its initializer.
     */
    public String getCategory() {
        return this.category;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    public String getContentText() {
        return contentText;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getTagName() {
        return tagName;
    }

    public String getIconName() {
        return iconName;
    }

    public NotificationCallback getCallback() {
        return callback;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTickerText() {
        return tickerText;
    }

    /**
     * The Builder's default is true while the field's own default is false, so a built config
     * reports true unless setKeepAliveEnabled(false) was called.
     */
    public boolean isKeepAliveEnabled() {
        return keepAliveEnabled;
    }

    /**
     * False unless Builder.setSilent(true) was called.
     */
    public boolean isSilent() {
        return silent;
    }

    public String getTicker() {
        return ticker;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getBuildTag() {
        return buildTag;
    }

    public String getAppId() {
        return appId;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Returns the value from Builder.setVersionCode, 0 when unset; BucketManager.getVersionCode
     * reads BucketConfig instead.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getImei() {
        return imei;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Null unless Builder.setMainActivityClass was called.
     */
    public Class<?> getMainActivityClass() {
        return mainActivityClass;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * Returns the list reference passed to Builder.setReceiverClasses, or null if it was never
     * set.
     */
    public List<Class<?>> getReceiverClasses() {
        return receiverClasses;
    }

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getNetMode() {
        return netMode;
    }

    public String getIdKey() {
        return idKey;
    }

    /**
     * False unless Builder.setDisabled(true) was called.
     */
    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Returns the list reference passed to Builder.setExcludedActivities, or null when unset.
     */
    public List<Class<?>> getExcludedActivities() {
        return excludedActivities;
    }

    /**
     * Collects settings through chained setters, each of which assigns one field and returns this
     * builder. build then copies the fields into a new KeepAliveConfig. Some defaults differ from
     * the config's own: priority starts at 1 and keepAliveEnabled at true. Setters check nothing
     * and keep references, so lists and objects stay shared between the Builder and every config
     * it builds.
     */
    public static final class Builder {
        private String jumpUrl;
        private List<Class<?>> classList;
        private com.noah.keeplivedemo.NotificationConfig legacyConfig;
        private String iconName;
        private String contentText;
        @NonNull
        private Class<?> serviceClass;
        private String iconUrl;
        private boolean autoStart;
        private Object extraData;
        private int retryCount;
        private NotificationConfig notificationConfig;
        @NonNull
        private Class<?> receiverClass;
        private String ticker;
        private boolean persistent;
        private NotificationCallback callback;
        private String contentTitle;
        private CallbackHandler callbackHandler;
        /**
         * Starts at 1 instead of the config's 0, so a config built without setPriority reports 1.
         */
        private int priority = 1;
        private String appName = "";
        private String title = StringCipher.encode("");
        private String subtitle = "";
        private String logoUrl = "";
        private String channelKey = "";
        private String tickerText = "";
        private int pollInterval = 0;
        private String tagName = "";
        private String bodyText = "";
        private String ringtone = "";
        private String groupName = "";
        private String soundPath = "";
        private String largeIconUrl = "";
        private String landingUrl = "";
        private String statusBarTitle = StringCipher.encode("");
        private String actionLabel = StringCipher.encode("");
        private String actionUrl = "";
        private String categoryName = StringCipher.encode("");
        private String smallIcon = StringCipher.encode("");
        private String contentDetail = StringCipher.encode("");
        /**
         * Starts at true, which build copies, so keep-alive is on by default for a built config.
         */
        private boolean keepAliveEnabled = true;
        @NonNull
        private String hint = "";
        private boolean silent = false;
        private boolean ongoing = false;
        /**
         * Fields below start unset, and build copies them whether or not a setter ran, giving
         * null, 0 or false for any left alone.
         */
        private String hostUrl;
        private String reportUrl;
        private String sdkVersion;
        private String channel;
        private String buildTag;
        private String appId;
        private String prdId;
        private String appKey;
        private String userId;
        private String versionName;
        private int versionCode;
        private String deviceId;
        private String imei;
        private String macAddress;
        private String serialNumber;
        private Class<?> mainActivityClass;
        private String brand;
        private String model;
        private String manufacturer;
        private List<Class<?>> receiverClasses;
        private String country;
        private String region;
        private String osVersion;
        private String userAgent;
        private int netMode;
        private String idKey;
        private boolean disabled;
        private List<Class<?>> excludedActivities;

        /**
         * Static entry point for a chain such as create().setAppName(...).build(); it returns a
         * new Builder with the defaults above.
         */
        public static Builder create() {
            return new Builder();
        }

        public Builder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        public Builder setGroupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setCallback(NotificationCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setSmallIcon(String smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder setCallbackHandler(CallbackHandler callbackHandler) {
            this.callbackHandler = callbackHandler;
            return this;
        }

        public Builder setNotificationConfig(NotificationConfig notificationConfig) {
            this.notificationConfig = notificationConfig;
            return this;
        }

        public Builder setActionLabel(String actionLabel) {
            this.actionLabel = actionLabel;
            return this;
        }

        public Builder setKeepAliveEnabled(boolean keepAliveEnabled) {
            this.keepAliveEnabled = keepAliveEnabled;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
            return this;
        }

        /**
         * Stores the list by reference, so the built config shares it with the caller.
         */
        public Builder setClassList(@NonNull List<Class<?>> classList) {
            this.classList = classList;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setStatusBarTitle(String statusBarTitle) {
            this.statusBarTitle = statusBarTitle;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setSoundPath(String soundPath) {
            this.soundPath = soundPath;
            return this;
        }

        public Builder setTagName(String tagName) {
            this.tagName = tagName;
            return this;
        }

        /**
         * Replaces the default of 1; any int is stored without a range check.
         */
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setCategoryName(String categoryName) {
            this.categoryName = categoryName;
            return this;
        }

        public Builder setExtraData(Object extraData) {
            this.extraData = extraData;
            return this;
        }

        public Builder setTickerText(String tickerText) {
            this.tickerText = tickerText;
            return this;
        }

        public Builder setLandingUrl(String landingUrl) {
            this.landingUrl = landingUrl;
            return this;
        }

        public Builder setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
            return this;
        }

        public Builder setServiceClass(@NonNull Class<?> serviceClass) {
            this.serviceClass = serviceClass;
            return this;
        }

        public Builder setChannelKey(String channelKey) {
            this.channelKey = channelKey;
            return this;
        }

        public Builder setReceiverClass(@NonNull Class<?> receiverClass) {
            this.receiverClass = receiverClass;
            return this;
        }

        /**
         * Copies the fields into a fresh config, passes persistent to DeviceUtils and
         * WidgetLogger, then applies the actionUrl fallback. Each call returns a new config, so
         * one Builder can build several, but referenced objects and lists are shared among them.
         */
        public KeepAliveConfig build() {
            KeepAliveConfig keepAliveConfig = new KeepAliveConfig();
            keepAliveConfig.tickerText = this.tickerText;
            keepAliveConfig.tagName = this.tagName;
            keepAliveConfig.landingUrl = this.landingUrl;
            keepAliveConfig.appName = this.appName;
            keepAliveConfig.smallIcon = this.smallIcon;
            keepAliveConfig.statusBarTitle = this.statusBarTitle;
            keepAliveConfig.largeIconUrl = this.largeIconUrl;
            keepAliveConfig.title = this.title;
            keepAliveConfig.bodyText = this.bodyText;
            keepAliveConfig.channelKey = this.channelKey;
            keepAliveConfig.groupName = this.groupName;
            keepAliveConfig.categoryName = this.categoryName;
            keepAliveConfig.actionLabel = this.actionLabel;
            keepAliveConfig.actionUrl = this.actionUrl;
            keepAliveConfig.soundPath = this.soundPath;
            keepAliveConfig.logoUrl = this.logoUrl;
            keepAliveConfig.ringtone = this.ringtone;
            keepAliveConfig.subtitle = this.subtitle;
            keepAliveConfig.pollInterval = this.pollInterval;
            keepAliveConfig.persistent = this.persistent;
            keepAliveConfig.priority = this.priority;
            keepAliveConfig.notificationConfig = this.notificationConfig;
            keepAliveConfig.legacyConfig = this.legacyConfig;
            keepAliveConfig.keepAliveEnabled = this.keepAliveEnabled;
            keepAliveConfig.iconUrl = this.iconUrl;
            keepAliveConfig.contentText = this.contentText;
            keepAliveConfig.autoStart = this.autoStart;
            keepAliveConfig.callbackHandler = this.callbackHandler;
            keepAliveConfig.receiverClass = this.receiverClass;
            keepAliveConfig.serviceClass = this.serviceClass;
            keepAliveConfig.hint = this.hint;
            keepAliveConfig.retryCount = this.retryCount;
            keepAliveConfig.extraData = this.extraData;
            keepAliveConfig.classList = this.classList;
            keepAliveConfig.iconName = this.iconName;
            keepAliveConfig.ticker = this.ticker;
            keepAliveConfig.silent = this.silent;
            keepAliveConfig.ongoing = this.ongoing;
            keepAliveConfig.callback = this.callback;
            keepAliveConfig.jumpUrl = this.jumpUrl;
            keepAliveConfig.contentTitle = this.contentTitle;
            keepAliveConfig.hostUrl = this.hostUrl;
            keepAliveConfig.reportUrl = this.reportUrl;
            keepAliveConfig.sdkVersion = this.sdkVersion;
            keepAliveConfig.channel = this.channel;
            keepAliveConfig.buildTag = this.buildTag;
            keepAliveConfig.appId = this.appId;
            keepAliveConfig.prdId = this.prdId;
            keepAliveConfig.appKey = this.appKey;
            keepAliveConfig.userId = this.userId;
            keepAliveConfig.versionName = this.versionName;
            keepAliveConfig.versionCode = this.versionCode;
            keepAliveConfig.deviceId = this.deviceId;
            keepAliveConfig.imei = this.imei;
            keepAliveConfig.macAddress = this.macAddress;
            keepAliveConfig.serialNumber = this.serialNumber;
            keepAliveConfig.mainActivityClass = this.mainActivityClass;
            keepAliveConfig.brand = this.brand;
            keepAliveConfig.model = this.model;
            keepAliveConfig.manufacturer = this.manufacturer;
            keepAliveConfig.receiverClasses = this.receiverClasses;
            keepAliveConfig.country = this.country;
            keepAliveConfig.region = this.region;
            keepAliveConfig.osVersion = this.osVersion;
            keepAliveConfig.userAgent = this.userAgent;
            keepAliveConfig.netMode = this.netMode;
            keepAliveConfig.idKey = this.idKey;
            keepAliveConfig.disabled = this.disabled;
            keepAliveConfig.excludedActivities = this.excludedActivities;
            // Both calls receive the Builder's persistent value on every build, so building twice
            // makes each call twice.
            DeviceUtils.registerPackage(persistent);
            WidgetLogger.logPackage(persistent);
            // 未设置 actionUrl 时使用 appName
            if (TextUtils.isEmpty(actionUrl)) {
                // Example: after setAppName("Steps") with no setActionUrl, actionUrl is still "",
                // TextUtils.isEmpty returns true and the config's actionUrl becomes "Steps";
                // passing null to setActionUrl leads to the same result.
                keepAliveConfig.actionUrl = appName;
            }
            return keepAliveConfig;
        }

        public Builder setHint(@NonNull String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setRingtone(String ringtone) {
            this.ringtone = ringtone;
            return this;
        }

        public Builder setLegacyConfig(com.noah.keeplivedemo.NotificationConfig legacyConfig) {
            this.legacyConfig = legacyConfig;
            return this;
        }

        /**
         * Besides being copied into the config, this value goes to DeviceUtils.registerPackage and
         * WidgetLogger.logPackage inside build.
         */
        public Builder setPersistent(boolean persistent) {
            this.persistent = persistent;
            return this;
        }

        public Builder setTicker(String ticker) {
            this.ticker = ticker;
            return this;
        }

        /**
         * Stored as given, with no range check; the default is 0.
         */
        public Builder setPollInterval(int pollInterval) {
            this.pollInterval = pollInterval;
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            this.ongoing = ongoing;
            return this;
        }

        public Builder setLargeIconUrl(String largeIconUrl) {
            this.largeIconUrl = largeIconUrl;
            return this;
        }

        public Builder setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
            return this;
        }

        public Builder setBodyText(String bodyText) {
            this.bodyText = bodyText;
            return this;
        }

        public Builder setContentDetail(String contentDetail) {
            this.contentDetail = contentDetail;
            return this;
        }

        public Builder setIconName(String iconName) {
            this.iconName = iconName;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setHostUrl(String hostUrl) {
            this.hostUrl = hostUrl;
            return this;
        }

        public Builder setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setBuildTag(String buildTag) {
            this.buildTag = buildTag;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setPrdId(String prdId) {
            this.prdId = prdId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        /**
         * Sets the config's own versionCode, which is independent of BucketConfig.versionCode.
         */
        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setMacAddress(String macAddress) {
            this.macAddress = macAddress;
            return this;
        }

        public Builder setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        public Builder setMainActivityClass(Class<?> mainActivityClass) {
            this.mainActivityClass = mainActivityClass;
            return this;
        }

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public Builder setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        /**
         * Kept by reference and copied into the config unchanged; null when never called.
         */
        public Builder setReceiverClasses(List<Class<?>> receiverClasses) {
            this.receiverClasses = receiverClasses;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setNetMode(int netMode) {
            this.netMode = netMode;
            return this;
        }

        public Builder setIdKey(String idKey) {
            this.idKey = idKey;
            return this;
        }

        /**
         * Copied as given; defaults to false.
         */
        public Builder setDisabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        /**
         * Kept by reference; the built config returns this same list from getExcludedActivities.
         */
        public Builder setExcludedActivities(List<Class<?>> excludedActivities) {
            this.excludedActivities = excludedActivities;
            return this;
        }
    }

}
