/*
 * One list field, positionIds, which stays null until something assigns it.
 */
package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.List;

/**
 * 高ECPM广告库存配置：入库存的广告位
 */
public class HighEcpmPositionConfigBean {

    public List<String> positionIds;
}
