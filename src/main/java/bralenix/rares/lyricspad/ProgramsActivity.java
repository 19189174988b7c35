/*
 * Lets the user build named programs, each a list of song names, and save them. On creation, two
 * background tasks load song names from one Room database file into the left list and stored
 * programs from another file into the spinner. Tapping a song appends it to the program list, and
 * tapping an entry there removes it. Choosing a spinner name refills that list from the stored
 * record's comma-joined musicName. Saving deletes stored records with the same name, inserts the
 * new one and rebuilds the spinner. The background tasks replace programsListSelected and the UI
 * thread reads it.
 */
package bralenix.rares.lyricspad;

import android.arch.persistence.room.Room;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ProgramsActivity extends AppCompatActivity implements View.OnClickListener {

    private Button addNameButton;
    private Button addProgramButton;
    private ListView musicFileListView;
    private ListView musicFileProgramsListView;
    private Spinner spinner;
    private EditText editText;
    /**
     * Spinner names: one entry per name among the stored records, plus any names typed in but not
     * yet saved.
     */
    private List<String> programsList = new ArrayList<>();
    /**
     * Song names from the music database; taps on the left list index into this list by position.
     */
    private List<String> musicList = new ArrayList<>();
    /**
     * Songs of the program being edited. On save they are joined with commas into the record's
     * musicName.
     */
    private List<String> programsMusicList = new ArrayList<>();
    /**
     * Stored Programs records, replaced as a whole by the load and save tasks. The spinner handler
     * indexes into it by spinner position.
     */
    private List<Programs> programsListSelected = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programs);
        addNameButton = findViewById(R.id.addNameButton);
        addNameButton.setOnClickListener(this);
        addProgramButton = findViewById(R.id.addProgramsButton);
        addProgramButton.setOnClickListener(this);
        musicFileListView = findViewById(R.id.musicFileListView);
        musicFileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A song can be added more than once; each tap appends another copy. A new adapter
                // is set each time so the list shows the change.
                programsMusicList.add(musicList.get(position));
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ProgramsActivity.this,
                        android.R.layout.simple_list_item_1, programsMusicList);
                musicFileProgramsListView.setAdapter(arrayAdapter);

            }
        });
        musicFileProgramsListView = findViewById(R.id.musicFileProgramsListView);
        musicFileProgramsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position equals the list index, because the adapter shows
                // programsMusicList directly.
                programsMusicList.remove(position);
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ProgramsActivity.this,
                        android.R.layout.simple_list_item_1, programsMusicList);
                musicFileProgramsListView.setAdapter(arrayAdapter);

            }
        });
        spinner = findViewById(R.id.programsSpinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                // Clearing first means a name with no stored record shows an empty list.
                programsMusicList.clear();
                musicFileProgramsListView.setAdapter(null);
                Log.d("i: ",String.valueOf(i));
                try{
                // split drops trailing empty strings, so the trailing comma added on save creates
                // no blank entry; for example, "A,B," gives A and B. A name typed in but not yet
                // saved can have a spinner position past the end of programsListSelected, and the
                // catch then leaves the list empty.
                String[] item = programsListSelected.get(i).getMusicName().split(",");
                for (int j = 0; j < item.length; j++) {
                    programsMusicList.add(item[j]);
                }
                ArrayAdapter<String> arr = new ArrayAdapter<String>(ProgramsActivity.this,
                        android.R.layout.simple_list_item_1, programsMusicList);
                musicFileProgramsListView.setAdapter(arr);
                }catch ( IndexOutOfBoundsException ex){
                    ex.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        editText = findViewById(R.id.programNameEditText);
        // Two separate loads: song names for the left list and stored programs for the spinner.
        new GetThread().execute();

        new GetPrograms().execute();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addNameButton:
                // The typed text is added even when it is empty or already listed. It becomes a
                // stored program only when saved with the add-program button.
                programsList.add(editText.getText().toString());
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_dropdown_item, programsList);
                spinner.setAdapter(arrayAdapter);
                editText.setText("");
                break;

            case R.id.addProgramsButton:
                // A selection is required because InsertThread.onPreExecute reads
                // spinner.getSelectedItem().
                if (spinner.getSelectedItem() != null) {
                    new InsertThread().execute();

                } else
                    Toast.makeText(this, "Select program", Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Saves the current song list under the selected spinner name, replacing any stored record
     * with that name.
     */
    public class InsertThread extends AsyncTask<Void, Void, Void> {
        Programs program = new Programs();
        AppDatabase database = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each song is followed by a comma, so [A, B] becomes "A,B,". The view values are read
            // here, on the main thread, before the background work starts.
            String item = "";
            for (String str : programsMusicList) {
                item += str + ",";
            }
            program.setName(spinner.getSelectedItem().toString());
            program.setMusicName(item);
            // Opens the "programsTable" database file, the same one GetPrograms reads;
            // doInBackground closes it at the end.
            database = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "programsTable").build();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            for (int i = 0; i < programsListSelected.size(); i++) {
                if (programsListSelected.get(i).getName().equals(program.getName())) {
                    // the stored program's own uid is the one deleted
                    program.setUid(programsListSelected.get(i).getUid());
                    // del is the number of rows removed for this uid. It is logged next to both
                    // names.
                    int del = database.progMus().delete(program);
                    Log.d("log", program.getName() + "  " + programsListSelected.get(i).getName() + "   " + del);
                }
            }
            programsListSelected.clear();
            // program keeps the uid of the last match, so a replaced program is inserted again
            // under that uid. When nothing matched, it keeps the uid the new Programs object
            // started with.
            database.progMus().insertPrograms(program);
            // Reloading after the insert gives the spinner handler the stored records, including
            // the one just saved.
            programsListSelected = database.progMus().getAllPrograms();
            Log.d("Total inserts: ", String.valueOf(programsListSelected.size()));
            for (Programs program : programsListSelected) {
                Log.d("Programs : ", program.toString());
            }
            database.close();

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The spinner names are rebuilt from stored records only, so names that were typed but
            // never saved are dropped. The contains check keeps one entry per name.
            programsList.clear();
            for (Programs programs : programsListSelected) {
                if (!programsList.contains(programs.getName()))
                    programsList.add(programs.getName());
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ProgramsActivity.this,
                    android.R.layout.simple_spinner_dropdown_item, programsList);
            spinner.setAdapter(arrayAdapter);
            Toast.makeText(ProgramsActivity.this, "The program was saved", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Reads every MusicFile from the "musicfile" database file and collects their names for the
     * left list.
     */
    public class GetThread extends AsyncTask<Void, Void, Void> {
        AppDatabase database = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            database = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "musicfile").build();

        }

        @Override
        protected Void doInBackground(Void... params) {
            List<MusicFile> musicFiles = database.musicFileDao().getAll();
            Log.d("Total inserts: ", String.valueOf(musicList.size()));
            for (MusicFile musicFile : musicFiles) {
                // Names are appended to musicList, which starts empty when the activity is
                // created.
                musicList.add(musicFile.getName());
            }
            database.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter is set here, on the UI thread, after the background read has filled
            // musicList.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ProgramsActivity.this,
                    android.R.layout.simple_list_item_1, musicList);
            musicFileListView.setAdapter(arrayAdapter);
        }
    }

    /**
     * Reads all stored programs from "programsTable" into programsListSelected, then lists their
     * names in the spinner.
     */
    public class GetPrograms extends AsyncTask<Void, Void, Void> {
        AppDatabase database = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            database = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "programsTable").build();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            programsListSelected = database.progMus().getAllPrograms();
            Log.d("Total inserts: ", String.valueOf(programsList.size()));
            for (Programs programs : programsListSelected) {
                Log.d("Programs : ", programs.toString());
            }
            database.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            programsList.clear();
            for (Programs programs : programsListSelected) {
                if (!programsList.contains(programs.getName()))
                    programsList.add(programs.getName());
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ProgramsActivity.this,
                    android.R.layout.simple_spinner_dropdown_item, programsList);
            // Setting the adapter selects the first position, which calls onItemSelected and fills
            // that program's song list.
            spinner.setAdapter(arrayAdapter);
        }
    }


}
