/*
 * An ARouter IProvider that only returns configuration strings, such as URLs, version, channel,
 * tags and IDs; it has no setters.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RouteService extends IProvider {

    String getHostUrl();

    String getReportUrl();

    String getSdkVersion();

    String getChannel();

    String getBuildTag();

    String getAppId();

    String getServerUrl();

    String getDebugServerUrl();

    String getProductCode();

    String getTag();
}
