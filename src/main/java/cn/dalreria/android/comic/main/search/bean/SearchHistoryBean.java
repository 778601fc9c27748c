/*
 * Wraps a list of search history items; the list is null until set and is stored as passed.
 */
package cn.dalreria.android.comic.main.search.bean;

import cn.peldavex.easy.bean.BaseBean;

import java.util.List;

public class SearchHistoryBean implements BaseBean {

  public List<SearchHistoryItemBean> history;

  public List<SearchHistoryItemBean> getHistory() {
    return history;
  }

  public void setHistory(List<SearchHistoryItemBean> history) {
    this.history = history;
  }
}
