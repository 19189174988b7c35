/*
 * Room row for one song: title, artist, band, lyrics, type name and a uid. getBitmap turns the
 * type name into a small square icon coloured from a fixed table.
 */
package bralenix.rares.lyricspad;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

@Entity
public class MusicFile {
    /**
     * Each type's index picks its colour in TYPE_COLORS; both hold eight entries, so any index
     * found in TYPES is in range.
     */
    private static final List<String> TYPES = Arrays.asList("Folk", "Latino", "Jazz", "Pop", "Blues", "Country", "Gypsy", "Another");
    private static final int[] TYPE_COLORS = {0xFF2E7D32, 0xFFE65100, 0xFF1565C0, 0xFFD81B60, 0xFF283593, 0xFF8D6E63, 0xFF7B1FA2, 0xFF00838F};

    /**
     * With autoGenerate, Room assigns the uid on insert when it is 0, as it is for a new
     * MusicFile.
     */
    @PrimaryKey(autoGenerate = true)
    private int uid;
    private String name;
    private String artist;
    private String formation;
    private String lyrics;
    private String musicType;

    public MusicFile() {
    }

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

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getFormation() {
        return formation;
    }

    public void setFormation(String formation) {
        this.formation = formation;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public String getMusicType() {
        return musicType;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    /**
     * The row icon: a solid square in the colour of the song's type, grey for an unknown type.
     */
    @Ignore
    public Bitmap getBitmap() {
        // indexOf gives -1 for null or any name not in TYPES, which selects grey; for example,
        // "Jazz" gives 2 and so the third colour.
        int index = TYPES.indexOf(musicType);
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(index < 0 ? Color.GRAY : TYPE_COLORS[index]);
        return bitmap;
    }
}
