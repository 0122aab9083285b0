/*
 * Builds a list of custom videos in stages. It reads every customized play list row from the local
 * database and turns their class ids into a JSON array. It sends that array to the offline API and
 * samples videos from each play list the server returns. getCustomVideos chains
 * getCustomizedListIds into fetchVideos, and fetchVideos hands the server lists to collectVideos,
 * which shares a budget of about 50 videos evenly across them.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.CustomizedMusicList;
import free.music.player.tube.songs.musicbox.imusic.data.CustomVideoData;
import free.music.player.tube.songs.musicbox.imusic.net.ApiServiceFactory;
import free.music.player.tube.songs.musicbox.imusic.net.model.BaseResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Video Source provider.
 * 1 read all Customised Play List From Db
 * 2 load Customised video list from net
 */

public class CustomizedVideoSource implements CustomVideoSource {

    private final com.google.gson.Gson gson;

    CustomizedVideoSource() {
        gson = new com.google.gson.GsonBuilder().create();
    }

    @Override
    public rx.Observable<List<CustomVideoData>> getCustomVideos() {
        // Each id string emitted by the database query triggers one network fetch, and the video
        // lists it produces are merged into the output.
        return getCustomizedListIds()
                .flatMap(new rx.functions.Func1<String, rx.Observable<List<CustomVideoData>>>() {
                    @Override
                    public rx.Observable<List<CustomVideoData>> call(String ids) {
                        return fetchVideos(ids);
                    }
                });
    }


    /**
     * Load all customized Play List Ids
     */
    private rx.Observable<String> getCustomizedListIds() {
        return DaoManager.getInstance().getDaoSession()
                .getCustomizedMusicListDao()
                .queryBuilder()
                .rx()
                .list()
                .filter(new rx.functions.Func1<List<CustomizedMusicList>, Boolean>() {
                    @Override
                    public Boolean call(List<CustomizedMusicList> dbPlayLists) {
                        // A null query result is dropped, so no request is sent; an empty list
                        // still passes and becomes an empty JSON array.
                        return dbPlayLists != null;
                    }
                })
                .map(new rx.functions.Func1<List<CustomizedMusicList>, String>() {
                    @Override
                    public String call(List<CustomizedMusicList> dbPlayLists) {
                        long[] playIds = new long[dbPlayLists.size()];
                        for (int i = 0; i < dbPlayLists.size(); i++) {
                            playIds[i] = dbPlayLists.get(i).getClassId();
                        }
                        // Gson writes a long array as a JSON array; for example, class ids 3 and 7
                        // become [3,7].
                        return gson.toJson(playIds);
                    }
                });
    }

    /**
     * fetch Video from net
     * play list ids: json format
     */
    private rx.Observable<List<CustomVideoData>> fetchVideos(String playListIds) {
        return ApiServiceFactory.getOfflineApi(LiteMusicApplication.getInstance())
                .getCustomSong(playListIds, 62)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.schedulers.Schedulers.computation())
                .flatMap(new rx.functions.Func1<BaseResponse<ArrayList<CustomizedMusicList>>, rx.Observable<List<CustomVideoData>>>() {
                    @Override
                    public rx.Observable<List<CustomVideoData>> call(BaseResponse<ArrayList<CustomizedMusicList>> playListBaseResponse) {
                        if (playListBaseResponse != null) {
                            // Each returned play list carries its own videos, which collectVideos
                            // reads through getCustomVideoData.
                            List<CustomizedMusicList> lists = playListBaseResponse.getData();
                            if (lists != null) {
                                return collectVideos(lists);
                            }

                        }
                        return null;
                    }
                })
                .filter(new rx.functions.Func1<List<CustomVideoData>, Boolean>() {
                    @Override
                    public Boolean call(List<CustomVideoData> list) {
                        return list != null;
                    }
                })
                .takeLast(1);
    }


    private rx.Observable<List<CustomVideoData>> collectVideos(final List<CustomizedMusicList> lists) {
        // Every map call below writes into this one list, so the picks from all play lists
        // accumulate here.
        final List<CustomVideoData> videos = new ArrayList<>();

        final int listSize = lists.size();
        // An empty server result returns an empty list at once, which also keeps the division
        // below from dividing by zero.
        if (listSize <= 0) {
            return rx.Observable.<List<CustomVideoData>>just(videos);
        }

        //share 50 items among all lists, picked randomly from larger lists
        final int tenCount = 50 / listSize;

        return rx.Observable
                .from(lists)
                .map(new rx.functions.Func1<CustomizedMusicList, List<CustomVideoData>>() {
                    @Override
                    public List<CustomVideoData> call(CustomizedMusicList customVideoPlayList) {
                        ArrayList<CustomVideoData> sourceCustomVideos
                                = customVideoPlayList
                                .getCustomVideoData();
                        final int listCount;
                        if (sourceCustomVideos != null
                                && (listCount = sourceCustomVideos.size()) > 0) {

                            //collect video
                            if (listCount <= tenCount) {
                                for (int i = 0; i < listCount; i++) {
                                    CustomVideoData video = sourceCustomVideos.get(i);
                                    if (video != null) {
                                        videos.add(video);
                                    }
                                }
                            } else {
                                //collect items randomly
                                Set<Integer> randoms = new HashSet<>();
                                // The set absorbs duplicate draws, so the loop keeps drawing until
                                // it holds quota distinct indices. This branch needs listCount
                                // above the quota, so that count is always reachable, and the
                                // second check also stops the loop once every index is taken.
                                while (true) {
                                    if (randoms.size() >= tenCount) {
                                        break;
                                    }
                                    if (randoms.size() >= listCount) {
                                        //all items picked
                                        break;
                                    }
                                    randoms.add(new Random().nextInt(listCount));
                                }
                                //get random item
                                for (Integer random : randoms) {
                                    CustomVideoData video = sourceCustomVideos.get(random);
                                    if (video != null) {
                                        videos.add(video);
                                    }
                                }

                            }
                        }
                        // Returns the shared list, so every emission refers to the same object.
                        return videos;
                    }
                });
    }

}
