/*
 * Runs one RecyclerView adapter for several screens, with viewType fixed at construction choosing
 * the row kinds, holders and binding path in every callback. In mode 0 each ContentPage becomes a
 * section header, a slider, a two-cell grid or a nested horizontal list, and the nested list's own
 * adapter is filled through setupRecycler. In mode 3 a row for the host comes first, followed by
 * one row per item. The other modes draw a strip of day cells, one of them highlighted at
 * selectedPosition. The StickyHeaderAdapter methods group rows under month headers keyed by the
 * month number of each item's date. The caller sets the public fields items, host and
 * selectedPosition and calls refresh after replacing items. Slider holders share a handler-driven
 * auto-slide task and a TabLayoutMediator, which this adapter posts, cancels and swaps as holders
 * are bound, detached and recycled.
 */
package app.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import content.ContentItem;
import content.ContentPage;
import content.ContentSection;
import content.DisplayMode;
import content.WidgetType;
import app.gsclass.ui.FenteLorViewHolder;
import app.legend.ui.EmptyViewHolder;
import app.legend.ui.MonthItemViewHolder;
import app.legend.ui.ProgressItemViewHolder;
import app.listeners.ClickHandler;
import app.listeners.ItemClickHandler;
import app.listeners.ClickHandler2;
import app.location.LocationButtonsViewHolder;
import app.location.LocationCellItem;
import app.location.LocationDetailViewHolder;
import app.location.LocationItem;
import app.playlist.HeaderItem;
import app.schedule.ui.SingleTextViewHolder;
import app.sticky.StickyHeaderAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.tabs.TabLayout;
import com.albelix.bettergll.R;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.DaySection;
import com.albelix.legend.modal.LegendDay;
import com.albelix.locationFinder.Location;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.mfClass.model.MFScheduleItem;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One adapter serves several screens, picked by viewType. The element type of items and the type
 * of host depend on it. Mode 0 holds ContentPage with a Context host. Mode 1 holds DaySection with
 * a LegendActivityScheduleList host. Mode 2 holds LegendDay with a LegendSlotPickerActivity host.
 * Mode 3 holds LocationItem with a Location host. Mode 4 holds MFScheduleItem with an
 * MFActivityScheduleList host. Any other value holds FenteLorItem with a GSActivityScheduleList
 * host. A mismatch fails with ClassCastException on first bind.
 */
public final class MultiViewAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter {
    /**
     * Row data, read by position, with its element type following viewType. In mode 3 the first
     * row is drawn from host, so row n reads items[n - 1].
     */
    public ArrayList items;
    /**
     * Its meaning depends on the mode. In the day-strip modes (1, 2, 4 and the default) it is the
     * index of the highlighted cell. In mode 0 it is handed on as the cell size of grid blocks and
     * nested adapters. In mode 3 it is passed to setBackgroundResource as a drawable resource id.
     */
    public int selectedPosition;
    /**
     * Screen that owns the list. Each mode casts it to its own type while binding, so it must
     * match viewType before any row is bound.
     */
    public Object host;
    // Selects which screen this adapter serves (playlist widgets, schedule days, slot picker, location details).
    public final int viewType;
    // Tab mediator currently attached for each slider holder, so a rebind can detach it.
    private final Map<RecyclerView.ViewHolder, TabLayoutMediator> sliderMediators = new WeakHashMap<>();

    /**
     * Leaves items, host and selectedPosition at null, null and 0. Until items is assigned,
     * getItemCount returns 0 in modes 0 and 3, where the NullPointerException is caught, and
     * throws in the other modes.
     */
    public MultiViewAdapter(int viewType) {
        super();
        this.viewType = viewType;
    }

    /**
     * Builds a mode 0 adapter with the given host and selectedPosition. items ends as null, so the
     * list shows no rows until a list is assigned and refresh is called.
     */
    public MultiViewAdapter(androidx.fragment.app.FragmentActivity host, int selectedPosition) {
        super();
        this.viewType = 0;
        this.items = new ArrayList();
        this.host = host;
        this.items = null;
        this.selectedPosition = selectedPosition;
    }


