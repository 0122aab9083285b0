// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base) BaseItemDraggableAdapter:
// the app uses it only as a BaseQuickAdapter with a layout and a list (no drag or swipe is enabled).
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
