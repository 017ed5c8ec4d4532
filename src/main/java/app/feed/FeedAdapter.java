/*
 * One RecyclerView adapter serves many unrelated lists: the final viewType chosen at construction
 * names the list family, and every callback switches on it. Within a family, getItemViewType picks
 * a row kind, onCreateViewHolder builds the matching holder, and onBindViewHolder casts the items
 * entry and the holder and fills the views. The raw items list and the untyped host are shared
 * state whose classes must match the family, for example PCMessage rows with a MessageListActivity
 * host for family 6 or Strike rows with a TimeZone host for family 9. Family 6 also supplies
 * sticky section headers, and on each bind its message parts are decoded from JSON into views with
 * help from normalizeHtml and trimTrailingNewlines. Callers replace items and then call refresh to
 * rebind every row.
 */
package app.feed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.albelix.bettergll.R;
import com.albelix.legend.modal.Strike;
import com.albelix.legend.modal.Voucher;
import com.albelix.locationFinder.Location;
import com.albelix.mfClass.model.MFCartItem;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.SectionMessageViewHolder;
import com.albelix.personalComm.MessageItemClickListener;
import com.albelix.personalComm.MessageItemViewHolder;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.PCMessage;
import com.albelix.rewards.IncentivesActivity;
import com.albelix.rewards.RewardViewHolder;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.TagListActivity;

import app.account.AccountFragment;
import app.account.AccountListItem;
import app.account.AccountViewHolder;
import app.account.AccountsFragment;
import app.account.SessionState;
import app.account.ChipViewHolder;
import app.account.LabelViewHolder;
import app.account.MasterIdentity;
import app.account.ObjectUtils;
import app.account.ProfileAccountViewHolder;
import app.account.ProfileUserViewHolder;
import app.account.RemovableChipViewHolder;
import app.account.SubtitleViewHolder;
import app.account.TextViewHolder;
import app.account.TitleViewHolder;
import app.account.UserProfile;
import app.account.UserViewHolder;
import content.ContentItem;
import app.image.ImageSlot;
import app.incentive.Incentive;
import app.legend.ui.ScheduleItemViewHolder;
import app.legend.ui.VoucherViewHolder;
import app.listeners.ClickHandler2;
import app.location.LocationViewHolder;
import recycler.AdapterBase;
import recycler.ItemViewHolder;
import app.schedule.ui.CartItemClickListener;
import app.schedule.ui.ScheduleSummaryViewHolder;
import app.sticky.StickyHeaderAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The StickyHeaderAdapter methods read items as PCMessage entries, so they only yield headers when
 * the adapter holds family 6 message rows.
 */
public final class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter {
    /**
     * List family fixed for the adapter's lifetime; this is not the per-row viewType2 that
     * onCreateViewHolder receives. Families 0 to 12 each have their own branch, and any other
     * number falls to the cart-item branches.
     */
    public final int viewType;
    /**
     * Owner whose expected class depends on viewType: an activity for families 0-2, 4-7,
     * AccountFragment for 10, AccountsFragment for 11, a TimeZone for 9. It is cast directly or
     * through each holder's adapter field; in families 0-2, 4, 5 and 7 the cast sits inside a
     * catch that prints the trace, leaving the row partly filled.
     */
    public Object host;
    /**
     * Raw list of row entries whose element class depends on the family: ContentItem or String,
     * PCMessage, Incentive, Voucher, Strike, AccountListItem, SessionState, Location or
     * MFCartItem. The constructor leaves it null.
     */
    public ArrayList items;

    /**
     * Only fixes the family; host and items start null and must be assigned before the list is
     * bound, after which refresh rebinds.
     */
    public FeedAdapter(int viewType2) {
        this.viewType = viewType2;
    }

