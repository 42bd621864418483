/*
 * Callbacks for the topic page: loading, a loaded list, empty and error states, and the boolean
 * outcomes of follow and like.
 */
package com.obraren.sociallib.view;

import com.obraren.sociallib.bean.TopicCommentItemBean;

import java.util.List;

/**
 * 话题页：加载话题、关注与点赞的结果
 */
public interface ITopicView {

    void onLoading();

    void onLoadTopicList(List<TopicCommentItemBean> topics);

    void onEmpty();

    void onError();

    void onFollow(boolean success);

    void onLike(boolean success);
}
