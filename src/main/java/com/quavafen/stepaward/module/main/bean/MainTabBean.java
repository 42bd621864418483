/*
 * Carries one tab's description as plain fields with getters and setters and no checks, so any
 * field may be null or zero when the source leaves it out. MainActivity labels the bar entry with
 * title and passes id to the presenter's click and empty-tab checks; this class only stores index,
 * url and style.
 */
package com.quavafen.stepaward.module.main.bean;

/**
 * 主界面的一个 tab：type 1 为应用内页面（按 id），2 为网页，4 为 SDK 页面（style）
 */
public class MainTabBean {

    private int index;
    private int type;
    private int id;
    private String url;
    private String title;
    private String style;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
