package unnamed;

import java.util.HashMap;

/**
 * 统计事件的参数
 */
public class EventParams extends HashMap<String, String> {
}
