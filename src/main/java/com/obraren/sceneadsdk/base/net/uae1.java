package com.obraren.sceneadsdk.base.net;

import android.content.Context;

/**
 * 网络请求控制器的基类（混淆后的名字），同 {@link BaseNetController}
 */
public abstract class uae1 extends BaseNetController {

    protected uae1(Context context) {
        super(context);
    }
}
