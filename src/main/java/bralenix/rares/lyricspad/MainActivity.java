package bralenix.rares.lyricspad;

import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Which list the other screens move through: "search", "ProgramsMusic", or any other value
     * for all songs.
     */
    public static String type = "all";
    public static ArrayList<MusicFile> musicFiles = new ArrayList<>();
    public static ArrayList<MusicFile> searchFile = new ArrayList<>();
    public static ArrayList<MusicFile> programsMusic = new ArrayList<>();
}
