/*
 * Holds one saved search: its keyword, its creation and modification times, and a row id that
 * SearchRecordDao fills in after an insert. The key is a boxed Long so that a new record can have
 * no id yet, and the keyword may be null.
 */
package free.music.player.tube.songs.musicbox.imusic.dao.entity;

/**
 * A search the user ran. Entity mapped to table "SEARCH_RECORD".
 */
public class SearchRecord implements free.music.player.tube.songs.musicbox.imusic.data.ITyped {

    private Long searchRecordId;
    private String keyWord;
    private long dateCreated;
    private long dateModified;

    public SearchRecord(Long searchRecordId, String keyWord, long dateCreated, long dateModified) {
        this.searchRecordId = searchRecordId;
        this.keyWord = keyWord;
        this.dateCreated = dateCreated;
        this.dateModified = dateModified;
    }

    public SearchRecord() {
    }

    public Long getSearchRecordId() {
        return searchRecordId;
    }

    public void setSearchRecordId(Long searchRecordId) {
        this.searchRecordId = searchRecordId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    /**
     * Row type 1, a keyword record in the search history (type 0 is the header).
     */
    @Override
    public int getType() {
        // Returns the same constant for every record, whatever its contents, so all records share
        // one row type.
        return 1;
    }
}
