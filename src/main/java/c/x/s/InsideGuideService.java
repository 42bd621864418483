/*
 * Ties the guide manager's state to this service's lifetime: onCreate sets it to 1 and onDestroy
 * sets it back to 0 before the service goes away. Because onBind returns null, the service can
 * only run when started, never through a bound connection.
 */
package c.x.s;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.InsideGuideManager;

/**
 * 应用内引导的服务：服务在时引导工作（取配置、下载安装包、提示安装），服务停下时引导暂停。
 * 代码里只有它的名字与日志标签：它是随 SceneAdSdk.init 启动的服务，是由名字推断的
 */
public final class InsideGuideService extends Service {

    /**
     * 引导各部分的日志标签
     */
    public static final String TAG = "InsideGuide";

    @Override
    public void onCreate() {
        super.onCreate();
        InsideGuideManager.getInstance(this).setState(1);
    }

    @Override
    public void onDestroy() {
        InsideGuideManager.getInstance(this).setState(0);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
