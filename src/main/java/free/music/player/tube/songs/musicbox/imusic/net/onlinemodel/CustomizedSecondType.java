/*
 * A second-level category that, rather than coming from the feed, holds one placeholder playlist
 * with an empty title, no video ids and the local custom service id.
 */
package free.music.player.tube.songs.musicbox.imusic.net.onlinemodel;

import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;

import java.util.ArrayList;

public class CustomizedSecondType extends OnlineSecondType {

    public CustomizedSecondType() {
        addLocalPlayList();
    }

    private void addLocalPlayList() {
        ArrayList<PlayListData> arrayList = new ArrayList<>();
        PlayListData listData = new PlayListData("",null, IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID);
        arrayList.add(listData);
        setPlayListData(arrayList);
    }
}
