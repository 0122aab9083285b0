/*
 * Lists the app's selectable languages and lets the user switch the app locale. onViewCreated
 * builds the toolbar and RecyclerView, then fills the adapter from LanguageManager. A valid row
 * click saves the choice, updates the locale, marks the row, retitles the toolbar and sets
 * languageChanged. The heavier side effects wait for onPause: the cached request directory is
 * deleted and a refresh event is posted once, however many picks were made while the screen was
 * visible.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.settings.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.free.music.lite.common.event.EventBusHelper;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.data.Country;
import free.music.player.tube.songs.musicbox.imusic.databinding.FragmentChangeLanguageBinding;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.LanguageManager;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.adapter.SettingsAdapter;
import free.music.player.tube.songs.musicbox.imusic.util.FileUtils;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkTipCache;
import free.music.player.tube.songs.musicbox.imusic.util.SystemUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ChangeLanguageFragment extends BaseFragment<FragmentChangeLanguageBinding> implements BaseAdapter.OnItemClickListener {
    private SettingsAdapter adapter;
    /**
     * Set by onItemClick and cleared in onPause, so several picks in one visit lead to one cache
     * deletion and one refresh event.
     */
    private boolean languageChanged;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must run first because it creates the adapter that loadLanguages fills.
        setupViews();
        loadLanguages();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (languageChanged) {
            // The directory is deleted before the event is posted, so it is already gone when
            // subscribers react to REFRESH_LANGUAGE_EVENT.
            FileUtils.deleteRecursively(new File(getAppContext().getCacheDir(), "/soundmusic/request/"));
            EventBusHelper.getInstance().post("REFRESH_LANGUAGE_EVENT");
            languageChanged = false;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        final Country country = adapter.getItem(position);
        // A row missing either short code is ignored: nothing is saved and languageChanged keeps
        // its previous value.
        if (country == null || TextUtils.isEmpty(country.getShortName()) ||
                TextUtils.isEmpty(country.getShortLanguage())) {
            return;
        }

        LanguageManager.saveLanguage(country);
        // The locale is applied to the application context after the choice is saved; the same
        // country then drives the selection mark and the toolbar title.
        LanguageManager.getInstance().updateLocale(getAppContext());
        adapter.selectItem(country);
        updateToolbar(country);

        NetworkTipCache.getInstance().clearCache();

        languageChanged = true;
    }

    @Override
    protected View getContentView() {
        return binding.toolbar;
    }

    private void loadLanguages() {
        ArrayList<Country> languages = LanguageManager.getInstance().getLanguages();
        adapter.setData(languages);
        adapter.notifyDataSetChanged();
    }

    private void setupViews() {
        binding.toolbar.setNavigationOnClickListener(v -> closeFragment());
        updateToolbar(LanguageManager.getInstance().getSelectedLanguage());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));
        adapter = new SettingsAdapter();
        adapter.setOnItemClickListener(this);
        binding.recyclerView.setAdapter(adapter);

    }

    private void updateToolbar(Country country) {
        // Direction follows SystemUtils.isLtrLayout at call time, so every selection evaluates it
        // again.
        binding.toolbar.setLayoutDirection(!SystemUtils.isLtrLayout() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        // The back icon is loaded through the context wrapped by LanguageManager rather than
        // through the bare activity.
        binding.toolbar.setNavigationIcon(LanguageManager.wrapContext(getActivity())
                .getResources().getDrawable(R.mipmap.ic_back_lite));
        // A null selection or the follow-system entry gets the generic title; any other country
        // supplies its own title text.
        if (country == null || country.isAutoSystem()) {
            binding.toolbar.setTitle(R.string.settings_language_change_title_lite);
        } else {
            binding.toolbar.setTitle(country.getChangeLanguageTitle());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_language;
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    /**
     * Subscribed to String events but takes no action on any of them.
     */
    @Override
    @Subscribe
    public void onEvent(String code) {

    }
}
