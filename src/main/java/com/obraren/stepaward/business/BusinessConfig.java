/*
 * Holds static final constants for the business module that callers read directly, without an
 * instance: package name, version code, build type, channel name, the debug switch and four server
 * base URLs.
 */
package com.obraren.stepaward.business;

/**
 * 业务模块配置类
 */
final public class BusinessConfig {

    /**
     * 包名
     */
    public static final String packageName = "com.obraren.stepaward.business";

    /**
     * 版本号
     */
    public static final Integer versionCode = 1;
    /**
     * build type 例如：release、debug
     */
    public static final String buildType = "release";
    /**
     * 渠道名
     */
    public static final String channelName = "xmaili";

    /**
     * The four URLs form two pairs, a test and a production base for the API server and for the
     * tool server, and each ends with a slash.
     */
    public static final String testBaseUrl = "http://test.api-server.example/";

    public static final String serverUrl = "https://tool.api-server.example/";

    public static final String testToolUrl = "https://testtool.tool-server.example/";

    public static final String toolUrl = "https://tool.tool-server.example/";

    /**
     * 是否开启debug，true：开启，false：关闭
     */
    public static final boolean debugEnabled = false;


}
