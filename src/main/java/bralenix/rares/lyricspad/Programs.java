/*
 * Room row for one named program: a uid that Room assigns on insert when it is 0, a name, and the
 * song names in musicName, which MainActivity splits on commas.
 */
package bralenix.rares.lyricspad;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class Programs {
    @PrimaryKey(autoGenerate = true)
    private int uid;
    private String name;
    /**
     * The program's song names, each followed by a comma.
     */
    private String musicName;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }
}
