/*
 * Backs a ListView from its own items list rather than ArrayAdapter's storage, since super
 * receives only context and resource. getCount and getItem both read items, and a null list shows
 * no rows. Every row inflates the platform's simple_list_item_1 layout, whatever resource was
 * passed in.
 */
package app.legend.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.albelix.gsActivity.entity.BookableItem;

import java.util.ArrayList;

/**
 * List rows of a picker, by kind: 3 the bookable items of BookableItemPickerDialog (BookableItem,
 * shown by title, else name). Other rows show their text.
 */
public final class ScheduleItemAdapter extends ArrayAdapter<Object> {
    public final int kind;
    public Context context;
    public ArrayList items;

    public ScheduleItemAdapter(Context context, int resource, ArrayList items, int kind) {
        super(context, resource);
        this.context = context;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // For a BookableItem whose title is null the row falls back to its name, and both being
        // null gives an empty row. Any other object is shown through String.valueOf, so a null
        // entry reads "null".
        Object item = items.get(position);
        String text;
        if (item instanceof BookableItem) {
            BookableItem bookableItem = (BookableItem) item;
            text = bookableItem.title != null ? bookableItem.title : bookableItem.name;
        } else {
            text = String.valueOf(item);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(text != null ? text : "");
        return view;
    }
}