    /**
     * Fills a nested row by installing a PagerAwareLayoutManager and a fresh PlaylistWidgetAdapter
     * over the items of the page's first section. It passes this adapter's host as the Context and
     * selectedPosition as the cell size. It throws if host is not a Context or the page has no
     * sections; onBindViewHolder catches and prints that when it calls this.
     */
    public void setupRecycler(RecyclerView recyclerView, ContentPage contentPage) {
        recyclerView.setLayoutManager(new PagerAwareLayoutManager(contentPage));
        Context context = (Context) this.host;
        int selected = this.selectedPosition;
        PlaylistWidgetAdapter playlistWidgetAdapter = new PlaylistWidgetAdapter();
        playlistWidgetAdapter.items = new ArrayList();
        playlistWidgetAdapter.hideInlineSubtitle = true;
        playlistWidgetAdapter.cellSize = 0;
        playlistWidgetAdapter.context = context;
        // Only the first section's items are shown; later sections of the page are not read here.
        playlistWidgetAdapter.items = ((ContentSection) contentPage.sections.get(0)).items;
        playlistWidgetAdapter.widget = contentPage;
        playlistWidgetAdapter.cellSize = selected;
        // Subtitles start hidden, and any item with a non-empty subtitle turns them on for the
        // whole list; an empty section keeps them hidden. Example: subtitles null, "" and "Live"
        // end with hideInlineSubtitle false.
        for (int i = 0; i < playlistWidgetAdapter.items.size(); i++) {
            if (((ContentItem) playlistWidgetAdapter.items.get(i)).subtitle != null && !((ContentItem) playlistWidgetAdapter.items.get(i)).subtitle.isEmpty()) {
                playlistWidgetAdapter.hideInlineSubtitle = false;
            }
        }
        recyclerView.setAdapter(playlistWidgetAdapter);
    }

