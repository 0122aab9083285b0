// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base) IExpandable: an item
// whose sub items BaseQuickAdapter.expand/collapse insert into or remove from the list.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
