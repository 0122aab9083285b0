/*
 * Shows the playlists loaded from a playlist store as a draggable, selectable list, lets the user
 * select and delete entries, and saves the new order when the screen stops. setupListView loads
 * items into the inherited selectedItems list, and setupToolbar copies that list into the adapter
 * that loadItems builds, so loadItems must run before the load completes. Selection lives on each
 * IPlayList's selected flag, and onItemClick and the select-all handler keep the toolbar count and
 * the select-all checkbox in step with it. Deletion asks for confirmation, removes the items
 * through the store, then rebinds the adapter.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.DragStartListener;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.SimpleItemTouchCallback;
import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.DraggablePlayListAdapter;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.DividerItemDecoration2;
import free.music.player.tube.songs.musicbox.imusic.musicstore.presenter.PlayListStoreContract;
import free.music.player.tube.songs.musicbox.imusic.musicstore.presenter.PlayListStoreImpl;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class LitePlayListSortActivity extends LiteBaseSelectedMusicActivity<IPlayList>
		implements View.OnClickListener, BaseAdapter.OnItemClickListener, DragStartListener {

	/**
	 * Read from the "PLAY_LIST_DATA" argument, false when absent, and used only to build the
	 * playlist store.
	 */
	private boolean playListData;
	private PlayListStoreContract.PlayListStore playListStore;
	private DraggablePlayListAdapter adapter;
	private ItemTouchHelper itemTouchHelper;

	/**
	 * Despite the class name, the instance is configured through fragment-style arguments, which
	 * onViewCreated reads back.
	 */
	public static LitePlayListSortActivity newInstance(boolean playListData) {
		LitePlayListSortActivity fragment = new LitePlayListSortActivity();
		Bundle args = new Bundle();
		args.putBoolean("PLAY_LIST_DATA", playListData);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			this.playListData = bundle.getBoolean("PLAY_LIST_DATA", false);
		}
		// The store is assigned before the superclass call, and setupListView, onStop and
		// removeSelectedPlayLists all dereference it without a null check.
		playListStore = new PlayListStoreImpl(playListData);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onStop() {
		super.onStop();
		// persist the order once items have been dragged
		if (adapter.isChanged()) {
			List<IPlayList> objects = adapter.getData();
			// An empty or missing list returns without saving, so it never replaces stored data.
			if (objects == null || objects.size() <= 0) {
				return;
			}
			playListStore.save(objects);
		}
	}

	@Override
	protected void setupListView() {
		// Each non-empty emission is appended to selectedItems, and the adapter is rebound only on
		// completion and only if something arrived.
		playListStore.load().subscribe(new SimpleSubscriber<List<IPlayList>>() {
			@Override
			public void onNext(List<IPlayList> items) {
				super.onNext(items);
				if (items != null && items.size() > 0) {
					selectedItems.addAll(items);
				}
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				if (selectedItems.size() > 0) {
					setupToolbar();
				}
			}
		});
	}

	@Override
	public void loadItems() {
		adapter = new DraggablePlayListAdapter(this);
		adapter.setOnItemClickListener(this);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
		binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), 1));
		binding.recyclerView.setAdapter(adapter);

		//拖拽移动手势
		SimpleItemTouchCallback callback = new SimpleItemTouchCallback(adapter);
		// The helper is kept in a field so onStartDrag can begin a drag for a given row.
		itemTouchHelper = new ItemTouchHelper(callback);
		itemTouchHelper.attachToRecyclerView(binding.recyclerView);

		// The title starts at zero because a freshly loaded list has no rows marked as selected.
		setToolbarTitle(getString(R.string.play_list_selected_lite, 0));

		binding.deleteSelected.setOnClickListener(this);
		binding.selectAllButton.setOnClickListener(this);
	}

	@Override
	public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
		// Called through the DragStartListener interface to start dragging a row.
		itemTouchHelper.startDrag(viewHolder);
	}

	@Override
	public void onItemClick(View view, final int position) {
		// Flips the clicked row's flag, then recounts every row rather than tracking a running
		// total.
		adapter.getItem(position).setSelected(!adapter.getItem(position).isSelected());
		adapter.notifyItemChanged(position);

		int i = 0;
		boolean isAll = true;
		List<IPlayList> objects = adapter.getData();
		for (IPlayList object : objects) {
			if (object.isSelected()) {
				i++;
			}
		}
		adapter.notifyDataSetChanged();
		setToolbarTitle(getString(R.string.play_list_selected_lite, i));

		// The checkbox is ticked only when every row is selected; for example, 3 selected out of 3
		// ticks it, and 2 out of 3 clears it.
		if (i == adapter.getItemCount()) {
			isAll = true;
		} else {
			isAll = false;
		}
		binding.selectAllCheckBox.setChecked(isAll);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.delete_selected:
				deleteSelected();
				break;
			case R.id.select_all:
				// This is the checkbox state before the tap: if it was ticked, every row is
				// cleared and the title shows 0; otherwise, with 5 rows, all are selected and the
				// title shows 5.
				boolean click = binding.selectAllCheckBox.isChecked();
				List<IPlayList> objects = adapter.getData();
				// With an empty list, neither the checkbox nor the title changes.
				if (objects != null && objects.size() > 0) {
					for (IPlayList object : objects) {
						object.setSelected(!click);
					}
					adapter.notifyDataSetChanged();
					setToolbarTitle(getString(R.string.play_list_selected_lite, click ? 0 : objects.size()));

					binding.selectAllCheckBox.setChecked(!click);
				}
				break;
		}
	}

	private void deleteSelected() {
		// Stops early if the host activity is gone, so the dialog is never built on a dead
		// activity.
		if (!DialogHelper.isActivityAlive(getActivity())) {
			return;
		}

		if (adapter == null) {
			return;
		}

		List<IPlayList> objects = adapter.getData();
		if (objects != null && objects.size() > 0) {
			int count = 0;
			for (IPlayList object : adapter.getData()) {
				if (object.isSelected()) {
					count++;
				}
			}

			// With nothing selected, no confirmation dialog is shown.
			if (count <= 0) {
				return;
			}

			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.play_list_delete_title_lite)
					.setMessage(R.string.playlist_delete_content_lite)
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only the positive button deletes; cancel just dismisses the dialog.
							removeSelectedPlayLists();
						}
					}).show();
		}
	}

	private void removeSelectedPlayLists() {
		// The selected items are collected first, so the same list drives the store delete and the
		// later removal from selectedItems.
		final List<IPlayList> list = new ArrayList<>();
		List<IPlayList> objects = adapter.getData();
		if (objects != null && objects.size() > 0) {
			for (IPlayList object : objects) {
				if (object.isSelected()) {
					list.add(object);
				}
			}
		}
		playListStore.delete(list).subscribe(new DbChangeEvent<Void>() {
			@Override
			public void onCompleted() {
				super.onCompleted();
				// The local list is pruned only after the store reports completion, and the
				// adapter is then rebound from the reduced list.
				selectedItems.removeAll(list);
				setupToolbar();
			}
		});
	}

	public void setupToolbar() {
		// The adapter is rebuilt from selectedItems, which is the list that loading and deletion
		// keep up to date.
		adapter.setData(selectedItems);
		adapter.notifyDataSetChanged();
	}
}
