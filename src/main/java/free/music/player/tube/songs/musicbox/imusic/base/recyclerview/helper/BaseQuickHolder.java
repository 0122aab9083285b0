/*
 * Base holder that stores the bound item in data for subclasses, which override bind or
 * bindWithPayloads to fill the binding's views from it.
 */
package free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * BaseQuickAdapter holder wrapping a data binding; the item view is the binding root, and context
 * comes from that root.
 */
public abstract class BaseQuickHolder<D, V extends ViewDataBinding> extends BaseViewHolder {
    protected V binding;
    protected D data;
    protected Context context;

    public BaseQuickHolder(V binding) {
        // The binding root becomes the item view managed by BaseViewHolder.
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
    }

    public void bind(D data) {
        this.data = data;
    }

    /**
     * Every payload bind goes through bindWithPayloads, so subclasses handle partial updates by
     * overriding that method; the base only stores the item.
     */
    public void bind(D data, List<Object> payloads) {
        bindWithPayloads(data, payloads);
    }

    public void bindWithPayloads(D data, List<Object> payloads) {
        this.data = data;
    }
}
