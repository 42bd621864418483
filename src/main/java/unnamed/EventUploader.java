/*
 * EventBuffer.flush calls send once per buffered event, in buffer order.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 把一个事件发往服务器
 */
interface EventUploader {

    void send(JSONObject params);
}
