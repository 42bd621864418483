package com.obraren.sceneadsdk.support.functions.wheel;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 转盘页面
 */
public class WheelActivity1 extends AppCompatActivity {
}
