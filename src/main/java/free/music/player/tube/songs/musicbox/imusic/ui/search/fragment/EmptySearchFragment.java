/*
 * Shows and edits the stored search history, newest first, and passes a chosen keyword back
 * through a SearchListener. The list is a header item followed by SearchRecord rows, which
 * loadHistory reads from the database off the main thread. saveSearchRecord inserts a keyword or
 * refreshes its timestamp, then reloads the list. Row taps and child clicks update or delete
 * records. The listener has to be set before the view is created, because setupRecyclerView hands
 * it to the adapter only once.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.fragment;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteFullException;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.FragmentEmptySearchBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.SearchRecord;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.SearchRecordDao;
import free.music.player.tube.songs.musicbox.imusic.data.ITyped;
import free.music.player.tube.songs.musicbox.imusic.data.IndexedItem;
import free.music.player.tube.songs.musicbox.imusic.util.CollectionUtils;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.ui.search.adapter.SearchMultiAdapter;
import free.music.player.tube.songs.musicbox.imusic.ui.search.presenter.SearchListener;

import java.util.ArrayList;
import java.util.List;

public class EmptySearchFragment extends BaseFragment<FragmentEmptySearchBinding>
        implements SearchMultiAdapter.SearchItemListener, BaseAdapter.OnItemClickListener {

    private SearchRecordDao searchRecordDao;
    private SearchMultiAdapter adapter;
    private rx.Subscription subscription;
    private SearchListener searchListener;
    /**
     * Index 0 is always the header item, and the records follow it in DateModified order, newest
     * first.
     */
    private List<ITyped> historyItems = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchRecordDao = DaoManager.getInstance().getDaoSession().getSearchRecordDao();

        setupRecyclerView();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only type-1 rows are treated as history entries; taps on other row types are ignored.
        if (adapter.getItemViewType(position) == 1) {
            ITyped iTyped = adapter.getItem(position);
            if (iTyped != null && iTyped instanceof SearchRecord) {
                SearchRecord searchRecord = (SearchRecord) iTyped;
                // Bumping DateModified moves this keyword to the top on the next loadHistory.
                searchRecord.setDateModified(System.currentTimeMillis());
                searchRecordDao.update(searchRecord);

                if (searchListener != null) {
                    searchListener.onSearchRequested(searchRecord.getKeyWord(), false);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(View view, int position) {
        if (view.getId() == R.id.iv_remove) {
            ITyped iTyped = adapter.getItem(position);
            if (iTyped != null && iTyped instanceof SearchRecord) {
                searchRecordDao.delete((SearchRecord) iTyped);
                // The row is removed in place without a reload, so the header and the other rows
                // keep their order.
                adapter.removeItem(position);
            }
        } else if (view.getId() == R.id.iv_clear) {
            showClearHistoryDialog();
        }
    }

    public void loadHistory() {
        // The list is rebuilt from scratch, starting with the header, before the query results
        // arrive.
        historyItems.clear();
        historyItems.add(new IndexedItem(R.string.search_keyword_record_lite));

        if (subscription != null) {
            // The earlier query is cancelled so that its results cannot be appended after a newer
            // load has rebuilt the list.
            subscription.unsubscribe();
        }

        subscription = searchRecordDao.queryBuilder()
                .orderDesc(SearchRecordDao.Properties.DateModified)
                .rx()
                .list()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<SearchRecord>>() {
                    @Override
                    public void onNext(List<SearchRecord> searchRecords) {
                        super.onNext(searchRecords);
                        // Records are inserted at index 1, after the header. With three records
                        // the list holds four items.
                        historyItems.addAll(1, searchRecords);
                        adapter.setData(historyItems);
                        adapter.notifyDataSetChanged();

                        if (CollectionUtils.isEmpty(searchRecords)) {
                            // With no records the whole list, header included, is hidden.
                            binding.recyclerView.setVisibility(View.GONE);
                        } else {
                            binding.recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    public void saveSearchRecord(String keyWord) {
        try {
            if (TextUtils.isEmpty(keyWord)) {
                return;
            }

            long now = System.currentTimeMillis();
            // A keyword is looked up by exact match, so each keyword maps to one record that is
            // refreshed rather than duplicated.
            SearchRecord searchRecord = searchRecordDao.queryBuilder()
                    .where(SearchRecordDao.Properties.KeyWord.eq(keyWord))
                    .unique();
            if (searchRecord == null) {
                // A new record gets the current time for both of its time fields.
                searchRecord = new SearchRecord(null, keyWord, now, now);
                searchRecordDao.insert(searchRecord);
            } else {
                searchRecord.setDateModified(now);
                searchRecordDao.update(searchRecord);
            }
            // The shown history is reloaded, so the new or refreshed keyword appears at the top.
            if (adapter != null) {
                loadHistory();
            }
        } catch (SQLiteFullException e) {
            //ignore
        }
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchMultiAdapter();
        adapter.setBaseListener(this);
        adapter.setOnItemClickListener(this);
        // The listener is captured here once; a later setSearchListener does not reach the
        // adapter.
        adapter.setSearchListener(searchListener);
        binding.recyclerView.setAdapter(adapter);

        loadHistory();
    }

    private void showClearHistoryDialog() {
        // The dialog is skipped if the hosting activity is no longer usable.
        if (!DialogHelper.isActivityAlive(getActivity())) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_clear_history_title_lite)
                .setMessage(R.string.dialog_clear_history_content_lite)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // After deleting everything the reload leaves only the header, so the list
                        // is hidden.
                        searchRecordDao.deleteAll();
                        loadHistory();
                    }
                })
                .show();
    }
}
