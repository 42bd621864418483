package com.obraren.sceneadsdk.base.net;

/**
 * 请求的回调：成功时的数据或失败说明
 */
public interface RequestListener<T> extends NetRequestCallback<T> {
}
