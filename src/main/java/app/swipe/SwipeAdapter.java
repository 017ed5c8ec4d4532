package app.swipe;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.swipe.SwipeLayout;

/**
 * RecyclerView adapter whose rows are swipe layouts (a delete button behind the row). Subclasses
 * call itemManager.bind(position, holder.itemView) in onBindViewHolder.
 */
public abstract class SwipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ItemManager itemManager = new ItemManager();

    /** Closes the swipe row shown for position, if it is on screen. */
    public void closeItem(int position) {
        itemManager.closeItem(position);
    }

    /** Keeps the swipe state of the rows: a row view bound to another position starts closed. */
    public static final class ItemManager {
        // The swipe rows bound so far; a recycled row is re-bound to its new position.
        private final java.util.ArrayList<SwipeLayout> layouts = new java.util.ArrayList<>();

        public final void closeItem(int position) {
            for (SwipeLayout layout : layouts) {
                Object bound = layout.getTag(com.albelix.bettergll.R.id.swipe);
                if (bound != null && (Integer) bound == position) {
                    layout.close();
                }
            }
        }

        public final void closeAllItems() {
            for (SwipeLayout layout : layouts) {
                layout.close();
            }
        }

        public final void bind(int position, View itemView) {
            SwipeLayout swipeLayout = itemView instanceof SwipeLayout ? (SwipeLayout) itemView
                    : (SwipeLayout) itemView.findViewById(com.albelix.bettergll.R.id.swipe);
            if (swipeLayout == null) {
                return;
            }
            Object previous = swipeLayout.getTag(com.albelix.bettergll.R.id.swipe);
            // A recycled row shown for a new position must not keep the previous row's open state.
            if (previous == null || (Integer) previous != position) {
                swipeLayout.close();
            }
            swipeLayout.setTag(com.albelix.bettergll.R.id.swipe, position);
            if (!layouts.contains(swipeLayout)) {
                layouts.add(swipeLayout);
            }
        }
    }
}
