/*
 * Fixes ProListBean's type argument to GoodsBean, as FollowListBean does, yet the two classes are
 * distinct and cannot be assigned to each other.
 */
package com.bellaria.bean;

public class GoodsListBean extends ProListBean<GoodsBean> {
}