    /**
     * Every mode inflates the same month header layout without attaching it. bindHeaderHolder
     * later casts its root to TextView, so that layout's root must be a TextView. Mode 2 sets a
     * fixed text color and keeps the layout's background; the others paint the session background
     * color and get their text color at bind time.
     */
    @Override
    public RecyclerView.ViewHolder createHeaderHolder(RecyclerView recyclerView) {
        switch (this.viewType) {
            case 0:
            case 4: {
                View headerView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.month_view, recyclerView, false);
                headerView.setBackgroundColor(GSSessionManager.getInstance().getBackgroundColor());
                return new EmptyViewHolder(headerView);
            }
            case 1: {
                View headerView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.month_view, recyclerView, false);
                headerView.setBackgroundColor(GSSessionManager.getInstance().getBackgroundColor());

                return new EmptyViewHolder(headerView);
            }
            case 2: {
                TextView textView = (TextView) LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.month_view, recyclerView, false);
                textView.setTextColor(-16777216);
                return new EmptyViewHolder(textView);
            }
            default: {
                View headerView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.month_view, recyclerView, false);
                headerView.setBackgroundColor(GSSessionManager.getInstance().getBackgroundColor());
                return new EmptyViewHolder(headerView);
            }
        }
    }

    /**
     * Returns the month number of the row's date, so all rows in one month share a header id and a
     * header. If formatting or parsing throws inside the try, the id is 0.
     */
    @Override
    public long getHeaderId(int position) {
        switch (this.viewType) {
            case 1: {
                DaySection daySection = (DaySection) this.items.get(position);
                try {
                    new SimpleDateFormat("MM", Locale.getDefault());
                    // The date is formatted as two-digit "MM" text and parsed back as a number.
                    // Example: a date in March formats as "03", which Long.valueOf turns into 3.
                    return Long.valueOf(new SimpleDateFormat("MM").format(daySection.date)).longValue();
                } catch (Exception ignored) {
                    return 0L;
                }
            }
            case 2: {
                LegendDay legendDay = (LegendDay) this.items.get(position);
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM");
                    // Formats in the device's default time zone, so a date near a month boundary
                    // falls in the month seen locally.
                    simpleDateFormat.setTimeZone(TimeZone.getDefault());
                    return Long.valueOf(simpleDateFormat.format(legendDay.date)).longValue();
                } catch (Exception ignored) {
                    return 0L;
                }
            }
            case 4: {
                MFScheduleItem mfScheduleItem = (MFScheduleItem) this.items.get(position);
                try {
                    new SimpleDateFormat("MM", Locale.getDefault());
                    return Long.valueOf(new SimpleDateFormat("MM").format(mfScheduleItem.date)).longValue();
                } catch (Exception ignored) {
                    return 0L;
                }
            }
            default: {
                FenteLorItem fenteLorItem = (FenteLorItem) this.items.get(position);
                try {
                    new SimpleDateFormat("MM", Locale.getDefault());
                    return Long.valueOf(new SimpleDateFormat("MM").format(fenteLorItem.date)).longValue();
                } catch (Exception ignored) {
                    return 0L;
                }
            }
        }
    }

    /**
     * Writes the month title of the row at position into the header TextView. Mode 2 uses a fixed
     * color; the others use the session text color, read again at each bind.
     */
    @Override
    public void bindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
        int mode = this.viewType;
        if (mode == 1) {
            TextView textView = (TextView) holder.itemView;
            DaySection daySection = (DaySection) this.items.get(position);
            textView.setTextColor(GSSessionManager.getInstance().getTextColor());
            textView.setText(daySection.month);
        } else if (mode == 2) {
            TextView textView2 = (TextView) holder.itemView;
            LegendDay legendDay = (LegendDay) this.items.get(position);
            textView2.setTextColor(-16777216);
            textView2.setText(legendDay.monthTitle);
        } else if (mode == 4) {
            TextView textView3 = (TextView) holder.itemView;
            MFScheduleItem mfScheduleItem = (MFScheduleItem) this.items.get(position);
            textView3.setTextColor(GSSessionManager.getInstance().getTextColor());
            textView3.setText(mfScheduleItem.monthTitle);
        } else {
            TextView textView4 = (TextView) holder.itemView;
            FenteLorItem fenteLorItem = (FenteLorItem) this.items.get(position);
            textView4.setTextColor(GSSessionManager.getInstance().getTextColor());
            textView4.setText(fenteLorItem.monthTitle);
        }
    }

    /**
     * In mode 0 the position serves as the id, so a page's id changes when rows are inserted above
     * it. Other modes return RecyclerView's default NO_ID.
     */
    @Override
    public long getItemId(int position) {
        switch (this.viewType) {
            case 0:
                return (long) position;
            default:
                return super.getItemId(position);
        }
    }

    /**
     * Mode 3 adds one row for the host shown at position 0, so 4 items give 5 rows. Only modes 0
     * and 3 turn a null items list into 0 rows.
     */
    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                try {
                    return this.items.size();
                } catch (NullPointerException ignored) {
                    return 0;
                }
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            case 3:
                try {
                    return this.items.size() + 1;
                } catch (NullPointerException ignored) {
                    return 0;
                }
            default:
                return this.items.size();
        }
    }

    /**
     * Cancels the pending auto-slide step when a slider leaves the screen, so its handler does not
     * keep scrolling a hidden pager. Other holders and modes need nothing here.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        switch (this.viewType) {
            case 0:
                if (holder instanceof SliderViewHolder) {
                    SliderViewHolder sliderViewHolder = (SliderViewHolder) holder;
                    sliderViewHolder.handler.removeCallbacks(sliderViewHolder.autoSlideTask);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Recycled holders drop their pending auto-slide step too, since the holder may next be bound
     * to a page that is not an auto slider.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        switch (this.viewType) {
            case 0:
                if (holder instanceof SliderViewHolder) {
                    SliderViewHolder sliderViewHolder = (SliderViewHolder) holder;
                    sliderViewHolder.handler.removeCallbacks(sliderViewHolder.autoSlideTask);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * A reattached slider refreshes its pager so the pages match the holder's current model. The
     * auto-slide step is posted again only when the row is bound.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        switch (this.viewType) {
            case 0:
                if (holder instanceof SliderViewHolder) {
                    ((SliderViewHolder) holder).pagerAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Mode 3 gives 0 for the host row and 1 for item rows. Modes other than 0 and 3 use a single
     * row kind from the superclass.
     */
    @Override
    public int getItemViewType(int position) {
        switch (this.viewType) {
            case 0:
                ContentPage contentPage = null;
                try {
                    contentPage = (ContentPage) this.items.get(position);
                } catch (Exception ignored) {
                }
                boolean isHeader = contentPage.isHeader;
                // Header pages give 0. The large grid and the tag-strip grid give 2. The large
                // banner and the three slider types give 1. Every other widget type gives 3, the
                // nested list. Example: a non-header page of type video_slider_auto fails the
                // header and grid tests, matches a slider type, and returns 1.
                return isHeader ? 0 : contentPage.config.widgetType == WidgetType.video_grid_large || contentPage.config.widgetType == WidgetType.tag_strip_grid ? 2 : ((!isHeader && contentPage.config.widgetType == WidgetType.video_banner_large) || contentPage.config.widgetType == WidgetType.video_slider_preview || contentPage.config.widgetType == WidgetType.video_slider_auto || contentPage.config.widgetType == WidgetType.video_slider_manual) ? 1 : 3;
            case 3:
                return position == 0 ? 0 : 1;
            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * Binds by mode and, in mode 0, by row kind. Each branch casts holder and item to the types
     * that onCreateViewHolder builds for that mode. Exceptions inside the inner try blocks are
     * printed and leave the row partly bound.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int mode = this.viewType;
        if (mode == 0) {
            ContentPage contentPage = null;
            try {
                contentPage = (ContentPage) this.items.get(position);
            } catch (Exception ignored) {
            }
            // The row kind is recomputed from the same page, so the holder cast below matches the
            // holder onCreateViewHolder built for that kind.
            int itemViewType = getItemViewType(position);
            if (itemViewType == 0) {
                DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
                TextView textView = detailViewHolder.subtitleView;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                View containerView = detailViewHolder.container;
                contentPage.getVerticalSpacing(containerView.getContext());
                // The side margins come from the page, and the top and bottom margins are a fixed
                // 35 pixels.
                layoutParams.setMargins(contentPage.getHorizontalMargin(containerView.getContext()), 35, contentPage.getHorizontalMargin(containerView.getContext()), 35);
                containerView.setLayoutParams(layoutParams);
                // The view-all link shows only when the header has a title for it. Otherwise it is
                // GONE and takes no space; its click listener is still set below.
                if ((String) contentPage.header.viewAllTitle != null) {
                    textView.setVisibility(0);
                    textView.setText((String) contentPage.header.viewAllTitle);
                } else {
                    textView.setVisibility(8);
                }
                textView.setOnClickListener(new ClickHandler2(contentPage, 3));
                try {
                    detailViewHolder.titleView.setText(contentPage.header.title);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            } else if (itemViewType == 1) {
                SliderViewHolder sliderViewHolder = (SliderViewHolder) holder;
                ActionRunnable actionRunnable = sliderViewHolder.autoSlideTask;
                Handler handler = sliderViewHolder.handler;
                ViewPager2 viewPager2 = sliderViewHolder.pager;
                sliderViewHolder.sliderModel = contentPage;
                TabLayout tabLayout = sliderViewHolder.tabLayout;
                // Old tabs are cleared before the pager is rebound, so the indicator keeps no tabs
                // from the page this holder showed before.
                tabLayout.removeAllTabs();
                try {
                    sliderViewHolder.bindSlider(viewPager2, sliderViewHolder.sliderModel);
                    // Only auto sliders advance on their own. Any earlier post is removed first,
                    // so repeated binds leave a single pending step, which fires after 7000 ms.
                    if (contentPage.config.widgetType == WidgetType.video_slider_auto) {
                        handler.removeCallbacks(actionRunnable);
                        handler.postDelayed(actionRunnable, 7000L);
                    }
                    // A holder reused for another page still has the mediator from its previous
                    // bind. Detaching that one before attaching a new one leaves one mediator per
                    // TabLayout. The WeakHashMap lets an entry go once its holder is collected.
                    TabLayoutMediator previousMediator = this.sliderMediators.remove(sliderViewHolder);
                    if (previousMediator != null) {
                        previousMediator.detach();
                    }
                    // TabLayoutMediator.attach requires the pager to already have an adapter, so
                    // this comes after bindSlider; a failure falls into the catch below.
                    TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, new HeaderItem(1));
                    tabLayoutMediator.attach();
                    this.sliderMediators.put(sliderViewHolder, tabLayoutMediator);
                    tabLayout.setTabGravity(1);
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            } else if (itemViewType != 2) {
                // Kind 3 is a nested horizontal list whose contents come from the holder's own
                // adapter through setupRecycler.
                NestedListViewHolder nestedListViewHolder = (NestedListViewHolder) holder;
                MultiViewAdapter multiViewAdapter = nestedListViewHolder.adapter;
                RecyclerView recyclerView = nestedListViewHolder.recycleView;
                nestedListViewHolder.model = contentPage;
                View view = nestedListViewHolder.bottomBorder;
                // The bottom border is hidden again on every bind, since a recycled holder may
                // have shown it for an earlier page.
                view.setVisibility(8);
                // The border is shown only for non-overlay pages that are not the last row of the
                // holder's adapter and whose style type is not a banner or a slider. Its top
                // margin is the page's vertical spacing, plus 10 for tag_strip_list_text; a
                // spacing of 24 gives 34.
                if (nestedListViewHolder.model.config.displayMode != DisplayMode.OVERLAY && nestedListViewHolder.getBindingAdapterPosition() != multiViewAdapter.getItemCount() - 1) {
                    WidgetType widgetType = nestedListViewHolder.model.style.type;
                    if (widgetType != WidgetType.video_banner_large && widgetType != WidgetType.video_slider_auto && widgetType != WidgetType.video_slider_manual && widgetType != WidgetType.video_slider_preview) {
                        view.setVisibility(0);
                        WidgetType widgetType2 = nestedListViewHolder.model.config.widgetType;
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                        int spacing = contentPage.getVerticalSpacing(view.getContext());
                        int topMargin = nestedListViewHolder.model.config.widgetType == WidgetType.tag_strip_list_text ? spacing + 10 : spacing;
                        layoutParams2.setMargins(contentPage.getHorizontalMargin(view.getContext()), topMargin, contentPage.getHorizontalMargin(view.getContext()), 0);
                        view.setLayoutParams(layoutParams2);
                    }
                }
                // When this is the final row, the nested list gets a bottom margin equal to the
                // page's vertical spacing, so the screen ends with a gap below it.
                if (recyclerView != null && multiViewAdapter.getItemCount() == position + 1) {
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams3.setMargins(0, 0, 0, contentPage.getVerticalSpacing(recyclerView.getContext()));
                    recyclerView.setLayoutParams(layoutParams3);
                }
                try {
                    // The nested list is filled last, after borders and margins. A failure while
                    // building its adapter is printed, and the row keeps the layout set above.
                    multiViewAdapter.setupRecycler(recyclerView, nestedListViewHolder.model);
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return;
                }
            } else {
                // Kind 2 is a grid row of up to two cells taken from the first section, so that
                // section must hold at least one item.
                ContentBlockHolder contentBlockHolder = (ContentBlockHolder) holder;
                int cellSize = this.selectedPosition;
                LinearLayout linearLayout2 = contentBlockHolder.secondBlock;
                View view2 = contentBlockHolder.thirdBlock;
                ContentSection contentSection = (ContentSection) contentPage.sections.get(0);
                ContentBlockHolder.bindBlock(contentBlockHolder.firstBlock, (ContentItem) contentSection.items.get(0), contentPage, cellSize);
                // With a single item the second cell is made INVISIBLE rather than GONE, so it
                // still takes its space in the layout.
                if (contentSection.items.size() > 1) {
                    ContentBlockHolder.bindBlock(linearLayout2, (ContentItem) contentSection.items.get(1), contentPage, cellSize);
                    linearLayout2.setVisibility(0);
                } else {
                    linearLayout2.setVisibility(4);
                }
                // Like the nested-list border, this border is reset to GONE first and shown only
                // for the two grid types when the page sets showBottomBorder.
                view2.setVisibility(8);
                WidgetType widgetType3 = contentPage.config.widgetType;
                if ((widgetType3 == WidgetType.tag_strip_grid || widgetType3 == WidgetType.video_grid_large) && contentPage.showBottomBorder) {
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
                    int spacing = contentPage.getVerticalSpacing(view2.getContext());
                    layoutParams4.setMargins(contentPage.getHorizontalMargin(view2.getContext()), spacing, contentPage.getHorizontalMargin(view2.getContext()), 0);
                    view2.setLayoutParams(layoutParams4);
                    view2.setVisibility(0);
                    return;
                }
                return;
            }
        } else if (mode == 1) {
            // Mode 1 binds one day cell of a horizontal strip taken from DaySection rows.
            MonthItemViewHolder monthItemViewHolder = (MonthItemViewHolder) holder;
            View itemView = monthItemViewHolder.itemView;
            TextView textView2 = monthItemViewHolder.dateLabel;
            itemView.setBackgroundColor(GSSessionManager.getInstance().getBackgroundColor());
            // With more than six days, each cell is set to one seventh of the screen width so that
            // seven cells span the screen. A 1080 px wide screen gives 154 px cells after integer
            // division. With six or fewer days the layout's own width is kept.
            if (this.items.size() > 6) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((LegendActivityScheduleList) this.host).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                itemView.getLayoutParams().width = displayMetrics.widthPixels / 7;
            }
            // The label is the weekday, a newline, then the day of the month. Example: "Tue\n14"
            // is drawn with "14" at twice the size and bold.
            String label = ((DaySection) this.items.get(position)).weekday +
                    "\n" +
                    ((DaySection) this.items.get(position)).dayOfMonth;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableString spannableString = new SpannableString(label);
            // Both spans start at indexOf('\n') + 1. If the label has no newline, that start is 0
            // and the whole label is styled.
            spannableString.setSpan(new RelativeSizeSpan(2.0f), label.indexOf('\n') + 1, label.length(), 0);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), label.indexOf('\n') + 1, label.length(), 33);
            spannableStringBuilder.append(spannableString);
            textView2.setText(spannableStringBuilder);
            // The click handler captures the position at bind time, so the cell must be rebound
            // when rows move.
            textView2.setOnClickListener(new ItemClickHandler(position, 2, this));
            try {
                // The selected cell swaps the session colors, using the text color as background
                // and the background color as text. Other cells use them the normal way round.
                if (this.selectedPosition == position) {
                    textView2.setBackgroundColor(GSSessionManager.getInstance().getTextColor());
                    textView2.setTextColor(GSSessionManager.getInstance().getBackgroundColor());
                } else {
                    textView2.setBackgroundColor(GSSessionManager.getInstance().getBackgroundColor());
                    textView2.setTextColor(GSSessionManager.getInstance().getTextColor());
                }
                return;
            } catch (Exception e5) {
                e5.printStackTrace();
                return;
            }
        } else if (mode == 2) {
            // Mode 2 binds a slot-picker day cell whose host must be a LegendSlotPickerActivity,
            // which also supplies the screen width and the selection drawable.
            ProgressItemViewHolder progressItemViewHolder = (ProgressItemViewHolder) holder;
            LegendSlotPickerActivity legendSlotPickerActivity = (LegendSlotPickerActivity) this.host;
            LegendDay legendDay = (LegendDay) this.items.get(position);
            if (this.items.size() > 6) {
                DisplayMetrics displayMetrics2 = new DisplayMetrics();
                legendSlotPickerActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
                progressItemViewHolder.itemView.getLayoutParams().width = displayMetrics2.widthPixels / 7;
            }
            TextView textView3 = progressItemViewHolder.titleView;
            View view3 = progressItemViewHolder.progressBar;
            ImageView imageView = progressItemViewHolder.imageView;
            TextView textView4 = progressItemViewHolder.subtitleView;
            textView3.setText(legendDay.dayName);
            textView4.setText(legendDay.dayNumber);
            progressItemViewHolder.container.setOnClickListener(new ItemClickHandler(position, 4, this));
            try {
                // While a day is loading, the progress bar shows and the date's selected or
                // unselected styling is not touched, so it keeps whatever the holder last had.
                if (legendDay.isLoading) {
                    view3.setVisibility(0);
                } else {
                    view3.setVisibility(8);
                    if (this.selectedPosition == position) {
                        textView4.setBackground(legendSlotPickerActivity.getDrawable(R.drawable.legend_slot_picker_selected_day_bg));
                        textView4.setTextColor(-1);
                    } else {
                        textView4.setBackgroundColor(0);
                        textView4.setTextColor(-16777216);
                    }
                }
                // The dots image shows only when the day asks for it, tinted with the available or
                // the disabled color from resources.
                if (legendDay.showDots) {
                    imageView.setVisibility(0);
                    if (legendDay.isAvailable) {
                        imageView.setColorFilter(imageView.getContext().getColor(R.color.legend_slot_available_text_color));
                        return;
                    } else {
                        imageView.setColorFilter(imageView.getContext().getColor(R.color.legend_slot_disabled_text_color));
                        return;
                    }
                } else {
                    imageView.setVisibility(8);
                    return;
                }
            } catch (Exception e6) {
                e6.printStackTrace();
                return;
            }
        } else if (mode == 3) {
            // In mode 3, row 0 shows the Location host itself and row n shows items[n - 1], so
            // position 3 binds items[2].
            LocationCellItem locationHolder = (LocationCellItem) holder;
            if (position == 0) {
                locationHolder.bindLocation((Location) this.host);
                return;
            }
            locationHolder.bindItem((LocationItem) this.items.get(position - 1));
            View view4 = locationHolder.cellView;
            // selectedPosition is passed here as a drawable resource id, so in this mode it must
            // hold one.
            view4.setBackgroundResource(this.selectedPosition);
            view4.setOnClickListener(new ClickHandler(10, this, locationHolder));
        } else if (mode != 4) {
            // The default mode draws the same day-strip cell as mode 1, built from the
            // FenteLorItem dayName and dayNumber, with a GSActivityScheduleList host supplying the
            // screen width.
            FenteLorViewHolder fenteLorViewHolder = (FenteLorViewHolder) holder;
            View itemView3 = fenteLorViewHolder.itemView;
            TextView textView5 = fenteLorViewHolder.dateLabel;
            itemView3.setBackgroundColor(GSSessionManager.getInstance().getBackgroundColor());
            if (this.items.size() > 6) {
                DisplayMetrics displayMetrics3 = new DisplayMetrics();
                ((GSActivityScheduleList) this.host).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics3);
                itemView3.getLayoutParams().width = displayMetrics3.widthPixels / 7;
            }
            String label2 = ((FenteLorItem) this.items.get(position)).dayName +
                    "\n" +
                    ((FenteLorItem) this.items.get(position)).dayNumber;
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
            SpannableString spannableString2 = new SpannableString(label2);
            spannableString2.setSpan(new RelativeSizeSpan(2.0f), label2.indexOf('\n') + 1, label2.length(), 0);
            spannableString2.setSpan(new StyleSpan(Typeface.BOLD), label2.indexOf('\n') + 1, label2.length(), 33);
            spannableStringBuilder2.append(spannableString2);
            textView5.setText(spannableStringBuilder2);
            textView5.setOnClickListener(new ItemClickHandler(position, 7, this));
            try {
                if (this.selectedPosition == position) {
                    textView5.setBackgroundColor(GSSessionManager.getInstance().getTextColor());
                    textView5.setTextColor(GSSessionManager.getInstance().getBackgroundColor());
                } else {
                    textView5.setBackgroundColor(GSSessionManager.getInstance().getBackgroundColor());
                    textView5.setTextColor(GSSessionManager.getInstance().getTextColor());
                }
            } catch (Exception e7) {
                e7.printStackTrace();
            }
        } else {
            // Mode 4 draws the same day-strip cell again from MFScheduleItem fields, with an
            // MFActivityScheduleList host supplying the screen width.
            SingleTextViewHolder singleTextViewHolder = (SingleTextViewHolder) holder;
            View itemView4 = singleTextViewHolder.itemView;
            TextView textView6 = singleTextViewHolder.labelView;
            itemView4.setBackgroundColor(GSSessionManager.getInstance().getBackgroundColor());
            if (this.items.size() > 6) {
                DisplayMetrics displayMetrics4 = new DisplayMetrics();
                ((MFActivityScheduleList) this.host).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics4);
                itemView4.getLayoutParams().width = displayMetrics4.widthPixels / 7;
            }
            String label3 = ((MFScheduleItem) this.items.get(position)).dayName +
                    "\n" +
                    ((MFScheduleItem) this.items.get(position)).dayNumber;
            SpannableStringBuilder spannableStringBuilder3 = new SpannableStringBuilder();
            SpannableString spannableString3 = new SpannableString(label3);
            spannableString3.setSpan(new RelativeSizeSpan(2.0f), label3.indexOf('\n') + 1, label3.length(), 0);
            spannableString3.setSpan(new StyleSpan(Typeface.BOLD), label3.indexOf('\n') + 1, label3.length(), 33);
            spannableStringBuilder3.append(spannableString3);
            textView6.setText(spannableStringBuilder3);
            textView6.setOnClickListener(new ItemClickHandler(position, 6, this));

            try {
                if (this.selectedPosition == position) {
                    textView6.setBackgroundColor(GSSessionManager.getInstance().getTextColor());
                    textView6.setTextColor(GSSessionManager.getInstance().getBackgroundColor());
                } else {
                    textView6.setBackgroundColor(GSSessionManager.getInstance().getBackgroundColor());
                    textView6.setTextColor(GSSessionManager.getInstance().getTextColor());
                }
            } catch (Exception e8) {
                e8.printStackTrace();
            }
        }
    }

    /**
     * Opens the phone dialer with the Location host's number as a tel: URI. ACTION_DIAL only fills
     * in the number and leaves placing the call to the user. It works only on a mode 3 adapter,
     * where host is a Location.
     */
    public static void dialLocationPhone(MultiViewAdapter multiViewAdapter, Context context) {
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + ((Location) multiViewAdapter.host).getPhone()));
        context.startActivity(intent);
    }

    /**
     * Creates holders by mode and, in modes 0 and 3, by the kind from getItemViewType. Modes 1, 4
     * and the default share mf_month_list_item and differ only in holder class. Mode 3 uses the
     * buttons layout for kind 0 and the detail cell for every other kind.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        switch (this.viewType) {
            case 0: {
                RecyclerView.ViewHolder holder;
                // The header, grid and day holders get their child views assigned here. The slider
                // and nested-list holders receive this adapter in their constructors.
                if (type == 0) {
                    View view = q2_2.f(viewGroup, R.layout.mf_playlist_header_cell, viewGroup, false);
                    DetailViewHolder detailViewHolder = new DetailViewHolder(view);
                    holder = detailViewHolder;
                    detailViewHolder.container = (LinearLayout) view.findViewById(R.id.container);
                    detailViewHolder.titleView = (TextView) view.findViewById(R.id.title);
                    detailViewHolder.subtitleView = (TextView) view.findViewById(R.id.view_all);
                } else if (type == 1) {
                    View view = q2_2.f(viewGroup, R.layout.mf_playlist_banner_widget_cell, viewGroup, false);
                    holder = new SliderViewHolder(this, view);
                } else if (type == 2) {
                    View view = q2_2.f(viewGroup, R.layout.mf_playlist_widget_grid_cell, viewGroup, false);
                    ContentBlockHolder contentBlockHolder = new ContentBlockHolder(view);
                    holder = contentBlockHolder;
                    new ArrayList();
                    contentBlockHolder.firstBlock = (LinearLayout) view.findViewById(R.id.grid1);
                    contentBlockHolder.secondBlock = (LinearLayout) view.findViewById(R.id.grid2);
                    contentBlockHolder.thirdBlock = (LinearLayout) view.findViewById(R.id.bottom_border);
                } else {
                    View view = q2_2.f(viewGroup, R.layout.mf_playlist_widget_cell, viewGroup, false);
                    holder = new NestedListViewHolder(this, view);
                }
                return holder;
            }
            case 1: {
                View view = q2_2.f(viewGroup, R.layout.mf_month_list_item, viewGroup, false);
                MonthItemViewHolder monthItemViewHolder = new MonthItemViewHolder(view);
                monthItemViewHolder.dateLabel = (TextView) view.findViewById(R.id.dateLabel);
                return monthItemViewHolder;
            }
            case 2: {
                View view = q2_2.f(viewGroup, R.layout.legend_slot_picker_month_list_item, viewGroup, false);
                ProgressItemViewHolder progressItemViewHolder = new ProgressItemViewHolder(view);
                progressItemViewHolder.titleView = (TextView) view.findViewById(R.id.day_view);
                progressItemViewHolder.subtitleView = (TextView) view.findViewById(R.id.date_view);
                progressItemViewHolder.container = (ViewGroup) view.findViewById(R.id.wrapper_view);
                progressItemViewHolder.progressBar = (ProgressBar) view.findViewById(R.id.loadingIndicator);
                progressItemViewHolder.imageView = (ImageView) view.findViewById(R.id.dots);
                return progressItemViewHolder;
            }
            case 3:
                if (type == 0) {
                    return new LocationButtonsViewHolder(this, q2_2.f(viewGroup, R.layout.location_finder_detail_view_buttons_cell, viewGroup, false));
                } else if (type != 1) {
                    return new LocationDetailViewHolder(q2_2.f(viewGroup, R.layout.location_finder_detail_view_cell, viewGroup, false));
                } else {
                    return new LocationDetailViewHolder(q2_2.f(viewGroup, R.layout.location_finder_detail_view_cell, viewGroup, false));
                }
            case 4: {
                View view = q2_2.f(viewGroup, R.layout.mf_month_list_item, viewGroup, false);
                SingleTextViewHolder singleTextViewHolder = new SingleTextViewHolder(view);
                singleTextViewHolder.labelView = (TextView) view.findViewById(R.id.dateLabel);
                return singleTextViewHolder;
            }
            default: {
                View view = q2_2.f(viewGroup, R.layout.mf_month_list_item, viewGroup, false);
                FenteLorViewHolder fenteLorViewHolder = new FenteLorViewHolder(view);
                fenteLorViewHolder.dateLabel = (TextView) view.findViewById(R.id.dateLabel);
                return fenteLorViewHolder;
            }
        }
    }

    /** Redraws every row after items was replaced. */
    public final void refresh() {
        // No changed range is given, so every visible row is rebound and item change animations
        // are not run.
        notifyDataSetChanged();
    }
}
