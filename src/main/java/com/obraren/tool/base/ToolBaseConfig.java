package com.obraren.tool.base;

/**
 * ToolBase config
 */
final public class ToolBaseConfig {

    /**
     * 版本名
     */
    public static final String version = "3.0.4";

    /**
     * 版本号
     */
    public static final int versionCode = 304;
    /**
     * build type 例如：release、debug
     */
    public static final String buildType = "release";

    /**
    * 包名
    */
    public static final String packageName = "com.obraren.tool.base";

    /**
     * 是否开启debug，true：开启，false：关闭
     */
    public static final boolean debugEnabled = false;
}
