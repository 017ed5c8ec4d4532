/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor stores a
 * target object and an integer kind. onClick casts target to the type that kind expects and runs
 * one action on it, such as launching club search, starting deep-link intents, rebuilding a
 * booking's offer list from a guest sheet, posting a live comment, removing a favourite or
 * forwarding account actions. A target of the wrong type for its kind fails with
 * ClassCastException at click time, so callers must pair them as the cases expect. The two final
 * fields are the only state kept between clicks.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.apollographql.apollo.api.Input;

import app.api.callback.GuestSheetListener;
import app.api.callback.LegendGuestSheet;
import app.api.callback.MappingFunction;
import app.api.callback.MemberSheetListener;
import app.api.callback.SheetCallback;

import content.ContentItem;
import content.ContentPage;

import com.amazonaws.amplify.generated.graphql.AddItemCommentMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.google.android.material.internal.NavigationMenuItemView;
import com.albelix.IAP.IapWebviewController;
import com.albelix.bettergll.R;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.courses.CoursesListActivity;
import com.albelix.eventTypeList.EventTypeDetailActivity;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.LegendScheduleBaseActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.legend.modal.Attendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.locationFinder.LocationDetailView;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.mfClass.MFScheduleBaseActivity;
import com.albelix.mfClass.ScheduleListFragment;
import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.ImagePreviewActivity;
import com.albelix.rewards.RewardsTaskRunnable;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.swipe.SwipeLayout;
import com.albelix.utils.AppInstallationManager;
import com.albelix.utils.AppSyncClientHolder;
import com.albelix.utils.RegionResolver;
import com.albelix.videoPlayer.AddCommentCallback;
import com.albelix.videoPlayer.CommentItem;
import com.albelix.videoPlayer.CustomEditText;
import com.albelix.videoPlayer.LiveCommentsController;
import com.albelix.views.ExpandableHost;
import com.albelix.views.ExpandedContent;

import app.session.AppSession;

import app.legend.ui.AttendeeAdapter;
import app.legend.ui.FavouriteContext;
import app.favourites.FavouriteRemovalTask;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import app.legend.ui.LegendSheet;

import app.location.LocationItem;

import app.account.ProfileAccountViewHolder;
import app.account.AccountFragment;
import app.account.AccountViewHolder;
import app.account.AccountsFragment;
import app.account.ChipViewHolder;
import app.account.RemovableChipViewHolder;



import app.client.ParamsBundle;


import app.favourite.FavouriteStore;

import parcel.ParcelHelper;
import com.google.android.gms.common.internal.Preconditions;

