/*
 * Event type that passes an int code and an optional object to BaseEvent; the three constants name
 * the codes 1 to 3 for callers.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.BaseEvent;

public class ItemViewType extends BaseEvent {

    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_SECONDARY = 2;
    public static final int TYPE_TERTIARY = 3;

    public ItemViewType() {
    }

    public ItemViewType(int i) {
        super(i);
    }

    public ItemViewType(int i, Object o) {
        super(i, o);
    }
}
