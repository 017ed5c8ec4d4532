/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance stores an
 * integer caseId and two untyped references, holder and payload. onClick switches on caseId, casts
 * holder and payload to the types that branch expects, and acts on them. The branches switch
 * clubs, toggle filter sections and tags, send tag-count, voucher and reaction requests, and open
 * detail, schedule, web or external screens through Intents. Several branches build an
 * EventRecorder, call recordEvent and then flushEvents, in that order. The holder and payload
 * types must match the caseId the creator chose, because a mismatch fails with a
 * ClassCastException when the view is clicked.
 */
package app.listeners;

import app.feed.SectionAdapter;
import app.feed.SectionHeaderHolder;
import app.feed.MultiViewAdapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.r_2;
import android.view.HapticFeedbackConstants;
import android.view.MenuItem;
import android.view.View;

import com.apollographql.apollo.api.Input;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import api.ApiRequest;
import app.api.FavouriteStateHolder;
import app.api.callback.OrderCallback;
import api.requests.TagFilterCountRequest;
import app.client.ReactionInput;
import app.club.Club;
import app.external.ExternalLinks;
import app.favourite.FavouriteItem;
import parcel.ParcelHelper;
import com.google.android.gms.common.internal.Preconditions;
import app.home.ClubHomeFragment;
import app.home.HomeScreenFragment;
import api.ApiRequestData;
import app.legend.ui.AttendeeAdapter;
import app.legend.ui.FavouriteContext;
import app.legend.ui.MemberViewHolder;
import app.location.CellAction;
import app.location.LocationCellItem;
import app.login.ui.LoginActivityBase;
import app.login.ui.LoginType;
import app.member.MemberProfile;
import app.schedule.FavouritesAdapter;
import app.schedule.ui.ChipGroupViewHolder;
import app.session.AppSession;
import app.session.ClubManager;
import bradalor.BradaLorFragment;
import bradalor.TagFilterDialog;
import models.TagFilterConfig;
import app.util.DeviceIdentity;

import com.albelix.videoPlayer.HeartReactionCallback;
import com.albelix.videoPlayer.HeartInfo;
import com.albelix.videoPlayer.LiveCommentsController;
import com.albelix.mfClass.DialogDismissAction;
import com.albelix.mfClass.MFScheduleFilterDialog;
import com.albelix.mfClass.model.MFScheduleFilter;
import com.albelix.mfClass.model.ScheduleGroup;
import com.albelix.legend.modal.Attendee;
import com.albelix.legend.modal.LegendVoucher;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.gsClass.modal.GSWebLink;
import com.albelix.utils.AppSyncClientHolder;
import com.albelix.utils.AppInstallationManager;
import com.albelix.utils.AppUtils;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.views.AlertDialogBuilder;

