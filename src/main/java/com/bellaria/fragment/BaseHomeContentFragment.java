package com.bellaria.fragment;

/**
 * 首页栏目页: one page of the home screen's column tabs; its arguments carry the column
 * ("columnId", "name").
 */
public abstract class BaseHomeContentFragment extends BaseFragment {
}
