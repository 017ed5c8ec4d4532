package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.schedule.ui.ChipGroupViewHolder;
import com.albelix.mfClass.MFScheduleFilterDialog;
import com.albelix.mfClass.model.MFScheduleFilter;
import com.albelix.mfClass.model.ScheduleGroup;
import com.google.android.material.chip.Chip;
import content.ContentPage;

import com.albelix.bettergll.R;

import java.util.ArrayList;

/**
 * List adapter shared by several section lists; `kind` picks the rows: 0 slider pages (videos),
 * 1 playlist "view all" cells, 3 conversations, 6 MF schedule filter groups (chip groups), other
 * kinds tag-filter sections (header with chips), whose holder shows a GS class session's title
 * (kind 7, the GS class list). The hosts fill `items` and call refresh().
 */
public class SectionAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int kind;
    public ArrayList<T> items = new ArrayList<>();
    /** The screen or fragment that shows the list. */
    public Object host;
    public Object context;
    public Object activity;
    public Object fragment;
    /** The filter dialog of kind 6. */
    public Object config;
    /** The slider style of kind 0. */
    public Object style;
    public Object clickListener;
    /** The page whose first section kind 1 shows (the playlist "view all" screen). */
    public ContentPage page;

    public SectionAdapter(int kind) {
        this.kind = kind;
    }

    /** Redraws every row from `items`. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (kind) {
            case 0:
                return new VideoViewHolder(this, inflater.inflate(R.layout.slider_video_item, parent, false));
            case 1:
                return new PlayListViewAllHolder(this, inflater.inflate(R.layout.playlist_view_all_item, parent, false));
            case 3:
                return new com.albelix.personalComm.ConversationViewHolder(this, inflater.inflate(R.layout.mf_conversation_list_item, parent, false));
            case 6:
                return new ChipGroupViewHolder(this, inflater.inflate(R.layout.chip_group_item, parent, false));
            default:
                return new SectionHeaderHolder(this, inflater.inflate(R.layout.section_header_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(items.get(position));
        if (holder instanceof ChipGroupViewHolder) {
            bindFilterGroup((ChipGroupViewHolder) holder, (ScheduleGroup) items.get(position));
        } else if (holder instanceof SectionHeaderHolder && items.get(position) instanceof com.albelix.bradaLor.modal.TagGroupSection) {
            bindTagSection((SectionHeaderHolder) holder, (com.albelix.bradaLor.modal.TagGroupSection) items.get(position));
        } else if (holder instanceof SectionHeaderHolder && items.get(position) instanceof com.albelix.gsClass.modal.FenteLorItem) {
            ((SectionHeaderHolder) holder).titleView.setText(((com.albelix.gsClass.modal.FenteLorItem) items.get(position)).getTitle());
        } else if (holder instanceof com.albelix.personalComm.ConversationViewHolder) {
            bindConversation((com.albelix.personalComm.ConversationViewHolder) holder, (com.albelix.personalComm.PCConversation) items.get(position));
        } else if (holder instanceof VideoViewHolder) {
            bindSlide((VideoViewHolder) holder, (content.ContentItem) items.get(position));
        } else if (holder instanceof PlayListViewAllHolder) {
            bindPlayListItem((PlayListViewAllHolder) holder, (content.ContentItem) items.get(position));
        }
    }

    /** Kind 1: a playlist row's video, its title, subtitle, duration and image (its tap opens the video's page). */
    private void bindPlayListItem(PlayListViewAllHolder holder, content.ContentItem item) {
        holder.item = item;
        holder.titleView.setText(item.title);
        holder.subTitleView.setText(item.subtitle);
        holder.durationView.setText(item.duration);
        if (item.imageUrl != null) {
            com.bumptech.glide.Glide.with(holder.itemView.getContext()).load(android.net.Uri.parse(item.imageUrl)).into(holder.imageView);
        }
    }

    /** Kind 0: a slider page's video, its title and image (its tap opens the video's page). */
    private void bindSlide(VideoViewHolder holder, content.ContentItem item) {
        holder.stream = item;
        holder.streamInfo = (content.WidgetStyle) style;
        holder.titleView.setText(item.title);
        if (item.image != null) {
            com.bumptech.glide.Glide.with(holder.itemView.getContext()).load(android.net.Uri.parse(item.image)).into(holder.thumbnailView);
        }
    }

    /** Kind 3: a conversation's name, last message, time and unread count (hidden at none), muted icon when its notifications are off. */
    private void bindConversation(com.albelix.personalComm.ConversationViewHolder holder, com.albelix.personalComm.PCConversation conversation) {
        holder.titleView.setText(conversation.name);
        holder.descView.setText(conversation.lastMessage);
        holder.timeView.setText(conversation.getLastMessageTimeToDisplay());
        int unread = conversation.unreadCount != null ? conversation.unreadCount : 0;
        holder.countView.setText(String.valueOf(unread));
        holder.countView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.muteImageView.setVisibility(Boolean.FALSE.equals(conversation.notificationStatus) ? View.VISIBLE : View.GONE);
    }

    /**
     * Kind 6: a filter group's title and one checkable chip per choice; checking a chip selects
     * the choice and the dialog counts the matching classes again (its apply button shows them).
     */
    private void bindFilterGroup(ChipGroupViewHolder holder, ScheduleGroup group) {
        holder.titleView.setText(group.titleLabel != null ? group.titleLabel : group.title);
        holder.viewAllView.setVisibility(View.GONE);
        holder.chipGroup.removeAllViews();
        for (MFScheduleFilter filter : group.items) {
            Chip chip = new Chip(holder.itemView.getContext());
            chip.setText(filter.name);
            chip.setCheckable(true);
            chip.setChecked(filter.isSelected());
            chip.setOnCheckedChangeListener((button, checked) -> {
                filter.setSelected(checked);
                ((MFScheduleFilterDialog) config).applyFilters();
            });
            holder.chipGroup.addView(chip);
        }
    }

    /**
     * Tag-filter sections: the section's title opens or closes it (ClickHandler 2); an open section shows one chip per
     * tag, whose click selects or unselects it and counts the results again (ClickHandler 3).
     */
    private void bindTagSection(SectionHeaderHolder holder, com.albelix.bradaLor.modal.TagGroupSection section) {
        holder.titleView.setText(section.title);
        holder.titleView.setOnClickListener(new app.listeners.ClickHandler(2, holder, section));
        holder.chipGroupView.removeAllViews();
        holder.chipGroupView.setVisibility(section.isOpen ? View.VISIBLE : View.GONE);
        for (com.albelix.bradaLor.modal.TagGroupListItem tag : section.items) {
            Chip chip = new Chip(holder.itemView.getContext());
            chip.setText(tag.titleText());
            chip.setCheckable(true);
            chip.setChecked(tag.isSelected);
            chip.setOnClickListener(new app.listeners.ClickHandler(3, holder, tag));
            holder.chipGroupView.addView(chip);
        }
    }
}
