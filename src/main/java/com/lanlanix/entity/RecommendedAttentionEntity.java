package com.lanlanix.entity;

/**
 * 推荐关注
 */
public class RecommendedAttentionEntity {
}
