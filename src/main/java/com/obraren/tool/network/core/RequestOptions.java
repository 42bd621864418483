package com.obraren.tool.network.core;

/**
 * 一次请求的选项
 */
public class RequestOptions {
}
