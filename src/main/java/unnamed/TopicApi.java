/*
 * Static wrappers for the user-topic endpoints. Each builds a request to a path under
 * currency-service-api, adds named parameters and executes it with the caller's IResponse, which
 * receives the outcome. No state is kept between calls.
 */
package unnamed;

import com.obraren.sociallib.bean.TopicCommentItemBean;
import com.obraren.sociallib.bean.TopicRecordListBean;
import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.network.RequestFactory;
import com.obraren.tool.network.response.IResponse;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicApi {

    /**
     * 评论
     *
     * @param topicId     话题id
     * @param pubUserId   发布人的userid
     * @param topicComment 用户输入的评论内容
     */
    public static void commentTopic(long topicId, long pubUserId, String topicComment, IResponse<Object> response) {
        // Both ids are sent as longs alongside the raw comment text, with no length or emptiness
        // check made here.
        RequestFactory.newRequest(NetworkConfig.buildUrl("currency-service-api/api/userTopic/commentTopic"))
                .addParam("topicId", topicId)
                .addParam("pubUserId", pubUserId)
                .addParam("topicComment", topicComment)
                .execute(response);
    }

    /**
     * 发布话题
     *
     * @param postBody 话题内容，每个键值都作为请求参数提交
     */
    public static void publishTopic(JSONObject postBody, IResponse<Object> response){
        // The builder is kept in a variable because the parameter list comes from the caller's
        // JSON rather than from fixed names.
        RequestBuilder builder =
                RequestFactory.newRequest(NetworkConfig.buildUrl("currency-service-api/api/userTopic/pubTopic"));

        // Every key of postBody becomes a parameter with its value unchanged. If a JSONException
        // occurs, the remaining keys are skipped, but the request still executes with the
        // parameters already added.
        Iterator<String> keys = postBody.keys();
        try {
            while (keys.hasNext()) {
                String nextKey = keys.next();
                builder.addParam(nextKey, postBody.get(nextKey));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        builder.execute(response);
    }

    /**
     * 关注用户
     * @param followedId 被关注人的ID
     * @param funFollow 是否关注
     */
    public static void followUser(long followedId, boolean funFollow, IResponse<Object> response) {
        RequestFactory.newRequest(NetworkConfig.buildUrl("currency-service-api/api/userTopic/follow"))
                .addParam("followedId", followedId)
                .addParam("funFollow", !funFollow ? 1 : 0)
                .execute(response);
    }

    /**
     * 根据话题id获取话题详情
     * @param topicId 话题的ID
     */
    public static void getTopicDetails(long topicId, IResponse<TopicCommentItemBean> response) {
        RequestFactory.newRequest(NetworkConfig.buildUrl("currency-service-api/api/userTopic/topicDetails"))
                .addParam("topicId", topicId)
                .execute(response);
    }

    /**
     * 获取话题列表
     * @param topicType 话题类型
     */
    public static void getTopicList(int topicType, IResponse<TopicRecordListBean> response) {
        // The topic type goes out under the parameter name type.
        RequestFactory.newRequest(NetworkConfig.buildUrl("currency-service-api/api/userTopic/getTopicList"))
                .addParam("type", topicType)
                .execute(response);
    }

    /**
     * 给话题点赞（取消点赞）
     * @param topicId 被点赞话题的ID
     * @param pubUserId 被点赞人的ID
     * @param likeUnLike 点赞或取消点赞
     * @param response 回调函数
     */
    public static void likeOrUnlikeTopic(long topicId, long pubUserId, boolean likeUnLike ,IResponse<Object> response) {
        RequestFactory.newRequest(NetworkConfig.buildUrl("currency-service-api/api/userTopic/likeOrUnlike"))
                .addParam("topicId", topicId)
                .addParam("pubUserId", pubUserId)
                .addParam("likeUnLike", !likeUnLike ? 1 : 0)
                .execute(response);
    }
}
