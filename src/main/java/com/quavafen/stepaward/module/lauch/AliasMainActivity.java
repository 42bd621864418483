package com.quavafen.stepaward.module.lauch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 别名启动入口
 */
public class AliasMainActivity extends AppCompatActivity {
}
