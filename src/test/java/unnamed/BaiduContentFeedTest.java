/*
 * Drives BaiduInfoLoader under Robolectric against a local AdServer and records what reaches its
 * listener. Each test builds a loader from the shared params, the config and a channel id, then
 * calls loadNextPage. It idles the main looper so that the posted callbacks arrive. The listener
 * appends channel ids, feed items and error messages to lists that the assertions read.
 * config.sourceId acts as the app id, and the server collects the bodies of uploaded statistics.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.obraren.content.ContentType;
import com.obraren.content.info.InfoData;
import com.obraren.content.info.InfoNativeListener;
import com.obraren.content.info.InfoParams;
import com.obraren.content.info.InfoTextSize;
import com.obraren.content.info.InfoType;
import com.obraren.content.model.ContentConfig;
import com.obraren.sceneadsdk.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Baidu content feed over the stand-in SDK, through BaiduInfoLoader's public constructor and loadNextPage. */
@RunWith(RobolectricTestRunner.class)
public class BaiduContentFeedTest {

    /**
     * Created fresh in setUp and closed in tearDown, so no recorded request carries over from one
     * test to the next.
     */
    private AdServer server;
    private Activity activity;
    private final ContentConfig config = new ContentConfig();
    /**
     * Shared by every loader and request a test creates, so a change made later, such as
     * setTextSize, is seen by a request built earlier; a page size of 2 gives two news items per
     * page.
     */
    private final InfoParams params = new InfoParams().setPageSize(2);
    private final List<String> channels = new ArrayList<>();
    private final List<InfoData> infos = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private final InfoNativeListener listener = new InfoNativeListener() {
        public void onLoadedContent(String channelId, List<InfoData> page) {
            channels.add(channelId);
            infos.addAll(page);
        }

        public void onLoadedContentError(String message) {
            errors.add(message);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        config.sourceId = "baidu-app";
    }

    @After
    public void tearDown() {
        server.close();
    }

    private BaiduInfoLoader loader(String channelId) {
        // Each call builds a new loader, so its page count starts again at page 1.
        return new BaiduInfoLoader(activity, new ContentAdRequestConfig(params, config, channelId), listener);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (InfoData info : infos) {
            titles.add(info.getTitle());
        }
        return titles;
    }

    @Test
    public void eachLoadBringsTheNextPageOfTheChannelAsFeedItems() {
        BaiduInfoLoader loader = loader("1022");
        loader.loadNextPage();
        loader.loadNextPage();
        // Loads deliver only when the main looper runs its pending tasks; without idle() the lists
        // would still be empty.
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("1022", "1022"), channels);
        // Each page holds the two news items followed by one ad, and the second loadNextPage on
        // the same loader fetches page 2.
        assertEquals(List.of("news 1022-1-1", "news 1022-1-2", "ad 1022-1", "news 1022-2-1", "news 1022-2-2", "ad 1022-2"), titles());
        InfoData news = infos.get(0);
        assertEquals(InfoType.INFO, news.getInfoType());
        assertEquals(ContentType.INFO_BAIDU, news.getType());
        // News items carry no brand name; only the ad item has one.
        assertEquals("", news.getAppBrandName());
        InfoData ad = infos.get(2);
        assertEquals(InfoType.Ad, ad.getInfoType());
        assertEquals("百度", ad.getAppBrandName());
    }

    @Test
    public void clicksAndImpressionsAreReportedWithTheSource() throws Exception {
        loader("1022").loadNextPage();
        shadowOf(getMainLooper()).idle();
        View view = new View(activity);
        infos.get(0).onImpression(view);
        infos.get(0).onClick(view);
        // Reports go out asynchronously, so waitFor polls until the upload path has received two
        // bodies, one for the impression and one for the click.
        waitFor(() -> server.received.getOrDefault("/statistics/upload", List.of()).size() == 2);
        List<String> uploads = server.received.get("/statistics/upload");
        assertTrue(uploads.toString(), uploads.stream().anyMatch(body -> body.contains("Hummer_info_impression") && body.contains("baidu-app")));
        assertTrue(uploads.toString(), uploads.stream().anyMatch(body -> body.contains("Hummer_info_click") && body.contains("baidu-app")));
    }

    @Test
    public void withoutAnAppIdTheFeedReportsItsMissingConfig() {
        // An empty app id makes the loader report its configuration message and deliver no items.
        config.sourceId = "";
        loader("1022").loadNextPage();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("请在后台配置资源位(百度appId)"), errors);
        assertTrue(infos.isEmpty());
    }

    @Test
    public void theChannelDefaultsToTheRecommendedOneAndTheLocalChannelServesTheUsersCity() {
        // A non-numeric channel id falls back to 1090; the city is set before the second loader is
        // built, so only channel 1080 titles carry it. infos.get(3) is the first item of that
        // loader, because the first page held three.
        loader("not a number").loadNextPage();
        params.setLocalCity("广州");
        loader("1080").loadNextPage();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("1090", "1080"), channels);
        assertEquals("news 1090-1-1", infos.get(0).getTitle());
        assertEquals("广州 news 1080-1-1", infos.get(3).getTitle());
    }

    @Test
    public void theTextSizeSetsTheLandingPagesFontAndTheUserIdStaysTheSame() {
        // The request reads the font size from params each time it is asked, so each setTextSize
        // shows up on the same request.
        ContentAdRequestConfig request = new ContentAdRequestConfig(params, config, "1022");
        assertEquals(CpuLpFontSize.REGULAR, request.getFontSize());
        params.setTextSize(InfoTextSize.SMALL);
        assertEquals(CpuLpFontSize.SMALL, request.getFontSize());
        params.setTextSize(InfoTextSize.LARGE);
        assertEquals(CpuLpFontSize.LARGE, request.getFontSize());
        String outerId = OuterIdHelper.getOuterId();
        // The outer id has 16 characters and repeats unchanged between calls.
        assertEquals(16, outerId.length());
        assertEquals(outerId, OuterIdHelper.getOuterId());
    }
}