import app.member.MemberProfile;
import app.favourite.FavouriteItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/** Shared click listener; {@code kind} selects the action performed on {@code target}. */
public final class ClickHandler2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 27 have their own case (9 excepted); any other
     * value does nothing.
     */
    public final int kind;
    /**
     * Object the chosen case casts and acts on; its required type depends on kind, for example
     * kind 0 needs a ClubListFragment and kind 22 a Dialog.
     */
    public final Object target;

    /**
     * Takes target first and kind second; both are fixed for the listener's life, so changing
     * either needs a new instance.
     */
    public ClickHandler2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each case reads what it needs from target or from the clicked view: the view supplies the
     * context for intents, the tag for favourites and the window token for hiding the keyboard.
     */
    @Override
    public final void onClick(View view) {
        // Shared by cases 2 and 3 to fill the intent array in list order.
        int intentIndex;
        switch (this.kind) {
            // Opens club search from the fragment's activity with request code 11 and a flag
            // saying a parent activity exists, so the result is delivered to that activity.
            case 0: {
                ClubListFragment fragment = (ClubListFragment) this.target;
                Intent intent = new Intent(fragment.getActivity(), ClubSearchActivity.class);
                intent.putExtra("HAS_PARENT_ACTIVITY", true);
                fragment.getActivity().startActivityForResult(intent, 11);
                return;
            }
            // Same action as case 0, for the newer club list fragment.
            case 1: {
                ClubListNewFragment fragment = (ClubListNewFragment) this.target;
                Intent intent = new Intent(fragment.getActivity(), ClubSearchActivity.class);
                intent.putExtra("HAS_PARENT_ACTIVITY", true);
                fragment.getActivity().startActivityForResult(intent, 11);
                return;
            }
            case 2: {
                // Intents come from the content item's url via RegionResolver; startActivities
                // launches them as one stack in list order, with the last one on top.
                ArrayList<Intent> targetIntents = RegionResolver.buildIntents(view.getContext(), ((ContentItem) this.target).url);
                // An empty list launches nothing. Otherwise every intent gets the module of the
                // hosting BradaLorTabActivity, so this only works when the view's context is that
                // activity.
                if (targetIntents.size() != 0) {
                    Intent[] intentArray = new Intent[targetIntents.size()];
                    intentIndex = 0;
                    for (Intent intent : targetIntents) {
                        intent.putExtra("Module_PARCEL_KEY",
                                ParcelHelper.wrap(BradaLorModule.class,
                                        (BradaLorModule) ((BradaLorTabActivity) view.getContext()).getModule()));
                        intentArray[intentIndex] = intent;
                        intentIndex++;
                    }
                    view.getContext().startActivities(intentArray);
                    return;
                }
                return;
            }
            case 3: {
                // Same as case 2, but the link is read from the page's content and cast to String,
                // and the view's context must again be the BradaLorTabActivity.
                ArrayList<Intent> targetIntents = RegionResolver.buildIntents(view.getContext(), (String) ((ContentPage) this.target).content.link);
                if (targetIntents.size() != 0) {
                    Intent[] intentArray = new Intent[targetIntents.size()];
                    intentIndex = 0;
                    for (Intent intent : targetIntents) {
                        intent.putExtra("Module_PARCEL_KEY",
                                ParcelHelper.wrap(BradaLorModule.class,
                                        (BradaLorModule) ((BradaLorTabActivity) view.getContext()).getModule()));
                        intentArray[intentIndex] = intent;
                        intentIndex++;
                    }
                    view.getContext().startActivities(intentArray);
                    return;
                }
                return;
            }
            case 4: {
                // Finishes the in-app purchase web view with result code 44 and an empty intent,
                // so a caller that started it for a result receives 44.
                Intent intent = new Intent();
                Activity activity = (IapWebviewController) this.target;
                activity.setResult(44, intent);
                activity.finish();
                return;
            }
            case 5: {
                LegendGuestSheet sheet = (LegendGuestSheet) this.target;
                // The guest sheet's adapter holds the edited attendees, the offer in focus and the
                // flags that pick one of the update branches below.
                AttendeeAdapter attendeeAdapter = sheet.adapter;
                // When unset, guestsAdded falls back to the adapter's count, so the guest updates
                // below run with that number.
                if (attendeeAdapter.guestsAdded == null) {
                    attendeeAdapter.guestsAdded = attendeeAdapter.count;
                }
                Integer selectedTicketTypeId = null;
                // With ticket-type details, every attendee takes the space of the adapter's offer.
                if (attendeeAdapter.hasDetails) {
                    for (Attendee attendee : attendeeAdapter.attendees) {
                        attendee.setSpace(attendeeAdapter.offer.getSpace());
                        // Guests of the offer's ticket type get quantity = guestsAdded and total =
                        // price × guestsAdded. For example, 3 guests at 5 give total 15. A
                        // count of 0 clears the ticket type, so the attendee is skipped by the
                        // reinsertion below.
                        if (attendee.isGuest && java.util.Objects.equals(attendee.getTicketTypeId(), attendeeAdapter.offer.getTicketTypeId()) && attendeeAdapter.guestsAdded != null) {
                            attendee.setQuantity(attendeeAdapter.guestsAdded);
                            attendee.setTotal(attendee.getPrice() * attendeeAdapter.guestsAdded);
                            if (attendeeAdapter.guestsAdded == 0) {
                                attendee.setTicketTypeId(null);
                            }
                        }
                    }
                } else if (attendeeAdapter.allowGuests || attendeeAdapter.allowMembers) {
                    for (Attendee attendee : attendeeAdapter.attendees) {
                        attendee.setSpace(1);
                        if (attendee.isGuest && attendeeAdapter.guestsAdded != null) {
                            attendee.setQuantity(attendeeAdapter.guestsAdded);
                            attendee.setTotal(attendee.getPrice() * attendeeAdapter.guestsAdded);
                            attendee.setSelected(attendeeAdapter.guestsAdded != 0);
                        }
                    }
                }
                // A non-null offer selects the ticket-type branch below; without one, the sheet's
                // memberMode decides between the member and guest branches.
                if (attendeeAdapter.offer != null) {
                    selectedTicketTypeId = attendeeAdapter.offer.getTicketTypeId();
                }
                LegendGuestSheet owner = attendeeAdapter.selection;
                ArrayList<Attendee> attendees = attendeeAdapter.attendees;
                ArrayList<LegendOffer> offers = owner.offers;
                // The sheet is dismissed before offers is edited; offers is the owner's own list,
                // so the listeners below receive that same changed list.
                owner.dismissSheet();
                if (selectedTicketTypeId != null) {
                    // Drop the old rows of this ticket type, keeping its header
                    for (int i = offers.size() - 1; i >= 0; i--) {
                        if (selectedTicketTypeId.equals(offers.get(i).getTicketTypeId())
                                && !offers.get(i).isHeader) {
                            offers.remove(i);
                        }
                    }
                    // Attendees are sorted with the key MappingFunction(1) yields, so the inserted
                    // rows follow that order.
                    Collections.sort(attendees, Comparator.comparing(new MappingFunction(1)));
                    ArrayList<Integer> ticketTypeIds = new ArrayList<>();
                    for (int i = 0; i < offers.size(); i++) {
                        ticketTypeIds.add(offers.get(i).getTicketTypeId());
                    }
                    // Insert the matching attendees right after the header of their ticket type
                    int insertOffset = ticketTypeIds.indexOf(selectedTicketTypeId) + 1;
                    // insertOffset drops by one for each non-matching attendee, so the n-th match
                    // lands n rows after the header: with the header at 2 and sorted attendees A
                    // (match), B (other), C (match), A goes to 0+3 = 3, B lowers the offset to 2,
                    // and C goes to 2+2 = 4. If the ticket type is not in offers, indexOf gives -1
                    // and the rows start at index 0.
                    for (int i = 0; i < attendees.size(); i++) {
                        if (attendees.get(i).getTicketTypeId() != null
                                && selectedTicketTypeId.equals(attendees.get(i).getTicketTypeId())) {
                            Attendee attendee = attendees.get(i);
                            offers.add(i + insertOffset, new LegendOffer(attendee));
                        } else {
                            insertOffset--;
                        }
                    }
                    // The ticket-type path notifies the attendee selection activity with FALSE,
                    // while the guest path below passes TRUE; the listener must be a
                    // LegendAttendeeSelectionActivity or the cast fails.
                    GuestSheetListener guestListener = owner.guestListener;
                    if (guestListener != null) {
                        ((LegendAttendeeSelectionActivity) guestListener).updateAttendees(offers, Boolean.FALSE);
                    }
                } else if (owner.memberMode) {
                    // Member mode appends each selected attendee as a new offer after the existing
                    // rows, leaves out guests whose quantity is 0 and marks guest offers so the
                    // member price is not updated; a member's quantity is never read because of
                    // the short-circuit.
                    Collections.sort(attendees, Comparator.comparing(new MappingFunction(1)));
                    for (int i = 0; i < attendees.size(); i++) {
                        if (attendees.get(i).isSelected()) {
                            Attendee attendee = attendees.get(i);
                            LegendOffer offer = new LegendOffer(attendee);
                            if (attendees.get(i).isGuest) {
                                offer.setUpdateMemberPrice(Boolean.FALSE);
                            }
                            if (!attendees.get(i).isGuest
                                    || attendees.get(i).getQuantity().intValue() != 0) {
                                offers.add(offer);
                            }
                        }
                    }
                    // Member mode reports to the schedule listener instead of the guest listener.
                    MemberSheetListener scheduleListener = owner.scheduleListener;
                    if (scheduleListener != null) {
                        scheduleListener.updateOffers(offers);
                    }
                } else {
                    // Guest mode also appends the selected attendees; a guest's price is the first
                    // guest offer's price times its quantity, for example 12 × 2 = 24, and a
                    // member offer with no update flag set is marked to update the member price.
                    Collections.sort(attendees, Comparator.comparing(new MappingFunction(1)));
                    for (int i = 0; i < attendees.size(); i++) {
                        if (attendees.get(i).isSelected()) {
                            Attendee attendee = attendees.get(i);
                            LegendOffer offer = new LegendOffer(attendee);
                            if (attendees.get(i).isGuest) {
                                offer.setUpdateMemberPrice(Boolean.FALSE);
                                offer.setPrice(((LegendOffer) owner.scheduleItem.getOffersForGuest().get(0)).getPrice()
                                        * attendees.get(i).getQuantity().intValue());
                            } else if (offer.getUpdateMemberPrice() == null) {
                                offer.setUpdateMemberPrice(Boolean.TRUE);
                            }
                            offers.add(offer);
                        }
                    }
                    GuestSheetListener guestListener = owner.guestListener;
                    if (guestListener != null) {
                        ((LegendAttendeeSelectionActivity) guestListener).updateAttendees(offers, Boolean.TRUE);
                    }
                }
                return;
            }
            case 6: {
                ((LegendScheduleBaseActivity) this.target).openCart(Boolean.FALSE);
                return;
            }
            case 7: {
                ((SheetCallback) this.target).refresh();
                return;
            }
            case 8: {
                MyBookingsListViewActivity activity = (MyBookingsListViewActivity) this.target;
                // Flips filterOn before refreshing, so each click redraws the list with the
                // opposite filter state.
                activity.filterOn = !activity.filterOn;
                activity.refreshList();
                return;
            }
            case 10: {
                CoursesListActivity activity = (CoursesListActivity) this.target;
                // loadCourses runs first, and showCourses then receives the activity's courses
                // field as it stands after that call.
                activity.loadCourses();
                activity.showCourses(activity.courses);
                return;
            }
            case 11: {
                // Opens the schedule list for this event type, marked as coming from event type
                // detail; timezone is added only when the module has one, so the receiver must
                // handle its absence.
                Intent intent = new Intent(view.getContext(), MFActivityScheduleList.class);
                intent.putExtra("isFromEventTypeDetail", true);
                EventTypeDetailActivity activity = (EventTypeDetailActivity) this.target;
                String timezone = activity.module.timezone;
                if (timezone != null) {
                    intent.putExtra("timezone", timezone);
                }
                intent.putExtra("isShowFavourite", activity.event.getShowFavourite());
                intent.putExtra("eventTypeUrl", activity.event.getEventTypeUrl());
                activity.startActivity(intent);
                return;
            }
            case 12: {
                ((MFActivityScheduleList) this.target).refreshRequested = true;
                return;
            }
            case 13: {
                ((MFScheduleBaseActivity) this.target).openCart();
                return;
            }
            case 14: {
                ScheduleListFragment fragment = (ScheduleListFragment) this.target;
                // Ignored while the filter dialog is shown. With no items yet, it stores TRUE in
                // serviceBookingLoaded and passes that TRUE to loadSchedules; filters are shown
                // only once items exist.
                if (!fragment.filterDialogShown) {
                    if (fragment.allItems.isEmpty()) {
                        fragment.loadSchedules(fragment.serviceBookingLoaded = Boolean.TRUE);
                    } else {
                        fragment.showFilters();
                    }
                }
                return;
            }
            case 15: {
                ((ImagePreviewActivity) this.target).finish();
                return;
            }
            case 16: {
                // Posts a RewardsTaskRunnable built with this listener and 3, to run after 500 ms
                // on a Handler bound to the calling thread's looper, here the main thread that
                // delivered the click.
                new Handler().postDelayed(new RewardsTaskRunnable(this, 3), 500L);
                return;
            }
            case 17: {
                LiveCommentsController controller = (LiveCommentsController) this.target;
                CustomEditText commentInput = controller.commentInput;
                String commentText = commentInput.getText().toString().trim();
                // Text is trimmed and each run of CR and LF characters becomes one newline, for
                // example "hi\r\n\r\nyo" becomes "hi\nyo".
                String commentText2 = commentText.replaceAll("[\r\n]+", "\n");
                // Empty text posts nothing, but the input is still cleared and the keyboard hidden
                // below.
                if (commentText2.length() != 0 && !commentText2.equalsIgnoreCase("\n")) {
                    // The comment is shown at once as the user's own, under the self-username
                    // string, before any network call; the same random UUID becomes its id and the
                    // mutation's key, and is handed to AddCommentCallback with the item.
                    CommentItem commentItem = new CommentItem();
                    commentItem.isOwn = false;
                    commentItem.text = commentText2;
                    commentItem.createdAt = new Date();
                    commentItem.userName = App.instance.getString(R.string.COMMENT_STREAM_SELF_USERNAME);
                    commentItem.isOwn = true;
                    MemberProfile memberProfile = AppSession.getCurrent().getMember();
                    String commentId = UUID.randomUUID().toString();
                    commentItem.id = commentId;
                    controller.commentsAdapter.comments.add(commentItem);
                    controller.commentsAdapter.notifyDataSetChanged();
                    // 8 is View.GONE, hiding the label before the list scrolls to the new last
                    // comment.
                    controller.label.setVisibility(8);
                    controller.commentsAdapter.notifyDataSetChanged();
                    controller.commentsList.smoothScrollToPosition(controller.commentsAdapter.comments.size() - 1);
                    // Without a current member or an AppSync client, the comment stays only in the
                    // local list.
                    if (memberProfile != null) {
                        AppInstallationManager.getInstance();
                        AWSAppSyncClient appSyncClient = AppSyncClientHolder.getAppSyncClient(App.instance);
                        if (appSyncClient != null) {
                            // Mutation input: type "live", no scope, the stream as item, the
                            // cleaned text, the member as user, the UUID as key and the default
                            // locale string such as en_US.
                            Input live = Input.fromNullable("live");
                            Input scope = Input.absent();
                            String streamId = controller.streamId;
                            String memberId = memberProfile.getMemberId();
                            Input commentKey = Input.fromNullable(commentId);
                            Input locale = Input.fromNullable(Locale.getDefault().toString());
                            // Both checks throw NullPointerException when streamId or memberId is
                            // null, before anything is sent.
                            Preconditions.checkNotNull(streamId, "itemId == null");
                            Preconditions.checkNotNull(memberId, "userId == null");
                            ParamsBundle paramsBundle = new ParamsBundle(live, scope, streamId, commentText2, memberId, commentKey, locale);

                            AddItemCommentMutation.Builder builder = new AddItemCommentMutation.Builder();
                            builder.a = paramsBundle;
                            AddItemCommentMutation itemCommentMutation = new AddItemCommentMutation(builder.a);

                            // enqueue returns at once; AddCommentCallback gets the controller, the
                            // local item and its id to act on the reply.
                            appSyncClient.mutate(itemCommentMutation).enqueue(new AddCommentCallback(controller, commentItem, commentId));
                        }
                    }
                }
                // These run on every click, including empty text; "input_method" is the input
                // method service name.
                commentInput.getText().clear();
                commentInput.clearFocus();
                ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                return;
            }
            case 18: {
                ExpandableHost host = (ExpandableHost) this.target;
                if (((ExpandedContent) host.content) != null) {
                    // Only with expanded content present does it post a RewardsTaskRunnable built
                    // with 7, after 150 ms on the clicked view.
                    view.postDelayed(new RewardsTaskRunnable(this, 7), 150L);
                    return;
                }
                return;
            }
            case 19: {
                ((LegendSheet) this.target).reload(false, false);
                return;
            }
            case 20: {
                // The row position comes from the view's tag, which must be an Integer.
                int position = ((Integer) view.getTag()).intValue();
                FavouriteContext context = (FavouriteContext) this.target;
                try {
                    // The item is taken from favourites by position, but its removal index is
                    // looked up in items once the delete finishes, so a row that moved in between
                    // is still the one removed; -1 means it is already gone and nothing happens.
                    FavouriteItem removedFavItem = (FavouriteItem) context.favourites.get(position);
                    // The row is dropped after the asynchronous delete completes, on the UI thread at
                    // the item's position in the list at that time.
                    FavouriteStore.deleteByIdAndTypeAsync(removedFavItem.getId(), removedFavItem.type).thenRun(() -> ThreadUtils.runOnUiThread(() -> {
                        int current = context.items.indexOf(removedFavItem);
                        if (current >= 0) {
                            new FavouriteRemovalTask(context, current, 1).run();
                        }
                    }));
                } catch (IndexOutOfBoundsException | NullPointerException e) {
                    // The item is already gone; nothing to remove
                }
                Integer.toString(position);
                return;
            }
            case 21: {
                SwipeLayout swipeLayout = (SwipeLayout) this.target;
                // Only a closed swipe row forwards the tap; an open one ignores it.
                if (swipeLayout.getOpenStatus() == SwipeLayout.OpenStatus.Close) {
                    ViewParent parent = swipeLayout.getParent();
                    if (parent instanceof AdapterView) {
                        AdapterView adapterView = (AdapterView) parent;
                        // -1 is AdapterView.INVALID_POSITION; the child index is the adapter
                        // position minus the first visible one, for example position 12 with 10
                        // first visible gives child 2.
                        int position = adapterView.getPositionForView(swipeLayout);
                        if (position != -1) {
                            adapterView.performItemClick(adapterView.getChildAt(position - adapterView.getFirstVisiblePosition()), position, adapterView.getAdapter().getItemId(position));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 22: {
                ((Dialog) this.target).dismiss();
                return;
            }
            case 23: {
                LocationItem locationItem = (LocationItem) this.target;
                // Detail opens only when an item is selected.
                if (locationItem.selected != null) {
                    LocationDetailView.show(view.getContext(), locationItem.selected);
                    return;
                }
                return;
            }
            case 24: {
                // Cases 24 to 27 pass a fixed code to the holder's fragment when one is attached:
                // the profile holder sends 2 and the removable chip 1 to handleLogoutResult, and
                // the account holder sends 2 and the chip holder 1 to onAccountAction.
                AccountFragment accountFragment = ((ProfileAccountViewHolder) this.target).callback;
                if (accountFragment != null) {
                    accountFragment.handleLogoutResult(2);
                    return;
                }
                return;
            }
            case 25: {
                AccountFragment accountFragment = ((RemovableChipViewHolder) this.target).callback;
                if (accountFragment != null) {
                    accountFragment.handleLogoutResult(1);
                    return;
                }
                return;
            }
            case 26: {
                AccountsFragment accountsFragment = ((AccountViewHolder) this.target).callback;
                if (accountsFragment != null) {
                    accountsFragment.onAccountAction(2);
                    return;
                }
                return;
            }
            case 27: {
                AccountsFragment accountsFragment = ((ChipViewHolder) this.target).actions;
                if (accountsFragment != null) {
                    accountsFragment.onAccountAction(1);
                    return;
                }
                return;
            }
        }
    }
}
