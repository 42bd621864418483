/*
 * Lets any Context open the system installer for a package file. guideInstallApp starts this
 * activity with the file path as an extra, and onCreate passes that file to DeviceUtils.installApk
 * and finishes at once.
 */
package c.x.s.ig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;

import java.io.File;

/**
 * 引导安装：从前台页面打开系统安装界面，随即关闭
 */
public class InsideGuideInstallActivity extends Activity {

    private static final String EXTRA_PATH = "path";

    /**
     * @param localPath 安装包的本地路径
     * @param tag       引导的标记
     */
    public static void guideInstallApp(Context context, String localPath, String tag) {
        Intent intent = new Intent(context, InsideGuideInstallActivity.class);
        intent.putExtra(EXTRA_PATH, localPath);
        // Android requires a new task to start an activity from a Context that is not an Activity,
        // such as a service or the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.installApk(this, new File(getIntent().getStringExtra(EXTRA_PATH)));
        finish();
    }
}
