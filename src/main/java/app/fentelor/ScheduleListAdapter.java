package app.fentelor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import app.client.DispatchHolder;

import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.ActivityScheduleItem;

import java.util.ArrayList;

/**
 * Rows of BookForOtherSheet: the members one can book for (ActivityScheduleItem), the chosen one
 * checked. A tap chooses that member (GSActivityScheduleList.selectedMemberId, which
 * ScheduleBookingBase.selectLinkedMember reads back) and closes the sheet, whose dismissal then
 * reports whether the choice changed. Taps count only once a listener (DispatchHolder 23 holding
 * the sheet) is set.
 */
public final class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.ScheduleItemHolder> {
    public final Context context;
    public final BookForOtherSheet sheet;
    public ArrayList items = new ArrayList();
    public ScheduleResult onItemClickListener;

    public ScheduleListAdapter(Context context, BookForOtherSheet sheet) {
        this.context = context;
        this.sheet = sheet;
    }

    public static ScheduleResult getScheduleResult(ScheduleListAdapter adapter) {
        return adapter.onItemClickListener;
    }

    public void setData(ArrayList data) {
        this.items = data != null ? data : new ArrayList();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ScheduleResult listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ScheduleItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new ScheduleItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ScheduleItemHolder holder, int position) {
        ActivityScheduleItem member = (ActivityScheduleItem) items.get(position);
        holder.nameView.setText(member.getName());
        holder.nameView.setChecked(member.selected);
        holder.itemView.setOnClickListener(view -> onRowClicked(holder.getBindingAdapterPosition()));
    }

    /** Only the tapped row stays selected; tapping the row already chosen reports no change. */
    private void onRowClicked(int position) {
        if (onItemClickListener == null) {
            return;
        }
        BookForOtherSheet target = (BookForOtherSheet) ((DispatchHolder) onItemClickListener).instance_field;
        for (int i = 0; i < items.size(); i++) {
            ActivityScheduleItem member = (ActivityScheduleItem) items.get(i);
            if (position == i) {
                target.selectionChanged = !member.selected;
                member.selected = true;
                GSActivityScheduleList.selectedMemberId = member.memberId;
            } else {
                member.selected = false;
            }
        }
        target.dismiss();
    }

    /** One member row. */
    public static final class ScheduleItemHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView nameView;

        public ScheduleItemHolder(View view) {
            super(view);
            this.nameView = (CheckedTextView) view.findViewById(android.R.id.text1);
        }
    }
}
