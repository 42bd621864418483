/*
 * Holder for one response's status code, message, header map and extra values, all set once in the
 * constructor. The maps are stored by reference and the getters return those same instances, so a
 * change made through any reference is seen by every holder.
 */
package unnamed;

import java.util.HashMap;

public class ResponseWrapper {

    private final int          status;
    private final String       message;
    private final HashMap<String, String> headers;
    private final HashMap<String, Object> extras;

    public ResponseWrapper(int status, String message, HashMap<String, String> headers, HashMap<String, Object> extras) {
        this.status = status;
        this.message = message;
        this.headers = headers;
        this.extras = extras;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public HashMap<String,Object>  getExtras() {
        return extras;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

}
