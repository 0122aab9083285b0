/*
 * Shows a grid of checkable CustomClass cards, each with a cover image and a title. Toggling a
 * card's checkbox writes the state into its item and passes the adapter's whole list to the
 * SelectionListener. The toggle also swaps the card between two ConstraintSets with a transition
 * and scales the card up to 1.05. The adapter owns its list: setItems copies entries into it, and
 * getItems returns that same list, so checked flags read from it reflect the user's choices.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter;

import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.data.CustomClass;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.anim.AnimatorFactory;

import java.util.ArrayList;
import java.util.List;

public class CustomizedMusicAdapter extends RecyclerView.Adapter {

    private List<CustomClass> items = new ArrayList<>();
    /**
     * Receives the full item list on every toggle, not just the changed item.
     */
    private SelectionListener listener;
    /**
     * Adapter-wide flag, set the first time any holder is detached and never reset; holders
     * created after that skip their looping animation.
     */
    private boolean detached = false;

    /**
     * 0 uses the album cover width as item size, any other value the 76dp size
     */
    private int layoutMode;

    public CustomizedMusicAdapter(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public CustomizedMusicViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_customizedmusic_item, parent, false);
        return new CustomizedMusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CustomizedMusicViewHolder) holder, position);
    }

    public void bindViewHolder(final CustomizedMusicViewHolder holder, int position) {
        //init data
        holder.item = items.get(position);
        // A null entry is left unbound apart from its listener, so the holder keeps whatever it showed before.
        if (holder.item == null) {
            holder.checkBox.setOnCheckedChangeListener(null);
            return;
        }
        // Each card is made square: layoutMode picks the side length, and the LayoutParams are
        // replaced on every bind.
        int dimen;
        if (layoutMode != 0) {
            dimen = (int) holder.root.getResources().getDimension(R.dimen.common_size_76dp);

        } else {
            dimen = (int) holder.root.getResources().getDimension(R.dimen.widget_album_cover_width);
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(dimen, dimen);
        holder.root.setLayoutParams(lp);

        //cover
        GlideHelper.with(holder.coverView)
                .load(holder.item.getCover())
                .apply(new RequestOptions().encodeQuality(10))
                .into(holder.coverView);
        //title
        holder.titleView.setText(holder.item.getTitle() == null ? "" : holder.item.getTitle());
        // The listener is attached before setChecked below, so binding a recycled holder whose
        // checkbox state differs from the item's runs this whole handler, including the listener
        // callback and the animated constraint swap.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                holder.item.setChecked(isChecked);
                if (listener != null) {
                    listener.onItemsChanged(items);
                }
                // Transitions exist only from API 19; on older versions the constraint swap
                // happens without animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    TransitionManager.beginDelayedTransition(holder.root);
                }
                if (isChecked) {
                    holder.selectedConstraints.applyTo(holder.root);
                } else {
                    holder.defaultConstraints.applyTo(holder.root);
                }
                // A toggle animates the scale over 300 ms.
                updateItemScale(holder, true);

            }
        });
        holder.checkBox.setChecked(holder.item.isChecked());

        // A bind sets the scale directly, so recycled cards appear at their size without
        // animating.
        updateItemScale(holder, false);
    }

    private void updateItemScale(CustomizedMusicViewHolder holder, boolean animate) {
        // A checked card is drawn 5% larger: 1.05 against 1.00.
        float scale = holder.item.isChecked() ? 1.05f : 1.00f;
        if (animate) {
            holder.itemView.animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(300L)
                    .start();
        } else {
            holder.itemView.setScaleX(scale);
            holder.itemView.setScaleY(scale);
        }
    }

    /**
     * Stops the item's animation and raises the adapter-wide detached flag before deferring to the
     * base implementation.
     */
    public void detachViewHolder(CustomizedMusicViewHolder holder) {
        detached = true;
        holder.itemView.clearAnimation();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachViewHolder((CustomizedMusicViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<CustomClass> getItems() {
        return items;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and the current items stay; otherwise the entries are copied, so the
     * caller's list is not held.
     */
    public void setItems(List<CustomClass> newItems) {
        if (newItems == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public interface SelectionListener {

        /**
         * Called with the adapter's own list, in which every item's checked flag is already
         * updated.
         */
        void onItemsChanged(List<CustomClass> items);
    }

    public class CustomizedMusicViewHolder extends RecyclerView.ViewHolder {
            /**
             * WIDGET
             */
        public ConstraintLayout root;

            private CheckBox checkBox;
            private TextView titleView;
            private ImageView coverView;

            /**
             * DATA
             */
            public CustomClass item;

            private ConstraintSet defaultConstraints;
            private ConstraintSet selectedConstraints;

            /**
             * Both constraint sets are built once per holder: the default from the inflated
             * layout, the selected one from the alternate layout. Binding then only applies one of
             * them.
             */
            public CustomizedMusicViewHolder(View view) {
                super(view);
                root = (ConstraintLayout) view;
                checkBox = (CheckBox) view.findViewById(R.id.content_checked_tv);
                titleView = (TextView) view.findViewById(R.id.customized_title);
                coverView = (ImageView) view.findViewById(R.id.circle_iv);
                defaultConstraints = new ConstraintSet();
                defaultConstraints.clone(root);
                selectedConstraints = new ConstraintSet();
                selectedConstraints.clone(root.getContext(), R.layout.fragment_customizedmusic_selected_item);
                // Starts AnimatorFactory's animator on the item only while no holder has yet been
                // detached.
                if (!detached)
                    AnimatorFactory.createAnimator(itemView, 3000, 4, -1).start();
            }

            @Override
            public String toString() {
                // Appends the shown title to the default text for logging and debugging.
                return super.toString() + " '" + titleView.getText() + "'";
            }

        }

}
