/*
 * Shows a bottom dialog listing the supported stream resolutions, preselecting the one stored
 * under DEFAULT_VIDEO_RES_ID. Tapping a row changes only the adapter's selection. The action
 * button reports that selection to the listener and dismisses the dialog. Tapping the header opens
 * the quality settings screen. A preference listener, registered in onCreate and removed in
 * onDestroy, re-syncs the selection when that setting changes while the dialog exists.
 */
package free.music.player.tube.songs.musicbox.imusic.like.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.business.settings.AppSettings;
import com.free.music.lite.business.video.VideoResolution2;
import com.free.music.lite.common.log.Logger;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseBottomDialog;
import free.music.player.tube.songs.musicbox.imusic.databinding.StreamQualityDialogBinding;
import free.music.player.tube.songs.musicbox.imusic.like.adapter.StreamQualityAdapter;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.fragment.LikeQualityFragment;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;

public class StreamQualityDialog extends BaseBottomDialog<StreamQualityDialogBinding> implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private OnQualitySelectedListener listener;
    private StreamQualityAdapter adapter;
    /**
     * Defaults to -1 until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppSettings.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        VideoResolution2 selectedQuality;
        switch (v.getId()) {
            case R.id.action:
                if (listener != null) {
                    // Reports the adapter's current choice, which can differ from the stored
                    // setting after a row tap; the dialog dismisses with or without a listener.
                    selectedQuality = adapter.getSelectedQuality();
                    listener.onQualitySelected(selectedQuality);
                }
                dismiss();
                break;
            case R.id.stream_quality_header:
                // A change made on that screen comes back through onSharedPreferenceChanged and
                // updates the selection shown here.
                IntentNavigator.openFragmentActivity(getActivity(), LikeQualityFragment.class, null);
                if (selectedIndex == -1) {
                    return;
                }
                break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // The adapter is null until initViews runs; the key must match the one read there.
        if (adapter != null && TextUtils.equals(s, "DEFAULT_VIDEO_RES_ID")) {
            // The stored int is an ordinal into the full VideoResolution2.values(), not into
            // supportedValues(); it falls back to STANDARD's ordinal when unset.
            adapter.setSelectedQuality(VideoResolution2.values()[AppSettings.getInt("DEFAULT_VIDEO_RES_ID", VideoResolution2.STANDARD.ordinal())]);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.stream_quality_dialog;
    }

    @Override
    protected void initViews() {
        binding.rvQuality.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new StreamQualityAdapter(VideoResolution2.supportedValues());
        adapter.bindToRecyclerView(binding.rvQuality);
        adapter.setSelectedQuality(VideoResolution2.values()[AppSettings.getInt("DEFAULT_VIDEO_RES_ID", VideoResolution2.STANDARD.ordinal())]);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.stream_quality_header, null);
        // onClick recognises a tap on this header by the id R.id.stream_quality_header.
        adapter.addHeaderView(headerView);
        headerView.setOnClickListener(this);
        binding.action.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In BaseQuickAdapter the position passed here excludes the header, so getItem gives the
        // tapped resolution; the choice is not saved.
        this.adapter.setSelectedQuality(this.adapter.getItem(position));
        this.adapter.notifyDataSetChanged();
        if (selectedIndex == -1) {
            return;
        }
    }

    public void setOnQualitySelectedListener(OnQualitySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnQualitySelectedListener {
        void onQualitySelected(VideoResolution2 selectedQuality);
    }

    @Override
    public void show(FragmentManager fm) {
        try {
            // Running pending transactions first makes isAdded reflect an add still queued, so the
            // dialog is not added twice. commitAllowingStateLoss lets it show even after state is
            // saved. An IllegalStateException is logged and dropped, leaving the dialog unshown.
            fm.executePendingTransactions();
            if (!isAdded()) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(this, this.getClass().getName());
                ft.commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            Logger.error("TAG", e.toString());
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
}
