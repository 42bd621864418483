/*
 * Holds one public list of topic items, and the getter returns that same list.
 */
package com.obraren.sociallib.bean;

import java.util.List;

/**
 * 一页话题
 */
public class TopicRecordListBean {

    public List<TopicCommentItemBean> topicRecordList;

    public List<TopicCommentItemBean> getTopicRecordList() {
        return topicRecordList;
    }
}
