/*
 * Lazy singleton for the product-selection endpoints. sendPrdInfo posts the device id, a signed
 * parameter and the configured product id. queryPrdInfo fetches the current choice into the
 * caller's callback. Both requests are queued asynchronously and return at once.
 */
package unnamed;

import android.content.Context;

import com.xmbranch.app.StringCipher;
import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.network.NetworkRequests;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.RouterProviderManager;
import com.obraren.tool.utils.SignUtils;
import com.obraren.tool.utils.WidgetLogger;

// 选择产品
public class ProductInfoRequester {
    private Context appContext;

    private static ProductInfoRequester instance;

    private ProductInfoRequester(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one. Any Context passed
     * after the first call is ignored.
     */
    public static ProductInfoRequester getInstance(Context appContext) {
        if (instance == null) {
            synchronized (ProductInfoRequester.class) {
                if (instance == null) {
                    instance = new ProductInfoRequester(appContext);
                }
            }
        }
        return instance;
    }

    public void sendPrdInfo() {
        // The whole URL is built inside the try, so a failure such as a missing pay provider is
        // printed and nothing is sent. Server failures arrive through onFailure and are only
        // logged.
        try {
            String deviceImei = DeviceIdHelper.getDeviceId(appContext);
            NetworkRequests.post(
                    NetworkConfig.getUrl(StringCipher.encode("")) +
                            StringCipher.encode("") + SignUtils.getInstance().buildParam(deviceImei, StringCipher.encode("")) +
                            StringCipher.encode("") + RouterProviderManager.getInstance().getPayProvider().getPrdId())
                    .enqueue(new IResponse<Object>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        WidgetLogger.log(StringCipher.encode("") + code + StringCipher.encode("") + msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        WidgetLogger.log(StringCipher.encode(""));
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 查询选择的产品id
     */
    public void queryPrdInfo(IResponse reponse) {
        // The caller's raw IResponse receives the result directly, with no logging or error
        // handling added.
        NetworkRequests.get(NetworkConfig.getUrl(StringCipher.encode(""))).enqueue(reponse);
    }
}
