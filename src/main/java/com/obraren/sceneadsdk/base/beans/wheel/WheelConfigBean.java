package com.obraren.sceneadsdk.base.beans.wheel;

import java.io.Serializable;

/**
 * 转盘页面的配置，随打开转盘的 Intent 传给页面
 */
public class WheelConfigBean implements Serializable {
}
