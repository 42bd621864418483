/*
 * Slash-separated path constants naming module service providers; as interface fields each is
 * implicitly public static final.
 */
package unnamed;

public interface ServicePaths {

    String MAIN_SERVICE_PATH = "/main/IModuleMainService";
    String PUSH_SERVICE_PATH = "/bbz_push/provider/PushProviderService";
    String ACTIVITY_MALL_SERVICE_PATH = "/activity_manager/provider/mallProviderService";
    String APP_SERVICE_PATH = "/app/IModuleAppService";
    String FAKE_MALL_SERVICE_PATH = "/fake_mall/provider/mallProviderService";
}
