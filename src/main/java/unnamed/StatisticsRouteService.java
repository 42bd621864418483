/*
 * Registers a statistics route service with ARouter. Every config query is answered from
 * BucketManager's current config, which is read afresh on each call; init does nothing.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.bucket.BucketManager;

/**
 *
 * 统计路由实现（组件统计SDK的服务）
 *
 */
@Route(path = "/toolstatistics/statistics")
public class StatisticsRouteService implements RouteService {

    @Override
    public void init(Context context) {

    }

    @Override
    public String getHostUrl() {
        return BucketManager.getConfig().getHostUrl();
    }

    @Override
    public String getReportUrl() {
        return BucketManager.getConfig().getReportUrl();
    }

    @Override
    public String getSdkVersion() {
        return BucketManager.getConfig().getSdkVersion();
    }

    @Override
    public String getChannel() {
        return BucketManager.getConfig().getChannel();
    }

    @Override
    public String getBuildTag() {
        return BucketManager.getConfig().getBuildTag();
    }

    @Override
    public String getAppId() {
        return BucketManager.getConfig().getAppId();
    }

    /**
     * 统计数据的上报地址
     */
    @Override
    public String getServerUrl() {
        // getReportUrl, getServerUrl and getDebugServerUrl all return the same report URL, so
        // debug and normal reports go to one address.
        return BucketManager.getConfig().getReportUrl();
    }

    @Override
    public String getDebugServerUrl() {
        return BucketManager.getConfig().getReportUrl();
    }

    @Override
    public String getProductCode() {
        return BucketManager.getConfig().getPrdId();
    }

    @Override
    public String getTag() {
        // The tag is the config's id key, just as the product code is its prd id.
        return BucketManager.getConfig().getIdKey();
    }
}