    /**
     * Dispatches on the family rather than the row kind, except families 10 and 11, which switch
     * again on holder.getItemViewType(). Most branches read the entry through a lookup whose
     * failure is swallowed, leaving null; a later field access then throws inside the branch's
     * catch, which stops filling that row and leaves its remaining views as they were.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                // getItem gives null for a bad position, and null is not a ContentItem, so such a
                // row takes the header branch and shows no text.
                Object item = getItem(position);
                if (item instanceof ContentItem) {
                    CompletedWorkoutViewHolder completedWorkoutViewHolder = (CompletedWorkoutViewHolder) holder;
                    ContentItem ci = (ContentItem) item;
                    TextView dateTextView = completedWorkoutViewHolder.dateView;
                    TextView descview = completedWorkoutViewHolder.descView;
                    // The holder's item is set before the try, so it points at this entry even if
                    // a later step throws.
                    completedWorkoutViewHolder.item = ci;
                    try {
                        completedWorkoutViewHolder.titleView.setText(ci.title);
                        descview.setText(ci.description);
                        completedWorkoutViewHolder.infoView.setText(ci.info);
                        dateTextView.setText(ci.dateText);
                        // In this family the date and icon are shown without any empty check,
                        // unlike family 1, which hides an empty date.
                        dateTextView.setVisibility(View.VISIBLE);
                        completedWorkoutViewHolder.iconView.setVisibility(View.VISIBLE);
                        String str = ci.description;
                        // An empty or null description is hidden with INVISIBLE, which keeps the
                        // view's space in the layout, whereas GONE would collapse it.
                        if (str == null || str.isEmpty()) {
                            descview.setVisibility(View.INVISIBLE);
                        } else {
                            descview.setVisibility(View.VISIBLE);
                        }
                        // The host is reached through the holder's adapter field and must be a
                        // CompletedWorkoutsActivity, which Glide uses for the load. A failed cast
                        // or any other exception is printed after the text views are already set.
                        com.bumptech.glide.Glide.with((CompletedWorkoutsActivity) completedWorkoutViewHolder.adapter.host).load(Uri.parse(ci.imageUrl)).into(completedWorkoutViewHolder.imageView);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    // Rows that are not ContentItem are header titles and must be Strings; their
                    // holder came from onCreateViewHolder for row kind 1.
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    String title = (String) item;
                    try {
                        headerViewHolder.titleView.setText(title);
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
            }
            case 1: {
                Object item2 = getItem(position);
                if (item2 instanceof ContentItem) {
                    // Same steps as family 0, but with FavListHolder and a FavListActivity host,
                    // and the date view is hidden when empty.
                    FavListHolder favListHolder = (FavListHolder) holder;
                    ContentItem ci2 = (ContentItem) item2;
                    TextView dateTextView2 = favListHolder.dateView;
                    TextView descview2 = favListHolder.descView;
                    favListHolder.item = ci2;
                    try {
                        favListHolder.titleView.setText(ci2.title);
                        descview2.setText(ci2.description);
                        favListHolder.infoView.setText(ci2.info);
                        String str2 = ci2.dateText;
                        // The date view is only shown when dateText is non-empty. Otherwise it
                        // is cleared and hidden, so a recycled holder shows no earlier date.
                        if (str2 != null && !str2.isEmpty()) {
                            dateTextView2.setText(ci2.dateText);
                            dateTextView2.setVisibility(View.VISIBLE);
                        } else {
                            dateTextView2.setText("");
                            dateTextView2.setVisibility(View.GONE);
                        }
                        favListHolder.iconView.setVisibility(View.VISIBLE);
                        String str3 = ci2.description;
                        if (str3 == null || str3.isEmpty()) {
                            descview2.setVisibility(View.INVISIBLE);
                        } else {
                            descview2.setVisibility(View.VISIBLE);
                        }
                        com.bumptech.glide.Glide.with((FavListActivity) favListHolder.adapter.host).load(Uri.parse(ci2.imageUrl)).into(favListHolder.imageView);
                        return;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        return;
                    }
                } else {
                    // Non-content rows of this family reuse the completed_workouts_title layout
                    // through FooterViewHolder and show the String entry as their text.
                    FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                    String footerText = (String) item2;
                    try {
                        footerViewHolder.titleView.setText(footerText);
                        return;
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        return;
                    }
                }
            }
            case 2: {
                // Family 2 has a single row kind, so every entry is taken as a ContentItem. If the
                // lookup or cast fails, contentItem stays null and the first setText throws into
                // the catch below.
                ContentItem contentItem = null;
                try {
                    contentItem = (ContentItem) this.items.get(position);
                } catch (Exception e) {
                }
                FilterResultHolder filterResultHolder = (FilterResultHolder) holder;
                TextView descview3 = filterResultHolder.descView;
                filterResultHolder.item = contentItem;
                try {
                    filterResultHolder.titleView.setText(contentItem.title);
                    descview3.setText(contentItem.description);
                    filterResultHolder.infoView.setText(contentItem.info);
                    if (contentItem.description == null || contentItem.description.isEmpty()) {
                        descview3.setVisibility(View.INVISIBLE);
                    } else {
                        descview3.setVisibility(View.VISIBLE);
                    }
                    com.bumptech.glide.Glide.with((FilterSearchResultsActivity) filterResultHolder.adapter.host).load(Uri.parse(contentItem.imageUrl)).into(filterResultHolder.imageView);
                    return;
                } catch (Exception e5) {
                    e5.printStackTrace();
                    return;
                }
            }
            case 3: {
                ContentItem contentItem2 = null;
                try {
                    contentItem2 = (ContentItem) this.items.get(position);
                } catch (Exception e) {
                }
                // Live-stream rows have no image: a title, an optional start time, and a button
                // label whose colour depends on the live flag.
                LiveStreamHolder liveStreamHolder = (LiveStreamHolder) holder;
                TextView buttonView = liveStreamHolder.buttonView;
                TextView descview4 = liveStreamHolder.startTimeView;
                liveStreamHolder.item = contentItem2;
                try {
                    liveStreamHolder.titleView.setText(contentItem2.title);
                    if (contentItem2.startDate != null) {
                        // FORMAT_SHOW_TIME makes DateUtils format only the time of day for the
                        // device settings, and that string is placed into the
                        // stream_startes_at_title resource through String.format. When startDate
                        // is null the start-time view's text and visibility are not touched.
                        String dateString = DateUtils.formatDateTime(App.instance, contentItem2.startDate.getTime(), DateUtils.FORMAT_SHOW_TIME);
                        descview4.setText(String.format(App.instance.getString(R.string.stream_startes_at_title), dateString));
                        descview4.setVisibility(View.VISIBLE);
                    }
                    buttonView.setText(contentItem2.buttonText);
                    // The text colour is one of two fixed colour ints: the first by default, the
                    // second when live is true. A null live flag makes booleanValue throw into the
                    // catch, after the title and button text are already set.
                    int color = -9079435;
                    if (contentItem2.live.booleanValue()) {
                        color = -1966050;
                    }
                    buttonView.setTextColor(color);
                    return;
                } catch (Exception e6) {
                    e6.printStackTrace();
                    return;
                }
            }
            case 4: {
                Object item3 = getItem(position);
                if (item3 instanceof ContentItem) {
                    // Family 4 mixes ContentItem rows and String rows like families 0 and 1, but
                    // has no date or icon step and needs a RecentlyViewedActivity host.
                    RecentlyViewedHolder recentlyViewedHolder = (RecentlyViewedHolder) holder;
                    ContentItem ci3 = (ContentItem) item3;
                    TextView cnt = recentlyViewedHolder.descView;
                    recentlyViewedHolder.item = ci3;
                    try {
                        recentlyViewedHolder.titleView.setText(ci3.title);
                        cnt.setText(ci3.description);
                        recentlyViewedHolder.infoView.setText(ci3.info);
                        if (ci3.description == null || ci3.description.isEmpty()) {
                            cnt.setVisibility(View.INVISIBLE);
                        } else {
                            cnt.setVisibility(View.VISIBLE);
                        }
                        com.bumptech.glide.Glide.with((RecentlyViewedActivity) recentlyViewedHolder.adapter.host).load(Uri.parse(ci3.imageUrl)).into(recentlyViewedHolder.imageView);
                        return;
                    } catch (Exception e7) {
                        e7.printStackTrace();
                        return;
                    }
                } else {
                    // String rows here use TextHolder with the shared completed_workouts_title
                    // layout.
                    TextHolder textHolder = (TextHolder) holder;
                    String textValue = (String) item3;
                    try {
                        textHolder.titleView.setText(textValue);
                        return;
                    } catch (Exception e8) {
                        e8.printStackTrace();
                        return;
                    }
                }
            }
            case 5: {
                ContentItem contentItem3 = null;
                try {
                    contentItem3 = (ContentItem) this.items.get(position);
                } catch (Exception e) {
                }
                // Family 5 binds exactly like family 2, with TagHolder and a TagListActivity host.
                TagHolder tagHolder = (TagHolder) holder;
                TextView descview5 = tagHolder.descView;
                tagHolder.item = contentItem3;
                try {
                    tagHolder.titleView.setText(contentItem3.title);
                    descview5.setText(contentItem3.description);
                    tagHolder.infoView.setText(contentItem3.info);
                    if (contentItem3.description == null || contentItem3.description.isEmpty()) {
                        descview5.setVisibility(View.INVISIBLE);
                    } else {
                        descview5.setVisibility(View.VISIBLE);
                    }
                    com.bumptech.glide.Glide.with((TagListActivity) tagHolder.adapter.host).load(Uri.parse(contentItem3.imageUrl)).into(tagHolder.imageView);
                    return;
                } catch (Exception e9) {
                    e9.printStackTrace();
                    return;
                }
            }
            case 6: {
                // The holder's textColor is passed to every view the parts loop creates, so all
                // parts of one message share it.
                MessageItemViewHolder messageItemViewHolder = (MessageItemViewHolder) holder;
                int textColor = messageItemViewHolder.textColor;
                PCMessage message = null;
                try {
                    // Indexes a fresh array copy of items. An out-of-range position leaves message
                    // null; the create-time step then shows empty text and the parts step shows
                    // the unsupported-parts text.
                    message = (PCMessage) this.items.toArray()[position];
                } catch (Exception e) {
                }
                // The host must be a MessageListActivity. It is the context for every created
                // view, click listener and Glide load, and this cast is outside any try, so a host
                // of another class throws ClassCastException here.
                MessageListActivity mla = (MessageListActivity) this.host;
                TextView createTimeView = messageItemViewHolder.createdTimeView;
                // mva is the holder's adapter, passed as the first argument to normalizeHtml and
                // trimTrailingNewlines.
                FeedAdapter mva = messageItemViewHolder.adapter;
                messageItemViewHolder.message = message;
                ViewGroup partsContainer = messageItemViewHolder.partsContainer;
                // Part views are added on every bind, so the container is emptied first; otherwise
                // a recycled holder would keep its previous message's parts above the new ones.
                partsContainer.removeAllViews();
                try {
                    // A NullPointerException here, for example from a null message, leaves the
                    // time text empty instead of stopping the bind.
                    createTimeView.setText(messageItemViewHolder.message.getCreatedTimeToDisplay());
                } catch (NullPointerException e10) {
                    createTimeView.setText("");
                }
                try {
                    String requestMessageParts = messageItemViewHolder.message.messageParts;
                    // A null, empty or whitespace-only parts string shows one text view with the
                    // unsupported-parts message, created with the last-item flag set.
                    if (requestMessageParts == null || requestMessageParts.trim().isEmpty()) {
                        TextView tv = MessageItemViewHolder.createTextView(mla, true, textColor);
                        partsContainer.addView(tv);
                        tv.setText(R.string.un_supported_mesage_parts_text);
                        return;
                    }
                    // The array is parsed anew from the stored string on each bind, so the
                    // messageId written into each part below changes only this parsed copy and not
                    // message.messageParts.
                    JSONArray parts = new JSONArray(messageItemViewHolder.message.messageParts);
                    int lenth = parts.length();
                    // When hasSupportedParts rejects the array, nothing from it is rendered and
                    // only the unsupported-parts text appears.
                    if (!MessageItemViewHolder.hasSupportedParts(parts)) {
                        TextView tv2 = MessageItemViewHolder.createTextView(mla, true, textColor);
                        partsContainer.addView(tv2);
                        tv2.setText(R.string.un_supported_mesage_parts_text);
                        return;
                    }
                    // lastPartIsText records whether the part just drawn must be followed by a
                    // divider before a non-Text part, and updateMarginTop is the flag that divider
                    // gets. Trace for Text, Image, Button: Text sets lastPartIsText; Image then
                    // gets a divider with updateMarginTop false, is drawn as a first item, and,
                    // being not last, sets both flags; Button then gets a divider with
                    // updateMarginTop true.
                    boolean lastPartIsText = false;
                    boolean updateMarginTop = false;
                    int i = 0;
                    while (true) {
                        if (i >= lenth) {
                            break;
                        }
                        // Both flags start from the index, so with three parts index 0 is first
                        // and index 2 is last; isFirstItem is later forced true for an Image that
                        // comes after a part that set lastPartIsText.
                        boolean isFirstItem = i == 0;
                        boolean isLastItem = i == lenth - 1;
                        JSONObject part = parts.getJSONObject(i);
                        // getJSONObject throws JSONException for a non-object entry rather than
                        // returning null. The outer catch then appends the unsupported text below
                        // the parts already drawn.
                        if (part != null) {
                            // The message id is written into the part, which the click listeners
                            // created below receive.
                            part.put("messageId", message.id);
                            // A part with no type key makes getString throw JSONException, which
                            // ends the loop and appends the unsupported-parts text.
                            String type = part.getString("type");
                            // After a part that set lastPartIsText, every type except Text gets a
                            // divider first, including unknown types that the switch then draws
                            // nothing for; Text after Text is never separated.
                            if (lastPartIsText) {
                                if (type.equals("Image")) {
                                    isFirstItem = true;
                                }
                                if (!type.equals("Text")) {
                                    partsContainer.addView(MessageItemViewHolder.createDivider(mla, updateMarginTop, textColor));
                                }
                            }
                            switch (type) {
                                // Button and ActionButton share one branch and one listener setup.
                                // A missing label throws JSONException into the outer catch, and
                                // both flags are set so the next non-Text part gets a divider with
                                // top margin.
                                case "Button":
                                case "ActionButton":
                                    String label = part.getString("label");
                                    Button tv3 = MessageItemViewHolder.createButton(mla, textColor);
                                    tv3.setOnClickListener(new MessageItemClickListener(mla, message, part, 1));
                                    partsContainer.addView(tv3);
                                    try {
                                        tv3.setText(label);
                                    } catch (NullPointerException e11) {
                                        tv3.setText("");
                                    }
                                    lastPartIsText = true;
                                    updateMarginTop = true;
                                    break;
                                case "Title":
                                    // optString yields an empty string when contentInHtml is
                                    // absent, so the plain title is used then. title is read with
                                    // getString before that choice, so it must be present even
                                    // when HTML is given.
                                    String contentHTML = part.optString("contentInHtml");
                                    String title2 = part.getString("title");
                                    TextView tv4 = MessageItemViewHolder.createTitleView(mla, isLastItem, textColor);
                                    try {
                                        if (contentHTML != null && !contentHTML.isEmpty()) {
                                            // The HTML is rewritten by normalizeHtml, converted
                                            // with Html.fromHtml in legacy mode (flag 0), and
                                            // stripped of trailing newlines so the view does not
                                            // end in blank lines.
                                            tv4.setText(trimTrailingNewlines(mva, Html.fromHtml(normalizeHtml(mva, contentHTML), 0)));
                                        } else {
                                            tv4.setText(title2);
                                        }
                                    } catch (NullPointerException e12) {
                                        tv4.setText("");
                                    }
                                    partsContainer.addView(tv4);
                                    // A Title clears both flags, so the part after a Title never
                                    // gets a divider.
                                    lastPartIsText = false;
                                    updateMarginTop = false;
                                    break;
                                case "Text":
                                    // Text mirrors Title, using createTextView and the text key,
                                    // but leaves lastPartIsText set, so a following non-Text part
                                    // is separated by a divider without top margin.
                                    String contentHTML2 = part.optString("contentInHtml");
                                    String text = part.getString("text");
                                    TextView tv5 = MessageItemViewHolder.createTextView(mla, isLastItem, textColor);
                                    try {
                                        if (contentHTML2 == null || contentHTML2.isEmpty()) {
                                            tv5.setText(text);
                                        } else {
                                            tv5.setText(trimTrailingNewlines(mva, Html.fromHtml(normalizeHtml(mva, contentHTML2), 0)));
                                        }
                                    } catch (NullPointerException e13) {
                                        tv5.setText("");
                                    }
                                    partsContainer.addView(tv5);
                                    updateMarginTop = false;
                                    lastPartIsText = true;
                                    break;
                                case "Image":
                                    // thumb is required. Width and height default to 0 through
                                    // optInt when absent and go into createImageView, whose
                                    // returned slot width and height size the Glide request
                                    // through override.
                                    String thumb = part.getString("thumb");
                                    int width = part.optInt("width");
                                    int height = part.optInt("height");
                                    try {
                                        ImageSlot imgSlot = MessageItemViewHolder.createImageView(mla, isFirstItem, textColor, width, height);
                                        ImageView iv = (ImageView) imgSlot.imageView;
                                        partsContainer.addView(iv);
                                        iv.setOnClickListener(new MessageItemClickListener(mla, message, part, 0));
                                        com.bumptech.glide.Glide.with(mla).load(Uri.parse(thumb)).override(imgSlot.width, imgSlot.height).into(iv);
                                        // An image that is not the last part sets lastPartIsText,
                                        // so a following non-Text part gets a divider with top
                                        // margin; the last image leaves it false.
                                        lastPartIsText = !isLastItem;
                                        updateMarginTop = true;
                                    } catch (NullPointerException e14) {
                                        // A NullPointerException while building the image skips
                                        // this part and clears both flags, so the next part gets
                                        // no divider.
                                        lastPartIsText = false;
                                        updateMarginTop = false;
                                    }
                                    break;
                                default:
                                    // Unknown part types draw nothing and clear both flags.
                                    lastPartIsText = false;
                                    updateMarginTop = false;
                                    break;
                            }
                        }
                        i++;
                    }
                    return;
                } catch (JSONException e15) {
                    // Malformed JSON, a missing required key or a non-object entry lands here.
                    // Parts already drawn stay in the container, and the unsupported-parts text is
                    // appended below them.
                    TextView tv6 = MessageItemViewHolder.createTextView(mla, true, textColor);
                    partsContainer.addView(tv6);
                    tv6.setText(R.string.un_supported_mesage_parts_text);
                    return;
                } catch (NullPointerException e16) {
                    TextView tv7 = MessageItemViewHolder.createTextView(mla, true, textColor);
                    partsContainer.addView(tv7);
                    tv7.setText(R.string.un_supported_mesage_parts_text);
                    return;
                }
            }
            case 7: {
                // Incentive rows need an IncentivesActivity host for the image load.
                Incentive i2 = null;
                try {
                    i2 = (Incentive) this.items.get(position);
                } catch (Exception e) {
                }
                RewardViewHolder rvh = (RewardViewHolder) holder;
                TextView pts = rvh.pointsView;
                try {
                    rvh.titleView.setText(i2.title);
                    rvh.descView.setText(i2.description);
                    // Each setter runs in order inside one try, so an exception, such as a null
                    // reward or a colour string Color.parseColor cannot read, skips the remaining
                    // steps, including the image load.
                    rvh.frequencyView.setText(i2.reward.getProvisioningFrequency().label());
                    pts.setText(i2.reward.point());
                    pts.setTextColor(Color.parseColor(i2.reward.pointTextColor()));
                    com.bumptech.glide.Glide.with((IncentivesActivity) rvh.adapter.host).load(Uri.parse(i2.imageUrl)).into(rvh.imageView);
                    return;
                } catch (Exception e17) {
                    e17.printStackTrace();
                    return;
                }
            }
            case 8: {
                // Voucher rows put name, remaining count and expiry each in its own try, so a
                // NullPointerException in one leaves only that view unchanged.
                Voucher nNote = null;
                try {
                    nNote = (Voucher) this.items.get(position);
                } catch (Exception e) {
                }
                VoucherViewHolder voucherViewHolder = (VoucherViewHolder) holder;
                View v = voucherViewHolder.itemLayout;
                try {
                    voucherViewHolder.nameView.setText(nNote.name);
                } catch (NullPointerException e18) {
                }
                try {
                    if (nNote.remaining != null) {
                        // remaining is joined with a fixed suffix, so 3 becomes "3 left"; when
                        // remaining is null the view is not touched.
                        voucherViewHolder.remainingView.setText(nNote.remaining + " left");
                    }
                } catch (NullPointerException e19) {
                }
                // The check box is set from the voucher's selected flag on every bind, so a
                // recycled row does not keep the previous voucher's state.
                voucherViewHolder.checkBox.setChecked(nNote.selected);
                try {
                    TextView textView = voucherViewHolder.expiryView;
                    StringBuilder t = new StringBuilder("Expires on : ");
                    String format = null;
                    try {
                        // The pattern gives the day without a leading zero, a short month name and
                        // a four-digit year, in the device's default zone. If formatting throws,
                        // format stays null and StringBuilder.append writes "null" after the
                        // prefix.
                        SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy");
                        TimeZone timeZone = TimeZone.getDefault();
                        Date date = nNote.expiryDate;
                        df.setTimeZone(timeZone);
                        format = df.format(date);
                    } catch (Exception e20) {
                    }
                    textView.setText(t.append(format).toString());
                } catch (NullPointerException e21) {
                }
                // The voucher is stored as the row view's tag and the holder is the click
                // listener, so a click arrives with the voucher of its row on the view.
                v.setTag(nNote);
                v.setOnClickListener(voucherViewHolder);
                return;
            }
            case 9: {
                // Strike rows: the host, read through the holder's adapter, must be a TimeZone,
                // and both dates are shown in that zone.
                ScheduleItemViewHolder scheduleItemViewHolder = (ScheduleItemViewHolder) holder;
                Strike strike = null;
                try {
                    strike = (Strike) this.items.get(position);
                } catch (Exception e) {
                }
                TimeZone timeZone2 = (TimeZone) scheduleItemViewHolder.adapter.host;
                try {
                    scheduleItemViewHolder.nameView.setText(strike.name);
                } catch (NullPointerException e22) {
                }
                try {
                    TextView textView2 = scheduleItemViewHolder.dateView;
                    Date date2 = strike.date;
                    String format2 = null;
                    try {
                        // getDateTimeInstance(2, 3) means a MEDIUM date style with a SHORT time
                        // style in the default locale. A null date or any formatting error leaves
                        // format2 null, and setText then clears the view.
                        format2 = formatInZone(DateFormat.getDateTimeInstance(2, 3), timeZone2, date2);
                    } catch (Exception e23) {
                    }
                    textView2.setText(format2);
                } catch (NullPointerException e24) {
                }
                try {
                    TextView textView3 = scheduleItemViewHolder.validUntilView;
                    // The valid-until line uses the same format; when formatting fails the text
                    // reads "Valid until : null", because StringBuilder.append writes a null
                    // String that way.
                    StringBuilder t2 = new StringBuilder("Valid until : ");
                    Date validUntil = strike.validUntil;
                    String format3 = null;
                    try {
                        format3 = formatInZone(DateFormat.getDateTimeInstance(2, 3), timeZone2, validUntil);
                    } catch (Exception e25) {
                    }
                    textView3.setText(t2.append(format3).toString());
                    return;
                } catch (NullPointerException e26) {
                    return;
                }
            }
            case 10: {
                // The entry's type, returned by getItemViewType, picks both the holder built in
                // onCreateViewHolder and the branch below. Kind 3 has a holder but no binding, so
                // it shows its layout as inflated.
                AccountListItem alItem = null;
                try {
                    alItem = (AccountListItem) this.items.get(position);
                } catch (Exception e) {
                }
                switch (holder.getItemViewType()) {
                    case 1:
                        ((ProfileAccountViewHolder) holder).bind(alItem);
                        return;
                    case 2:
                        RemovableChipViewHolder chipViewHolder = (RemovableChipViewHolder) holder;
                        Chip addMachipView = chipViewHolder.chip;
                        // The chip's listener wraps the holder with the fixed argument 25;
                        // onCreateViewHolder made the AccountFragment host the holder's callback.
                        addMachipView.setOnClickListener(new ClickHandler2(chipViewHolder, 25));
                        return;
                    case 4:
                        ProfileAccountViewHolder accountViewHolder = (ProfileAccountViewHolder) holder;
                        accountViewHolder.bind(alItem);
                        return;
                    case 5:
                        ((TextViewHolder) holder).textView.setText(alItem.title);
                        return;
                    case 6:
                        ProfileUserViewHolder userViewHolder = (ProfileUserViewHolder) holder;
                        TextView phoneView = userViewHolder.phoneView;
                        TextView identityView = userViewHolder.initialsView;
                        // The identity is shown only when accountInfo is present, and its
                        // masterIdentity must then be non-null. A null identity id makes the
                        // add-identity view visible instead of the initials badge.
                        UserProfile user = alItem.accountInfo;
                        if (user != null) {
                            MasterIdentity identity = user.masterIdentity;
                            if (identity.id == null) {
                                userViewHolder.addIdentityView.setVisibility(View.VISIBLE);
                            } else {
                                String identityIcon = identity.initials;
                                if (identityIcon != null) {
                                    // The badge colour comes from the first initial: for "JD", 'J'
                                    // picks index 9 of colorForLetter's table, a character outside
                                    // 'A' to 'Z' gets that method's fallback, and empty initials
                                    // get a separate fixed colour. The drawable is an oval (shape
                                    // 1) filled with the colour, with a stroke of width 0.
                                    int color = identityIcon.length() > 0 ? colorForLetter(Character.valueOf(identityIcon.charAt(0))) : -16776961;
                                    GradientDrawable bgShape = new GradientDrawable();
                                    bgShape.setShape(1);
                                    bgShape.setColor(color);
                                    bgShape.setCornerRadius(30.0f);
                                    bgShape.setStroke(0, color);
                                    identityView.setBackground(bgShape);
                                    identityView.setText(identityIcon);
                                    identityView.setVisibility(View.VISIBLE);
                                }
                            }
                            userViewHolder.nameView.setText(alItem.accountInfo.masterIdentity.primary);
                            phoneView.setText(alItem.accountInfo.masterIdentity.secondary);
                            // Layout direction 0 is LAYOUT_DIRECTION_LTR, which forces the
                            // secondary line left to right even in a right-to-left locale.
                            phoneView.setLayoutDirection(0);
                        }
                        return;
                    case 7:
                        ((LabelViewHolder) holder).textView.setText(alItem.title);
                        return;
                    default:
                        return;
                }
            }
            case 11:
                // Family 11 binds SessionState entries in bindProfileItem, with the same row kinds
                // as family 10.
                bindProfileItem(holder, position);
                return;
            case 12: {
                // The holder keeps the location, and address and distance are read back from that
                // field, which holds loc. A null loc throws at the first setText, so all three
                // views are left as they were.
                LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
                Location loc = null;
                try {
                    loc = (Location) this.items.get(position);
                } catch (Exception e) {
                }
                locationViewHolder.location = loc;
                try {
                    locationViewHolder.nameView.setText(loc.getName());
                    locationViewHolder.addressView.setText(locationViewHolder.location.getAddress());
                    locationViewHolder.distanceView.setText(locationViewHolder.location.getPrintableDistance());
                    return;
                } catch (NullPointerException e27) {
                    return;
                }
            }
            default: {
                // Any family number without its own case binds MFCartItem entries. Name, price and
                // location are cast to String, and each of the four fields has its own try, so a
                // null leaves only its view unchanged.
                MFCartItem object = null;
                try {
                    object = (MFCartItem) this.items.get(position);
                } catch (Exception e) {
                }
                ScheduleSummaryViewHolder scheduleSummaryViewHolder = (ScheduleSummaryViewHolder) holder;
                try {
                    scheduleSummaryViewHolder.titleView.setText((String) object.detail.name);
                } catch (NullPointerException e28) {
                }
                try {
                    scheduleSummaryViewHolder.descView.setText((String) object.detail.price);
                } catch (NullPointerException e29) {
                }
                try {
                    String dateText = object.detail.formattedDate();
                    scheduleSummaryViewHolder.timeView.setText(dateText);
                } catch (NullPointerException e30) {
                }
                try {
                    scheduleSummaryViewHolder.locationView.setText((String) object.detail.location);
                } catch (NullPointerException e31) {
                }
                // Both listeners get this adapter and the item and differ only in their last
                // argument, 0 for the whole row and 1 for trainerView; they are attached even when
                // the lookup left object null.
                holder.itemView.setOnClickListener(new CartItemClickListener(this, object, 0));
                scheduleSummaryViewHolder.trainerView.setOnClickListener(new CartItemClickListener(this, object, 1));
                return;
            }
        }
    }

    /**
     * viewType2 is the row kind from getItemViewType, read per family. Families 0, 1 and 4 build a
     * content cell for kind 0 and a title holder for any other kind; families 10 and 11 map kinds
     * 1 to 7 and throw IllegalStateException otherwise; the rest ignore it.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType2) {
        switch (this.viewType) {
            case 0:
                if (viewType2 == 0) {
                    View v = q2_2.f(parent, R.layout.completed_workouts_collection_cell, parent, false);
                    return new CompletedWorkoutViewHolder(this, v);
                }
                View v2 = q2_2.f(parent, R.layout.completed_workouts_title, parent, false);
                // Title-style holders get their text view looked up here by R.id.title, while
                // content holders take the adapter and the view in their constructors.
                HeaderViewHolder headerViewHolder = new HeaderViewHolder(v2);
                headerViewHolder.titleView = (TextView) v2.findViewById(R.id.title);
                return headerViewHolder;
            case 1:
                if (viewType2 == 0) {
                    View v3 = q2_2.f(parent, R.layout.fav_list_cell, parent, false);
                    return new FavListHolder(this, v3);
                }
                View v4 = q2_2.f(parent, R.layout.completed_workouts_title, parent, false);
                FooterViewHolder footerViewHolder = new FooterViewHolder(v4);
                footerViewHolder.titleView = (TextView) v4.findViewById(R.id.title);
                return footerViewHolder;
            case 2:
                View v5 = q2_2.f(parent, R.layout.mf_playlist_viewall_collection_cell, parent, false);
                return new FilterResultHolder(this, v5);
            case 3:
                View v6 = q2_2.f(parent, R.layout.mf_livestream_list_cell, parent, false);
                return new LiveStreamHolder(this, v6);
            case 4:
                if (viewType2 == 0) {
                    View v7 = q2_2.f(parent, R.layout.mf_playlist_viewall_collection_cell, parent, false);
                    return new RecentlyViewedHolder(this, v7);
                }
                View v8 = q2_2.f(parent, R.layout.completed_workouts_title, parent, false);
                TextHolder textHolder = new TextHolder(v8);
                textHolder.titleView = (TextView) v8.findViewById(R.id.title);
                return textHolder;
            case 5:
                View v9 = q2_2.f(parent, R.layout.mf_playlist_viewall_collection_cell, parent, false);
                return new TagHolder(this, v9);
            case 6:
                return new MessageItemViewHolder(this, q2_2.f(parent, R.layout.mf_message_list_item, parent, false));
            case 7:
                View v10 = q2_2.f(parent, R.layout.incentive_item, parent, false);
                return new RewardViewHolder(this, v10);
            case 8:
                return new VoucherViewHolder(this, q2_2.f(parent, R.layout.legend_voucher_list_cell, parent, false));
            case 9:
                return new ScheduleItemViewHolder(this, q2_2.f(parent, R.layout.legend_strike_list_item, parent, false));
            case 10: {
                // The host cast comes before the kind is examined, so family 10 needs an
                // AccountFragment host for every row kind.
                AccountFragment accountFragment = (AccountFragment) this.host;
                switch (viewType2) {
                    case 1:
                        View v13 = q2_2.f(parent, R.layout.profile_account_item, parent, false);
                        // Kinds 1 and 4 share the profile_account_item layout; only kind 4's
                        // holder receives the fragment, and kind 1's gets null.
                        return new ProfileAccountViewHolder(v13, null);
                    case 2:
                        View v16 = q2_2.f(parent, R.layout.profile_no_master_id, parent, false);
                        RemovableChipViewHolder removableChipViewHolder = new RemovableChipViewHolder(v16);
                        removableChipViewHolder.chip = (Chip) v16.findViewById(R.id.add_master_id);
                        // The fragment becomes the chip holder's callback; the chip's click
                        // listener is attached later, during binding.
                        removableChipViewHolder.callback = accountFragment;
                        return removableChipViewHolder;
                    case 3:
                        View v15 = q2_2.f(parent, R.layout.profile_no_accounts, parent, false);
                        return new ProfileUserViewHolder(v15);
                    case 4:
                        View v14 = q2_2.f(parent, R.layout.profile_account_item, parent, false);
                        return new ProfileAccountViewHolder(v14, accountFragment);
                    case 5:
                        View v11 = q2_2.f(parent, R.layout.profile_section_header, parent, false);
                        TextViewHolder textViewHolder = new TextViewHolder(v11);
                        textViewHolder.textView = (TextView) v11.findViewById(R.id.title);
                        return textViewHolder;
                    case 6:
                        View v12 = q2_2.f(parent, R.layout.profile_master_identity, parent, false);
                        return new ProfileUserViewHolder(v12);
                    case 7:
                        View v17 = q2_2.f(parent, R.layout.profile_settinngs, parent, false);
                        LabelViewHolder labelViewHolder = new LabelViewHolder(v17);
                        labelViewHolder.textView = (TextView) v17.findViewById(R.id.title);
                        return labelViewHolder;
                    default:
                        // Any kind outside 1 to 7 fails here with a message built from the kind,
                        // so every entry's type must stay in that range.
                        throw new IllegalStateException(ObjectUtils.concatIntString(viewType2, "Unexpected value: "));
                }
            }
            case 11: {
                // Family 11 mirrors family 10 with the AccountsFragment-side holders; kind 6
                // reuses ProfileUserViewHolder, which bindProfileItem casts to.
                AccountsFragment accountFragment2 = (AccountsFragment) this.host;
                switch (viewType2) {
                    case 1:
                        View v20 = q2_2.f(parent, R.layout.profile_account_item, parent, false);
                        return new AccountViewHolder(v20, null);
                    case 2:
                        View v23 = q2_2.f(parent, R.layout.profile_no_master_id, parent, false);
                        ChipViewHolder chipViewHolder = new ChipViewHolder(v23);
                        chipViewHolder.chip = (Chip) v23.findViewById(R.id.add_master_id);
                        chipViewHolder.actions = accountFragment2;
                        return chipViewHolder;
                    case 3:
                        View v22 = q2_2.f(parent, R.layout.profile_no_accounts, parent, false);
                        return new UserViewHolder(v22);
                    case 4:
                        View v21 = q2_2.f(parent, R.layout.profile_account_item, parent, false);
                        return new AccountViewHolder(v21, accountFragment2);
                    case 5:
                        View v18 = q2_2.f(parent, R.layout.profile_section_header, parent, false);
                        SubtitleViewHolder subtitleViewHolder = new SubtitleViewHolder(v18);
                        subtitleViewHolder.textView = (TextView) v18.findViewById(R.id.title);
                        return subtitleViewHolder;
                    case 6:
                        View v19 = q2_2.f(parent, R.layout.profile_master_identity, parent, false);
                        return new ProfileUserViewHolder(v19);
                    case 7:
                        View v24 = q2_2.f(parent, R.layout.profile_settinngs, parent, false);
                        TitleViewHolder titleViewHolder = new TitleViewHolder(v24);
                        titleViewHolder.textView = (TextView) v24.findViewById(R.id.title);
                        return titleViewHolder;
                    default:
                        throw new IllegalStateException(ObjectUtils.concatIntString(viewType2, "Unexpected value: "));
                }
            }
            case 12:
                return new LocationViewHolder(this, q2_2.f(parent, R.layout.location_list_cell, parent, false));
            default:
                // Default family: the cart cell's views are looked up once here by id and kept on
                // the holder, which onBindViewHolder fills and attaches listeners to.
                View v25 = q2_2.f(parent, R.layout.mf_cart_list_item, parent, false);
                ScheduleSummaryViewHolder scheduleSummaryViewHolder = new ScheduleSummaryViewHolder(v25);
                scheduleSummaryViewHolder.titleView = (TextView) v25.findViewById(R.id.name);
                scheduleSummaryViewHolder.descView = (TextView) v25.findViewById(R.id.price);
                scheduleSummaryViewHolder.timeView = (TextView) v25.findViewById(R.id.date);
                scheduleSummaryViewHolder.locationView = (TextView) v25.findViewById(R.id.location);
                scheduleSummaryViewHolder.trainerView = (TextView) v25.findViewById(R.id.remove_button);
                return scheduleSummaryViewHolder;
        }
    }

    /**
     * The returned kind is the viewType2 that onCreateViewHolder receives. Families 0, 1 and 4
     * return 0 for ContentItem and 1 for anything else, including null from a bad position; 7 and
     * 8 return 0; 10 and 11 return a number stored on the entry; the rest use the base class,
     * which returns 0.
     */
    @Override
    public int getItemViewType(int position) {
        switch (this.viewType) {
            case 0:
                if (getItem(position) instanceof ContentItem) {
                    return 0;
                }
                return 1;
            case 1:
                if (getItem(position) instanceof ContentItem) {
                    return 0;
                }
                return 1;
            case 4:
                if (getItem(position) instanceof ContentItem) {
                    return 0;
                }
                return 1;
            case 7:
            case 8:
                return 0;
            case 10: {
                AccountListItem accountListItem = null;
                try {
                    accountListItem = (AccountListItem) this.items.get(position);
                } catch (Exception e) {
                }
                // The entry's type field is the row kind, and onCreateViewHolder accepts only 1 to
                // 7; a failed lookup leaves the entry null, and reading type then throws.
                return accountListItem.type;
            }
            case 11: {
                SessionState accountsListItem = null;
                try {
                    accountsListItem = (SessionState) this.items.get(position);
                } catch (Exception e) {
                }
                // Family 11 uses the entry's retryCount field as the row kind, held to the same 1
                // to 7 range by onCreateViewHolder.
                return accountsListItem.retryCount;
            }
            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * Families with a case here use the position as the id, so an id follows the row's index
     * rather than its content; family 6 and families without a case use the base class, which
     * returns RecyclerView.NO_ID.
     */
    @Override
    public long getItemId(int index) {
        switch (this.viewType) {
            case 0:
                return (long) index;
            case 1:
                return (long) index;
            case 2:
                return (long) index;
            case 3:
                return (long) index;
            case 4:
                return (long) index;
            case 5:
                return (long) index;
            default:
                return super.getItemId(index);
            case 7:
                return (long) index;
            case 8:
                return (long) index;
            case 9:
                return (long) index;
            case 10:
                return (long) index;
            case 11:
                return (long) index;
            case 12:
                return (long) index;
        }
    }

    /**
     * Most families report zero rows while items is null; family 6 counts a fresh array copy and
     * the default family calls size directly, so both need items set before layout.
     */
    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 4:
                try {
                    return this.items.size();
                } catch (NullPointerException e) {
                    return 0;
                }
            case 0:
                try {
                    return this.items.size();
                } catch (NullPointerException e2) {
                    return 0;
                }
            case 1:
                try {
                    return this.items.size();
                } catch (NullPointerException e3) {
                    return 0;
                }
            case 2:
                try {
                    return this.items.size();
                } catch (NullPointerException e4) {
                    return 0;
                }
            case 3:
                try {
                    return this.items.size();
                } catch (NullPointerException e5) {
                    return 0;
                }
            case 5:
                try {
                    return this.items.size();
                } catch (NullPointerException e6) {
                    return 0;
                }
            case 6:
                return this.items.toArray().length;
            case 7:
                try {
                    return this.items.size();
                } catch (NullPointerException e7) {
                    return 0;
                }
            case 8:
                try {
                    return this.items.size();
                } catch (NullPointerException e8) {
                    return 0;
                }
            case 9:
                try {
                    return this.items.size();
                } catch (NullPointerException e9) {
                    return 0;
                }
            case 10:
                try {
                    return this.items.size();
                } catch (NullPointerException e10) {
                    return 0;
                }
            case 11:
                try {
                    return this.items.size();
                } catch (NullPointerException e11) {
                    return 0;
                }
            case 12:
                try {
                    return this.items.size();
                } catch (NullPointerException e12) {
                    return 0;
                }
            default:
                return this.items.size();
        }
    }

