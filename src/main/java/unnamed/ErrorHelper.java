/*
 * Turns failures into Volley errors for display or reporting, and picks the commerce host from the
 * SDK's net mode. toUserError replaces null and network errors with localized messages read
 * through the content module's context. toServerError maps common exceptions onto server-error
 * objects with fixed negative codes. The class holds no state and cannot be instantiated.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.obraren.content.base.R;
import com.obraren.content.module.IContentBaseModule;
import com.obraren.content.module.Module;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.concurrent.CancellationException;

import org.json.JSONException;

public final class ErrorHelper {

    /**
     * Throws even when reached by reflection, so the class stays a static holder.
     */
    private ErrorHelper() {
        throw new RuntimeException(ErrorHelper.class.getSimpleName() + " should not be instantiated");
    }

    @NonNull
    public static VolleyError toUserError(VolleyError error) {
        // Requires the content base module to be registered; the context is read before the null
        // check, so even a null error needs it.
        Context context = Module.get(IContentBaseModule.class).getApplicationContent();
        if (error == null) {
            error = new VolleyError(context.getString(R.string.content_sdk_error_message));
        } else if (error instanceof NoConnectionError) {
            error = new VolleyError(context.getString(R.string.content_sdk_error_message_no_network));
        } else if (error instanceof NetworkError) {
            error = new VolleyError(context.getString(R.string.content_sdk_error_message_network_error));
        }
        // Any other error, such as a server or timeout error, is returned unchanged.
        return error;
    }

    public static String getCommerceBaseUrl() {
        IModuleSceneAdService service = ServiceLocator.getService(IModuleSceneAdService.class);
        // Net mode 0 selects the test host; every other mode returns the production host.
        if (service.getNetMode() == 0) {
            return "https://commerce-test.example/";
        } else {
            return "https://commerce.example/";
        }
    }

    public static String getCommerceServerUrl() {
        IModuleSceneAdService service = ServiceLocator.getService(IModuleSceneAdService.class);
        if (service.getNetMode() == 0) {
            return "https://commerce-test.example/";
        } else {
            return "https://commerce.example/";
        }
    }

    @Nullable
    public static VolleyError toServerError(Exception e) {
        // Server errors pass through as they are; the cast works because that type is a
        // VolleyError.
        if (e instanceof QuavafenServerError) {
            return ((VolleyError) e);
        } else if (e instanceof JSONException) {
            QuavafenServerError error = new QuavafenServerError();
            error.setErrorCode(-11110002);
            error.setMessage("解析错误");
            return error;
        } else if (e instanceof ConnectException) {
            QuavafenServerError error = new QuavafenServerError();
            error.setErrorCode(-11110003);
            error.setMessage("连接失败");
            return error;
        } else if (e instanceof SocketTimeoutException) {
            QuavafenServerError error = new QuavafenServerError();
            error.setErrorCode(-11110004);
            error.setMessage("连接超时");
            return error;
        } else if (e instanceof CancellationException) {
            // Cancellation is not reported as an error, so callers must handle the null result.
            return null;
        } else if (e instanceof UnknownHostException
                || e instanceof UnknownServiceException
                || e instanceof SocketException) {
            QuavafenServerError error = new QuavafenServerError();
            error.setErrorCode(-11110005);
            error.setMessage("网络错误");
            return error;
        } else {
            QuavafenServerError error = new QuavafenServerError();
            error.setErrorCode(-11110001);
            error.setMessage("系统错误");
            return error;
        }
    }
}
