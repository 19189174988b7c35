/*
 * Shows one song's lyrics and scrolls them automatically, with controls to pause, restart from the
 * top, and step to the previous or next song. The song name and list index come from the
 * "musicFile" and "position" extras, and stepping wraps around within the list chosen by
 * MainActivity.type. GetLyricsThread reads the lyrics by name from the Room database "musicfile",
 * then starts ScrollLyrics. ScrollLyrics is a background loop that posts a scroll step to the UI
 * thread every 70 ms. The UI thread stops that loop through the volatile flag isStartScroll, and
 * resetPosition makes the loop restart from the top.
 */
package bralenix.rares.lyricspad;

import android.arch.persistence.room.Room;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class ViewLyricsActivity extends AppCompatActivity implements View.OnClickListener {

    //Variables
    private ImageView nextMusicButton, backMusicButton, startScrollButton, refreshPositionButton;
    private TextView lyricsTextView, musicNameTextView;
    private SeekBar seekBar;
    /**
     * lyrics persists between loads, so a name found in no row leaves the previous song's text in
     * place.
     */
    private String musicName, lyrics = "";
    /**
     * position is the scroll offset the auto-scroll last applied. It changes only on the UI
     * thread, in click handlers and in posted runnables.
     */
    private int indexList, position = 0;
    private ScrollView scrollView;
    /**
     * isStartScroll is written on the UI thread and read by the ScrollLyrics loop on a background
     * thread. resetPosition tells the next scroll tick to ignore the view's current offset.
     */
    private volatile boolean isStartScroll, resetPosition = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_lyrics);

        scrollView = findViewById(R.id.scrollView);
        musicNameTextView = findViewById(R.id.musicName);
        // Extras are required here: with none, getExtras() is null and this line throws.
        musicName = getIntent().getExtras().getString("musicFile");
        musicNameTextView.setText(musicName);
        indexList = getIntent().getExtras().getInt("position");
        Log.d("Name and positon:", musicName + "   " + indexList);
        nextMusicButton = findViewById(R.id.nextMusicButton);
        nextMusicButton.setOnClickListener(this);
        backMusicButton = findViewById(R.id.backMusicButton);
        backMusicButton.setOnClickListener(this);
        lyricsTextView = findViewById(R.id.editText2);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The seek bar's progress is used directly as the text size in sp, so progress 24
                // gives 24 sp text.
                lyricsTextView.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        startScrollButton = findViewById(R.id.startScrollButton);
        startScrollButton.setOnClickListener(this);
        refreshPositionButton = findViewById(R.id.refresPositionButton);
        refreshPositionButton.setOnClickListener(this);

        //Init
        new GetLyricsThread().execute();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag makes the running ScrollLyrics loop exit after its current sleep.
        isStartScroll = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startScrollButton:
                // A tap toggles the state. Starting launches a new loop, while stopping only
                // clears the flag so the running loop ends at its next check.
                if (!isStartScroll) {
                    Toast.makeText(ViewLyricsActivity.this, "Start", Toast.LENGTH_SHORT).show();
                    startScrollButton.setImageResource(R.drawable.ic_media_pause_light);
                    isStartScroll = true;
                    new ScrollLyrics().execute();
                } else {
                    startScrollButton.setImageResource(R.drawable.mr_media_play_light);
                    isStartScroll = false;
                    Toast.makeText(ViewLyricsActivity.this, "Stop", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.refresPositionButton:
                // Setting position to 0 together with the reset flag makes the next tick scroll to
                // offset 1, instead of adopting the current offset.
                resetPosition = true;
                position = 0;
                break;

            case R.id.backMusicButton:
                position = 0;
                resetPosition = true;
                // Stopping the loop does more than pause. ScrollLyrics and GetLyricsThread share
                // AsyncTask's default serial executor, so the lookup started below cannot run
                // until the loop exits.
                isStartScroll = false;
                // The list walked depends on MainActivity.type: "search" uses searchFile,
                // "ProgramsMusic" uses programsMusic, and anything else uses musicFiles. Stepping
                // back wraps around, so in a list of 4, index 0 goes to 3.
                if (MainActivity.type.equals("search")) {
                    if (indexList - 1 < 0) {
                        indexList = MainActivity.searchFile.size() - 1;
                    } else {
                        indexList--;
                    }
                    musicName = MainActivity.searchFile.get(indexList).getName();
                } else if (MainActivity.type.equals("ProgramsMusic")) {
                    if (indexList - 1 < 0) {
                        indexList = MainActivity.programsMusic.size() - 1;
                    } else {
                        indexList--;
                    }
                    musicName = MainActivity.programsMusic.get(indexList).getName();
                } else {
                    if (indexList - 1 < 0) {
                        indexList = MainActivity.musicFiles.size() - 1;
                    } else {
                        indexList--;
                    }
                    musicName = MainActivity.musicFiles.get(indexList).getName();
                }
                new GetLyricsThread().execute();
                Toast.makeText(ViewLyricsActivity.this, "Back", Toast.LENGTH_SHORT).show();
                break;

            case R.id.nextMusicButton:
                position = 0;
                resetPosition = true;
                isStartScroll = false;
                // Stepping forward wraps the same way: with 4 entries, index 3 goes to 0.
                if (MainActivity.type.equals("search")) {
                    if ((indexList + 1) >= MainActivity.searchFile.size()) {
                        indexList = 0;
                    } else {
                        indexList++;
                    }
                    musicName = MainActivity.searchFile.get(indexList).getName();
                } else if (MainActivity.type.equals("ProgramsMusic")) {
                    if ((indexList + 1) >= MainActivity.programsMusic.size()) {
                        indexList = 0;
                    } else {
                        indexList++;
                    }
                    musicName = MainActivity.programsMusic.get(indexList).getName();
                } else {

                    if ((indexList + 1) >= MainActivity.musicFiles.size()) {
                        indexList = 0;
                    } else {
                        indexList++;
                    }
                    musicName = MainActivity.musicFiles.get(indexList).getName();
                }

                new GetLyricsThread().execute();
                Toast.makeText(ViewLyricsActivity.this, "Next", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Loads the lyrics for musicName on a background thread, then shows them and restarts
     * auto-scroll.
     */
    public class GetLyricsThread extends AsyncTask<Void, Void, Void> {

        AppDatabase database = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the flag again so that a loop still running ends, letting this task's queued
            // background work start.
            isStartScroll = false;
            Log.d("Position", String.valueOf(indexList));
            database = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "musicfile").build();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            List<MusicFile> musicFiles = database.musicFileDao().getAll();
            // There is no break, so if several rows share the name, the last row's lyrics are
            // used.
            for (MusicFile musicFileItem : musicFiles) {
                if (musicFileItem.getName().equals(musicName)) {
                    lyrics = musicFileItem.getLyrics();
                }
            }
            database.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            lyricsTextView.setText(lyrics);
            musicNameTextView.setText(musicName);
            // The flag is set before execute so the new loop's first check passes, and the icon
            // shows pause to match the running state.
            isStartScroll = true;
            startScrollButton.setImageResource(R.drawable.ic_media_pause_light);
            new ScrollLyrics().execute();

        }
    }

    public class ScrollLyrics extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The flag is checked once per 70 ms tick. If it is cleared during the sleep, one more
            // step is still posted before the loop exits.
            while (isStartScroll) {

                try {
                    Thread.sleep(70);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The scroll view is read and moved on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the view's offset differs from position and no reset is pending,
                        // the user scrolled or the view clamped the last step. position then
                        // adopts that offset and scrolling continues from there. At the bottom,
                        // position alternates between the limit and one past it while the view
                        // stays put.
                        if (scrollView.getScrollY() > position && !resetPosition) {
                            position = scrollView.getScrollY();
                            scrollView.scrollTo(0, position);
                        } else if (scrollView.getScrollY() < position && !resetPosition) {
                            position = scrollView.getScrollY();
                            scrollView.scrollTo(0, position);
                        } else {
                            // This branch runs when the offsets are equal or a reset is pending.
                            // It clears the flag and advances one pixel; e.g. from position 0 the
                            // view moves to offset 1.
                            resetPosition = false;
                            position++;
                            scrollView.scrollTo(0, position);
                        }
                    }
                });

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }
}
