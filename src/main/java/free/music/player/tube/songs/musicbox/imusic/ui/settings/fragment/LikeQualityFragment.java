/*
 * Lets the user pick a default video resolution from VideoResolution2 and toggle an
 * automatic-quality switch, writing both straight to AppSettings. setupViews restores the stored
 * resolution by ordinal and the switch state from PrefsHelper. List taps and switch changes
 * persist immediately, with no separate save step.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.settings.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.business.settings.AppSettings;
import com.free.music.lite.business.video.VideoResolution2;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.databinding.FragmentLikeQualityBinding;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.adapter.LikeQualityAdapter;

public class LikeQualityFragment extends BaseFragment<FragmentLikeQualityBinding> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener {
    private LikeQualityAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    protected View getContentView() {
        return binding.toolbar;
    }

    private void setupViews() {
        binding.toolbar.setNavigationOnClickListener(v -> goBack());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LikeQualityAdapter(VideoResolution2.getResolutions());

        // The resolution is stored as an enum ordinal and defaults to STANDARD. It is used
        // directly as an index into values(), so reordering the enum changes which resolution a
        // saved number selects.
        int resIndex = AppSettings.getInt(
                "DEFAULT_VIDEO_RES_ID",
                VideoResolution2.STANDARD.ordinal()
        );
        adapter.setSelectedQuality(VideoResolution2.values()[resIndex]);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setOnItemClickListener(this);
        binding.auto.setOnClickListener(this);
        // The listener is attached before the switch is restored. If the stored value differs from
        // the layout's initial state, onCheckedChanged fires and writes that same value back.
        binding.scAuto.setOnCheckedChangeListener(this);
        binding.scAuto.setChecked(PrefsHelper.isStreamLikeAutoQuality());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_like_quality;
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto:
                // Tapping the whole auto row flips the switch; the switch's own listener then does
                // the saving.
                binding.scAuto.setChecked(!binding.scAuto.isChecked());
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sc_auto:
                AppSettings.putBoolean("STREAM_LIKE_AUTO_QUALITY", isChecked);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the field rather than the adapter parameter that shadows it. A null item for
        // the position is ignored.
        VideoResolution2 videoRes = this.adapter.getItem(position);
        if (videoRes == null) {
            return;
        }

        this.adapter.setSelectedQuality(videoRes);
        AppSettings.putInt("DEFAULT_VIDEO_RES_ID", videoRes.ordinal());
        // A full refresh is used because both the previously selected row and the new one must
        // redraw.
        this.adapter.notifyDataSetChanged();
    }
}
