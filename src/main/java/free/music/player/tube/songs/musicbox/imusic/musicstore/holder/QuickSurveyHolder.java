/*
 * Shows a survey card whose background is a fixed image, centre-cropped and rounded by 4dp, and
 * registers its close button as a child click through the base holder. The bound item is passed to
 * the base bind only and does not change what this holder shows.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.holder;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;
import free.music.player.tube.songs.musicbox.imusic.databinding.QuickSurveyBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.PlayListSelection;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

public class QuickSurveyHolder extends BasePlayingHolder<MultiItemEntity, QuickSurveyBinding> {


    public QuickSurveyHolder(QuickSurveyBinding binding, PlayListSelection selection) {
        super(binding, selection);
        // The close button is registered once in the constructor, since its click target does not
        // depend on the bound item.
        addOnClickListener(R.id.quick_survey_close);
    }

    @Override
    public void bind(MultiItemEntity data) {
        super.bind(data);

        // CenterCrop runs before RoundedCorners in the MultiTransformation, so the corners are
        // rounded on the cropped image rather than on the source bitmap.
        GlideHelper.with(LiteMusicApplication.getInstance())
                .load(R.mipmap.img_quick_survey_bg_lite)
                .apply(new RequestOptions()
                        .transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(ScreenUtils.dpToPx(4)))))
                .into(binding.backgroundImage);
    }

}