    /**
     * Builds the section header holder from the section_message_view layout, inflated with the
     * list's context and not attached to it.
     */
    @Override
    public RecyclerView.ViewHolder createHeaderHolder(RecyclerView parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_message_view, parent, false);
        return new SectionMessageViewHolder(this, view);
    }

    /**
     * Reads the message at position from an array copy of items and writes its section title into
     * the holder's sectionTitle view; the holder's itemView must be a LinearLayout.
     */
    @Override
    public void bindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) ((LinearLayout) ((MessageItemViewHolder) holder).itemView).findViewById(R.id.sectionTitle);
        PCMessage message = null;
        try {
            message = (PCMessage) this.items.toArray()[position];
        } catch (Exception e) {
        }
        textView.setText(message.getSectionTitle());
    }

    /**
     * The header id of a position is the list section id of its message, so any two positions
     * whose messages report the same section id get the same header id.
     */
    @Override
    public long getHeaderId(int position) {
        PCMessage message = null;
        try {
            message = (PCMessage) this.items.toArray()[position];
        } catch (Exception e) {
        }
        return message.getListSectionId();
    }

    /**
     * Returns null rather than throwing when items is null or the position is out of range, so
     * families 0, 1 and 4 treat such a position as a non-content row.
     */
    private Object getItem(int position) {
        try {
            return this.items.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses the HTML, adds a UTF-8 charset meta tag to the head, re-parses every paragraph's
     * content in place and strips font styling from it.
     */
    public static String normalizeHtml(FeedAdapter adapter, String html) {
        // U+2028 line separators and newline characters are dropped before parsing, which joins
        // lines with no space: "Hi\nthere" becomes "Hithere".
        String cleaned = html.replace("\u2028", "").replace("\n", "");
        org.jsoup.nodes.Document sourceDocument = org.jsoup.Jsoup.parse(cleaned);
        org.jsoup.nodes.Element meta = new org.jsoup.nodes.Element("meta");
        meta.attr("charset", "UTF-8");
        // The parsed document always has an html element with a head; the charset meta goes in at
        // index 0 of the head, so it is always the head's first child.
        sourceDocument.head().prependChild(meta);

        // The matched paragraphs are copied into a list before the loop rewrites their content.
        ArrayList<org.jsoup.nodes.Element> paragraphs = new ArrayList<>(sourceDocument.select("p"));
        for (org.jsoup.nodes.Element node : paragraphs) {
            // The paragraph's content is parsed again in place of its old children.
            String nodeText = node.html().trim();
            // Whitespace at both ends of the paragraph's inner HTML is dropped before the trimmed
            // HTML is set back.
            node.html(nodeText);
            // Drops font-family and font-size declarations and turns left and right alignment into
            // start and end. For example, "font-size:12px;text-align: right;" becomes
            // ";text-align:end;". An alignment is only rewritten when it is followed by a
            // semicolon, so a final "text-align:right" with no ';' is left as it is.
            String style = node.attr("style").replaceAll("font-family:[^;]*", "").replaceAll("font-size:[^;]*", "")
                    .replaceAll("text-align:\\s*center;", "text-align:center;")
                    .replaceAll("text-align:\\s*right;", "text-align:end;")
                    .replaceAll("text-align:\\s*left;", "text-align:start;");
            // A paragraph with no style reads as an empty string and gets no style attribute; a
            // style reduced to separators, such as ";" from "font-size:12px;", is still written
            // back.
            if (!style.isEmpty()) {
                node.attr("style", style.trim());
            }
        }
        // The whole document is serialized, so the result carries the html, head and body wrappers
        // along with the charset meta.
        return sourceDocument.html();
    }

    /** Formats date with format in the given time zone. */
    private static String formatInZone(DateFormat format, TimeZone timeZone, Date date) {
        // The zone is set on the passed format itself, so each caller passes a freshly made
        // DateFormat. A null date makes format throw, and every caller catches that.
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /**
     * Removes only '\n' characters from the end: "Hi\n\n" becomes "Hi", trailing spaces and a
     * final '\r' stay, an all-newline input becomes empty, and a null spanned comes back as null.
     */
    public static CharSequence trimTrailingNewlines(FeedAdapter adapter, Spanned spanned) {
        CharSequence sequence = spanned;
        if (spanned != null) {
            while (sequence.length() > 0 && sequence.charAt(sequence.length() - 1) == '\n') {
                sequence = sequence.subSequence(0, sequence.length() - 1);
            }
        }
        return sequence;
    }

    /**
     * Letters 'A' to 'Z' index the 26-entry table by character minus 'A', so 'C' picks index 2;
     * anything else, including lowercase letters and digits, gets one fixed fallback. Some letters
     * share a value, for example 'A', 'N' and 'X'. A null Character throws when unboxed.
     */
    public static int colorForLetter(Character character) {
        if (character.charValue() < 'A' || character.charValue() > 'Z') {
            return -16777216;
        }
        return new int[]{-10844304, -5064773, -9459285, -676055, -16742215, -948682, -2541001, -5852882, -10708036, -685939, -6649419, -12552057, -6649419, -10844304, -2932941, -6115297, -1003226, -16742465, -948682, -16742465, -5064773, -9261906, -6518092, -10844304, -1133532, -12552057}[character.charValue() - 'A'];
    }

    /**
     * Family 11 binding, shaped like family 10's branch but reading SessionState: kinds 1 and 4
     * bind account holders, 5 and 7 show the token as subtitle or title, 6 shows the identity from
     * settings, and 2 attaches the chip listener with the fixed argument 27. Any other kind binds
     * nothing.
     */
    private final void bindProfileItem(RecyclerView.ViewHolder holder, int position) {
        SessionState item = null;
        try {
            item = (SessionState) this.items.get(position);
        } catch (Exception e) {
        }
        switch (holder.getItemViewType()) {
            case 1:
                ((AccountViewHolder) holder).bind(item);
                return;
            case 2:
                ChipViewHolder chipViewHolder = (ChipViewHolder) holder;
                chipViewHolder.chip.setOnClickListener(new ClickHandler2(chipViewHolder, 27));
                return;
            case 4:
                ((AccountViewHolder) holder).bind(item);
                return;
            case 5:
                ((SubtitleViewHolder) holder).textView.setText(item.token);
                return;
            case 6:
                ProfileUserViewHolder userViewHolder = (ProfileUserViewHolder) holder;
                TextView sub2 = userViewHolder.phoneView;
                TextView initial = userViewHolder.initialsView;
                UserProfile user = item.settings;
                if (user != null) {
                    MasterIdentity identity = user.masterIdentity;
                    if (identity.id == null) {
                        userViewHolder.addIdentityView.setVisibility(View.VISIBLE);
                    } else {
                        String identityText = identity.initials;
                        if (identityText != null) {
                            // The colour is chosen as in family 10: the first initial goes through
                            // colorForLetter, and empty initials get a fixed colour; here the
                            // initials view takes it as a plain background colour.
                            int color = identityText.length() > 0 ? colorForLetter(Character.valueOf(identityText.charAt(0))) : -16776961;
                            GradientDrawable bgShape = new GradientDrawable();
                            bgShape.setShape(1);
                            bgShape.setColor(color);
                            bgShape.setCornerRadius(30.0f);
                            bgShape.setStroke(0, color);
                            initial.setBackgroundColor(color);
                            initial.setText(identityText);
                            initial.setVisibility(View.VISIBLE);
                        }
                    }
                    userViewHolder.nameView.setText(item.settings.masterIdentity.primary);
                    sub2.setText(item.settings.masterIdentity.secondary);
                    sub2.setLayoutDirection(0);
                }
                return;
            case 7:
                ((TitleViewHolder) holder).textView.setText(item.token);
                return;
            default:
                return;
        }
    }

    /** Redraws every row after items was replaced. */
    public final void refresh() {
        notifyDataSetChanged();
    }
}
