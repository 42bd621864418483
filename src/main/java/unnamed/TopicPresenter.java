/*
 * Sits between an ITopicView and TopicApi, making each request and turning each response into one
 * view callback. Loading the topic list is guarded by a flag, so a second load while one is in
 * flight is dropped. Follow and like requests carry no such guard and report only success or
 * failure through a boolean.
 */
package unnamed;

import android.util.Log;

import com.obraren.sociallib.bean.TopicRecordListBean;
import com.obraren.sociallib.view.ITopicView;
import com.obraren.tool.network.response.IResponse;

public class TopicPresenter {

    private ITopicView view;
    /**
     * Cleared in both callbacks, so after any success or failure a new loadTopics call is accepted
     * again.
     */
    private boolean isLoading = false;

    public TopicPresenter(ITopicView view) {
        this.view = view;
    }

    /**
     * A call made while an earlier load is still pending returns at once and triggers no view
     * callback.
     */
    public void loadTopics(int topicType) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (view != null) {
            view.onLoading();
        }
        TopicApi.getTopicList(topicType, new IResponse<TopicRecordListBean>() {
            @Override
            public void onSuccess(TopicRecordListBean data) {
                isLoading = false;
                // Null data, a null list or a list with zero items all go to onEmpty; only a list
                // with at least one item reaches onLoadTopicList.
                if (data != null && data.getTopicRecordList() != null && data.getTopicRecordList().size() > 0) {
                    view.onLoadTopicList(data.getTopicRecordList());
                } else {
                    view.onEmpty();
                }
            }

            @Override
            public void onFailure(String code, String message) {
                isLoading = false;
                view.onError();
            }
        });
    }

    /**
     * The view is told only whether the request succeeded, not which state was requested, so it
     * must remember follow itself.
     */
    public void follow(long followedId, boolean follow) {
        TopicApi.followUser(followedId, follow, new IResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                Log.d("demotag", "关注成功! followedId = " + followedId + ", follow = " + follow);
                view.onFollow(true);
            }

            @Override
            public void onFailure(String code, String message) {
                Log.d("demotag", "关注失败! followedId = " + followedId + ", follow = " + follow);
                view.onFollow(false);
            }
        });
    }

    /**
     * Success or failure is passed to onLike in the same way, whether the request was to like or
     * to unlike.
     */
    public void like(long topicId, long pubUserId, boolean like) {
        TopicApi.likeOrUnlikeTopic(topicId, pubUserId, like, new IResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                Log.d("demotag", "点赞成功! topicId = " + topicId + ", pubUserId = " + pubUserId + ", like = " + like);
                view.onLike(true);
            }

            @Override
            public void onFailure(String code, String message) {
                Log.d("demotag", "点赞失败! topicId = " + topicId + ", pubUserId = " + pubUserId + ", like = " + like);
                view.onLike(false);
            }
        });
    }
}
