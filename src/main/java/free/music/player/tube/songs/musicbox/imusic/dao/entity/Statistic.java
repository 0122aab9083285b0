/*
 * Holds only a nullable row id, which StatisticDao sets after an insert; a null id means the
 * object has no row yet.
 */
package free.music.player.tube.songs.musicbox.imusic.dao.entity;

/**
 * Entity mapped to table "STATISTIC"; part of schema 13, read by no screen.
 */
public class Statistic {

    private Long statisticId;

    public Statistic(Long statisticId) {
        this.statisticId = statisticId;
    }

    public Statistic() {
    }

    public Long getStatisticId() {
        return statisticId;
    }

    public void setStatisticId(Long statisticId) {
        this.statisticId = statisticId;
    }
}
