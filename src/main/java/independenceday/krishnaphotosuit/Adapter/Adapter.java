/*
 * Feeds the thumbnail row one ImageView per Modal, showing that item's thumb drawable; the items
 * and their count come from ArrayAdapter.
 */
package independenceday.krishnaphotosuit.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import independenceday.krishnaphotosuit.Model.Modal;

import java.util.ArrayList;

public class Adapter extends ArrayAdapter<Modal> {
    public Adapter(Context context, ArrayList<Modal> modals) {
        // Layout resource 0 is passed because getView builds its own views instead of inflating
        // one.
        super(context, 0, modals);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = new ImageView(getContext());
        thumb.setImageResource(getItem(position).getThumb());
        return thumb;
    }
}
