/*
 * Read-only getters cover text, images, counts and video details, plus the app's brand, package,
 * version, publisher and links for download items. getInfoType gives the kind of item and getType
 * its ContentType source. onImpression and onClick receive the View that shows the item.
 */
package com.obraren.content.info;

import android.view.View;

import com.obraren.content.ContentType;

import java.util.List;

/**
 * 资讯信息流里的一条内容（资讯、图集、视频或广告）
 */
public interface InfoData {

    String getAppBrandName();

    String getAppPackageName();

    String getAppPermissionUrl();

    String getAppPrivacyUrl();

    String getAppPublisher();

    String getAppVersion();

    String getAuthor();

    int getCommentCount();

    long getHotCount();

    String getHotImage();

    String getHotTitle();

    List<String> getImages();

    InfoType getInfoType();

    String getLabel();

    List<String> getSmallImages();

    String getTitle();

    ContentType getType();

    String getUpdateTime();

    int getVideoDuration();

    int getVideoPlayCount();

    String getVideoThumbImage();

    boolean isAppDownload();

    void onClick(View v);

    void onImpression(View v);
}
