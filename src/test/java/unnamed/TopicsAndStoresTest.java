/*
 * Runs the topic, comment, follow, like and bill-token calls against a local AppServer built from
 * a JSON map of paths to canned answers, with the host handed over through a system property
 * before any call is made. Each request body the server receives is recorded per path, and
 * lastPost reads the newest one so the tests can check the parameters that were sent. Paths
 * missing from the map fail, which drives the failure callbacks. The later tests cover the
 * key-value store, the same-day check, hex decoding and image compression without the server.
 */
package unnamed;

import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;

import android.app.Application;

import com.obraren.sociallib.bean.TokenResponse;
import com.obraren.sociallib.bean.TopicCommentItemBean;
import com.obraren.sociallib.view.ITopicView;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.StepAwardApp;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.AppServer;

/** Topics and the bill token against the server stand-in; the small stores, hex text and image compression. */
@RunWith(RobolectricTestRunner.class)
public class TopicsAndStoresTest {

    private static final String API = "/currency-service-api/api/";
    /**
     * One server is shared by the whole class, started once before all tests and stopped after
     * them.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Only these five paths are answered; likeOrUnlike and commentTopic are absent, so calls
        // to them end in onFailure.
        server = new AppServer("{'" + API + "userTopic/getTopicList': {'code': 0, 'data': {'topicRecordList': [{}, {}]}},"
                + "'" + API + "userTopic/follow': {'code': 0, 'data': null},"
                + "'" + API + "userTopic/pubTopic': {'code': 0, 'data': {'topicId': 5}},"
                + "'" + API + "userTopic/topicDetails': {'code': 0, 'data': {'topicId': 4}},"
                + "'" + API + "bill/token': {'code': 0, 'data': {'token': 't'}}}");
        // The property must be set before any API call, because the calls take their host from it.
        System.setProperty(StepAwardApp.HOST_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        // Clearing the property keeps this host from leaking into other test classes run in the
        // same JVM.
        server.stop();
        System.clearProperty(StepAwardApp.HOST_PROPERTY);
    }

    /**
     * Returns the newest body sent to the path, since bodies from earlier tests on the same server
     * stay in the record.
     */
    private static JSONObject lastPost(String path) throws Exception {
        List<String> posts = server.posted().get(API + path);
        return new JSONObject(posts.get(posts.size() - 1));
    }

    /**
     * Records every view callback as a string in order, so a test can wait on the count and then
     * compare the exact sequence.
     */
    static class TopicView implements ITopicView {
        final List<String> got = new ArrayList<>();
        public void onLoading() { got.add("loading"); }
        public void onLoadTopicList(List<TopicCommentItemBean> topics) { got.add("topics " + topics.size()); }
        public void onEmpty() { got.add("empty"); }
        public void onError() { got.add("error"); }
        public void onFollow(boolean success) { got.add("follow " + success); }
        public void onLike(boolean success) { got.add("like " + success); }
    }

    @Test
    public void thePresenterLoadsTopicsFollowsAndLikes() throws Exception {
        TopicView view = new TopicView();
        TopicPresenter presenter = new TopicPresenter(view);
        // The 2 passed here is sent as the type field of the request body.
        presenter.loadTopics(2);
        // a second load while one is on its way is dropped
        presenter.loadTopics(2);
        // Exactly two entries show that the dropped second load added neither a loading nor a
        // topics callback.
        waitFor(() -> view.got.size() == 2);
        assertEquals(List.of("loading", "topics 2"), view.got);
        assertEquals(2, lastPost("userTopic/getTopicList").getInt("type"));
        // follow(7, true) sends followedId 7 with funFollow 0, so true maps to 0 in the request.
        presenter.follow(7, true);
        waitFor(() -> view.got.size() == 3);
        assertEquals("follow true", view.got.get(2));
        JSONObject follow = lastPost("userTopic/follow");
        assertEquals(7, follow.getLong("followedId"));
        assertEquals(0, follow.getInt("funFollow"));
        // the server has no like: it fails
        presenter.like(4, 9, false);
        waitFor(() -> view.got.size() == 4);
        assertEquals("like false", view.got.get(3));
        assertEquals(1, lastPost("userTopic/likeOrUnlike").getInt("likeUnLike"));
    }

