/*
 * A Result carrying a String payload, built from a status code and that string.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.Result;

public class StringResult extends Result<String> {

    public static final int DEFAULT_TYPE = 1;

    public StringResult(int code, String result) {
        super(code, result);
    }
}
