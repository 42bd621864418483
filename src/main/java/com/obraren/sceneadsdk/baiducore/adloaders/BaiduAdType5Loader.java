/*
 * Declares a loader with no members beyond a constructor that passes context, source, position
 * config, listener, params and position id unchanged to AdLoader, so all of its loading behavior
 * is inherited.
 */
package com.obraren.sceneadsdk.baiducore.adloaders;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 百度的广告加载器；百度广告SDK不在应用里，加载时记失败，交给下一个广告源
 */
public class BaiduAdType5Loader extends AdLoader {

    public BaiduAdType5Loader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String positionId) {
        super(context, source, positionConfigItem, listener, params, positionId);
    }
}