    @Test
    public void topicsArePublishedCommentedAndReadWithTheBuiltParameters() throws Exception {
        List<Object> got = new ArrayList<>();
        IResponse<Object> response = new IResponse<Object>() {
            public void onFailure(String code, String msg) { got.add("fail " + code); }
            public void onSuccess(Object data) { got.add(data); }
        };
        // The builder's four arguments become topicTitle, topicContent, picsUrl and topicLabel in
        // the posted body.
        TopicApi.publishTopic(JsonParamBuilder.buildTopicJson("title", "text", "pics", "label"), response);
        // commentTopic's path has no answer, so this call reports failure code "404".
        TopicApi.commentTopic(4, 9, "nice", response);
        waitFor(() -> got.size() == 2);
        // The two replies can arrive in either order, so both are searched for in the list.
        assertTrue(got.toString(), got.contains("fail 404") && got.stream().anyMatch(g -> g.toString().contains("topicId")));
        JSONObject topic = lastPost("userTopic/pubTopic");
        assertEquals("title", topic.getString("topicTitle"));
        assertEquals("text", topic.getString("topicContent"));
        assertEquals("pics", topic.getString("picsUrl"));
        assertEquals("label", topic.getString("topicLabel"));
        assertEquals("nice", lastPost("userTopic/commentTopic").getString("topicComment"));
        // A one-element array lets the callback hand its result back out to the test.
        TopicCommentItemBean[] details = new TopicCommentItemBean[1];
        TopicApi.getTopicDetails(4, new IResponse<TopicCommentItemBean>() {
            public void onFailure(String code, String msg) { fail(msg); }
            public void onSuccess(TopicCommentItemBean data) { details[0] = data; }
        });
        waitFor(() -> details[0] != null);
        assertEquals(4, lastPost("userTopic/topicDetails").getLong("topicId"));
    }

    @Test
    public void theBillTokenComesFromTheServer() throws Exception {
        TokenResponse[] token = new TokenResponse[1];
        BillTokenApi.requestBillToken(new IResponse<TokenResponse>() {
            public void onFailure(String code, String msg) { fail(msg); }
            public void onSuccess(TokenResponse data) { token[0] = data; }
        });
        waitFor(() -> token[0] != null);
    }

    @Test
    public void aSavedValueIsReadBack() {
        // getInstance returns a shared store, so the saved value is visible through it.
        KeyValueManager store = KeyValueManager.getInstance(RuntimeEnvironment.getApplication());
        store.saveValue("v1");
        assertEquals("v1", store.getSavedValue());
    }

    @Test
    public void theSameDayIsTheSameDateNotOnlyTheSameDayOfTheMonth() {
        // the prefs name and key are hidden
        Application app = RuntimeEnvironment.getApplication();
        // recordToday stores the current time, against which the next check compares.
        SameDayChecker.recordToday();
        assertTrue(SameDayChecker.isSameDayAsLast());
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        // A date exactly one year back has the same month and day but still fails the check,
        // because the year is compared too.
        app.getSharedPreferences("", 0).edit().putLong("", yearAgo.getTimeInMillis()).commit();
        assertFalse(SameDayChecker.isSameDayAsLast());
        // A stored 0 is the epoch and is never the same day as now.
        app.getSharedPreferences("", 0).edit().putLong("", 0).commit();
        assertFalse(SameDayChecker.isSameDayAsLast());
    }

    @Test
    public void hexBecomesText() {
        // Each pair of hex digits becomes one character: 48, 69 and 21 give "Hi!".
        assertEquals("Hi!", HexUtils.hexToString("486921"));
        // Empty input yields null rather than an empty string.
        assertNull(HexUtils.hexToString(""));
    }

    @Test
    public void imagesAreCompressedTogetherAndAMissingOneFailsTheirCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File small = new File(app.getFilesDir(), "small.jpg");
        // 100 bytes is well under 100 KB, so this file is returned unchanged.
        Files.write(small.toPath(), new byte[100]);
        List<Object> got = new ArrayList<>();
        ImageCompressor.CompressCallback callback = new ImageCompressor.CompressCallback() {
            public void onSuccess(List<File> files) { got.add(files); }
            public void onError() { got.add("error"); }
        };
        // an image under 100 KB is kept as it is
        ImageCompressor.compressFiles(app, List.of(small.getPath()), callback);
        waitFor(() -> got.size() == 1);
        assertEquals(List.of(small), got.get(0));
        // One missing file fails the whole batch through onError, and no list of files is
        // delivered.
        ImageCompressor.compressFiles(app, List.of(small.getPath(), new File(app.getFilesDir(), "none.jpg").getPath()), callback);
        waitFor(() -> got.size() == 2);
        assertEquals("error", got.get(1));
        // an empty path fails the batch too, and an empty batch ends at once with no files
        ImageCompressor.compressFiles(app, List.of(small.getPath(), ""), callback);
        waitFor(() -> got.size() == 3);
        assertEquals("error", got.get(2));
        // No waitFor is needed: an empty batch calls onSuccess with an empty list before
        // compressFiles returns.
        ImageCompressor.compressFiles(app, List.of(), callback);
        assertEquals(List.of(), got.get(3));
    }
}
