package com.bellaria.shopcart.adapter;

/**
 * Base type of the view holders the shopping cart activity items fill (getItemView, initData);
 * each item kind casts it to the holder it needs.
 */
public class ShopCartHolder {
}
