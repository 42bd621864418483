/*
 * Holds feed request options with defaults: REGULAR text size, darkMode false, a timeout of 10000
 * ms (ten seconds), no local city, and ten items per page. Setters return this so calls can be
 * chained, e.g. new InfoParams().setPageSize(20).setLocalCity(city).
 */
package com.obraren.content.info;

/**
 * 资讯信息流的请求参数
 */
public class InfoParams {

    private InfoTextSize textSize = InfoTextSize.REGULAR;
    private boolean darkMode;
    private int requestTimeout = 10000;
    private String localCity;
    private int pageSize = 10;

    public InfoTextSize getTextSize() {
        return textSize;
    }

    public InfoParams setTextSize(InfoTextSize textSize) {
        this.textSize = textSize;
        return this;
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    /**
     * 请求超时，毫秒
     */
    public int getRequestTimeout() {
        return requestTimeout;
    }

    /**
     * 本地频道的城市
     */
    public String getLocalCity() {
        return localCity;
    }

    public InfoParams setLocalCity(String localCity) {
        this.localCity = localCity;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public InfoParams setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
