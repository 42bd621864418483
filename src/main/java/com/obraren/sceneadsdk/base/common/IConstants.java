/*
 * Download location constants: Path holds an absolute path built from external storage when the
 * interface is first used, while SdkPath holds only the directory name.
 */
package com.obraren.sceneadsdk.base.common;

import android.os.Environment;

import java.io.File;

public interface IConstants {

    interface Path {
        /**
         * 下载的安装包放在这里
         */
        String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DOWNLOADS;
    }

    interface SdkPath {
        /**
         * 系统下载器的安装包放在外部存储的这个公共目录
         */
        String DOWNLOAD_DIR = Environment.DIRECTORY_DOWNLOADS;
    }
}
