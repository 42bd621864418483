package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

/**
 * 直客广告的素材
 */
public class MaterialDto {
}
