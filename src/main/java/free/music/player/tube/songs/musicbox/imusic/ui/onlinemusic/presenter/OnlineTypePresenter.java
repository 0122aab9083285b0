/*
 * Loads the online music categories for the app's current language and gives them to the view in a
 * fixed display order. execute calls loadLanguageTypes, which picks a language code and passes it
 * to loadOnlineTypes. loadOnlineTypes fetches the list on an IO thread, reorders it with sortTypes
 * in the map step and delivers it on the main thread. A null response or an error shows a
 * load-error title instead of the categories.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.presenter;

import android.content.Context;

import rx.functions.Func1;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.data.Country;
import free.music.player.tube.songs.musicbox.imusic.net.ApiServiceFactory;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.CustomizedSecondType;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineMusicBean;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.rx.EventForwarder;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.base.OnlineMusicContract;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.LanguageManager;
import free.music.player.tube.songs.musicbox.imusic.util.AppContextHolder;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineTypePresenter implements OnlineMusicContract.OnlineMusicView {
    private Context context;
    private OnlineMusicContract.OnlineMusicPresenter view;

    public OnlineTypePresenter(Context context, OnlineMusicContract.OnlineMusicPresenter view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void execute() {
        loadLanguageTypes();
    }

    public void loadLanguageTypes() {
        Country currentCountry = LanguageManager.getCurrentLanguage();
        String language = currentCountry.getShortLanguage();
        String shortCountryName = currentCountry.getShortName();
        // A language that LanguageManager does not report as available falls back to the code
        // "onlinemusic", which then takes the final else branch.
        if (!LanguageManager.getInstance().isLanguageAvailable(language)) {
            language = "onlinemusic";
        }
        if (language.equalsIgnoreCase("en")) {
            loadOnlineTypes(language);
        } else if (language.equalsIgnoreCase("zh")) {
            // Chinese is split by region: with no country or CN the code stays "zh", and any other
            // country sends "TW". For example, zh with HK loads "TW", and loadOnlineTypes
            // uppercases "zh" to "ZH".
            if (shortCountryName.equals("") || shortCountryName.equalsIgnoreCase("CN")) {
                loadOnlineTypes(language);
            } else {
                loadOnlineTypes("TW".toUpperCase());
            }
        } else {
            loadOnlineTypes(language);
        }
    }

    public void loadOnlineTypes(String language) {
        // The request is made and unsubscribed on an IO thread, while results and errors arrive on
        // the main thread, where the view can be updated.
        ApiServiceFactory.getOfflineApi(context)
                .getMusicList(62, language.toUpperCase())
                .map(new Func1<OnlineMusicBean, List<OnlineMusicBean.OnlineTypeData>>() {
                    @Override
                    public List<OnlineMusicBean.OnlineTypeData> call(OnlineMusicBean onlineMusicBean) {
                        return toTypes(onlineMusicBean);
                    }

                    public List<OnlineMusicBean.OnlineTypeData> toTypes(OnlineMusicBean onlineMusicBean) {
                        // A null bean maps to null, which onNext turns into the load-error title.
                        if (onlineMusicBean == null)
                            return null;
                        List<OnlineMusicBean.OnlineTypeData> types = onlineMusicBean.getDatas();
                        return sortTypes(types);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EventForwarder<List<OnlineMusicBean.OnlineTypeData>>() {
                    @Override
                    public void onNext(List<OnlineMusicBean.OnlineTypeData> onlineTypeDatas) {
                        super.onNext(onlineTypeDatas);
                        if (view != null) {
                            if (onlineTypeDatas == null) {
                                view.showTitle(context.getResources()
                                        .getString(R.string.load_error_try_later_lite));
                            } else {
                                view.showOnlineTypes(onlineTypeDatas);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showTitle(context.getResources()
                                .getString(R.string.load_error_try_later_lite));
                    }
                });
    }


    /**
     * Saves the online types and puts them in display order,
     * adding the "made for you" section when genres are present.
     */
    private List<OnlineMusicBean.OnlineTypeData> sortTypes(List<OnlineMusicBean.OnlineTypeData> types) {
        // Null or empty input is returned untouched and is not saved to preferences.
        if (types == null || types.size() <= 0) {
            return types;
        }
        // The save happens before the list is reordered below.
        PreferenceUtils.saveOnlineTypes(types);
        try {
            // Categories are keyed by primary title, so with duplicate titles the later one wins.
            // Null entries and entries with no contents never enter the map and are dropped.
            Map<String, OnlineMusicBean.OnlineTypeData> typeMap = new HashMap<>();
            for (OnlineMusicBean.OnlineTypeData type : types) {
                if (type != null && type.getContents().size() > 0) {
                    typeMap.put(type.getPrimaryTitle(), type);
                }
            }
            // Only entries with contents are in the map, so Genres has at least one item and
            // taking the last one is in range. If it had exactly one, Genres ends up empty but is
            // still listed.
            OnlineMusicBean.OnlineTypeData typeData = typeMap.get("Genres");
            if (typeData != null) {
                OnlineSecondType musicPlayList = typeData.getContents()
                        .get(typeData.getContents().size() - 1);
                typeData.getContents().remove(musicPlayList);
                OnlineMusicBean.OnlineTypeData madeForYou = new OnlineMusicBean.OnlineTypeData();
                madeForYou.setPrimaryTitle("CLIENT_RECOMMENDATION");
                madeForYou.setTitle(AppContextHolder.getAppContext().getString(R.string.made_for_you));
                List<OnlineSecondType> contents = new ArrayList<>();
                contents.add(new CustomizedSecondType());
                contents.add(musicPlayList);
                madeForYou.setContents(contents);
                madeForYou.setLineNum(1);
                typeMap.put("CLIENT_RECOMMENDATION", madeForYou);
            }

            // The list is rebuilt in place in this fixed order, and any title not among these six
            // is dropped. For example, [Charts, Genres with 5 items, Videos] becomes
            // [CLIENT_RECOMMENDATION with 2, Charts, Genres with 4].
            types.clear();
            String[] titles = new String[]{ "Recommendation", "CLIENT_RECOMMENDATION", "Charts", "Artists", "Genres", "Mixed Choices"};
            for (String title : titles) {
                OnlineMusicBean.OnlineTypeData typeData1 = typeMap.get(title);
                if (typeData1 != null) {
                    types.add(typeData1);
                }
            }
        } catch (Exception e) {
            // On failure the trace is printed and the list is returned in whatever state it has
            // reached, so callers still get a non-null list.
            e.printStackTrace();
        }
        return types;
    }
}
