/*
 * Relative endpoint paths for topic and answer requests, with no host or leading slash; interface
 * fields are implicitly public static final constants.
 */
package unnamed;

public interface ApiEndpoints {

    String topicListUrl = "currency-service-api/api/userTopic/getTopicList";
    String topicDetailsUrl = "currency-service-api/api/userTopic/topicDetails";
    String commentTopicUrl = "currency-service-api/api/userTopic/commentTopic";
    String likeOrUnlikeUrl = "currency-service-api/api/userTopic/likeOrUnlike";
    String followUrl = "currency-service-api/api/userTopic/follow";
    String pubTopicUrl = "currency-service-api/api/userTopic/pubTopic";
    /**
     * The two answer endpoints sit under tool-step-service, while all others use
     * currency-service-api.
     */
    String answerSelectListUrl = "tool-step-service/api/answer/selectlist";
    String answerIndexUrl = "tool-step-service/api/answer/indexAnswer";
    String tabNameUrl = "currency-service-api/api/userTopic/getTabName";
}
