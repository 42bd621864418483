/*
 * Static final build constants for the bucket module; BucketManager.getVersionCode returns
 * versionCode 328, which drops the last digit of version 3.2.8.1.
 */
package com.obraren.tool.bucket;

final public class BucketConfig {



    /**
     * 版本名
     */
    public static final String version = "3.2.8.1";
    public static final String packageName = "com.obraren.tool.bucket";

    /**
     * 版本号
     */
    public static final int versionCode = 328;

    /**
     * build type 例如：release、debug
     */
    public static final String buildType = "release";

    /**
     * 是否开启debug，true：开启，false：关闭
     */
    public static final boolean debugEnabled = false;
}
