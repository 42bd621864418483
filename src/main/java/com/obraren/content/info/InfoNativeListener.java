/*
 * Receives either one page of items tagged with its channel id, or an error message.
 */
package com.obraren.content.info;

import java.util.List;

/**
 * 资讯信息流一页内容的回调
 */
public interface InfoNativeListener {

    void onLoadedContent(String channelId, List<InfoData> infos);

    void onLoadedContentError(String message);
}
