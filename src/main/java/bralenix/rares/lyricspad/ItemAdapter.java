/*
 * Feeds a list of MusicFile objects to a list view, one row per entry showing its bitmap, name,
 * artist and formation. getView inflates the row layout only when no recycled view is passed in,
 * and caches the row's child views in a tag holder so recycled rows skip repeated lookups.
 */
package bralenix.rares.lyricspad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<MusicFile> musicFiles;

    /**
     * Keeps the caller's list itself rather than a copy, so getCount and getView read whatever
     * that list holds at call time.
     */
    ItemAdapter(Context aContext, int resLayout, ArrayList<MusicFile> musicFiles) {
        layoutInflater = LayoutInflater.from(aContext);
        this.musicFiles = musicFiles;
    }

    @Override
    public int getCount() {
        return musicFiles.size();
    }

    @Override
    public Object getItem(int i) {
        return musicFiles.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot rather than the song when the
        // list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewItem viewItem;
        // A null view means nothing can be recycled; otherwise the tag set on first inflation
        // already holds the child views.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.activity_adapter, viewGroup, false);
            viewItem = new ViewItem();
            viewItem.artist = view.findViewById(R.id.songArtist);
            viewItem.name = view.findViewById(R.id.songName);
            viewItem.formation = view.findViewById(R.id.songFormation);
            viewItem.imageView = view.findViewById(R.id.songIcon);
            view.setTag(viewItem);
        } else {
            viewItem = (ViewItem) view.getTag();
        }
        // Every field is rebound on each call because a recycled row still shows the values of its
        // previous item.
        MusicFile musicFile = musicFiles.get(i);
        viewItem.imageView.setImageBitmap(musicFile.getBitmap());
        viewItem.name.setText(musicFile.getName());
        viewItem.artist.setText(musicFile.getArtist());
        viewItem.formation.setText(musicFile.getFormation());
        return view;
    }

    private static class ViewItem {
        public TextView name, artist, formation;
        public ImageView imageView;
    }
}
