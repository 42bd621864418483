/*
 * Handles a launch request passed as a JSON string. When its action field matches the expected
 * encoded value, it parses the embedded ad plan and does one of three things: opens the app if it
 * is already installed, opens a market link for its package, or starts or confirms an APK
 * download. canLaunch does the routing, and handleDownload chooses between downloading at once and
 * first showing ConfirmDownloadActivity. The MustangManager singleton performs both downloads and
 * event tracking.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.adsources.mustang.ConfirmDownloadActivity;
import com.obraren.sceneadsdk.adcore.ad.adsources.mustang.MustangManager;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadStatusUtils;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;

import org.json.JSONObject;

/**
 * 广告跳转处理
 */
public class AdDownloadUrlHandler extends AbstractLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String url) {
        // Any failure here is caught below and turned into false, including non-JSON input or a
        // plan that parses to null.
        try {
            JSONObject jsonObject = new JSONObject(url);
            String actionName = jsonObject.optString(StringCipher.encode(""));
            if (!TextUtils.isEmpty(actionName) && actionName.equals(StringCipher.encode(""))) {
                String adPlanJson = jsonObject.optString(StringCipher.encode(""));
                AdPlanDto adPlanDto = JSON.parseObject(adPlanJson, AdPlanDto.class);
                // A null plan makes this call throw, so the outer catch returns false instead of
                // true.
                CommonAdDownloadInfo commonAdDownloadInfo = adPlanDto.getCommonAdDownloadInfo();
                if (commonAdDownloadInfo != null) {
                    // The installed check uses the package name from the plan's download info, and
                    // the same name is used for launching, tracking and the market link.
                    boolean isInstall = DeviceUtils.isAppInstalled(context, commonAdDownloadInfo.getPackageName());
                    if (isInstall) {
                        //导流应用已安装，直接打开
                        DeviceUtils.launchApp(context, commonAdDownloadInfo.getPackageName());

                        MustangManager middleManager = MustangManager.getInstance(context);
                        middleManager.trackEvent(StringCipher.encode(""), commonAdDownloadInfo.getPackageName());
                    } else {
                        if (commonAdDownloadInfo.isJumpMarket()) {
                            //跳转应用商店
                            try {
                                // The market URI is an encoded prefix followed by the package
                                // name.
                                Uri uri = Uri.parse(StringCipher.encode("") + commonAdDownloadInfo.getPackageName());
                                Intent intent = new Intent(StringCipher.encode(""), uri);
                                // NEW_TASK lets the intent start from a context that may not be an
                                // Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If the market intent cannot be started, control falls back to
                                // the download flow.
                                handleDownload(context, adPlanDto);
                            }
                        } else {
                            //下载APK
                            handleDownload(context, adPlanDto);
                        }
                    }
                }
                // Returns true whenever the action matched, even if the plan had no download info
                // and nothing was launched.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void handleDownload(Context context, AdPlanDto adPlanDto) {
        CommonAdDownloadInfo commonAdDownloadInfo = adPlanDto.getCommonAdDownloadInfo();
        // A download already running, or a plan that needs no notice, goes straight to
        // startDownload with no dialog.
        if(DownloadStatusUtils.isDownloading(commonAdDownloadInfo.getDownloadUrl())||!commonAdDownloadInfo.isNeedNotify()){
            MustangManager.getInstance(context).startDownload(adPlanDto);
        }else {
            // Only a file not yet downloaded opens the confirm screen, which receives the whole
            // plan under an encoded key.
            if (!DownloadStatusUtils.isDownloaded(commonAdDownloadInfo.getDownloadUrl())) {//未下载弹窗通知
                Intent intent = new Intent();
                intent.setClass(context, ConfirmDownloadActivity.class);
                intent.putExtra(StringCipher.encode(""), adPlanDto);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DeviceUtils.startActivitySafely(context, intent);
            } else {//已下载，不再弹窗
                MustangManager.getInstance(context).startDownload(adPlanDto);
            }
        }
    }
}
