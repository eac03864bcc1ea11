package com.bellaria.api;

import com.bellaria.bean.SearchHistoryBean;
import com.util.cache.CacheUtil;

import java.util.Iterator;
import java.util.LinkedList;

public class SearchHistoryStore {

    /**
     * Load the search history of the given type, most recent keywords first
     *
     * @param type search type
     */
    @SuppressWarnings("unchecked")
    public LinkedList<SearchHistoryBean> loadHistory(int type) {
        LinkedList<SearchHistoryBean> list;
        list = CacheUtil.get(LinkedList.class, SearchHistoryBean.class);
        // This never returns null. When nothing is stored, an empty list is returned.
        if (list == null) {
            list = new LinkedList<SearchHistoryBean>();
        } else {
            Iterator<SearchHistoryBean> itr = list.iterator();
            while (itr.hasNext()) {
                SearchHistoryBean bean = itr.next();
                // Entries of other types are dropped only from the returned list, since nothing is
                // saved here.
                if (bean.getType() != type) {
                    itr.remove();
                }
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public void saveHistory(String keywords, int type) throws Exception {
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setKeywords(keywords);
        bean.setType(type);
        LinkedList<SearchHistoryBean> list = CacheUtil.get(LinkedList.class, SearchHistoryBean.class);
        if (list == null) {
            list = new LinkedList<SearchHistoryBean>();
        }
        if (list.size() > 0) {
            // Keywords equal to the newest entry are ignored when that entry has the same type, so
            // keywords must be non-null once any history exists.
            if (keywords.equals(list.getFirst().getKeywords()) && list.getFirst().getType() == type) {
                return;
            }
        }
        // An earlier entry equal to the new bean (per SearchHistoryBean.equals) is removed, so the
        // keywords move to the front.
        list.remove(bean);
        list.addFirst(bean);
        CacheUtil.save(list, SearchHistoryBean.class);
    }

    /**
     * 清空当前搜索列表
     *
     * @param type
     */
    @SuppressWarnings("unchecked")
    public void removeHistory(int type) {
        // work on the whole stored list so that other types' history is kept
        LinkedList<SearchHistoryBean> list = CacheUtil.get(LinkedList.class, SearchHistoryBean.class);
        if (list == null) {
            list = new LinkedList<SearchHistoryBean>();
        }
        Iterator<SearchHistoryBean> itr = list.iterator();
        while (itr.hasNext()) {
            SearchHistoryBean bean = itr.next();
            if (bean.getType() == type) {
                itr.remove();
            }
        }
        CacheUtil.save(list, SearchHistoryBean.class);
    }
}