import com.amazonaws.amplify.generated.graphql.UpdateReactionCountMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.devspark.robototextview.widget.RobotoButton;
import com.albelix.bettergll.R;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.BLFavouriteList;
import com.albelix.clubs.ClubListActivity;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.home.HomeTile;
import com.albelix.home.MainActivity;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendAzureLoginActivity;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.LegendFavouritesListActivity;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.LegendActivity;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.Site;
import com.albelix.locationFinder.Location;
import com.albelix.locationFinder.LocationDetailView;
import com.albelix.login.LoginViewButton;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFActivityScheduleFavouriteList;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.module.BLModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.module.MFBookingModule;
import com.albelix.module.Module;
import com.albelix.module.BradaLorModule;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.EventSourceType;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Shared click listener: caseId selects the action, holder and payload carry its targets.
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch that onClick runs. Values 0 to 22 each have their own case, and any other
     * value runs the default branch.
     */
    public final int caseId;
    /**
     * Usually the adapter, activity, fragment or view holder that the branch reads from or calls
     * back into. For caseId 19 it is the Intent to start.
     */
    public final Object holder;
    /**
     * The clicked item or data the branch works on, such as a Club, a tag item, a favourite or a
     * button. For caseId 19 it is the Context used to start the Intent.
     */
    public final Object payload;

    /**
     * Stores the three values without checking them. The caller must pair caseId with matching
     * holder and payload types, because onClick casts them without an instanceof test.
     */
    public ClickHandler(int caseId, Object holder, Object payload) {
        this.caseId = caseId;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        // Every case ends in its own return, so no branch falls through into the next. The cast at
        // the top of a branch is the first thing that fails when holder or payload has the wrong
        // type.
        switch (caseId) {
            case 0: {
                // Switch to the selected club, then restart or go back
                AppSession.getAccountId();
                // The adapter's activity serves two roles: it is the Context for the restart
                // Intent, and it is cast to MainActivity when no restart is needed.
                ClubListAdapter adapter = (ClubListAdapter) holder;
                Context context = adapter.activity;
                adapter.notifyDataSetChanged();
                Club club = (Club) payload;
                // The club is stored as the default before pending items are cleared and the
                // session is flagged ready. The installation update and the CLUB_SELECTED event
                // follow, in that order.
                ClubManager.setAsDefaultClub(club);
                App.instance.clearPendingItems();
                AppSession.setSessionReady(true);
                AppInstallationManager.updateAppInstallationIfNeeded();
                // The event's head holds the event type, the NATURAL source type and a null
                // sourceId. Its details hold the club name, the id as a string (id 42 gives "42")
                // and the fixed origin "ClubList". recordEvent runs before flushEvents.
                EventRecorder e = new EventRecorder();
                e.putHeadAttribute(EventType.CLUB_SELECTED.getValue(), "eventType");
                e.putHeadAttribute(new Integer(EventSourceType.NATURAL.getValue()),
                        "sourceTypeId");
                e.putHeadAttribute(null, "sourceId");
                e.putDetailAttribute("clubName", club.getName());
                e.putDetailAttribute("clubId", String.valueOf(club.id));
                e.putDetailAttribute("clubSelectedFrom", "ClubList");
                e.recordEvent();
                e.flushEvents();
                // When shouldRestartOnClubChange is false, the context is cast to MainActivity and
                // only its back stack is handled. Otherwise a new SplashActivity is started from
                // the same context.
                if (!AppUtils.shouldRestartOnClubChange()) {
                    ((MainActivity) context).handleBackStack();
                } else {
                    Intent i = new Intent(context, SplashActivity.class);
                    context.startActivity(i);
                }
                return;
            }
            case 1: {
                // Switch to another club, clearing the previous club's stored state
                SelectableListAdapter adapter = (SelectableListAdapter) holder;
                // Unlike case 0, this branch reads the activity from a SelectableListAdapter. It
                // also does nothing at all when the tapped club is already the session's club.
                Context context = adapter.activity;
                Club club = (Club) payload;
                int clubId = club.id;
                // This guard means tapping the active club changes no state, records no event and
                // starts no screen. Only a different club id runs the steps below.
                if (clubId != AppSession.getInstance().getClubId()) {
                    AppSession.getAccountId();
                    adapter.notifyDataSetChanged();
                    ClubManager.setAsDefaultClub(club);
                    App.instance.clearPendingItems();
                    // Removes the stored member profile entry under memberProfileKey. apply writes
                    // the change asynchronously.
                    AppSession session = AppSession.getInstance();
                    SharedPreferences.Editor editor = session.getEditor();
                    editor.remove(session.memberProfileKey);
                    editor.apply();
                    AppSession.setSessionReady(true);
                    // Resets the GS themeColor preference to an empty string. Any exception from
                    // getting or editing those preferences is swallowed, so the club switch
                    // carries on either way.
                    GSSessionManager gsSessionManager = GSSessionManager.getInstance();
                    try {
                        gsSessionManager.getPreferences().edit().putString("themeColor", "").apply();
                    } catch (Exception ignored) {
                    }
                    AppSession colorSession = AppSession.getInstance();
                    // The account id is read after setAsDefaultClub has run, so the flag key uses
                    // the new club's account, as the home screen's load writes it. For account 7
                    // the key is "isThemeColorLoaded7".
                    String currentAccountId = String.valueOf(AppSession.getAccountId());
                    SharedPreferences.Editor colorEditor = colorSession.getEditor();
                    colorEditor.putBoolean("isThemeColorLoaded" + currentAccountId, false);
                    colorEditor.apply();
                    // From here the flow matches case 0. It runs the installation update, then
                    // records a CLUB_SELECTED event with the same head and detail attributes,
                    // using the cached clubId for the id detail.
                    AppInstallationManager.updateAppInstallationIfNeeded();
                    EventRecorder e = new EventRecorder();
                    e.putHeadAttribute(EventType.CLUB_SELECTED.getValue(), "eventType");
                    e.putHeadAttribute(new Integer(EventSourceType.NATURAL.getValue()),
                            "sourceTypeId");
                    e.putHeadAttribute(null, "sourceId");
                    e.putDetailAttribute("clubName", club.getName());
                    e.putDetailAttribute("clubId", String.valueOf(clubId));
                    e.putDetailAttribute("clubSelectedFrom", "ClubList");
                    e.recordEvent();
                    e.flushEvents();
                    // Without a restart, the screen is finished only when the context is a
                    // ClubListActivity. With a restart, SplashActivity is started instead and this
                    // branch does not finish the list.
                    if (!AppUtils.shouldRestartOnClubChange()) {
                        if (context instanceof ClubListActivity) {
                            ((ClubListActivity) context).finish();
                        }
                    } else {
                        Intent i = new Intent(context, SplashActivity.class);
                        context.startActivity(i);
                    }
                }
                return;
            }
            case 2: {
                // Toggle section open/closed
                TagGroupSection section = (TagGroupSection) payload;
                // Flips the section's open flag, and the adapter is refreshed after the flip so it
                // picks up the change. Tapping twice restores the original state.
                section.isOpen = !section.isOpen;
                ((SectionHeaderHolder) holder).adapter.refresh();
                return;
            }
            case 3: {
                // Toggle tag selection and refresh the result count
                TagGroupListItem item = (TagGroupListItem) payload;
                // Flips the tag's selection, then refreshes the section adapter and has the host
                // BradaLorFragment refresh its sections. The request below is built from those
                // section items.
                item.isSelected = !item.isSelected;
                SectionAdapter adapter = ((SectionHeaderHolder) holder).adapter;
                adapter.refresh();
                ((BradaLorFragment) adapter.host).refreshSections();
                BradaLorFragment bradaLor = (BradaLorFragment) adapter.host;
                // While a filter dialog is open, its count view shows "..." as a placeholder for
                // as long as the count request below is pending.
                if (bradaLor.filterDialog != null) {
                    bradaLor.filterDialog.countView.setText("...");
                }
                // Build the tag-filter POST payload from the current section selections
                FavouriteStateHolder callback = new FavouriteStateHolder(bradaLor, 23);
                ApiRequest request = new TagFilterCountRequest(callback);
                request.method = "POST";
                // bradalorId is added only when it is set. When it is null, the param is left out
                // rather than sent.
                if (bradaLor.bradaLorId != null) {
                    request.addParam("bradalorId", bradaLor.bradaLorId);
                }
                // For each section, this collects the ids of its selected items, followed by each
                // selected item's relativeTagIds. The section id becomes the param key and the
                // list becomes a JSON array. Example: section "s1" with item "a" selected and
                // relatives "b" and "c" gives s1 = ["a","b","c"]. A section with nothing selected
                // adds no param.
                for (TagGroupSection s : bradaLor.sectionAdapter.items) {
                    ArrayList<String> tags = new ArrayList<>();
                    for (TagGroupListItem i : s.items) {
                        if (i.isSelected) {
                            tags.add(i.id);
                            for (String relativeTag : i.relativeTagIds) {
                                tags.add(relativeTag);
                            }
                        }
                    }
                    if (!tags.isEmpty()) {
                        request.addParam(s.id, new JSONArray(tags));
                    }
                }
                // filterConfigId is optional in the same way as bradalorId.
                if (bradaLor.filterConfigId != null) {
                    request.addParam("filterConfigId", bradaLor.filterConfigId);
                }
                // The fixed filter config adds one more param only when its key and value are both
                // non-null and non-empty. The value is wrapped in a one-element array, so key "k"
                // with value "x" adds k = ["x"].
                if (bradaLor.filterConfig != null
                        && bradaLor.filterConfig.key != null
                        && bradaLor.filterConfig.value != null
                        && bradaLor.filterConfig.key.length() > 0
                        && bradaLor.filterConfig.value.length() > 0) {
                    ArrayList<String> filteredTagValues = new ArrayList<>();
                    filteredTagValues.add(bradaLor.filterConfig.value);
                    request.addParam(bradaLor.filterConfig.key, new JSONArray(filteredTagValues));
                }
                // accountId is added only when the session returns one.
                String accountId = AppSession.getAccountId();
                if (accountId != null) {
                    request.addParam("accountId", accountId);
                }
                // Forwards every intent extra whose key starts with "client_" and whose value is
                // non-null, under its own key. The fragment must still be attached, because
                // getActivity is dereferenced here.
                Bundle extras = bradaLor.getActivity().getIntent().getExtras();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        if (key.startsWith("client_") && extras.get(key) != null) {
                            request.addParam(key, extras.get(key));
                        }
                    }
                }
                // The search field is cleared and loading is switched on before execute. This sets
                // the UI state before the request goes out.
                bradaLor.searchField.setText("");
                bradaLor.setLoading(true);
                request.execute();
                // adapter.host is read again here and is the same fragment as above. If a dialog
                // is open, it is pointed at the fragment's current section list.
                BradaLorFragment refreshed = (BradaLorFragment) adapter.host;
                TagFilterDialog dialog = refreshed.filterDialog;
                if (dialog != null) {
                    dialog.sections = refreshed.sectionAdapter.items;
                }
                return;
            }
            case 4: {
                // Legend cart: remove the voucher payment from an order item
                LegendCartListActivity activity = (LegendCartListActivity) holder;
                // The dialog is dismissed first, whether or not a request is sent.
                activity.dialog.dismiss();
                LegendVoucher voucher = (LegendVoucher) payload;
                // No request is sent when the voucher has no attendee, because the request needs
                // the attendee's identifier as a param.
                if (voucher.getAttendee() != null) {
                    activity.showLoading();
                    // The URL is built as base + "/orders/" + cartId + "/orderitems/" + voucherId
                    // + "/payments/vouchers". For base "B", cart "c1" and voucher "v9", that gives
                    // "B/orders/c1/orderitems/v9/payments/vouchers".
                    String baseUrl = AppSession.getInstance().getBaseUrl();
                    String cartId = activity.cart.id;
                    String voucherId = voucher.id;
                    // OrderCallback gets the activity, the voucher and the value 0. The request
                    // has a null body, method code 1, and the module's provider id.
                    OrderCallback callback = new OrderCallback(activity, voucher, 0);
                    ApiRequestData request = new ApiRequestData(null, callback);
                    request.url = baseUrl + "/orders/" + cartId + "/orderitems/"
                            + voucherId + "/payments/vouchers";
                    request.body = null;
                    request.method = 1;
                    request.addParam("identifier", voucher.getAttendee().identifier);
                    request.providerId = activity.getModule().getProviderIdAsString();
                    request.send();
                }
                return;
            }
            case 5: {
                // Schedule button click, confirming first when the button has an alert
                MFActivityScheduleDetail detail = (MFActivityScheduleDetail) holder;
                // The clicked button's view id is the key into the schedule item's
                // scheduleButtons. The result is stored on the detail screen even when it is null.
                MFEventScheduleButtons alternativeSchedule = detail.scheduleItem.scheduleButtons
                        .get(((RobotoButton) payload).getId());
                detail.scheduleButtons = alternativeSchedule;
                if (alternativeSchedule != null) {
                    // With neither an alert title nor an alert message, the actions are created
                    // and the next one runs at once. Otherwise a confirmation dialog is shown, and
                    // only while the activity is not finishing.
                    if (alternativeSchedule.alertTitle == null
                            && alternativeSchedule.alertMessage == null) {
                        alternativeSchedule.createActions();
                        detail.handleNextAction();
                    } else if (!detail.isFinishing()) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(detail);
                        builder.setTitle(alternativeSchedule.alertTitle);
                        builder.setMessage(alternativeSchedule.alertMessage);
                        builder.setIcon(R.drawable.ic_touch_app_black_18dp);
                        builder.setIconColor(R.color.subtext_grey);
                        // Confirming dismisses the dialog, then creates the actions and runs the
                        // next one, the same sequence as the no-alert path. The cancel button gets
                        // a DialogDismissAction for the builder.
                        builder.setButton(detail.getString(R.string.mf_cancel_button_areyousure_yes),
                                R.color.android_book_yes_color, () -> { builder.dismiss(); alternativeSchedule.createActions(); detail.handleNextAction(); });
                        builder.setButton(detail.getString(R.string.mf_cancel_button_areyousure_cancel),
                                R.color.pdlg_color_gray,
                                new DialogDismissAction(builder, 0));
                        builder.show();
                    }
                }
                return;
            }
            case 6: {
                // Cart schedule item button
                MFCartListActivity activity = (MFCartListActivity) holder;
                // The button's view id is the key into cartItems. The result is cast to
                // MFEventScheduleButtons, stored on the activity, and then passed to
                // confirmAction.
                activity.scheduleButtons = (MFEventScheduleButtons) activity.cartItems
                        .get(((RobotoButton) payload).getId());
                activity.confirmAction(activity.scheduleButtons);
                return;
            }
            case 7: {
                // Heart tap: haptic feedback, floating heart, and reaction count sync when logged in
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                LiveCommentsController controller = (LiveCommentsController) holder;
                HeartInfo heartInfo = (HeartInfo) payload;
                MemberProfile member = AppSession.getInstance().getMemberProfile();
                controller.showFloatingHeart(heartInfo);
                if (member != null) {
                    AppInstallationManager.getInstance();
                    AWSAppSyncClient appSyncClient = AppSyncClientHolder.getAppSyncClient(App.instance);
                    if (appSyncClient != null) {
                        // A DeviceIdentity is constructed before the static deviceUuid is read.
                        new DeviceIdentity(App.instance);
                        if (heartInfo.title != null) {
                            Input deviceId = Input.fromNullable(DeviceIdentity.deviceUuid.toString());
                            String streamId = controller.streamId;
                            String key = heartInfo.title;
                            String memberId = member.getMemberId();
                            // checkNotNull throws a NullPointerException with the given message if
                            // the stream id, the reaction key or the member id is null. This
                            // happens before any mutation is built or sent.
                            Preconditions.checkNotNull(streamId, "itemId == null");
                            Preconditions.checkNotNull(key, "key == null");
                            Preconditions.checkNotNull(memberId, "userId == null");
                            // The input holds the device id wrapped in an Apollo Input, the stream
                            // id, the heart title as the reaction key, and the member id.
                            ReactionInput reactionInput = new ReactionInput(deviceId, streamId, key, memberId);
                            UpdateReactionCountMutation.Builder builder =
                                    new UpdateReactionCountMutation.Builder();
                            builder.a = reactionInput;
                            // The mutation runs asynchronously and its result goes to
                            // HeartReactionCallback with the same controller and heart.
                            appSyncClient.mutate(new UpdateReactionCountMutation(builder.a))
                                    .enqueue(new HeartReactionCallback(controller, heartInfo));
                        }
                    }
                }
                return;
            }
            case 8: {
                // Remove a guest from the attendee count
                Attendee attendee = (Attendee) payload;
                MemberViewHolder viewHolder = (MemberViewHolder) holder;
                // Removing one guest lowers booked by 1, or by the offer's space when the adapter
                // has details.
                int numberOfAttendees = 1;
                if (viewHolder.adapter.hasDetails) {
                    numberOfAttendees = viewHolder.adapter.offer.getSpace();
                }
                // Nothing changes when the count text is null or the no-space state is shown. The
                // text must parse as an integer, or parseInt throws.
                if (viewHolder.guestCountView.getText() != null
                        && !viewHolder.adapter.noSpaceShown) {
                    int guestCount = Integer.parseInt((String) viewHolder.guestCountView.getText());
                    // At zero the count stays as it is, so it never goes negative. Example: text
                    // "2" with details and offer space 3 gives a count of 1, and booked drops by
                    // 3.
                    if (guestCount != 0) {
                        guestCount--;
                        AttendeeAdapter adapter = viewHolder.adapter;
                        adapter.booked = adapter.booked - numberOfAttendees;
                        viewHolder.adapter.guestsAdded = guestCount;
                        // The attendee gets the offer's ticket type only when the adapter has
                        // details. In both cases it is flagged as a guest.
                        if (viewHolder.adapter.hasDetails) {
                            attendee.setTicketType(viewHolder.adapter.offer.getTicketTypeId());
                        }
                        attendee.isGuest = true;
                        viewHolder.guestCountView.setText(Integer.toString(guestCount));
                    }
                }
                return;
            }
            case 9: {
                // Legend favourite item: open the slot picker for an activity, else the schedule list
                FavouriteContext favouriteContext = (FavouriteContext) holder;
                LegendFavouritesListActivity host = (LegendFavouritesListActivity) favouriteContext.host;
                LegendModule module = (LegendModule) favouriteContext.module;
                FavouriteItem item = (FavouriteItem) payload;
                // A meta4 equal to "Activity", in any letter case, opens the slot picker. A null
                // or different meta4 falls through to the schedule list below.
                if (item.getMeta4() != null && item.getMeta4().equalsIgnoreCase("Activity")) {
                    // The item id must contain "_": part 0 is the activity identifier and part 1
                    // is the location id. So "A12_L3" gives "A12" and "L3". An id without an
                    // underscore makes splittedId[1] throw.
                    String[] splittedId = item.getId().split("_");
                    String meta2 = item.getMeta2();
                    // meta2 replaces the module filters only when it is non-empty. getMeta2 must
                    // not return null here.
                    if (!meta2.isEmpty() && meta2.length() > 0) {
                        module.setFilters(meta2);
                    }
                    Context context = v.getContext();
                    Intent i = new Intent(context, LegendSlotPickerActivity.class);
                    i.putExtra("detail_view_article_id", splittedId[0]);
                    i.putExtra("locationId", splittedId[1]);
                    i.putExtra("Module_PARCEL_KEY",
                            ParcelHelper.wrap(LegendModule.class, module));
                    // A minimal schedule item is built from the favourite alone. Its activity
                    // carries the identifier and name, and its site carries the id and meta1 as
                    // the site name.
                    LegendScheduleItem scheduleItem = new LegendScheduleItem();
                    LegendActivity activity = new LegendActivity();
                    activity.setIdentifier(splittedId[0]);
                    activity.setName(item.getName());
                    Site site = new Site();
                    site.setId(splittedId[1]);
                    site.setName(item.getMeta1());
                    scheduleItem.setActivity(activity);
                    scheduleItem.setSite(site);
                    i.putExtra("LegendScheduleItem.PARCEL_KEY",
                            ParcelHelper.wrap(LegendScheduleItem.class, scheduleItem));
                    // Request code 24 identifies the slot picker's result for the host.
                    host.startActivityForResult(i, 24);
                    return;
                }
                Intent i = new Intent(host, LegendActivityScheduleList.class);
                module.setName(item.getName());
                // The favourite's filters from meta2 receive the module's current
                // untilMidnightInDays. If either string is not valid JSON, or that key is missing,
                // meta2 is used unchanged.
                try {
                    JSONObject obj = new JSONObject(module.getFavouriteFilters());
                    JSONObject filterObj = new JSONObject(item.getMeta2());
                    filterObj.put("untilMidnightInDays", obj.getInt("untilMidnightInDays"));
                    module.setFilters(filterObj.toString());
                } catch (JSONException e) {
                    module.setFilters(item.getMeta2());
                    e.printStackTrace();
                }
                i.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(LegendModule.class, module));
                // Request code 15 is also used by the favourite branches 13, 17 and 18.
                host.startActivityForResult(i, 15);
                return;
            }
            case 10: {
                // Location detail action row click: navigate, call, email or website
                MultiViewAdapter adapter = (MultiViewAdapter) holder;
                // The adapter's host is the Location whose address, email and website the actions
                // use.
                Location location = (Location) adapter.host;
                Context context = v.getContext();
                CellAction action = ((LocationCellItem) payload).cellInfo.action;
                // Navigation targets the address through a navigation URI limited to one maps
                // package. When no activity can handle it, the exception is caught and nothing is
                // started.
                if (action == CellAction.CELL_NAVIGATION) {
                    try {
                        Uri navigationFeed = Uri.parse("google.navigation:q=" + location.getAddress());
                        Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigationFeed);
                        navigationIntent.setPackage("com.google.android.apps.maps");
                        context.startActivity(navigationIntent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        String.format(Locale.ENGLISH,
                                "http://maps.google.com/maps?&daddr=%f,%f (%s)", 12.000000f,
                                2.000000f, "Where the party is at");
                    }
                } else if (action == CellAction.CELL_CALL) {
                    // Dialing is delegated to the adapter's static helper, which gets the adapter
                    // and the view's Context.
                    MultiViewAdapter.dialLocationPhone(adapter, v.getContext());
                } else if (action == CellAction.CELL_EMAIL) {
                    // The email intent uses ACTION_SEND with the location's address in
                    // EXTRA_EMAIL. It goes through a chooser with no title.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("vnd.android.cursor.item/email");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL,
                            new String[]{location.getEmail()});
                    context.startActivity(Intent.createChooser(emailIntent, null));
                } else if (action == CellAction.CELL_WEBSITE) {
                    Context websiteContext = v.getContext();
                    Intent websiteIntent = new Intent(Intent.ACTION_VIEW);
                    // The website URL is parsed as given and opened with ACTION_VIEW.
                    websiteIntent.setData(Uri.parse(location.getWebsiteUrl()));
                    websiteContext.startActivity(websiteIntent);
                }
                return;
            }
            // Opens the detail view for the tapped location, using the list adapter's activity.
            case 11:
                // Open the location detail
                LocationDetailView.open(((SelectableListAdapter) holder).activity,
                        (Location) payload);
                return;
            case 12: {
                // Login screen custom button: external link, OAuth or web view
                LoginActivityBase loginActivity = (LoginActivityBase) holder;
                LoginViewButton button = (LoginViewButton) payload;
                // The order of checks matters. A URL containing "#openexternal" goes to the system
                // viewer even for OAuth buttons. OAuth buttons open LegendAzureLoginActivity for a
                // result with request code 2. All other buttons open the in-app web view.
                if (button.getUrl().contains("#openexternal")) {
                    Context context = v.getContext();
                    Uri externalUri = Uri.parse(button.getUrl());
                    context.startActivity(new Intent(Intent.ACTION_VIEW, externalUri));
                } else if (button.getType() == LoginType.OAUTH) {
                    Context context = v.getContext();
                    Intent i = new Intent(context, LegendAzureLoginActivity.class);
                    i.putExtra("providerId", loginActivity.getModule().getProviderIdAsString());
                    WebModule webModule = new WebModule();
                    webModule.setName(button.getLabel());
                    webModule.setWebViewUrl(button.getUrl());
                    i.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, webModule));
                    loginActivity.startActivityForResult(i, 2);
                } else {
                    Context context = v.getContext();
                    Intent i = new Intent(context, ActivityWebView.class);
                    WebModule webModule = new WebModule();
                    webModule.setName(button.getLabel());
                    webModule.setWebViewUrl(button.getUrl());
                    i.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, webModule));
                    v.getContext().startActivity(i);
                }
                // The custom-button event is recorded after whichever screen was started, with the
                // button label as buttonName.
                EventRecorder event = loginActivity.createEvent();
                event.putHeadAttribute(EventType.BL_LOGIN_CUSTOM_BUTTON_PRESSED.getValue(),
                        "eventType");
                event.putDetailAttribute("buttonName", button.getLabel());
                event.recordEvent();
                event.flushEvents();
                return;
            }
            case 13: {
                // MF favourite item: open its schedule list
                FavouriteContext favouriteContext = (FavouriteContext) holder;
                MFActivityScheduleFavouriteList host = (MFActivityScheduleFavouriteList) favouriteContext.host;
                Intent i = new Intent(host, MFActivityScheduleList.class);
                MFBookingModule module = (MFBookingModule) favouriteContext.module;
                FavouriteItem item = (FavouriteItem) payload;
                // meta2 is stored as both the filters and the favourite filters. The "fav" extra
                // marks the launch, and request code 15 is used.
                module.setName(item.getName());
                module.setFilters(item.getMeta2());
                module.setFavouriteFilters(item.getMeta2());
                i.putExtra("Module_PARCEL_KEY",
                        ParcelHelper.wrap(MFBookingModule.class, module));
                i.putExtra("fav", "fav");
                host.startActivityForResult(i, 15);
                return;
            }
            case 14: {
                // Toggle schedule group open/closed
                ScheduleGroup scheduleGroup = (ScheduleGroup) payload;
                // Flips the group's open flag, then refreshes the chip adapter so it picks up the
                // change.
                scheduleGroup.isOpen = !scheduleGroup.isOpen;
                ((ChipGroupViewHolder) holder).adapter.refresh();
                return;
            }
            case 15: {
                // Toggle schedule filter selection
                MFScheduleFilter scheduleFilter = (MFScheduleFilter) payload;
                // Flips the filter's checked state. The chip adapter then refreshes, and the
                // dialog held as adapter.config reapplies the filters and updates its apply
                // button, in that order.
                scheduleFilter.setChecked(!scheduleFilter.isChecked());
                SectionAdapter adapter = ((ChipGroupViewHolder) holder).adapter;
                adapter.refresh();
                ((MFScheduleFilterDialog) adapter.config).applyFilters();
                ((MFScheduleFilterDialog) adapter.config).updateApplyButton();
                return;
            }
            case 16: {
                // GS login link: open externally or in the web view
                Context context = v.getContext();
                // The web-view Intent is built first but is started only on the non-external path.
                Intent i = new Intent(context, ActivityWebView.class);
                GSWebLink webLink = (GSWebLink) payload;
                // For external links, ExternalLinks.openExternal is called with the provider id,
                // and then the URL is also opened with ACTION_VIEW.
                if (webLink.url.contains("#openexternal")) {
                    ExternalLinks.openExternal(v.getContext(),
                            ((GSLoginActivity) holder).getModule().getProviderIdAsString());
                    Context externalContext = v.getContext();
                    Uri externalUri = Uri.parse(webLink.url);
                    externalContext.startActivity(new Intent(Intent.ACTION_VIEW, externalUri));
                } else {
                    WebModule webModule = new WebModule();
                    webModule.setName(webLink.title);
                    webModule.setWebViewUrl(webLink.url);
                    i.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, webModule));
                    v.getContext().startActivity(i);
                }
                return;
            }
            case 17: {
                // GS favourite: schedule list for a reservation, else the detail view
                FenteLorItem scheduleItem = (FenteLorItem) payload;
                FavouritesAdapter adapter = (FavouritesAdapter) holder;
                // The adapter's fragmentManager field holds a FragmentActivity, which is used as
                // the Intent context.
                FragmentActivity context = adapter.fragmentManager;
                Module module = adapter.module;
                // Only GS activity modules are handled. Any other module makes this click do
                // nothing.
                if (module instanceof GSActivityModule) {
                    GSActivityModule activityModule = (GSActivityModule) module;
                    Intent i;
                    // A reservation id opens the schedule list, with the title as the module name.
                    // Otherwise the detail view opens for the activity id with detail type 333.
                    if (scheduleItem.getReservationId() != null) {
                        i = new Intent(context, GSActivityScheduleList.class);
                        module.setName(scheduleItem.getTitle());
                        i.putExtra("isFromFavourite", true);
                        i.putExtra("GS_LIST_RESERVATION_ITEM_PARCEL_KEY", scheduleItem.getReservationId());
                    } else {
                        i = new Intent(context, GSActivityScheduleDetails.class);
                        i.putExtra("detail_view_article_id", scheduleItem.getActivityId());
                        i.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 333);
                    }
                    i.putExtra("Module_PARCEL_KEY", ParcelHelper.wrapObject(activityModule));
                    // The launch goes through the adapter's repository with request code 15.
                    adapter.repository.startForResult(15, i);
                }
                return;
            }
            case 18: {
                // BL favourite item: open its schedule list
                FavouriteContext favouriteContext = (FavouriteContext) holder;
                BLFavouriteList host = (BLFavouriteList) favouriteContext.host;
                BLModule module = (BLModule) favouriteContext.module;
                Intent i = new Intent(host, BLActivityScheduleList.class);
                FavouriteItem item = (FavouriteItem) payload;
                // Same as case 13, but without the "fav" extra.
                module.setName(item.getName());
                module.setFilters(item.getMeta2());
                module.setFavouriteFilters(item.getMeta2());
                i.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(BLModule.class, module));
                host.startActivityForResult(i, 15);
                return;
            }
            case 19: {
                // Start the stored intent, ignoring a missing target activity
                try {
                    // The roles are reversed from the other cases: payload is the Context and
                    // holder is the Intent, as the two-argument constructor stores them.
                    Context context = (Context) payload;
                    context.startActivity((Intent) holder);
                } catch (android.content.ActivityNotFoundException anfe) {
                }
                return;
            }
            case 20: {
                // Open a tapped home tile
                ((HomeScreenFragment) holder).openTile((HomeTile) payload);
                return;
            }
            case 21: {
                // Picker menu item selection
                ((ClubHomeFragment) holder).onMenuSelected((MenuItem) payload);
                return;
            }
            case 22: {
                // Record the filter search and open the results
                View view = (View) payload;
                BradaLorFragment bradaLor = (BradaLorFragment) holder;
                EventRecorder e = bradaLor.newAnalyticsEvent();
                e.putHeadAttribute(EventType.MF_BRADALOR_FILTER_SEARCH_SUCCESS.getValue(),
                        "eventType");
                // Selections are collected as in case 3, but each non-empty section becomes an
                // object with tagGroupId and tags in one array. For example:
                // [{"tagGroupId":"s1","tags":["a","b"]}]. A JSONException skips only that section.
                JSONArray selectedTags = new JSONArray();
                for (TagGroupSection s : bradaLor.sectionAdapter.items) {
                    ArrayList<String> selections = new ArrayList<>();
                    for (TagGroupListItem i : s.items) {
                        if (i.isSelected) {
                            selections.add(i.id);
                            for (String relativeTag : i.relativeTagIds) {
                                selections.add(relativeTag);
                            }
                        }
                    }
                    if (!selections.isEmpty()) {
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("tagGroupId", s.id);
                            obj.put("tags", new JSONArray(selections));
                            selectedTags.put(obj);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                e.putDetailAttribute("tagSelections", selectedTags);
                // filterConfigId and bradalorId are passed to the event as they are.
                e.putDetailAttribute("filterConfigId", bradaLor.filterConfigId);
                e.putDetailAttribute("bradalorId", bradaLor.bradaLorId);
                e.recordEvent();
                e.flushEvents();
                Context context = view.getContext();
                // The results screen gets the whole section list, selected items or not, plus the
                // config id and the bradalor id as extras.
                Intent i = new Intent(context, FilterSearchResultsActivity.class);
                i.putExtra("TagGroupSection_PARCEL_KEY", ParcelHelper.wrap(ArrayList.class, bradaLor.sectionAdapter.items));
                i.putExtra("TagGroupConfig_PARCEL_KEY", bradaLor.filterConfigId);
                i.putExtra("detail_view_article_id", bradaLor.bradaLorId);
                view.getContext().startActivity(i);
                return;
            }
            // Any caseId outside 0–22 ends up here, and it expects a TagListActivity holder with a
            // BradaLorModule payload.
            default: {
                // Show the tag filter dialog and record the event
                TagListActivity activity = (TagListActivity) holder;
                // Without a header item nothing happens: no dialog is shown and no event is
                // recorded.
                if (activity.headerItem != null) {
                    // The dialog takes the header config, the activity's sections and the module
                    // from payload. setCancelable(false) stops back presses and outside touches
                    // from closing it.
                    TagFilterDialog dialogFrag = new TagFilterDialog();
                    dialogFrag.tagConfig = activity.headerItem;

                    // A missing bradalor id becomes "" both in the dialog and in the event's
                    // sourceId.
                    String sid = (activity.bradaLorId == null) ? "" : activity.bradaLorId;
                    dialogFrag.bradaLorId = sid;

                    dialogFrag.module = (BradaLorModule) payload;
                    dialogFrag.sections = activity.sections;
                    dialogFrag.setCancelable(false);
                    dialogFrag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle);
                    // The event forwards non-null client_ extras, the same rule case 3 applies to
                    // its request. It then sets sourceId, bradalorId, and the header's value and
                    // key as tagId and tagGroupId.
                    EventRecorder evt = activity.createEvent();
                    evt.putHeadAttribute(EventType.MF_OPEN_TAG_FILTER_PAGE.getValue(),
                            "eventType");
                    Bundle extras = activity.getIntent().getExtras();
                    if (extras != null) {
                        for (String key : extras.keySet()) {
                            if (key.startsWith("client_") && extras.get(key) != null) {
                                evt.putDetailAttribute(key, extras.get(key));
                            }
                        }
                    }
                    String bradaLorId = (activity.bradaLorId == null) ? "" : activity.bradaLorId;
                    evt.putHeadAttribute(bradaLorId, "sourceId");
                    evt.putDetailAttribute("bradalorId", bradaLorId);
                    evt.putDetailAttribute("tagId",
                            (activity.headerItem != null) ? activity.headerItem.value : "");
                    evt.putDetailAttribute("tagGroupId",
                            (activity.headerItem != null) ? activity.headerItem.key : "");
                    evt.recordEvent();
                    evt.flushEvents();
                    // The dialog is shown only after the event is flushed. getTag on a new,
                    // unadded fragment returns null, so it is shown with a null tag.
                    dialogFrag.show(activity.getSupportFragmentManager(), dialogFrag.getTag());
                }
                return;
            }
        }
    }

    // Starts the given intent from the given context when clicked
    public ClickHandler(Context context, Intent intent) {
        // caseId 19 is the only branch that reads holder as an Intent and payload as a Context.
        // These assignments make every click start the given intent from the given context.
        caseId = 19;
        payload = context;
        holder = intent;
    }
}
