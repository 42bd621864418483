/*
 * Adapts one Baidu SDK IBasicCPUData item to the app's InfoData interface, mostly by passing each
 * getter straight through to the wrapped item. A few getters reshape values: the brand name falls
 * back to a string resource for ads, the hot count scales the score, the hot image gets a scheme
 * prefix, and the info type is mapped from the SDK's type string. Click and impression callbacks
 * forward to the SDK item first and then send statistics tagged with the stored config. Call
 * setConfig before those callbacks fire, or the statistics requests receive a null config.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.content.ContentType;
import com.obraren.content.baidu.R;
import com.obraren.content.info.InfoData;
import com.obraren.content.info.InfoType;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.module.IBaiduModule;
import com.obraren.content.module.Module;
import com.obraren.content.network.stat.ContentStatistics;

import java.util.List;

/**
 * 类描述：百度数据
 */
public final class BaiduInfoData implements InfoData {

    private final IBasicCPUData baiduData;
    /**
     * Null until setConfig is called; onClick and onImpression pass whatever value it holds at
     * that moment.
     */
    private ContentConfig config;

    public BaiduInfoData(@NonNull IBasicCPUData baiduData) {
        this.baiduData = baiduData;
    }

    @Override
    public String getAppBrandName() {
        String brandName = baiduData.getBrandName();
        // The fallback applies only to ad items whose brand name is null or empty; non-ad items
        // return the SDK value unchanged, even when it is empty.
        if (TextUtils.isEmpty(brandName) && getInfoType() == InfoType.Ad) {
            return Module.get(IBaiduModule.class).getApplicationContent().getString(R.string.content_sdk_baidu_default_brand_name);
        }
        return brandName;
    }

    @Override
    public String getAppPackageName() {
        return baiduData.getAppPackageName();
    }

    @Override
    public String getAppPermissionUrl() {
        return baiduData.getAppPermissionUrl();
    }

    @Override
    public String getAppPrivacyUrl() {
        return baiduData.getAppPrivacyUrl();
    }

    @Override
    public String getAppPublisher() {
        return baiduData.getAppPublisher();
    }

    @Override
    public String getAppVersion() {
        return baiduData.getAppVersion();
    }

    @Override
    public String getAuthor() {
        return baiduData.getAuthor();
    }

    @Override
    public int getCommentCount() {
        return baiduData.getCommentCounts();
    }

    @Override
    public long getHotCount() {
        // Scales the score by one million and rounds it to a long, so a score of 0.0123 gives
        // 12300.
        return Math.round(baiduData.getScore() * 1E06);
    }

    @Override
    public String getHotImage() {
        return "https:" + baiduData.getImage();
    }

    @Override
    public String getHotTitle() {
        return baiduData.getHotWord();
    }

    @Override
    public List<String> getImages() {
        return baiduData.getImageUrls();
    }

    @Override
    public InfoType getInfoType() {
        // Matching ignores case, and "news" maps to INFO; a null or unrecognised type string falls
        // through to UNKNOWN.
        String adType = baiduData.getType();
        if ("ad".equalsIgnoreCase(adType)) {
            return InfoType.Ad;
        }

        if ("news".equalsIgnoreCase(adType)) {
            return InfoType.INFO;
        }

        if ("image".equalsIgnoreCase(adType)) {
            return InfoType.IMAGE;
        }

        if ("video".equalsIgnoreCase(adType)) {
            return InfoType.VIDEO;
        }

        return InfoType.UNKNOWN;
    }

    @Override
    public String getLabel() {
        return baiduData.getLabel();
    }

    @Override
    public List<String> getSmallImages() {
        return baiduData.getSmallImageUrls();
    }

    @Override
    public String getTitle() {
        return baiduData.getTitle();
    }

    @Override
    public ContentType getType() {
        return ContentType.INFO_BAIDU;
    }

    @Override
    public String getUpdateTime() {
        return baiduData.getUpdateTime();
    }

    @Override
    public int getVideoDuration() {
        return baiduData.getDuration();
    }

    @Override
    public int getVideoPlayCount() {
        return baiduData.getPlayCounts();
    }

    @Override
    public String getVideoThumbImage() {
        return baiduData.getThumbUrl();
    }

    @Override
    public boolean isAppDownload() {
        return baiduData.isNeedDownloadApp();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The SDK handles the click first, then the click statistic and ContentClickReporter run,
        // and the auto-track call that pairs with the annotation comes last.
        baiduData.handleClick(v);

        ContentStatistics.newRequest("Hummer_info_click")
                .config(config)
                .request();

        ContentClickReporter.report(config);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onImpression(View v) {
        // The SDK records the impression before the app sends its own impression statistic.
        baiduData.onImpression(v);

        ContentStatistics.newRequest("Hummer_info_impression")
                .config(config)
                .request();
    }

    public void setConfig(ContentConfig config) {
        this.config = config;
    }
}
