package com.quavafen.stepaward.module.lauch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 启动页
 */
public class LaunchActivity extends AppCompatActivity {
}
