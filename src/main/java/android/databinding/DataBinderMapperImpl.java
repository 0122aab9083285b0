/*
 * Turns a binding layout into its binding object, either from a layout id plus the inflated root
 * view or, in reverse, from the root's tag back to the layout id. The static block fills two
 * lookup tables once, while the class initializes. BY_LAYOUT maps each layout id to its name and
 * factory, and BY_TAG maps each tag string to its layout id. getDataBinder reads BY_LAYOUT, checks
 * the view's tag against the stored name, then calls the factory; getLayoutId reads BY_TAG.
 * Nothing writes either table after initialization, so every instance shares one fixed mapping.
 */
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
        /**
         * Every add line passes a binding constructor reference here, so each listed binding class
         * needs a constructor taking a DataBindingComponent and then a View, or that line will not
         * compile. create is only reached after getDataBinder has matched the tag, so a factory
         * never receives a root whose tag names another layout.
         */
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /**
     * Pairs a layout's name with its factory; keeping the bare name lets getDataBinder rebuild the
     * expected tag and also name the layout in its error message.
     */
    private static final class Entry {
        /**
         * The bare layout name, for example "item_music", without the "layout/" prefix or the "_0"
         * suffix.
         */
        final String name;
        /**
         * Called once for every getDataBinder call that passes the tag check.
         */
        final Factory factory;

        Entry(String name, Factory factory) {
            this.name = name;
            this.factory = factory;
        }
    }

    /**
     * Keyed by the int layout id from R.layout. SparseArray.put replaces an existing key, so
     * adding one id twice keeps only the later name and factory.
     */
    private static final SparseArray<Entry> BY_LAYOUT = new SparseArray<>();
    /**
     * Reverse index from the full tag, for example "layout/item_music_0", to the layout id. Names
     * must be distinct: a repeated name keeps only the later id here, while BY_LAYOUT still holds
     * both ids.
     */
    private static final Map<String, Integer> BY_TAG = new HashMap<>();

    static {
        // Each line registers one layout in both tables; the order of the lines has no effect
        // unless an id or a name repeats, in which case the later line wins.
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
        add(R.layout.list_empty_layout, "list_empty_layout", ListEmptyLayoutBinding::new);
        add(R.layout.playlist_detail_header, "playlist_detail_header", PlaylistDetailHeaderBinding::new);
        add(R.layout.activity_add_selected_music, "activity_add_selected_music", LitePlayListSortBinding::new);
        add(R.layout.activity_edit_playlist, "activity_edit_playlist", ArtistEditBinding::new);
        add(R.layout.activity_local_music, "activity_local_music", LocalMusicBinding::new);
        add(R.layout.activity_playlist, "activity_playlist", PlayListActivityBinding::new);
        add(R.layout.activity_playlist_manager, "activity_playlist_manager", PlayListManagerBinding::new);
        add(R.layout.activity_select_play_list, "activity_select_play_list", SelectPlayListBinding::new);
        add(R.layout.artist_item, "artist_item", ArtistItemBinding::new);
        add(R.layout.fragment_lite_artist, "fragment_lite_artist", LiteArtistBinding::new);
        add(R.layout.fragment_lite_online_artist_album, "fragment_lite_online_artist_album", LiteOnlineArtistAlbumBinding::new);
        add(R.layout.fragment_lite_online_artist_list, "fragment_lite_online_artist_list", OnlineArtistListBinding::new);
        add(R.layout.fragment_lite_online_artist_songs, "fragment_lite_online_artist_songs", OnlineArtistSongsBinding::new);
        add(R.layout.fragment_lite_play_list, "fragment_lite_play_list", PlayListFragmentBinding::new);
        add(R.layout.fragment_lite_playlist_select, "fragment_lite_playlist_select", FragmentLitePlayListSelectBinding::new);
        add(R.layout.fragment_online_artist, "fragment_online_artist", LiteOnlineArtistBinding::new);
        add(R.layout.fragment_songs, "fragment_songs", FragmentSongsBinding::new);
        add(R.layout.item_artist, "item_artist", ArtistBinding::new);
        add(R.layout.item_draggable_music, "item_draggable_music", ItemDraggableMusicBinding::new);
        add(R.layout.item_local_play_list, "item_local_play_list", LocalPlayListBinding::new);
        add(R.layout.item_music, "item_music", ItemMusicBinding::new);
        add(R.layout.item_music_grid, "item_music_grid", ItemMusicGridBinding::new);
        add(R.layout.item_online_play_list_select, "item_online_play_list_select", OnlinePlayListBinding::new);
        add(R.layout.item_play_list_controller, "item_play_list_controller", ControllerBinding::new);
        add(R.layout.item_quick_survey, "item_quick_survey", QuickSurveyBinding::new);
        add(R.layout.item_system_play_list, "item_system_play_list", SystemPlayListBinding::new);
        add(R.layout.item_youtube_import, "item_youtube_import", YoutubeImportBinding::new);
        add(R.layout.playlist_top_bar, "playlist_top_bar", PlaylistTopBarBinding::new);
        add(R.layout.bottom_menu_dialog, "bottom_menu_dialog", BottomMenuDialogBinding::new);
        add(R.layout.activity_setting, "activity_setting", SettingBinding::new);
        add(R.layout.fragment_change_language, "fragment_change_language", FragmentChangeLanguageBinding::new);
        add(R.layout.language_item, "language_item", LanguageItemBinding::new);
        add(R.layout.fragment_like_quality, "fragment_like_quality", FragmentLikeQualityBinding::new);
        add(R.layout.activity_about, "activity_about", FragmentAboutBinding::new);
        add(R.layout.fragment_local_scan, "fragment_local_scan", FragmentLocalScanBinding::new);
        add(R.layout.activity_crop_image, "activity_crop_image", CropImageBinding::new);
        add(R.layout.screen_lock_layout, "screen_lock_layout", LockScreenActivityBinding::new);
        add(R.layout.lock_screen_controls, "lock_screen_controls", LockScreenControlsBinding::new);
        add(R.layout.lock_screen_slide, "lock_screen_slide", LockScreenSlideBinding::new);
        add(R.layout.item_like_music, "item_like_music", ItemLikeMusicBinding::new);
        add(R.layout.holder_liking, "holder_liking", ItemLikingBinding::new);
        add(R.layout.fragment_lite_liking, "fragment_lite_liking", LikingFragmentBinding::new);
        add(R.layout.fragment_lite_liked_music, "fragment_lite_liked_music", FragmentLiteLikedMusicBinding::new);
        add(R.layout.layout_liked_activity, "layout_liked_activity", LayoutLikedActivityBinding::new);
        add(R.layout.lite_liked_music_header, "lite_liked_music_header", LiteLikedMusicHeaderBinding::new);
        add(R.layout.activity_lite_youtube_like_all, "activity_lite_youtube_like_all", ActivityLiteYoutubeLikeAllBinding::new);
        add(R.layout.stream_quality_dialog, "stream_quality_dialog", StreamQualityDialogBinding::new);
        add(R.layout.dialog_confirm, "dialog_confirm", DialogConfirmBinding::new);
        add(R.layout.dialog_score, "dialog_score", DialogScoreBinding::new);
        add(R.layout.dialog_import, "dialog_import", DialogImportBinding::new);
        add(R.layout.dialog_share, "dialog_share", DialogShareBinding::new);
        add(R.layout.activity_main, "activity_main", MainBinding::new);
        add(R.layout.drawer_header, "drawer_header", DrawerHeaderBinding::new);
        add(R.layout.music_item, "music_item", MusicItemBinding::new);
        add(R.layout.fragment_swipe_play_tips, "fragment_swipe_play_tips", SwipeTipsBinding::new);
        add(R.layout.fragment_lite_main, "fragment_lite_main", LiteMainBinding::new);
        add(R.layout.activity_lite_search, "activity_lite_search", ActivityLiteSearchBinding::new);
        add(R.layout.activity_youtube_search, "activity_youtube_search", ActivitySearchBinding::new);
        add(R.layout.fragment_music_search, "fragment_music_search", SearchLayoutBinding::new);
        add(R.layout.fragment_lite_search, "fragment_lite_search", LiteSearchBinding::new);
        add(R.layout.fragment_empty_search, "fragment_empty_search", FragmentEmptySearchBinding::new);
        add(R.layout.search_header, "search_header", SearchHeaderBinding::new);
        add(R.layout.search_record, "search_record", SearchRecordBinding::new);
        add(R.layout.search_empty_layout, "search_empty_layout", SearchEmptyLayoutBinding::new);
        add(R.layout.play_controls, "play_controls", PlayControlsBinding::new);
        add(R.layout.play_full_player, "play_full_player", PlayFullPlayerBinding::new);
        add(R.layout.play_mini_player, "play_mini_player", PlayMiniPlayerBinding::new);
        add(R.layout.activity_lite_play, "activity_lite_play", ActivityLitePlayBinding::new);
        add(R.layout.playing_music_dialog_layout, "playing_music_dialog_layout", DialogPlayingBinding::new);
        add(R.layout.holder_playing, "holder_playing", ItemPlayingBinding::new);
        add(R.layout.item_play_list_select, "item_play_list_select", ItemPlayListBinding::new);
        add(R.layout.fragment_family, "fragment_family", FragmentFamilyBinding::new);
        add(R.layout.fragment_lite_online_bottom, "fragment_lite_online_bottom", FragmentLiteOnlineBottomBinding::new);
        add(R.layout.fragment_lite_youtube_video_list, "fragment_lite_youtube_video_list", FragmentLiteYoutubeVideoListBinding::new);
        add(R.layout.playlist_floating_layout, "playlist_floating_layout", PlaylistFloatingLayoutBinding::new);
        add(R.layout.playlist_custom_header, "playlist_custom_header", PlaylistCustomHeaderBinding::new);
        add(R.layout.playlist_normal_header, "playlist_normal_header", PlaylistNormalHeaderBinding::new);
        add(R.layout.fragment_lite_customized_music_list, "fragment_lite_customized_music_list", FragmentCustomizedMusicBinding::new);
        add(R.layout.item_online_header, "item_online_header", ItemOnlineHeaderBinding::new);
        add(R.layout.item_online_genre, "item_online_genre", ItemOnlineGenreBinding::new);
        add(R.layout.item_online_song, "item_online_song", ItemOnlineSongBinding::new);
        add(R.layout.item_second_type, "item_second_type", ItemSecondTypeBinding::new);
        add(R.layout.item_second_type_grid, "item_second_type_grid", ItemSecondTypeGridBinding::new);
        add(R.layout.item_second_type_list, "item_second_type_list", ItemSecondTypeListBinding::new);
        // The binding class name need not match the layout name; only the R.layout id and the name
        // string tie a line to its layout.
        add(R.layout.item_play_list2, "item_play_list2", ItemPlayListBinding2::new);
    }

    /**
     * Writes both tables in one call, so every id registered here also gets its tag. Tracing
     * add(R.layout.text_only, "text_only", TextOnlyBinding::new): BY_LAYOUT maps
     * R.layout.text_only to Entry("text_only", factory), and BY_TAG maps "layout/text_only_0" to
     * R.layout.text_only.
     */
    private static void add(int layoutId, String name, Factory factory) {
        BY_LAYOUT.put(layoutId, new Entry(name, factory));
        // Only the "_0" form is indexed, so getLayoutId returns 0 for the same name with any other
        // suffix.
        BY_TAG.put("layout/" + name + "_0", layoutId);
    }

    /**
     * Three outcomes: null when the id was never added, an exception when the view's tag is
     * missing or names another layout, and otherwise a new binding from the entry's factory.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Entry entry = BY_LAYOUT.get(layoutId);
        // An unknown id gives null instead of an exception, which keeps "not a binding layout"
        // apart from "wrong view".
        if (entry == null) {
            return null;
        }
        Object tag = view.getTag();
        // A root without a tag gets a plain RuntimeException that names no layout, unlike the
        // mismatch case below.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The expected tag is rebuilt from entry.name and compared with String.equals, so a tag
        // that is not a String never matches. Example: layoutId R.layout.item_music with tag
        // "layout/item_music_0" passes, while tag "layout/music_item_0" throws
        // IllegalArgumentException naming item_music and the received tag.
        if (!("layout/" + entry.name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + entry.name + " is invalid. Received: " + tag);
        }
        // Builds a new binding on every call; nothing here caches bindings per view.
        return entry.factory.create(component, view);
    }

    /**
     * No binding layout has a merge root, so none spans several root views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Both views and layoutId are ignored, so every call returns null whatever layout is asked
        // for.
        return null;
    }

    /**
     * Inverse of the tag check in getDataBinder: maps a root tag to its layout id. 0 is returned
     * both for a null tag and for a tag that no add call produced, so 0 stands for not found.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer layoutId = BY_TAG.get(tag);
        // The Integer is unboxed only after the null check; unboxing a missing entry directly
        // would throw NullPointerException.
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Only BR._all gets a name here; every other id maps to null.
     */
    @Override
    public String convertBrIdToString(int id) {
        return id == BR._all ? "_all" : null;
    }
}
