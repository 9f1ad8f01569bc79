/*
 * List adapter that shows the title of each PresetEntry in the supplied list, one inflated row per
 * entry, with the row count taken directly from the list size.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.soft.inc.equalizer.R;

import java.util.List;

public class PresetAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Raw list. getView casts each element to PresetEntry, so any other element type fails with
     * ClassCastException.
     */
    private List items;
    private Context context;

    public PresetAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i){
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup){
        TextView label;
        if(view == null){
            view = this.inflater.inflate(R.layout.presets_list_item, null);
            label =((TextView) view.findViewById(R.id.title));
            // The title view is cached in the row's tag, so recycled rows skip findViewById.
            view.setTag(label);
        }
        else
        {
            label =(( TextView )view.getTag());
        }

        label.setText(((PresetEntry) this.items.get(position)).getTitle());

        return view;
    }

}
