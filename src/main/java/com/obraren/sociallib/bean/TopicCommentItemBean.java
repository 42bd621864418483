package com.obraren.sociallib.bean;

/**
 * 一条话题（详情）
 */
public class TopicCommentItemBean {
}
