/*
 * Adds three integer codes for loading, loaded and failed on top of StateBase, passing the chosen
 * code to its constructor.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.StateBase;

public class AdStateBase extends StateBase {

    /**
     * 加载中
     */
    public static final int STATE_LOADING = 1;
    /**
     * 加载成功
     */
    public static final int STATE_LOADED = 2;
    /**
     * 加载失败
     */
    public static final int STATE_FAILED = 3;

    public AdStateBase(int state) {
        super(state);
    }
}
