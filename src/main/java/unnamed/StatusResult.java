/*
 * Event that carries an int status and an optional info object through BaseEvent, with three
 * status constants valued 0, 1 and 2.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.BaseEvent;

public class StatusResult extends BaseEvent<Object> {

    public static final int TYPE_NONE = 0;

    public static final int TYPE_PRIMARY = 1;

    public static final int TYPE_SECONDARY = 2;

    public StatusResult(int status)
    {
        super(status);
    }

    public StatusResult(int status, Object info)
    {
        super(status, info);
    }
}
