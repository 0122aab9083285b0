/*
 * Binds each recommended app to a list row: a cover image, an icon and a sub-icon loaded through
 * GlideHelper, three text fields, and an icon showing whether the app's package is installed on
 * the device. BaseQuickAdapter calls convert for every row it binds, and convert delegates to
 * bindItemViews. The install check runs at bind time, so that icon only changes when a row is
 * rebound, for example after replaceData.
 */
package free.music.player.tube.songs.musicbox.imusic.family;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.family.apps.FamilyApp;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;

import java.util.List;

/**
 * Family recommend list adapter for lite version
 *
 */

public class LiteFamilyAdapter extends BaseQuickAdapter<FamilyApp, BaseViewHolder> {

    public LiteFamilyAdapter(int layoutResId, List<FamilyApp> families) {
        super(layoutResId, families);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FamilyApp familyApp) {
        bindItemViews(baseViewHolder, familyApp);
    }

    private void bindItemViews(BaseViewHolder holder, FamilyApp family) {
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (family != null) {
            // The same drawable serves as both placeholder and error image, so a failed cover load
            // looks like a load still in progress.
            GlideHelper.with(mContext)
                    .load(family.getCoverImageUrl())
                    .apply(new RequestOptions()
                            .fitCenter()
                            .placeholder(R.drawable.family_loading_normal_bg_lite)
                            .error(R.drawable.family_loading_normal_bg_lite))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(((ImageView) holder.getView(R.id.family_main_img)));

            // The icon and sub-icon use Glide's defaults, with no placeholder, error image or
            // transition.
            GlideHelper.with(mContext)
                    .load(family.getIconUrl())
                    .into((ImageView) holder.getView(R.id.family_item_icon_img));

            GlideHelper.with(mContext)
                    .load(family.getSubIconUrl())
                    .into((ImageView) holder.getView(R.id.family_item_flag_img));

            holder.setText(R.id.family_item_title_text, family.getTitle());
            holder.setText(R.id.family_item_flag_text, family.getSubTitle());
            holder.setText(R.id.family_item_description_text, family.getDescription());

            Drawable drawable;
            // This is the same appId check the fragment's click handler uses to choose between
            // launching the app and opening the store.
            if (IntentNavigator.isPackageInstalled(mContext, family.getAppId())) {
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_family_install_icon_lite);
            } else {
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_family_uninstall_icon_lite);
            }

            ((ImageView) holder.getView(R.id.family_item_whether_install_img)).setImageDrawable(drawable);
        }
    }
}
