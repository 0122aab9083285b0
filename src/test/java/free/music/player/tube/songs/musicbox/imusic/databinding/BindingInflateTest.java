/*
 * Inflates two layouts through DataBindingUtil under a plain Application, so the app's own
 * start-up never runs. It checks that the binding class the layout maps to comes back, with each
 * field pointing at the view that has the expected id. For included layouts, it checks that each
 * nested binding's root is a direct child of the outer root.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Layouts inflated through DataBindingUtil come back as their hand-written binding, with the views
 * (and included bindings) mapped from the layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {

    /**
     * Inflates with the Robolectric application's context, so resources resolve without any
     * activity.
     */
    private LayoutInflater inflater() {
        return LayoutInflater.from(RuntimeEnvironment.getApplication());
    }

    @Test
    public void itemMenuInflatesIntoMenuItemBinding() {
        // With no parent and attach set to false, the binding's root is the layout's own root
        // view.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater(), R.layout.item_menu, null, false);

        assertTrue(binding instanceof MenuItemBinding);
        MenuItemBinding menu = (MenuItemBinding) binding;
        assertEquals(R.id.iv, menu.icon.getId());
        assertEquals(R.id.tv, menu.title.getId());
        assertEquals(R.id.line, menu.divider.getId());
        // The divider must sit directly under the root, not inside a nested group.
        assertSame(menu.getRoot(), menu.divider.getParent());
    }

    @Test
    public void searchLayoutBindsItsIncludedLayouts() {
        SearchSongsBinding binding = DataBindingUtil.inflate(inflater(), R.layout.activity_lite_local_search, null, false);

        // Each included layout gets its own binding, and its root hangs directly under the search
        // layout's root.
        assertSame(binding.getRoot(), binding.commonLoading.getRoot().getParent());
        // These assertions pin which id every included binding field is wired to, so renaming
        // either side breaks them.
        assertEquals(R.id.scan_audio_btn, binding.commonLoading.emptyText.getId());
        assertSame(binding.getRoot(), binding.emptyView.getRoot().getParent());
        assertEquals(R.id.progress_bar, binding.emptyView.progressBar.getId());
        assertEquals(R.id.rvSongs, binding.rvSongs.getId());
    }
}
