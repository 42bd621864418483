/*
 * Receives an event as its raw id together with its JSON properties.
 */
package unnamed;

import org.json.JSONObject;

interface EventCallback {

    void onEvent(String rawEvent, JSONObject event);
}
