/*
 * Compile-time constants for the function library build: release type, debug disabled, version
 * code 305 and version name 3.0.5.
 */
package com.obraren.tool.function;

/**
 * 常量类
 */
public final class FunctionBuildConfig {
	/**
	 * 是否是debug模式
	 */
	public static final boolean DEBUG = false;

	public static final String BUILD_TYPE = "release";
	public static final int VERSION_CODE = 305;
	public static final String VERSION_NAME = "3.0.5";
	/**
	 * 工程包名
	 */
	public static final String LIBRARY_PACKAGE_NAME = "com.obraren.tool.function";
}
