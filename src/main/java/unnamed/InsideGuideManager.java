package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import c.x.s.InsideGuideService;
import c.x.s.ig.InsideGuideInstallActivity;

import com.android.volley.Response;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.u30f0;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.net.NetParams;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.services.function.FunctionInsideGuide;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideError;
import com.obraren.sceneadsdk.base.utils.device.DebugIdProvider;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class InsideGuideManager implements GuideController, FunctionInsideGuide {

    private static InsideGuideManager instance;
    private static final Object lock = new Object();
    private static final String tag = InsideGuideService.TAG;

    private final Context appContext;
    private final GuideLifecycle lifecycle;
    private final InsideGuideConfigRequest configRequest;

    private InsideGuideDownloadListener downloadListener;

    private boolean downloadReady = false;
    private boolean downloading = false;
    private boolean installing = false;
    private boolean forceRefresh = false;

    private int state;

    private AdStatus guideResponse;
    private InsideGuideDetailImpl currentDetail;
    private ReportRequest attributionHelper;

    public static InsideGuideManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new InsideGuideManager(context);
                }
            }
        }
        return instance;
    }

    private InsideGuideManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.lifecycle = new GuideLifecycleImpl(this);
        this.configRequest = new InsideGuideConfigRequest(context);

        initComponents(context);
    }

    private void initComponents(Context context) {
        lifecycle.init(context);
        new GuideInitializer().initialize(context);
    }

    @Override
    public boolean isStopped() {
        return state == 0;
    }

    @Override
    public AdStatus getGuideData() {
        return guideResponse;
    }

    @Override
    public void download() {
        startDownload(currentDetail);
    }

    @Override
    public void guideAttribution(@Nullable InsideGuideDetail insideGuideDetail) {
        if (insideGuideDetail instanceof InsideGuideDetailImpl) {
            reportDetail((InsideGuideDetailImpl) insideGuideDetail);
        } else {
            LogUtils.loge(tag, StringCipher.encode(""));
        }
    }

    @NonNull
    @Override
    public List<InsideGuideDetail> guideList() {
        List<InsideGuideDetailImpl> detailList = guideResponse == null ? null : guideResponse.getItems();
        if (detailList != null) {
            List<InsideGuideDetail> data = new LinkedList<>();
            for (InsideGuideDetailImpl detail : detailList) {
                if (!DeviceUtils.isAppInstalled(appContext, detail.getPackageName())) {
                    data.add(detail);
                }
            }
            return data;
        }
        return new ArrayList<>();
    }

    @Override
    public void install(String packageName) {
        if (downloadListener != null && currentDetail != null) {
            // 检测一下安装包是否存在。
            if (GuideUtils.isInstalledFile(currentDetail.getLocalPath())) {
                LogUtils.logd(tag, StringCipher.encode(""));
                return;
            }
            File file = new File(currentDetail.getLocalPath());
            if (!file.exists() || !file.isFile()) {
                downloadListener.downloadNeed(currentDetail, new InsideGuideError(2));
                return;
            }
        }

        tryInstall(true);
    }

    @Override
    public void setDownloadListener(InsideGuideDownloadListener listener) {
        downloadListener = listener;
    }

    public void setState(int state) {
        this.state = state;

        if (state == 0) {
            lifecycle.pause();
            StatsParamsBuilder.create().putPosition(StringCipher.encode("")).send();
        } else if (state == 1) {
            lifecycle.resume();
            fetchGuideList();
        }
    }

    public void reportDetail(@Nullable InsideGuideDetailImpl currentDetail) {
        String title = currentDetail == null ? null : currentDetail.getTitle();
        String desc  = currentDetail == null ? null : currentDetail.getDescription();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
            LogUtils.logd(tag, StringCipher.encode(""));
        } else {
            if (attributionHelper == null) {
                attributionHelper = new ReportRequest(appContext);
            }
            attributionHelper.sendReport(desc, title, currentDetail == null ? null : currentDetail.getIconUrl());
        }
    }

    public void forceFetch() {
        forceRefresh = true;
        fetchGuideList();
    }

    @Override
    public InsideGuideDetailImpl check() {
        return currentDetail;
    }

    public String getCurrentPackageName() {
        return currentDetail == null ? null : currentDetail.getPackageName();
    }

    private void fetchGuideList() {

        // 再次尝试加载local缓存。
        GuideUtils.loadLocalCache(appContext);

        if (guideResponse != null && !forceRefresh) {
            return;
        }

        // 如果是强制下载，此时需要先重置标志位。
        forceRefresh = false;

        configRequest.request(new Response.Listener<AdStatus>() {
            @Override
            public void onResponse(AdStatus detailResponse) {

                try {
                    // 当开关为关 或者 版本数大于配置的版本数时，说明引导功能需要关闭。
                    if (!detailResponse.ready ||
                            GuideUtils.getLocalVersion(appContext) > detailResponse.errorCode) {

                        return;
                    }

                    // 数据为空时，不能弹窗。
                    if (detailResponse.items == null || detailResponse.items.isEmpty()) {
                        return;
                    }

                    guideResponse = detailResponse;

                    // 优化处理，只寻找第一个还没有安装的应用即可。
                    for (int i = 0; i < detailResponse.items.size(); i++) {

                        InsideGuideDetailImpl detail = detailResponse.items.get(i);
                        // 如果此应用并没有安装
                        if (!DeviceUtils.isAppInstalled(appContext, detail.getPackageName())) {
                            // 先提前缓存文件。
                            String filename = GuideUtils.fileNameOf(detail.getUrl());
                            String path = IConstants.Path.DOWNLOAD_DIR + File.separator + filename;

                            // 尝试加载广告主图，用于展示时不再请求网络数据。
                            GuideUtils.loadBanner(appContext, detail.getBannerUrl());
                            // 更改currentDetail为当前的项，防止出现变化。
                            currentDetail = detail;
                            // 更新本地缓存地址
                            currentDetail.setLocalPath(path);
                            // 检测是否下载完成。
                            downloadReady = GuideUtils.fileExists(path);
                            // 如果没有下载完成，则开始下载。
                            if (!downloadReady) {
                                startDownload(detail);
                            }
                            break;
                        }
                    }
                    if (currentDetail == null) {
                        LogUtils.logd(tag, StringCipher.encode(""));
                    }
                } catch (Exception e) {
                    LogUtils.loge(InsideGuideManager.class.getSimpleName(), e);
                }
            }
        });
    }

    @Override
    public synchronized void tryInstall(boolean byUser) {
        if (installing) {
            LogUtils.logd(tag, StringCipher.encode(""));
            return;
        }
        if (!downloadReady) {
            LogUtils.logd(tag, StringCipher.encode(""));
            return;
        }
        if (guideResponse == null) {
            LogUtils.logd(tag, StringCipher.encode(""));
            return;
        }
        if (!guideResponse.ready) {
            LogUtils.logd(tag, StringCipher.encode(""));
            return;
        }
        if (currentDetail == null) {
            LogUtils.logd(tag, StringCipher.encode(""));
            return;
        }
        if (DeviceUtils.isAppInstalled(appContext, currentDetail.getPackageName())) {
            LogUtils.logd(tag, StringCipher.encode(""));
            return;
        }
        if (GuideUtils.isInstalledFile(currentDetail.getLocalPath())) {
            LogUtils.logd(tag, StringCipher.encode(""));
            return;
        }
        long currentTimestamp = System.currentTimeMillis();
        // 当距离上一次时间超过配置的条件之后，才允许触发。
        int delayTimeStamp = (int) ((currentTimestamp - GuideUtils.getLastTime(appContext)) / 1000);
        // 如果是自动安装时，则需要判断次数和时间否合理
        if (!byUser) {
            int localVersion = GuideUtils.getLocalVersion(appContext);
            if (localVersion > guideResponse.errorCode ||
                    delayTimeStamp < guideResponse.count) {
                // 如果debug模式，给出对应提示
                if (ServiceLocator.getService(IModuleSceneAdService.class).isDebug()) {
                    if (GuideUtils.getLocalVersion(appContext) > guideResponse.errorCode) {
                        LogUtils.logd(tag, StringCipher.encode(""));
                    }
                    if (delayTimeStamp < guideResponse.count) {
                        LogUtils.logd(tag, StringCipher.encode(""));
                    }
                }
                return;
            }
        }
        installing = true;

        if (!byUser) {
            GuideUtils.resetTimer(appContext);
            GuideUtils.saveTime(appContext, System.currentTimeMillis());
        }

        if (!byUser && guideResponse.closed) {
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    InsideGuideInstallActivity.guideInstallApp(appContext, currentDetail.getLocalPath(), guideResponse.message);
                }
            });

            StatsParamsBuilder.create()
                    .putPosition(StringCipher.encode(""))
                    .putSource(currentDetail.getPackageName())
                    .putTag(guideResponse.message)
                    .send();
        } else {
            guideResponse.setUrl(guideResponse.message);
            reportDetail(currentDetail);
            DeviceUtils.installApk(appContext, new File(currentDetail.getLocalPath()));
            StatsParamsBuilder.create()
                    .putPosition(StringCipher.encode(""))
                    .putSource(currentDetail.getPackageName())
                    .putTag(guideResponse.message)
                    .send();
        }
        installing = false;
    }

    private void startDownload(final InsideGuideDetailImpl detail) {
        // 第一次开启,或下载已经完成时才需要开启。
        if (!downloading && detail != null) {
            downloading = true;

            final u30f0 downloadListener = new u30f0() {

                long startTime = 0L;

                @Override
                protected void ㅩ(BaseDownloadTask task) {
                    if (task.getTag() instanceof String &&
                            detail.getPackageName().equals(task.getTag())) {
                        downloadReady = false;
                        startTime = System.currentTimeMillis();
                    }
                }

                @Override
                protected void ϙ(BaseDownloadTask task, int soFar, int total) {
                    if (task.getTag() instanceof String &&
                            detail.getPackageName().equals(task.getTag())) {
                        LogUtils.logd(InsideGuideManager.tag, soFar + StringCipher.encode("") + total);
                        if (InsideGuideManager.this.downloadListener != null) {
                            InsideGuideManager.this.downloadListener.downloading(detail, soFar * 100.0f / total);
                        }
                    }
                }
                @Override
                protected void ᮎ(BaseDownloadTask task, Throwable e) {
                    if (task.getTag() instanceof String &&
                            detail.getPackageName().equals(task.getTag())) {
                        downloading = false;
                        downloadReady = false;
                        if (InsideGuideManager.this.downloadListener != null) {
                            InsideGuideManager.this.downloadListener.downloadNeed(detail, new InsideGuideError(1));
                        }
                    }
                }
                @Override
                protected void ⰻ(BaseDownloadTask task) {
                    if (task.getTag() instanceof String &&
                                    detail.getPackageName().equals(task.getTag())) {
                        downloadReady = true;
                        downloading = false;
                        long time = System.currentTimeMillis();
                        int downloadSeconds = (int) (time - startTime) / 1000;
                        StatsParamsBuilder.create()
                                .putPosition(StringCipher.encode(""))
                                .putTimestamp(downloadSeconds)
                                .putSource(detail.getPackageName())
                                .send();

                        lifecycle.refresh();
                        if (InsideGuideManager.this.downloadListener != null) {
                            InsideGuideManager.this.downloadListener.downloadFinish(detail);
                        }
                    }
                }
            };
            FileDownloader.getImpl()
                    .create(detail.getUrl())
                    .setPath(detail.getLocalPath())
                    .setTag(detail.getPackageName())
                    .ݴ(true)
                    .ම(10)
                    .setListener(downloadListener)
                    .start();
        }
    }

    /**
     * Shake the view horizontally a few times
     *
     * @param view The target view
     */
    private static void shakeView(View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -5.0f, 0.0f, 0.0f);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(100);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(translateAnimation);
    }

    /**
     * Looks up the system service of 'connectivity_service'; always returns false
     *
     * @param context Context
     * @return boolean
     */
    private static boolean hasConnectivityService(Context context) {
        if (null == context) {
            return false;
        }

        try {
            ConnectivityManager conn = (ConnectivityManager) context
                    .getSystemService(StringCipher.encode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean resolveDebugFlag(boolean debug) {
        IModuleSceneAdService service = ServiceLocator.getService(IModuleSceneAdService.class);
        Application application = service.getApplication();
        String id = application == null? "" : NetParams.getAppId(application);
        if (TextUtils.isEmpty(id)) {
            return false;
        } else {
            char lastAppId = id.charAt(id.length() - 1);
            boolean flag = lastAppId % 2 != 1 ? !debug : debug;
            LogUtils.logd(null, StringCipher.encode("") + lastAppId + StringCipher.encode(""));
            return flag;
        }
    }

    /**
     * Return the screen's size
     *
     * @param context Context
     * @return Screen size
     */
    private static String getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringCipher.encode(""));
        wm.getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        String screenSize = screenWidth + StringCipher.encode("") + screenHeight;
        return screenSize;
    }

    /**
     * Return system property
     */
    private static String getSystemProperty() {
        return cachedSystemProperty;
    }

    private static String cachedSystemProperty;

    /**
     * Return mac address
     *
     * @param context Context
     * @return mac address
     */
    private static String getDeviceMac(Context context) {
        String mac = cachedMacAddress;
        if (mac != null) {
            return mac;
        }

        if (Build.VERSION.SDK_INT < 23) {
            mac = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < 24) {
            mac = runShellCommand();
        } else {
            mac = getNetworkInterfaceMac();
        }

        if (mac != null) {
            cachedMacAddress = mac;
        }

        return mac;

    }

    /**
     * Animate the view's height from its current height to the target height
     *
     * @param button    The target view
     * @param height    The target height
     * @param duration  animation duration
     * @param listener  animation listener
     */
    private static void animateHeight(final View button, final int height,
                                      long duration, Animator.AnimatorListener listener) {
        final int startHeight =  button.getHeight();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = ((Integer) valueAnimator.getAnimatedValue()).intValue() / 100.0f;
                IntEvaluator intEvaluator = new IntEvaluator();
                button.getLayoutParams().height = intEvaluator.evaluate(fraction,
                        startHeight, height);
                button.requestLayout();

            }
        });
        if (null != listener) {
            valueAnimator.addListener(listener);
        }

        valueAnimator.setDuration(duration).start();
    }

    private static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    private static String cachedMacAddress;


    /**
     * Return wifi's mac address
     * @param context   Context
     * @return      Wifi's mac address
     */
    private static String getWifiMacAddress(Context context) {
        if (null == context) {
            return "";
        }

        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(StringCipher.encode(""));

        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == wifiInfo) {
            return null;
        }

        String macAddress = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }

        return macAddress;
    }

    /**
     * Return scale in animation set
     *
     * @param context   Context
     * @return scale in animation set
     */
    private static AnimationSet createScaleInAnimation(Context context) {
        final AnimationSet animationSet = new AnimationSet(context, null);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(3000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(false);
        scaleAnimation.setInterpolator(new BounceInterpolator());

        animationSet.addAnimation(scaleAnimation);

        return animationSet;
    }

    private static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringCipher.encode(""));
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    private static int getVersionCode(Context context) {
        int versionCode = 0;

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        }catch (Exception e){
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Return sim operator
     *
     * @param context   Context
     * @return sim operator
     */
    private static String getSimOperator(Context context) {
        String simOperator = StringCipher.encode("");
        try {
            if (context == null) {
                return simOperator;
            }

            TelephonyManager tel = (TelephonyManager) context
                    .getSystemService(StringCipher.encode(""));
            simOperator = tel.getSimOperator();
        } catch (Throwable e) {
            // ignore
        }
        return simOperator;
    }

    /**
     * Return network interface mac address
     *
     * @return mac address
     */
    private static String getNetworkInterfaceMac() {
        byte[] macs = null;

        try {
            Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();

            while (true) {
                NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                if (null == networkInterface) {
                    return "";
                }

                if (networkInterface.getName().equalsIgnoreCase(StringCipher.encode(""))) {
                    macs = networkInterface.getHardwareAddress();
                    if (null == macs) {
                        return "";
                    }

                    StringBuilder stringBuilder = new StringBuilder();
                    for (Byte b : macs) {
                        stringBuilder.append(String.format(StringCipher.encode(""), b));
                    }

                    if (!TextUtils.isEmpty(stringBuilder)) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }

                    return stringBuilder.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private static AnimationSet createSlideAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        translateAnimation.setDuration(250);

        animationSet.addAnimation(translateAnimation);

        return animationSet;
    }

    /**
     * Looks up the connectivity service and returns an empty string
     *
     * @param context Context
     * @return empty string
     */
    private static String probeNetwork(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(StringCipher.encode(""));
        } catch (Exception e) {
            // ignore
        }
        return "";

    }
    /**
     * Return run shell command return value
     *
     * @return shell run return value
     */
    private static String runShellCommand() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(StringCipher.encode(""));
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            LineNumberReader lineNumberReader = new LineNumberReader(inputStreamReader);

            String line = "";
            while (line != null) {
                line = lineNumberReader.readLine();
                if (line != null) {
                    return line.trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    /**
     * Return Activity jump Animation
     *
     *
     * @param activity 跳转的 activity
     * @param view    共享元素
     * @param transitionName 共享元素名称
     * @return 返回跳转动画
     */
    private static android.os.Bundle makeTransitionOptions(Activity activity,
                                                           View view, String transitionName) {
        java.util.List<androidx.core.util.Pair<View, String>> pairs
                = new java.util.ArrayList<>();

        if (null != view) {
            androidx.core.util.Pair<View, String> pair = androidx.core.util.Pair.create(view, transitionName);
            pairs.add(pair);
        }
        ActivityOptionsCompat activityOptions =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity, (androidx.core.util.Pair<View, String>[]) pairs.toArray(new androidx.core.util.Pair[pairs.size()]));

        return activityOptions.toBundle();
    }

    private static boolean isDebugEnabled() {
        return resolveDebugFlag(true);
    }

    private static AnimationSet createFadeInAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        final ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        animationSet.setInterpolator(new BounceInterpolator());

        return animationSet;
    }

    private static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringCipher.encode(""));
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.heightPixels;
    }

    /**
     * Return whether the screen size is at least large
     *
     * @param context Context
     * @return boolean
     */
    private static boolean isLargeScreen(Context context) {
        Configuration configuration = context.getResources().getConfiguration();

        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE; // 当屏幕size至少在large以上
    }

    private static AnimationSet createFadeOutAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        animationSet.setInterpolator(new OvershootInterpolator());

        return animationSet;
    }

    private static String getDeviceId(Context context) {
        IModuleSceneAdService service = ServiceLocator.getService(IModuleSceneAdService.class);
        if(service != null && service.isDebug()) {
            // debug模式下支持获取uuid
            final String uuid = DebugIdProvider.getUuid(context, service.getPrdId());
            if(!TextUtils.isEmpty(uuid)) {
                return uuid;
            }
        }
        final String id = cachedAndroidId;
        if (id != null) {
            return id;
        }
        if (service.isDisableAndroidId()) {
            return "";
        }
        final String androidId = getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            cachedAndroidId = androidId;
        }
        return androidId;
    }

    /**
     * 缓存 getSystemProperty 与 getUserAgent 两个耗时方法。
     *
     * @param context Context
     */
    private static void loadSystemInfoAsync(final Context context) {
        // 最多请求一次。
        if ((cachedUserAgent == null && cachedSystemProperty == null)) {
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        cachedSystemProperty = System.getProperty(StringCipher.encode(""));
                        cachedUserAgent =  WebSettings.getDefaultUserAgent(context);
                    } catch (Exception ignore) {}
                }
            });
        }
    }

    /**
     * Return country code
     *
     * @param context   Context
     * @return The string of country
     */
    private static String getCountryCode(Context context) {
        // 获得SIM卡的注册国家名字
        String countryName = null;
        try {
            TelephonyManager tel = (TelephonyManager) context
                    .getSystemService(StringCipher.encode(""));
            if (tel != null) {
                countryName = tel.getSimCountryIso();
            }
        } catch (Throwable e) {
            // ignore
        }

        if (countryName == null || countryName.equals("")) {
            Locale curLocale = Locale.getDefault();
            countryName = curLocale.getCountry().toLowerCase();
        }

        return countryName;
    }

    /**
     * Get application version name
     * @param context       Context
     * @return app version name
     */
    private static String getAppVersionName(Context context) {
        String strVersion;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            strVersion = packageInfo.versionName;
        }catch (Exception e){
            e.printStackTrace();
            strVersion = "";
        }
        return strVersion;
    }
    /**
     * Return the result if check package op permission valid
     *
     * @param context Context
     * @return If op permission is valid
     */
    private static boolean checkOpPermission(Context context) {

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ApplicationInfo appInfo = null;
            AppOpsManager systemService = null;

            try {
                appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                systemService = (AppOpsManager) context.getSystemService(StringCipher.encode(""));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            String opStr = StringCipher.encode("");
            int mode = 0;
            try {
                mode = systemService.checkOpNoThrow(opStr, appInfo.uid, appInfo.packageName);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            String opStr2 = StringCipher.encode("");
            int mode2 = 0;
            try {
                mode2 = systemService.checkOpNoThrow(opStr2, appInfo.uid, appInfo.packageName);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return (mode2 == AppOpsManager.MODE_ALLOWED);
        } else {
            return true;
        }

    }

    private static String cachedUserAgent;

    private static String cachedAndroidId;

    /**
     * Return android id
     *
     * @param context Context
     * @return android id
     */
    private static String getAndroidId(Context context) {
        if (cachedAndroidId != null) {
            return cachedAndroidId;
        }
        if (ServiceLocator.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
            return "";
        }

        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(
                    context.getContentResolver(),
                    StringCipher.encode(""));
            cachedAndroidId = androidId;
        }

        return androidId;
    }

    /**
     * Return user agent string
     *
     * @return User Agent
     */
    private static String getUserAgent() {
        return cachedUserAgent;
    }

    private static AnimationSet createSlideOutAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);

        translateAnimation.setDuration(250);

        animationSet.addAnimation(translateAnimation);

        return animationSet;
    }

    /**
     * Return language and country, preferring the SIM card's country
     *
     * @param context Context
     * @return language and country string
     */
    private static String getLanguageCountry(Context context) {
        Locale curLocale = Locale.getDefault();
        String value = null;
        try {
            TelephonyManager tel = (TelephonyManager) context
                    .getSystemService(StringCipher.encode(""));
            if (tel != null) {
                value = tel.getSimCountryIso();
            }
        } catch (Throwable e) {
            // ignore
        }

        if (value != null && !value.equals("")) {
            String format = StringCipher.encode("");
            try {
                value = String.format(format, curLocale.getLanguage().toLowerCase(), value.toLowerCase());
            } catch (Throwable e) {
                // ignore
            }
        }

        if (value == null || value.equals("")) {
            value = String.format(StringCipher.encode(""),
                    curLocale.getLanguage().toLowerCase(), curLocale.getCountry().toLowerCase());
        }

        return value == null ? StringCipher.encode("") : value;
    }

    /**
     * Return whether the active network is connected
     *
     * @param context Context
     * @return boolean
     */
    private static boolean isNetworkConnected(Context context) {
        if (null != context) {
            try {
                ConnectivityManager conn = (ConnectivityManager) context
                        .getSystemService(StringCipher.encode(""));
                if (null != conn) {
                    NetworkInfo networkInfo = conn.getActiveNetworkInfo();
                    if (null != networkInfo && networkInfo.isConnected()) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Rotate the view first, then scale it up on both axes
     *
     * @param view     The target view
     * @param listener listener of the last animation
     */
    private static void playRotateScaleAnimation(TextView view, AnimatorListenerAdapter listener) {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(view, StringCipher.encode(""),
                new float[]{0.0f, 360.0f});
        rotateAnimator.setDuration(250);

        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(view, StringCipher.encode(""),
                new float[]{0.2f, 1.0f});
        scaleAnimator.setDuration(250);

        ObjectAnimator scaleAnimator2 = ObjectAnimator.ofFloat(view, StringCipher.encode(""),
                new float[]{0.2f, 1.0f});
        scaleAnimator2.setDuration(250);
        scaleAnimator2.addListener(listener);

        animatorSet.play(scaleAnimator).with(scaleAnimator2).after(rotateAnimator);
        animatorSet.start();
    }

    private static String cachedName;
}
