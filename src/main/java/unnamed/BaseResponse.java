/*
 * Gson maps the ret object onto Error, and a response succeeds only when that object is present
 * with code 0.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏SDK接口应答的公共部分：ret 为结果码，为 0 时成功
 */
public class BaseResponse {

    @SerializedName("ret")
    private Error error;

    public boolean isSuccess() {
        // A missing ret counts as failure, while a ret with no code field reads as 0, since an int
        // defaults to 0.
        return error != null && error.code == 0;
    }

    public Error getError() {
        // Null when the response had no ret.
        return error;
    }

    public static class Error {
        @SerializedName("code")
        private int code;

        public int getCode() {
            return code;
        }
    }
}
