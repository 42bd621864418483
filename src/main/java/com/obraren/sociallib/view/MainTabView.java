/*
 * Callbacks for loading, error and the loaded main tab name.
 */
package com.obraren.sociallib.view;

/**
 * 首页 tab 名称加载结果
 */
public interface MainTabView {

    void onLoading();

    void onError();

    void onLoadMainTabName(String name);
}
