/*
 * Holds recommended search content, a list of hot search items plus a topic book, with plain
 * getters and setters and no checks.
 */
package cn.dalreria.android.comic.main.search.bean;

import cn.peldavex.easy.bean.BaseBean;
import cn.dalreria.android.comic.main.model.TopicBook;

import java.util.List;

public class RecommendSearchBean implements BaseBean {

  /**
   * Null until set; no default list is created.
   */
  public List<HotSearchItemBean> itemList;

  /**
   * 主题书数据
   */
  public TopicBook mTopicBook;

  public List<HotSearchItemBean> getItemList() {
    return itemList;
  }

  public TopicBook getTopicBook() {
    return mTopicBook;
  }

  public void setItemList(List<HotSearchItemBean> itemList) {
    this.itemList = itemList;
  }

  public void setTopicBook(TopicBook mTopicBook) {
    this.mTopicBook = mTopicBook;
  }
}
