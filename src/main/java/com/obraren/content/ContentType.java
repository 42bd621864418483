/*
 * INFO_BAIDU is the only value; InfoData.getType returns one of these.
 */
package com.obraren.content;

/**
 * 内容的来源
 */
public enum ContentType {
    INFO_BAIDU
}
