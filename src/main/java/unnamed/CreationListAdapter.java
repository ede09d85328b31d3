/*
 * Backs a list of saved pictures from their file paths; each row inflates creation_item and shows
 * the picture at that position, and the row id is just the position.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.R;

import java.util.ArrayList;

// One row a saved picture, showing the picture itself.
public class CreationListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is kept by reference, not copied, so changes the caller makes appear once the
     * adapter is told the data changed.
     */
    private final ArrayList<String> paths;

    public CreationListAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its image is replaced. The file is decoded
        // again at full size on each call, and a path that can't be decoded gives a null bitmap,
        // which leaves the row empty.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.creation_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.creation_image)).setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
        return convertView;
    }
}
