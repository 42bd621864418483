package com.obraren.sceneadsdk.matrix;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class MatrixActivity extends AppCompatActivity {
    private String startPkg;
    private String extra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        //保证创建的窗口不占位
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startPkg = extras.getString(StringCipher.encode(""));
            extra = extras.getString(StringCipher.encode(""));
        } else {
            startPkg = null;
        }
        LogUtils.logi(null, StringCipher.encode("") + startPkg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.logi(null, StringCipher.encode(""));
    }

    @Override
    protected void onResume() {
        super.onResume();

        MatrixRouter.deliver(this, startPkg, extra);
        finish();
    }
}
