/*
 * Shows a grid of music categories fetched for the current app language, lets the user tick
 * categories, and stores the ticked ones in the local CustomizedMusicList table. onViewCreated
 * calls setupViews, which builds the grid, the adapter and the buttons, and then loadByLanguage,
 * which picks a language code for loadMusic. loadMusic fetches the categories on an io thread,
 * ticks the ones already stored and moves them to the front in markLocalSongs, then fills the
 * adapter on the main thread and keeps a snapshot in originalList. A click on customized_btn
 * compares the adapter items with that snapshot; if they differ, saveCustomizedList replaces the
 * stored rows and openPlayList leaves the screen. Mode 0 hides the back arrow and title and shows
 * a skip button, while mode 1 does the reverse; the mode also decides when the screen pops on its
 * own.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import rx.functions.Func1;

import com.free.music.lite.business.rx.SimpleSubscriber;
import com.free.music.lite.common.event.EventBusHelper;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.CustomizedMusicList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.CustomizedMusicListDao;
import free.music.player.tube.songs.musicbox.imusic.data.Country;
import free.music.player.tube.songs.musicbox.imusic.data.CustomClass;
import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.databinding.FragmentCustomizedMusicBinding;
import free.music.player.tube.songs.musicbox.imusic.event.TextCount;
import free.music.player.tube.songs.musicbox.imusic.net.ApiServiceFactory;
import free.music.player.tube.songs.musicbox.imusic.net.model.BaseResponse;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.CustomizedSecondType;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter.CustomizedMusicAdapter;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeVideoCache;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.LanguageManager;
import free.music.player.tube.songs.musicbox.imusic.ui.theme.wallpaper.WallpaperLoader;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiteCustomizedMusicFragment extends BaseFragment<FragmentCustomizedMusicBinding>
        implements View.OnClickListener, View.OnTouchListener {
    /**
     * Argument key read in onCreate; setupViews handles mode values 0 and 1 only.
     */
    public static String MODE_KEY = "MODE";
    private CustomizedMusicAdapter adapter;
    /**
     * Built from copy() of each loaded item in onNext and compared by index in isChanged; it stays
     * null until a non-empty list has arrived.
     */
    private ArrayList<CustomClass> originalList;
    private int mode;
    /**
     * Number of rows in the horizontal grid; the item decoration's inner switches cover remainders
     * 0 to 2 only, so they rely on this being 3.
     */
    private int spanCount = 3;

    public static LiteCustomizedMusicFragment newInstance(int type) {
        LiteCustomizedMusicFragment fragment = new LiteCustomizedMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MODE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // If no arguments were set, mode keeps its field default of 0, the same value as a
            // missing key.
            mode = args.getInt(MODE_KEY, 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WallpaperLoader.getInstance().tintViews(ContextCompat.getColor(getAppContext(), R.color.down_light_blue));
        // onTouch always returns true, so every touch on the root view is consumed here.
        view.setOnTouchListener(this);
        setupViews();
        // setupViews runs first because it creates the adapter; onNext ignores the loaded list
        // while adapter is null.
        loadByLanguage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WallpaperLoader.getInstance().clearViewBackgrounds();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Posts the current mode with the detach event so a receiver can tell which of the two
        // screens closed.
        EventBusHelper.getInstance().post(new TextCount("CUSTOM_MUSIC_DETACH", mode));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.customized_btn:
                if (adapter == null) {
                    pop();
                    return;
                }
                List<CustomClass> customClasses = adapter.getItems();
                // The selection is written only when the list is non-empty and some checked state
                // differs from the snapshot. Otherwise pop() is called without touching storage.
                if (customClasses != null && customClasses.size() > 0 && isChanged(originalList, customClasses)) {
                    saveCustomizedList(customClasses);
                    // The flag is set as soon as the save starts, before the asynchronous insert
                    // has finished.
                    PreferenceUtils.putBoolean("customized_saved", true);
                } else {
                    pop();
                }
                break;
            case R.id.skip_btn:
                pop();
                break;
        }
    }

    /**
     * Chooses the code sent to the server. For example, language zh with country HK sends TW; zh
     * with country CN or an empty country sends zh; every other language, en included, sends its
     * own short code. loadMusic upper-cases whichever code is chosen.
     */
    private void loadByLanguage() {
        Country lan = LanguageManager.getCurrentLanguage();
        String language = lan.getShortLanguage();
        String country = lan.getShortName();
        if (language.equalsIgnoreCase("en")) {
            loadMusic(language);
        } else if (language.equalsIgnoreCase("zh")) {
            if (!country.equals("") && !country.equalsIgnoreCase("CN")) {
                country = "TW";
                loadMusic(country.toUpperCase());
            } else {
                loadMusic(language);
            }
        } else {
            loadMusic(language);
        }
    }

    /**
     * Does nothing when there is no context. Stages before subscribeOn run on an io thread, so the
     * database read in markLocalSongs stays off the main thread, and results are delivered on the
     * main thread.
     */
    private void loadMusic(String by) {
        Context context = getAppContext();
        if (context != null) {
            ApiServiceFactory.getOfflineApi(context.getApplicationContext())
                    .getCustomCategory(by.toUpperCase(), 62)
                    .filter(new Func1<BaseResponse<ArrayList<CustomClass>>, Boolean>() {
                        @Override
                        public Boolean call(BaseResponse<ArrayList<CustomClass>> response) {
                            return response != null;
                        }
                    }).map(new Func1<BaseResponse<ArrayList<CustomClass>>, ArrayList<CustomClass>>() {
                @Override
                public ArrayList<CustomClass> call(BaseResponse<ArrayList<CustomClass>> arrayListBaseResponse) {
                    // getData() may be null; markLocalSongs turns a null list into an empty one,
                    // which onNext treats like an empty result.
                    return arrayListBaseResponse.getData();
                }
            }).map(new Func1<ArrayList<CustomClass>, ArrayList<CustomClass>>() {
                @Override
                public ArrayList<CustomClass> call(ArrayList<CustomClass> customClasses) {
                    return markLocalSongs(customClasses);
                }
            }).subscribeOn(rx.schedulers.Schedulers.io()).doOnSubscribe(new rx.functions.Action0() {
                @Override
                public void call() {
                    if (mode == 0) {
                        // In mode 0 the whole screen stays hidden until a non-empty list arrives
                        // in onNext.
                        binding.getRoot().setVisibility(View.GONE);
                    }
                }
            }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<ArrayList<CustomClass>>() {
                        @Override
                        public void onNext(ArrayList<CustomClass> songs) {
                            super.onNext(songs);
                            if (songs != null && songs.size() > 0) {
                                if (adapter != null) {
                                    adapter.setItems(songs);
                                    if (mode == 0) {
                                        binding.getRoot().setVisibility(View.VISIBLE);
                                    }
                                    // Taken after markLocalSongs has ticked the stored categories,
                                    // so the snapshot holds the saved selection and the order the
                                    // adapter shows.
                                    originalList = new ArrayList<>(songs.size());
                                    for (CustomClass customClass : songs) {
                                        originalList.add(customClass.copy());
                                    }
                                }
                            } else {
                                // An empty result or an error leaves this screen through pop() only
                                // in mode 0. In mode 1 the screen stays open with whatever items
                                // it has.
                                if (mode == 0) {
                                    pop();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (mode == 0) {
                                pop();
                            }
                        }
                    });
        }
    }

    /**
     * Returns a new empty list for null or empty input. Otherwise it reads every stored row and
     * sets checked on each category whose classId matches one of them. When the table is empty the
     * list is returned in server order. For example, A, B, C, D with B and D stored becomes B, D,
     * A, C, because Collections.sort is stable and keeps the server order inside each group.
     */
    private ArrayList<CustomClass> markLocalSongs(ArrayList<CustomClass> customClasses) {
        if (customClasses != null && customClasses.size() > 0) {
            CustomizedMusicListDao customizedMusicListDao
                    = DaoManager.getInstance().getDaoSession().getCustomizedMusicListDao();
            List<CustomizedMusicList> list = customizedMusicListDao.queryBuilder().list();
            if (list != null && list.size() > 0) {
                for (CustomClass customClass : customClasses) {
                    for (CustomizedMusicList classId : list) {
                        if (customClass.getClassId() == classId.getClassId()) {
                            customClass.setChecked(true);
                        }
                    }
                }
                // checked classes first
                Collections.sort(customClasses, new Comparator<CustomClass>() {
                    @Override
                    public int compare(CustomClass t0, CustomClass t1) {
                        if (t0 != null && t1 != null) {
                            int s0 = t0.isChecked() ? 1 : 0;
                            int s1 = t1.isChecked() ? 1 : 0;
                            // A positive result puts t0 after t1, so an unchecked t0 goes behind a
                            // checked t1, and two items with the same state compare equal.
                            return s1 - s0;
                        }
                        return 0;
                    }
                });
                return customClasses;
            }
            return customClasses;
        }
        return new ArrayList<>();
    }

    private void setupViews() {
        switch (mode) {
            case 0:
                binding.ivBack.setVisibility(View.GONE);
                binding.tvTitle.setVisibility(View.GONE);
                binding.titleLine.setVisibility(View.GONE);
                binding.skipBtn.setVisibility(View.VISIBLE);
                // Mode 0 uses the larger splash margin because it has no title bar above the top
                // layout.
                setTopMargin(R.dimen.splash_MT);
                break;
            case 1:
                binding.ivBack.setVisibility(View.VISIBLE);
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.titleLine.setVisibility(View.VISIBLE);
                binding.skipBtn.setVisibility(View.GONE);
                setTopMargin(R.dimen.common_size_76dp);
                break;
        }

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });

        LayoutAnimationController lac = AnimationUtils
                .loadLayoutAnimation(getAppContext(), R.anim.grid_layout_animation_from_bottom);
        // Orientation 0 is horizontal, so spanCount is the number of rows; positions fill each
        // column from top to bottom before moving to the next column, which scrolls sideways.
        GridLayoutManager glm=new GridLayoutManager(getContext(),spanCount,0,false);
        glm.setAutoMeasureEnabled(true);
        binding.recyclerView.setLayoutManager(glm);


        // This controller is played when the delayed runnable calls scheduleLayoutAnimation.
        binding.recyclerView.setLayoutAnimation(lac);
        // staggers the columns of the horizontal grid: odd rows are pulled up, even rows pushed down
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildLayoutPosition(view);
                int count= parent.getChildCount();
                int space = (int) getResources().getDimension(R.dimen.common_size_8dp);
                int leftSpace = (int) getResources().getDimension(R.dimen.common_size_22dp);
                int itemTopSpace= (int) getResources().getDimension(R.dimen.activity_vertical_margin);
                if(mode==1) {
                    // Mode 1 uses 40% of the margin, truncated by the int cast; for example, 16 px
                    // becomes 6.
                    itemTopSpace = (int) (itemTopSpace * 0.4f);
                }
                int chain=position/spanCount;
                switch (chain%2){
                    case 0:
                            if(chain==0){
                                switch (position%spanCount){
                                    case 0: outRect.set(leftSpace, itemTopSpace*3, space, 0); break;
                                    case 1: outRect.set(leftSpace, itemTopSpace*2, space, 0); break;
                                    case 2: outRect.set(leftSpace, itemTopSpace*1, space, 0); break;
                                }
                            }else {
                                switch (position % spanCount) {
                                    case 0: outRect.set(space, itemTopSpace * 3, space, 0); break;
                                    case 1: outRect.set(space, itemTopSpace * 2, space, 0); break;
                                    case 2: outRect.set(space, itemTopSpace * 1, space, 0); break;
                                }
                            }
                        break;
                    case 1:
                            switch (position % spanCount) {
                                case 0: outRect.set(space, 0, space, 0); break;
                                case 1: outRect.set(space, -itemTopSpace*1, space, 0); break;
                                case 2: outRect.set(space, -itemTopSpace*2, space, 0); break;
                            }
                        break;
                }
            }
        });
        // The adapter exists before any data arrives; onNext fills it later with setItems.
        adapter = new CustomizedMusicAdapter(mode);
        if (mode == 0) {
            // Off until a class is ticked: a FrameLayout ignores the layout's android:enabled.
            binding.customizedBtn.setEnabled(false);
            // Fires on selection changes and enables the button only while at least one category
            // is ticked.
            adapter.setListener(new CustomizedMusicAdapter.SelectionListener() {
                @Override
                public void onItemsChanged(List<CustomClass> customClasses) {
                    boolean available = false;
                    for (CustomClass customClass : customClasses) {
                        if (customClass.isChecked()) {
                            available = true;
                            break;
                        }
                    }
                    if (available == true) {
                        if (!binding.customizedBtn.isEnabled()) {
                            binding.customizedBtn.setEnabled(true);
                        }
                    } else {
                        binding.customizedBtn.setEnabled(false);
                    }
                }
            });
        } else {
            // In mode 1 the button stays enabled. Unticking every stored category still counts as
            // a change, and the save then leaves the table empty because the filter passes nothing
            // to insert.
            binding.customizedBtn.setEnabled(true);
        }

        // The adapter is attached 200 ms after the views are set up, and the layout animation is
        // scheduled only then; data loaded earlier is already in the adapter and is shown by
        // notifyDataSetChanged.
        binding.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.recyclerView.setAdapter(adapter);
                binding.recyclerView.getAdapter().notifyDataSetChanged();
                binding.recyclerView.scheduleLayoutAnimation();
            }
        }, 200);

        binding.skipBtn.setOnClickListener(this);
        binding.customizedBtn.setOnClickListener(this);
        binding.skipBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Keeps the existing params when present, otherwise starts from WRAP_CONTENT; the cast assumes
     * the parent of topLayout is a ConstraintLayout.
     */
    private void setTopMargin(int resId) {
        ConstraintLayout.LayoutParams mParams= (ConstraintLayout.LayoutParams) binding.topLayout.getLayoutParams();
        if(mParams==null){
            mParams=new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
        }
        mParams.topMargin = (int) getResources().getDimension(resId);
        binding.topLayout.setLayoutParams(mParams);
    }

    /**
     * Precondition: customClasses is not empty, because buffer(0) throws; onClick checks this
     * before calling. The list is buffered into groups of its full size, so all ticked rows go to
     * a single insertInTx call. The first doOnSubscribe is upstream of subscribeOn and runs
     * deleteAll on the io thread, so the stored set is replaced rather than merged. The second
     * doOnSubscribe runs on the calling main thread and shows the spinner at once. The result is
     * held back 1000 ms before it reaches the subscriber.
     */
    private void saveCustomizedList(List<CustomClass> customClasses) {
        CustomizedMusicListDao customizedMusicListDao
                = DaoManager.getInstance().getDaoSession().getCustomizedMusicListDao();
        rx.Observable.from(customClasses)
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        customizedMusicListDao.deleteAll();
                    }
                }).filter(new Func1<CustomClass, Boolean>() {
            @Override
            public Boolean call(CustomClass customClass) {
                return customClass.isChecked();
            }
        }).map(new Func1<CustomClass, CustomizedMusicList>() {
            @Override
            public CustomizedMusicList call(CustomClass customClass) {
                return new CustomizedMusicList(customClass.getClassId(), customClass.getClassName());
            }
        }).buffer(customClasses.size()).flatMap(new Func1<Iterable<CustomizedMusicList>, rx.Observable<Iterable<CustomizedMusicList>>>() {
            @Override
            public rx.Observable<Iterable<CustomizedMusicList>> call(Iterable<CustomizedMusicList> customizedMusicLists) {
                return customizedMusicListDao.rx().insertInTx(customizedMusicLists);
            }
        }).delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        binding.progressBar.setVisibility(View.VISIBLE);
                        binding.saveText.setVisibility(View.GONE);
                    }
                }).subscribe(new SimpleSubscriber<Iterable<CustomizedMusicList>>() {
            @Override
            public void onNext(Iterable<CustomizedMusicList> iterable) {
                super.onNext(iterable);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the spinner is reverted and pop() is called; the playlist is not
                // opened.
                pop();
                binding.progressBar.setVisibility(View.GONE);
                binding.saveText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                binding.progressBar.setVisibility(View.GONE);
                binding.saveText.setVisibility(View.VISIBLE);
                // Hides the screen, drops cached videos for the local custom playlist id so that
                // list is rebuilt from the new selection, then navigates away.
                binding.getRoot().setVisibility(View.GONE);
                YouTubeVideoCache.getInstance().removeVideos(IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID);
                openPlayList();
            }
        });
    }

    /**
     * Mode 0 only pops, and its early return means the change event is posted in mode 1 only. In
     * mode 1, startWithPop replaces this fragment with a playlist fragment built from the custom
     * category bundle.
     */
    private void openPlayList() {
        if (mode == 0) {
            pop();
            return;
        }
        Bundle bundle = IntentNavigator.createPlaylistBundle(new CustomizedSecondType(), 0, 2);
        me.yokeyword.fragmentation.ISupportFragment current = getPreFragment();
        // If getPreFragment() already returns a LiteYoutubePlayListFragment, pop() is called instead of pushing
        // a second one.
        if (current != null && current instanceof LiteYoutubePlayListFragment) {
            pop();
        } else {
            startWithPop(LiteYoutubePlayListFragment.newInstance(bundle));
        }
        EventBusHelper.getInstance().post(new TextCount("CUSTOM_MUSIC_CHANGED", mode));
    }

    // true if any item's checked state differs from the loaded one
    private boolean isChanged(List<CustomClass> old, List<CustomClass> current) {
        // Loops over the snapshot's size and reads current by the same index, so it relies on the
        // adapter keeping the loaded order and holding at least as many items. For example,
        // snapshot ticks [true, false] against current [true, true] returns true at index 1.
        for (int i = 0; i < old.size(); i++) {
            CustomClass oc = old.get(i);
            CustomClass cu = current.get(i);
            if (oc.isChecked() != cu.isChecked()) return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_customized_music_list;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes every touch that reaches the root view.
        return true;
    }


}
