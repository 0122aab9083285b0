/*
 * Binds a liked track in the download list and keeps its status row in step with the downloader.
 * bind picks the starting state: pending if a YouTube track is still queued in LikeManager,
 * otherwise from the FileDownloader status and the files on disk. The DownloadListener callbacks
 * then repaint the same views through updateDownloadProgress, showPending, showFailedState and
 * showCompleted, each of which decides whether layoutProgress or tvStatus is visible.
 */
package free.music.player.tube.songs.musicbox.imusic.like.holder;

import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.file.downloader.DownloadTask;
import com.file.downloader.FileDownloadStatus;
import com.file.downloader.FileDownloader;
import com.file.downloader.util.FileUtil;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemLikingBinding;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.BaseQuickHolder;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.util.CoverPathHelper;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.like.listener.DownloadListener;

import java.io.File;

public class LikingMusicHolder extends BaseQuickHolder<Music, ItemLikingBinding> implements DownloadListener {

    public LikingMusicHolder(ItemLikingBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Music data) {
        super.bind(data);
        binding.tvTitle.setText(this.data.getShowTitle());
        GlideHelper.with(context)
                .load(CoverPathHelper.resolveCover(this.data))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(
                        new RequestOptions()
                                .placeholder(R.mipmap.img_secound_default_img_lite)
                                .error(R.mipmap.img_secound_default_img_lite)
                                .transform(new RoundedCorners(ScreenUtils.dpToPx(4.0F)))
                )
                .into(binding.ivCover);
        // Registers btnAction with the adapter's child-click handling, so taps on the button are
        // reported separately from taps on the row.
        addOnClickListener(binding.btnAction.getId());

        // The YouTube badge shows only for YOUTUBE tracks, and only those are checked against the
        // LikeManager queue next.
        boolean download = data.getMusicType() == Music.MusicType.YOUTUBE;
        binding.ivYoutube.setVisibility(download ? View.VISIBLE : View.GONE);
        // A queued YouTube track shows pending and skips the downloader status lookup entirely.
        if (this.data.getMusicType() == Music.MusicType.YOUTUBE && LikeManager.getInstance().isQueued(this.data)){
            showPending();
        } else {
            // Status is looked up by download id and path; the byte counts passed on below are
            // read separately from the downloader for the same id.
            int status = FileDownloader.getInstance().getStatus(this.data.getDownloadId(), this.data.getDownloadPath());
            switch (status) {
                // pending, started, connected
                case FileDownloadStatus.pending:
                case FileDownloadStatus.started:
                case FileDownloadStatus.connected:
                    // pending, started and connected all go through updateDownloadProgress, and
                    // since none of them equals progress it shows the text line, not the bar.
                    updateDownloadProgress(status, FileDownloader.getInstance().getSoFar(this.data.getDownloadId()),
                            FileDownloader.getInstance().getTotal(this.data.getDownloadId()));
                    break;
                default:
                    // Failure with zero bytes is shown only when neither the final file nor its
                    // temp file exists; the inner break leaves the switch, while if either file
                    // exists control falls through to the downloaded check.
                    if (!new File(this.data.getDownloadPath()).exists()) {
                        if (!new File(FileUtil.getTempPath(this.data.getDownloadPath())).exists()) {
                            showFailedState(status, 0, 0);
                            break;
                        }
                    }

                    // Completion is decided by the Music entity's own isDownloaded flag, not by
                    // the downloader status.
                    if (this.data.isDownloaded()) {
                        showCompleted();
                    } else {
                        // 3: in progress
                        if (status == FileDownloadStatus.progress) {
                            updateDownloadProgress(status, FileDownloader.getInstance().getSoFar(this.data.getDownloadId()),
                                    FileDownloader.getInstance().getTotal(this.data.getDownloadId()));
                        } else {
                            showFailedState(status, FileDownloader.getInstance().getSoFar(this.data.getDownloadId()),
                                    FileDownloader.getInstance().getTotal(this.data.getDownloadId()));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Percent is computed in float so partial values are not truncated: sofar 512 of total 2048
     * gives 512 / 2048.0 * 100 = 25. With total 0 and sofar 0 the division yields NaN, which the
     * int cast turns into 0.
     */
    public void updateDownloadProgress(int status, long sofar, long total) {
        binding.progressBar.setMax(100);
        final float progress = sofar / ((float) total) * 100f;
        binding.progressBar.setProgress((int) progress);

        binding.tvStatus.setText(R.string.download_status_pending_lite);
        binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.download_normal_text_color));

        final String downloadSize = Formatter.formatFileSize(context, sofar)
                + "/" + Formatter.formatFileSize(context, total);
        binding.tvProgress.setText(downloadSize);

        // The bar row and the status text are exclusive: exactly one of layoutProgress and
        // tvStatus is visible after this call.
        final boolean showPlayIcon = status == FileDownloadStatus.progress;
        binding.layoutProgress.setVisibility(showPlayIcon ? View.VISIBLE : View.GONE);
        binding.tvStatus.setVisibility(showPlayIcon ? View.GONE : View.VISIBLE);
    }

    /**
     * Changes only the text and visibility; the progress bar keeps whatever values it last had.
     */
    public void showPending() {
        binding.tvStatus.setText(R.string.download_status_pending_lite);
        binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.download_normal_text_color));
        binding.layoutProgress.setVisibility(View.GONE);
        binding.tvStatus.setVisibility(View.VISIBLE);
    }

    public void showFailedState(int status, long sofar, long total) {
        // A partial bar is drawn only when both counts are positive; otherwise max 1 with progress
        // 0 shows an empty bar and no division by a zero total happens.
        if (sofar > 0 && total > 0) {
            binding.progressBar.setMax(100);
            final float progress = sofar / ((float) total) * 100f;
            binding.progressBar.setProgress((int) progress);
        } else {
            binding.progressBar.setMax(1);
            binding.progressBar.setProgress(0);
        }

        // Non-error statuses read as paused, unless wifi-only downloading is on and FileUtil
        // reports a non-wifi network, in which case they read as error in the error color.
        if (status != FileDownloadStatus.error) {
            if (PrefsHelper.isWifiDownloadOnly() && FileUtil.isNetworkNotOnWifiType()) {
                binding.tvStatus.setText(R.string.download_status_error_lite);
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.download_error_text_color));
            } else {
                binding.tvStatus.setText(R.string.download_status_paused_lite);
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.download_normal_text_color));
            }
        } else { // error
            // For an error status, wifi-only mode with getNetworkType returning 4 shows the
            // wifi-only tip; any other error shows the plain error text, and both use the error
            // color.
            if (PrefsHelper.isWifiDownloadOnly() && NetworkUtils.getNetworkType(context) == 4) {
                binding.tvStatus.setText(R.string.download_only_wifi_off_tips_lite);
            } else {
                binding.tvStatus.setText(R.string.download_status_error_lite);
            }
            binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.download_error_text_color));
        }

        binding.layoutProgress.setVisibility(View.GONE);
        binding.tvStatus.setVisibility(View.VISIBLE);
    }

    public void showCompleted() {
        // Max 1 with progress 1 fills the bar completely regardless of the real byte counts.
        binding.progressBar.setMax(1);
        binding.progressBar.setProgress(1);
        binding.tvStatus.setText(R.string.download_status_completed_lite);
        binding.layoutProgress.setVisibility(View.GONE);
        binding.tvStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Only the status text changes; visibility stays as the previous state left it.
     */
    @Override
    public void onDownloadStart(DownloadTask downloadTask) {
        binding.tvStatus.setText(R.string.download_status_pending_lite);
    }

    /**
     * Passes connected, which is not progress, so updateDownloadProgress shows the text line with
     * the bar hidden.
     */
    @Override
    public void onDownloadSuccess(DownloadTask downloadTask, String etag, boolean isContinue, int sofar, int total) {
        updateDownloadProgress(FileDownloadStatus.connected, sofar, total);
        binding.tvStatus.setText(R.string.download_status_pending_lite);
    }

    @Override
    public void onDownloadPaused(DownloadTask downloadTask) {
        //ignore
    }

    /**
     * Passed as pending, so the bar stays hidden and the text line shows the pending string.
     */
    @Override
    public void onDownloadProgress(DownloadTask downloadTask, int sofar, int total) {
        updateDownloadProgress(FileDownloadStatus.pending, sofar, total);
        binding.tvStatus.setText(R.string.download_status_pending_lite);
    }

    /**
     * The only callback that passes progress, so only these updates make the bar visible.
     */
    @Override
    public void onDownloadUpdated(DownloadTask downloadTask, int sofar, int total) {
        updateDownloadProgress(FileDownloadStatus.progress, sofar, total);
    }

    /**
     * Drawn as paused through showFailedState, then the text is set to paused again, replacing the
     * error text showFailedState chooses under wifi-only on a non-wifi network.
     */
    @Override
    public void onDownloadWaiting(DownloadTask downloadTask, int sofar, int total) {
        showFailedState(FileDownloadStatus.paused, sofar, total);
        binding.tvStatus.setText(R.string.download_status_paused_lite);
    }

    @Override
    public void onDownloadFailed(DownloadTask downloadTask, Throwable e) {
        // Byte counts come from the task itself; showFailedState draws a partial bar only when
        // both are positive.
        showFailedState(FileDownloadStatus.error, downloadTask.getSoFarBytes(), downloadTask.getTotalBytes());
    }

    /**
     * Returns the Music set by the latest bind, so it changes whenever the holder is recycled.
     */
    public Music getMusic() {
        return data;
    }
}
