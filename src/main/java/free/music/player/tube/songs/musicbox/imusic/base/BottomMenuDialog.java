/*
 * Shows a titled bottom sheet of actions in a four-column grid. Each item is a RepeatRunnable that
 * runs when tapped, after which the sheet closes. show stores the title and items and then adds
 * the fragment, and initViews, run when the view is created, passes them to an ArtistItemAdapter.
 */
package free.music.player.tube.songs.musicbox.imusic.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.databinding.BottomMenuDialogBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.ArtistItemAdapter;

import java.util.List;

public class BottomMenuDialog extends BaseBottomDialog<BottomMenuDialogBinding> implements BaseAdapter.BaseItemListener {
   private String title;
   private List<RepeatRunnable> items;
   private ArtistItemAdapter adapter;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.bottom_menu_dialog;
   }

   @Override
   protected void initViews() {
      this.binding.recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 4));
      this.adapter = new ArtistItemAdapter();
      this.binding.recyclerView.setAdapter(this.adapter);
      this.binding.closeButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            BottomMenuDialog.this.dismiss();
         }
      });
      // A null or empty title keeps whatever text the layout sets.
      if (!TextUtils.isEmpty(this.title)) {
         this.binding.title.setText(this.title);
      }

      this.adapter.setBaseListener(this);
      // Items reach the adapter only here, so they must be passed through show before the view is
      // created.
      if (this.items != null) {
         this.adapter.setData(this.items);
         this.adapter.notifyDataSetChanged();
      }

   }

   public void show(String title, List<RepeatRunnable> items, FragmentManager manager) {
      this.title = title;
      this.items = items;
      this.show(manager);
   }

   @Override
   public void onItemClick(View view, int position) {
      // Runs the item's action before dismissing; position indexes the adapter's current data.
      this.adapter.getData().get(position).run();
      this.dismissAllowingStateLoss();
   }
}
