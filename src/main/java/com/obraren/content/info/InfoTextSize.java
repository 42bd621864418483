/*
 * Three text sizes; InfoParams starts at REGULAR, the middle one.
 */
package com.obraren.content.info;

/**
 * 资讯详情页的字号
 */
public enum InfoTextSize {
    SMALL,
    REGULAR,
    LARGE
}
