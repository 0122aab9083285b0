package android.databinding;

import android.util.SparseArray;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import free.music.player.tube.songs.musicbox.imusic.BR;
import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.*;

/**
 * Maps each binding layout to its binding class, as the data binding compiler would. A layout's
 * root carries the tag "layout/<name>_0"; the binding is only built when the view has that tag.
 * A new binding is one more add(...) line in the static block.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Builds a binding for a view that is known to carry the right tag.
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    private static final class Entry {
        final String name;
        final Factory factory;

        Entry(String name, Factory factory) {
            this.name = name;
            this.factory = factory;
        }
    }

    private static final SparseArray<Entry> BY_LAYOUT = new SparseArray<>();
    private static final Map<String, Integer> BY_TAG = new HashMap<>();

    static {
        add(R.layout.activity_lite_banner, "activity_lite_banner", BannerFragmentBinding::new);
        add(R.layout.activity_lite_browse, "activity_lite_browse", AppsWebviewBinding::new);
        add(R.layout.activity_lite_full_screen, "activity_lite_full_screen", FullscreenPlayerBinding::new);
        add(R.layout.activity_lite_like, "activity_lite_like", ToolbarLikeBinding::new);
        add(R.layout.activity_lite_like_manager, "activity_lite_like_manager", SelectMusicBinding::new);
        add(R.layout.activity_lite_local_search, "activity_lite_local_search", SearchSongsBinding::new);
        add(R.layout.activity_lite_online_music_content, "activity_lite_online_music_content", OnlineMusicBinding::new);
        add(R.layout.activity_lite_online_sencond_list, "activity_lite_online_sencond_list", OnlineMusicFragmentBinding::new);
        add(R.layout.activity_splash, "activity_splash", SplashBinding::new);
        add(R.layout.activity_splash_first, "activity_splash_first", ActivitySplashFirstBinding::new);
        add(R.layout.common_loading_layout, "common_loading_layout", CommonLoadingBinding::new);
        add(R.layout.downloadable_music_item, "downloadable_music_item", DownloadableMusicItemBinding::new);
        add(R.layout.empty_view, "empty_view", EmptyViewBinding::new);
        add(R.layout.equalizer, "equalizer", EqualizerBinding::new);
        add(R.layout.fragment_lite_online_music, "fragment_lite_online_music", FragmentLiteOnlineBinding::new);
        add(R.layout.holder_stream_quality, "holder_stream_quality", StreamQualityHolderBinding::new);
        add(R.layout.item_content_music, "item_content_music", ContentMusicItemBinding::new);
        add(R.layout.item_menu, "item_menu", MenuItemBinding::new);
        add(R.layout.item_online_music_circle_item, "item_online_music_circle_item", OnlineMusicCircleItemBinding::new);
        add(R.layout.item_online_play_list, "item_online_play_list", OnlinePlayListItemBinding::new);
        add(R.layout.item_play_list, "item_play_list", PlayListItemBinding::new);
        add(R.layout.item_play_list_add_new, "item_play_list_add_new", PlayListAddNewItemBinding::new);
        add(R.layout.keyword_container, "keyword_container", KeywordContainerBinding::new);
        add(R.layout.layout_fullscreen_controller, "layout_fullscreen_controller", FullscreenControllerBinding::new);
        add(R.layout.music_controller, "music_controller", MusicControllerBinding::new);
        add(R.layout.music_type_list, "music_type_list", MusicTypeListBinding::new);
        add(R.layout.online_error_layout, "online_error_layout", OnlineErrorLayoutBinding::new);
        add(R.layout.online_loading_layout, "online_loading_layout", OnlineLoadingLayoutBinding::new);
        add(R.layout.text_only, "text_only", TextOnlyBinding::new);
    }

    private static void add(int layoutId, String name, Factory factory) {
        BY_LAYOUT.put(layoutId, new Entry(name, factory));
        BY_TAG.put("layout/" + name + "_0", layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Entry entry = BY_LAYOUT.get(layoutId);
        if (entry == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!("layout/" + entry.name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + entry.name + " is invalid. Received: " + tag);
        }
        return entry.factory.create(component, view);
    }

    /**
     * No binding layout has a merge root, so none spans several root views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer layoutId = BY_TAG.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == BR._all ? "_all" : null;
    }
}
