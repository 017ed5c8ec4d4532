package recycler;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the app's list adapters whose rows are {@link ItemViewHolder}s. */
public abstract class AdapterBase extends RecyclerView.Adapter<ItemViewHolder> {
}
