package free.music.player.tube.songs.musicbox.imusic.ui.settings.holder;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.business.video.VideoResolution2;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.StreamQualityHolderBinding;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.BaseQuickHolder;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.adapter.LikeQualityAdapter;

/**
 * Renders one VideoResolution2 choice as a row with a check box, a title and a description. The
 * box is checked when the item equals the selected quality of the owning LikeQualityAdapter.
 * setAdapter must run before bind, since bind reads the adapter that setAdapter stores. The
 * STANDARD entry gets a colored recommendation suffix on its title.
 */
public class LikeQualityViewHolder extends BaseQuickHolder<VideoResolution2, StreamQualityHolderBinding> {
    private LikeQualityAdapter adapter;

    public LikeQualityViewHolder(StreamQualityHolderBinding binding) {
        super(binding);
    }

    @Override
    public void bind(VideoResolution2 item) {
        super.bind(item);

        int dp16 = ScreenUtils.dpToPx(16.0F);
        binding.getRoot().setPadding(dp16, dp16, dp16, dp16);

        // This reads the adapter stored by setAdapter, so bind cannot run before setAdapter has
        // been called.
        binding.cbSmooth.setChecked(adapter.getSelectedQuality() == item);
        binding.description.setVisibility(View.VISIBLE);
        binding.description.setText(item.des);
        if (item == VideoResolution2.STANDARD) {
            // Example: with the title "Standard" and the recommend text "Recommend", the title
            // becomes "Standard *Recommend", and the span covers indices 8 to 19, which is the "
            // *Recommend" part, painted in the accent color.
            String recommend = " *" + context.getResources().getString(R.string.recommend);
            String title = context.getResources().getString(item.title) + recommend;
            SpannableString spannableString = new SpannableString(title);
            int startIndex = title.indexOf(recommend);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent))
                    , startIndex, startIndex + recommend.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.title.setText(spannableString);
        } else {
            binding.title.setText(item.title);
        }
    }

    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        // Because of this cast, the holder only works inside a LikeQualityAdapter; any other
        // adapter throws ClassCastException.
        this.adapter = (LikeQualityAdapter) adapter;
        return super.setAdapter(adapter);
    }
}
