/*
 * SDK-level error that passes an error code, and optionally a message, up to CommonError;
 * CODE_SUCCESS names the zero code.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.CommonError;

/**
 * SDK层错误对象
 *
 */

public class SdkError extends CommonError {

    public static final int CODE_SUCCESS = 0;

    public SdkError() {
    }

    public SdkError(int errorCode) {
        super(errorCode);
    }

    /**
     * 构造器
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    public SdkError(int code, String msg) {
        super(code, msg);
    }

}
