/*
 * Shows the recommended-apps list as the view half of the family contract. A FamilyPresenter built
 * with this fragment hands itself in through onValue; once the view exists, initViews wires the
 * RecyclerView, adapter and toolbar and calls presenter.load. The presenter then drives the
 * loading, error and list states through showLoading, showError and showFamilies. Tapping a row
 * launches the app if its package is installed, or opens its Play Store page otherwise, and
 * onDestroy detaches the presenter.
 */
package free.music.player.tube.songs.musicbox.imusic.family;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.databinding.FragmentFamilyBinding;
import free.music.player.tube.songs.musicbox.imusic.family.apps.FamilyApp;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Family recommend page for lite version
 *
 */

public class LiteFamilyFragment extends BaseFragment<FragmentFamilyBinding>
        implements BaseQuickAdapter.OnItemClickListener, FamilyContract.View {

    /**
     * This is the backing list handed to the adapter, and click positions index into this same
     * list.
     */
    private List<FamilyApp> families = new ArrayList<>();

    private LiteFamilyAdapter adapter;
    private FamilyContract.Presenter presenter;

    public static LiteFamilyFragment newInstance() {
        return new LiteFamilyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_family;
    }

    @Override
    protected View getContentView() {
        return binding.toolbar;
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's pending request so its callbacks stop reaching this fragment's
        // views.
        if (presenter != null) {
            presenter.detach();
        }
    }

    private void initViews() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LiteFamilyAdapter(R.layout.family_item, families);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // There is no null check here, so a FamilyPresenter must already have been constructed
        // with this fragment or this line throws.
        presenter.load();

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        initErrorView();
    }

    private void initErrorView() {
        binding.errorLayout.reloadButton.setText(R.string.common_reload);
        // The background is removed so only the network-error image shows.
        binding.errorLayout.errorImage.setBackground(null);
        binding.errorLayout.errorImage.setImageResource(R.mipmap.img_network_error_lite);
        binding.errorLayout.messageText.setText(R.string.load_error_try_later_lite);
        binding.errorLayout.hintView.setVisibility(View.GONE);

        binding.errorLayout.reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Load shows the loading view and hides this error view before requesting again.
                presenter.load();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FamilyApp family = families.get(position);
        // The install state is decided at tap time, so an app installed since the row was bound
        // still launches.
        if (IntentNavigator.isPackageInstalled(getActivity(), family.getAppId())) {
            IntentNavigator.launchApp(getActivity(), family.getAppId());
        } else {
            IntentNavigator.openPlayStore(getActivity(), family.getAppId());
        }
    }

    @Override
    public void onValue(FamilyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading(boolean loading) {
        // GONE rather than INVISIBLE, so a hidden layout takes no space.
        binding.loadingLayout.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(boolean show) {
        binding.errorLayout.errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFamilies(List<FamilyApp> families) {
        // The presenter only calls this with a non-empty list; empty results go to showError
        // instead.
        adapter.replaceData(families);
    }
}
