/*
 * Receives one statistics event as an id plus JSON parameters.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 接收一个带事件 id 的统计事件
 */
interface StatisticsEventHandler {

    void dispatch(String eventId, JSONObject params);
}
