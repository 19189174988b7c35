/*
 * Lets the user enter or edit a song's title, artist, band, genre and lyrics, and stores the song
 * in the Room database named "musicfile". When the activity is started with a "musicName" extra
 * that matches an entry in MainActivity.musicFiles, the form is prefilled, that entry is kept in
 * musicFileDelete, and the button reads "Update". Saving starts InsertThread, which copies the
 * form into a new MusicFile on the UI thread. In update mode it first starts DeleteThread, so the
 * old row is removed before the new one is inserted. Each task builds its own database instance
 * and closes it when its work is done.
 */
package bralenix.rares.lyricspad;

import android.arch.persistence.room.Room;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.List;

public class UploadLyricsActivity extends AppCompatActivity implements View.OnClickListener {

    //Variables
    private EditText musicEditText, artistEditText, formationEditText, lyricsEditText;
    private Spinner typeMusicSpinner;
    private Button saveMusicButton;
    /**
     * Spinner choices. When editing, the stored genre string is looked up in this list through the
     * adapter to pick the matching item.
     */
    private String[] musicType = {"Folk", "Latino", "Jazz", "Pop", "Blues", "Country", "Gypsy", "Another"};
    /**
     * Keeps this value when the activity is opened without extras, because the lookup below then
     * throws and is caught. A non-null name that matches no song leaves the form empty.
     */
    private String nameMusicFile = "noIntent";
    /**
     * Row that DeleteThread removes on update. It stays a fresh MusicFile when no song name
     * matched.
     */
    private MusicFile musicFileDelete = new MusicFile();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_lyrics);

        musicEditText = findViewById(R.id.musicEditText);
        artistEditText = findViewById(R.id.artistEditText);
        formationEditText = findViewById(R.id.formationEditText);
        lyricsEditText = findViewById(R.id.lyricsEditText);
        saveMusicButton = findViewById(R.id.saveMusicButton);
        saveMusicButton.setOnClickListener(this);
        typeMusicSpinner = findViewById(R.id.typeMusicSpinner);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(UploadLyricsActivity.this, android.R.layout.simple_spinner_dropdown_item, musicType);

        typeMusicSpinner.setAdapter(arrayAdapter);

        try {
            // getExtras() is null when no extras were passed, so the exception lands in the catch
            // and the default stays. If extras exist without this key, the result is null and the
            // loop below is skipped.
            nameMusicFile = getIntent().getExtras().getString("musicName");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (nameMusicFile != null) {
            // Each song whose name equals the extra fills the form, so with duplicate names the
            // last match wins.
            for (MusicFile musicFile : MainActivity.musicFiles) {
                if (musicFile.getName().equals(nameMusicFile)) {
                    musicFileDelete = musicFile;
                    musicEditText.setText(musicFile.getName());
                    artistEditText.setText(musicFile.getArtist());
                    formationEditText.setText(musicFile.getFormation());
                    lyricsEditText.setText(musicFile.getLyrics());
                    // InsertThread compares against this exact label to decide whether to delete
                    // the old row first.
                    saveMusicButton.setText("Update");
                    typeMusicSpinner.setSelection(arrayAdapter.getPosition(musicFile.getMusicType()));
                    Log.d("intra", "intr");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveMusicButton:
                // Titles under five characters are rejected, e.g. "Hey" with 3. Lyrics are checked
                // only after the title passes, and they need at least ten characters.
                if (musicEditText.getText().toString().length() < 5) {
                    musicEditText.setError("Set title");
                } else if (lyricsEditText.getText().toString().length() < 10) {
                    lyricsEditText.setError("Insert  lyrics");
                } else {
                    // InsertThread reads the fields in onPreExecute, which runs synchronously
                    // inside execute(), so clearing them on the next lines is safe.
                    new InsertThread().execute();
                    // Text and hints are reset here, while the button label and the spinner
                    // selection keep their current values.
                    musicEditText.setText("");
                    musicEditText.setHint("Title");
                    lyricsEditText.setText("");
                    lyricsEditText.setHint("Lyrics");
                    artistEditText.setText("");
                    artistEditText.setHint("Artist");
                    formationEditText.setText("");
                    formationEditText.setHint("Band");
                    Toast.makeText(UploadLyricsActivity.this, "Music saved", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Removes musicFileDelete from the database off the UI thread, then logs every remaining row.
     */
    public class DeleteThread extends AsyncTask<Void, Void, Void> {

        AppDatabase database = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The instance is built on the UI thread, but queries run in doInBackground, because
            // Room rejects main-thread queries by default.
            database = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "musicfile").build();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            database.musicFileDao().delete(musicFileDelete);
            Log.d("Inserted", musicFileDelete.toString());
            List<MusicFile> musicFiles = database.musicFileDao().getAll();
            Log.d("Total result: ", String.valueOf(musicFiles.size()));
            for (MusicFile musicFile : musicFiles) {
                Log.d("Music file: ", musicFile.toString());
            }
            // Releases this task's own database instance; every task here builds a separate one.
            database.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Turns a snapshot of the form into a new row. In update mode the old row is deleted first.
     */
    public class InsertThread extends AsyncTask<Void, Void, Void> {

        MusicFile musicFile = new MusicFile();
        AppDatabase database = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (saveMusicButton.getText().equals("Update")) {
                // execute() runs DeleteThread's onPreExecute immediately and queues its background
                // work ahead of this task's own. With AsyncTask's default serial executor, the
                // delete therefore runs before the insert below.
                new DeleteThread().execute();
            }
            musicFile.setName(musicEditText.getText().toString());
            musicFile.setArtist(artistEditText.getText().toString());
            musicFile.setFormation(formationEditText.getText().toString());
            musicFile.setLyrics(lyricsEditText.getText().toString());
            // getSelectedItem() returns one of the musicType strings, which is stored as the genre
            // text.
            musicFile.setMusicType(typeMusicSpinner.getSelectedItem().toString());
            database = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "musicfile").build();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            database.musicFileDao().insertAll(musicFile);
            Log.d("Inserted", musicFile.toString());
            List<MusicFile> musicFiles = database.musicFileDao().getAll();
            Log.d("Total inserts: ", String.valueOf(musicFiles.size()));
            for (MusicFile musicFile : musicFiles) {
                Log.d("Music file: ", musicFile.toString());
            }
            database.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
