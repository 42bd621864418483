/*
 * ARouter provider interface whose only added method, setEnabled, switches its state.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ToggleProvider extends IProvider {


    /**
     * 改变状态
     */
    void setEnabled(boolean enabled);
}
