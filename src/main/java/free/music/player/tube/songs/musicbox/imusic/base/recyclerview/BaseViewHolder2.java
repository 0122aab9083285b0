/*
 * View holder base built around a data-binding object. It keeps the binding, its root view's
 * context, the bound item and the owning adapter for subclasses. Both bind paths only store the
 * item; the payload path goes through bindWithPayloads, so subclasses override that for partial
 * updates.
 */
package free.music.player.tube.songs.musicbox.imusic.base.recyclerview;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseViewHolder2<D, V extends ViewDataBinding> extends RecyclerView.ViewHolder {
    protected V binding;
    protected D data;
    protected Context context;
    protected BaseAdapter adapter;

    public BaseViewHolder2(V binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
    }

    public void bind(D data) {
        this.data = data;
    }

    public void bind(D data, List<Object> payloads) {
        bindWithPayloads(data, payloads);
    }

    public void bindWithPayloads(D data, List<Object> payloads) {
        this.data = data;
    }

    /**
     * The constructor does not set this, so a subclass that uses adapter must be handed it first.
     */
    public void setAdapter(BaseAdapter adapter){
        this.adapter = adapter;
    }

}
