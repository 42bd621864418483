// Stand-in for the Baidu ad SDK (not served): one item of the content feed, a plain text news item or ad
// with no pictures, counts or app.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * A class here, where the SDK has an interface; apart from type and title, every getter returns a
 * fixed empty or zero value.
 */
public class IBasicCPUData {

    private final String type;
    private final String title;

    IBasicCPUData(String type, String title) {
        this.type = type;
        this.title = title;
    }

    /** "news" or "ad" */
    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBrandName() {
        return "";
    }

    public String getAppPackageName() {
        return "";
    }

    public String getAppPermissionUrl() {
        return "";
    }

    public String getAppPrivacyUrl() {
        return "";
    }

    public String getAppPublisher() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getAuthor() {
        return "";
    }

    public int getCommentCounts() {
        return 0;
    }

    public double getScore() {
        return 0;
    }

    public String getImage() {
        return "";
    }

    public String getHotWord() {
        return "";
    }

    public List<String> getImageUrls() {
        return Collections.emptyList();
    }

    public String getLabel() {
        return "";
    }

    public List<String> getSmallImageUrls() {
        return Collections.emptyList();
    }

    public String getUpdateTime() {
        return "";
    }

    public int getDuration() {
        return 0;
    }

    public int getPlayCounts() {
        return 0;
    }

    public String getThumbUrl() {
        return "";
    }

    public boolean isNeedDownloadApp() {
        return false;
    }

    /** opens the item's landing page; a plain item has none */
    public void handleClick(View view) {
    }

    /**
     * Records nothing, unlike the SDK.
     */
    public void onImpression(View view) {
    }
}
