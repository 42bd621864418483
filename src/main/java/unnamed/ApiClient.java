/*
 * Builds every main-screen request the same way: a path from ApiUrls is turned into a full address
 * by NetworkConfig.getUrl and sent with RequestBuilder. The result or error goes to the caller's
 * IResponse. All methods are static and share no state, so they can be called in any order.
 */
package unnamed;

import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.network.RequestBuilder;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.calendar.CalendarResponse;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.KuaishouMediaBean;
import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

/**
 * 主界面用到的接口
 */
public class ApiClient {

    /**
     * 一串请求里的一步完成
     */
    public interface Callback {
        void onDone();
    }

    /**
     * Shared by every fetch. The path, with any query already appended, is resolved to a full URL
     * before the request is built.
     */
    private static <T> void request(String path, IResponse<T> response) {
        RequestBuilder.build(NetworkConfig.getUrl(path)).execute(response);
    }

    /**
     * @param type 查询的流量类型
     */
    public static void fetchKuaishou(int type, IResponse<KuaishouMediaBean> response) {
        // The type is sent as a query parameter; for example, type 3 gives kuaishouMediaPath +
        // "?type=3".
        request(ApiUrls.HomeApi.kuaishouMediaPath + "?type=" + type, response);
    }

    public static void fetchGuideReward(IResponse<GuideRewardInfo> response) {
        request(ApiUrls.HomeApi.newUserCoinPath, response);
    }

    public static void fetchTabs(IResponse<List<MainTabBean>> response) {
        request(ApiUrls.HomeApi.tabPath, response);
    }

    /**
     * The answer is a bare Integer rather than a bean.
     */
    public static void fetchSignDays(IResponse<Integer> response) {
        request(ApiUrls.SignInApi.countTodaySignPath, response);
    }

    public static void fetchCalendar(IResponse<CalendarResponse> response) {
        request(ApiUrls.HomeApi.calendarPath, response);
    }

    /**
     * Uses the same response type as fetchCalendar, so one handler can serve both.
     */
    public static void markCalendarSeen(IResponse<CalendarResponse> response) {
        request(ApiUrls.HomeApi.markCalendarPath, response);
    }
}
