/*
 * Callback pair for ad show and ad complete, each handed an AdCallback for its result, plus
 * getPriority.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * 广告展示、关闭时的监听；getPriority() 是它的结果所属的用户行为类型
 */
public interface AdListener {

    int getPriority();

    void onAdShow(AdLoader loader, AdCallback callback);

    void onAdComplete(AdCallback callback);
}
