/*
 * Static helpers that each build an org.json JSONObject request body for type, topic, vote,
 * follow, like and comment calls. A JSONException from put is printed and the object built so far
 * is returned, so callers always get a non-null object, possibly with fewer keys.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParamBuilder {
    public static JSONObject buildTypeJson(int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A null argument leaves its key out, because JSONObject.put with a null value removes the
     * key.
     */
    public static JSONObject buildTopicJson(String topicTitle, String topicContent, String picsUrl, String topicLabel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicTitle", topicTitle);
            jsonObject.put("topicContent", topicContent);
            jsonObject.put("picsUrl", picsUrl);
            jsonObject.put("topicLabel", topicLabel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject buildTopicIdJson(long topicId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicId", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * titleId comes first and chooseWhich second; chooseWhich is sent under "chooseOption".
     */
    public static JSONObject buildChooseOptionJson(int titleId, int chooseWhich) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("chooseOption", chooseWhich);
            jsonObject.put("titleId", titleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * funFollow is 0 when isFollowing is true and 1 when it is false.
     */
    public static JSONObject buildFollowJson(long followedId, boolean isFollowing) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("followedId", followedId);
            jsonObject.put("funFollow", isFollowing ? 0 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * uploaderId is sent as pubUserId. likeUnLike is 0 when isLiked is true and 1 when it is
     * false.
     */
    public static JSONObject buildLikeJson(long topicId, long uploaderId, boolean isLiked) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicId", topicId);
            jsonObject.put("pubUserId", uploaderId);
            jsonObject.put("likeUnLike", isLiked ? 0 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A null comment leaves topicComment out of the object.
     */
    public static JSONObject buildCommentJson(long topicId, long uploaderId, String comment) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicId", topicId);
            jsonObject.put("pubUserId", uploaderId);
            jsonObject.put("topicComment", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
