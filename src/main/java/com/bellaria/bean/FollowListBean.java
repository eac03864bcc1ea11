/*
 * Fixes ProListBean's type argument to GoodsBean and adds no members of its own.
 */
package com.bellaria.bean;

public class FollowListBean extends ProListBean<GoodsBean> {
}
