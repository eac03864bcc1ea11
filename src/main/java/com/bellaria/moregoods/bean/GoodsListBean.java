package com.bellaria.moregoods.bean;

import com.bellaria.bean.ProListBean;

/**
 * A ProListBean whose rows are GoodsBean. It has no members of its own.
 */
public class GoodsListBean extends ProListBean<GoodsBean> {
}
