/*
 * Adds two fields where a subclass can store the error code and message reported by the Meishu
 * SDK, and a guard that subclasses call before they load.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 美数广告源的加载器：记下SDK报来的平台错误，供随后的失败回调上报
 */
public abstract class BaseMeishuAdLoader extends AdLoader {

    /**
     * Stays 0, and errorMessage stays null, until a subclass records an SDK error.
     */
    protected int errorCode;
    protected String errorMessage;

    protected BaseMeishuAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, source, positionConfigItem, adListener, params, positionId);
    }

    /**
     * 没有代码位时不能加载：记失败，交给下一个加载器
     */
    protected boolean isLoadable() {
        // Any non-empty position id passes; the id is not checked further.
        if (!TextUtils.isEmpty(positionId)) {
            return true;
        }
        // Moves on to the next loader before recording the failure, and the false result tells the
        // caller to stop its own load.
        loadNext();
        loadFailStat("no position id");
        return false;
    }
}
