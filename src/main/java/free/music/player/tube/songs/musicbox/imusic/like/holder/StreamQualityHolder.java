/*
 * Binds one VideoResolution2 option in the stream-quality list. STANDARD gets a recommend tip
 * appended and tinted in the accent color, and every option's checkbox is ticked when it matches
 * the adapter's selected quality. bind reads the adapter field, so setAdapter must have run first.
 */
package free.music.player.tube.songs.musicbox.imusic.like.holder;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.business.video.VideoResolution2;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.StreamQualityHolderBinding;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.BaseQuickHolder;
import free.music.player.tube.songs.musicbox.imusic.like.adapter.StreamQualityAdapter;

public class StreamQualityHolder extends BaseQuickHolder<VideoResolution2, StreamQualityHolderBinding> {

    private StreamQualityAdapter adapter;

    public StreamQualityHolder(StreamQualityHolderBinding binding) {
        super(binding);
    }

    @Override
    public void bind(VideoResolution2 data) {
        super.bind(data);
        // Identity comparison works because VideoResolution2 values are compared as single shared
        // instances, as with an enum.
        if (data == VideoResolution2.STANDARD) {
            String tips = " *" + context.getResources().getString(R.string.recommend);
            String title = context.getResources().getString(data.title) + tips;
            SpannableString styledString = new SpannableString(title);
            // The span is located with indexOf on the combined string: for a title of length 8,
            // tips starts at index 8 and the span runs from 8 to the end of the string.
            int start = title.indexOf(tips);
            styledString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                    start, start + tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.title.setText(styledString);
        } else {
            binding.title.setText(data.title);
        }
        // Ticked only for the option equal to the adapter's current selection; every other row is
        // cleared, which resets recycled holders.
        binding.cbSmooth.setChecked(adapter.getSelectedQuality() == data);
    }

    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        // Keeps the adapter cast to StreamQualityAdapter for bind; passing any other adapter type
        // throws ClassCastException here.
        this.adapter = (StreamQualityAdapter) adapter;
        return super.setAdapter(adapter);
    }
}
