/*
 * Supplies default callbacks for the content ad listener so subclasses override only what they
 * need. Errors and loaded lists are ignored, while dislike and video caching events only write
 * development logs under one tag.
 */
package unnamed;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.obraren.content.ContentLog;

import java.util.List;

public abstract class CpuAdListenerAdapter implements NativeCPUManager.CPUAdListener {

    @Override
    public void onAdError(String message, int errorCode) {

    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> list) {

    }

    @Override
    public void onDisLikeAdClick(int position, String reason) {
        ContentLog.developD("info_baidu", "不感兴趣:" + reason);
    }

    @Override
    public void onVideoDownloadFailed() {
        ContentLog.developD("info_baidu", "预留接口，视频物料缓存失败");
    }

    @Override
    public void onVideoDownloadSuccess() {
        ContentLog.developD("info_baidu", "预留接口，视频物料缓存成功");
    }

    /**
     * This is not an override, and the info argument is not logged, only a fixed message.
     */
    public void onDownloadStatus(String info) {
        ContentLog.developD("info_baidu", "广告下载状态");
    }
}
