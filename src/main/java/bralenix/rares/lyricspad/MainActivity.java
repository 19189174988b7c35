/*
 * Main screen that loads every stored song and program, then shows one list built from a search, a
 * chosen program or all songs. onResume starts GetThread, which reads both databases off the main
 * thread and then refreshes musicFiles, the program spinner and the list. Typing in the search box
 * or changing the spinner also calls showList. showList sets type and refills searchFile or
 * programsMusic, static state that other screens read to step through the same list. A row tap
 * passes the song's name and row position on, a long tap or the add button opens the editor, and
 * the programs button opens the program screen.
 */
package bralenix.rares.lyricspad;

import android.arch.persistence.room.Room;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: lists all songs, a search or a chosen program, and opens the other screens.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Which list the other screens move through: "search", "ProgramsMusic", or any other value
     * for all songs.
     */
    public static String type = "all";
    /**
     * Refilled in place by GetThread rather than replaced; searchFile and programsMusic are both
     * built from it.
     */
    public static ArrayList<MusicFile> musicFiles = new ArrayList<>();
    /**
     * Songs whose name contains the search text, in musicFiles order, rebuilt by each showList
     * call that has a search.
     */
    public static ArrayList<MusicFile> searchFile = new ArrayList<>();
    /**
     * Songs of the chosen program in the program's own order; a name with no matching song is left
     * out.
     */
    public static ArrayList<MusicFile> programsMusic = new ArrayList<>();

    private EditText searchEditText;
    private Spinner programsMainSpinner;
    private ListView musicListView;
    /**
     * Programs in stored order; spinner entry i maps to programs.get(i - 1), because entry 0 is
     * the all-songs item.
     */
    private List<Programs> programs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.addMusicButton).setOnClickListener(this);
        findViewById(R.id.programsButton).setOnClickListener(this);
        searchEditText = findViewById(R.id.searchEditText);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, clearing the box included, runs the whole choice in showList again.
                showList();
            }
        });
        programsMainSpinner = findViewById(R.id.programsMainSpinner);
        programsMainSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Any selection rebuilds the list, and entry 0 returns to all songs unless a
                // search is typed.
                showList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        musicListView = findViewById(R.id.musicListView);
        musicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the row's index in the list shown, which ViewLyricsActivity
                // picks again by type for next/back.
                MusicFile musicFile = (MusicFile) parent.getItemAtPosition(position);
                Intent intent = new Intent(MainActivity.this, ViewLyricsActivity.class);
                intent.putExtra("musicFile", musicFile.getName());
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        musicListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                MusicFile musicFile = (MusicFile) parent.getItemAtPosition(position);
                Intent intent = new Intent(MainActivity.this, UploadLyricsActivity.class);
                intent.putExtra("musicName", musicFile.getName());
                startActivity(intent);
                // Returning true consumes the long press, so the short-tap listener does not also
                // open the viewer.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded each time the screen comes back, so songs and programs saved elsewhere show.
        new GetThread().execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addMusicButton:
                startActivity(new Intent(this, UploadLyricsActivity.class));
                break;
            case R.id.programsButton:
                startActivity(new Intent(this, ProgramsActivity.class));
                break;
        }
    }

    /**
     * Shows a non-empty search first, else the chosen program (spinner entries after the first),
     * else all songs, and sets type to match.
     */
    private void showList() {
        // Both sides are lower-cased, so matching ignores case: "HA" becomes "ha" and finds
        // "Alpha" and "Charlie".
        String search = searchEditText.getText().toString().toLowerCase();
        int selected = programsMainSpinner.getSelectedItemPosition();
        ArrayList<MusicFile> shown;
        if (!search.isEmpty()) {
            type = "search";
            searchFile.clear();
            for (MusicFile musicFile : musicFiles) {
                if (musicFile.getName().toLowerCase().contains(search)) {
                    searchFile.add(musicFile);
                }
            }
            shown = searchFile;
        } else if (selected > 0 && selected <= programs.size()) {
            type = "ProgramsMusic";
            programsMusic.clear();
            // split drops trailing empty strings, so "Charlie,Alpha," yields Charlie then Alpha,
            // and the list follows the program's order rather than musicFiles order.
            for (String name : programs.get(selected - 1).getMusicName().split(",")) {
                for (MusicFile musicFile : musicFiles) {
                    if (musicFile.getName().equals(name)) {
                        programsMusic.add(musicFile);
                        // break keeps only the first song with that name, and a name listed twice
                        // in the program adds its song twice.
                        break;
                    }
                }
            }
            shown = programsMusic;
        } else {
            type = "all";
            shown = musicFiles;
        }
        // A new adapter each time; the click listeners read rows back through it, so positions
        // match what is on screen.
        musicListView.setAdapter(new ItemAdapter(this, R.layout.activity_adapter, shown));
    }

    /**
     * Loads all songs from "musicfile" and the programs from "programsTable", then shows the list.
     */
    public class GetThread extends AsyncTask<Void, Void, Void> {
        /**
         * Two Room databases of the same AppDatabase class, one file per name: songs are read from
         * one and programs from the other.
         */
        AppDatabase songsDatabase = null;
        AppDatabase programsDatabase = null;
        List<MusicFile> songs;
        List<Programs> storedPrograms;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on the main thread before the background step and closed in doInBackground
            // once both queries finish.
            songsDatabase = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "musicfile").build();
            programsDatabase = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "programsTable").build();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Room refuses queries on the main thread by default, so both reads run here.
            songs = songsDatabase.musicFileDao().getAll();
            storedPrograms = programsDatabase.progMus().getAllPrograms();
            songsDatabase.close();
            programsDatabase.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // musicFiles is cleared and refilled rather than replaced, so the same list object
            // stays in the static field.
            musicFiles.clear();
            musicFiles.addAll(songs);
            programs = storedPrograms;
            List<String> names = new ArrayList<>();
            names.add(getString(R.string.all_songs));
            for (Programs program : programs) {
                names.add(program.getName());
            }
            // The position is read before the new adapter resets the spinner to entry 0, and it is
            // restored only if that entry still exists. For example, position 2 with one program
            // left (two names) is not restored, so all songs stays selected.
            int selected = programsMainSpinner.getSelectedItemPosition();
            programsMainSpinner.setAdapter(new ArrayAdapter<String>(MainActivity.this,
                    android.R.layout.simple_spinner_dropdown_item, names));
            if (selected > 0 && selected < names.size()) {
                programsMainSpinner.setSelection(selected);
            }
            // Rebuilds the list from the fresh songs and programs and keeps any search still in
            // the box.
            showList();
        }
    }
}
