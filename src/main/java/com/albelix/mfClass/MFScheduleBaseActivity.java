/*
 * Shared base for the booking screens, built on BaseActivity. It builds analytics recorders
 * stamped with the booking module's identity provider and the source type, and fills a reusable
 * analyticsParams map from a schedule item. It redraws the toolbar cart badge from cartCount
 * whenever the options menu is created or prepared, opens the cart screen for a result, and
 * requests the member's bookings in onCreate through a CallbackDispatcher of kind 2.
 */
package com.albelix.mfClass;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albelix.bettergll.R;
import com.albelix.legend.modal.CallbackDispatcher;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateHelper;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.NotificationPayload;
import com.albelix.utils.RegionResolver;

import java.util.Arrays;
import java.util.HashMap;

import app.listeners.ClickHandler2;
import network.ApiError;
import org.json.JSONException;
import org.json.JSONObject;
import app.member.MemberProfile;
import payment.PaymentFlowRequest;
import requests.MemberBookingsRequest;
import app.session.AppSession;

/**
 * Base activity for the booking screens: keeps the cart badge in the
 * toolbar up to date and collects analytics parameters for schedule items.
 */
public abstract class MFScheduleBaseActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * The badge shows this count only when it is above 0, so with the initial 0 the badge is
     * blank.
     */
    public int cartCount = DEFAULT_FLAG;
    /**
     * Sent to the cart screen as the programId extra; it is null unless a subclass assigns it.
     */
    public String programId;
    /**
     * Shared across calls to putScheduleItemParams. An item's optional keys are dropped before its
     * parameters are filled; keys the screen adds (reservation, userStatus, ...) stay.
     */
    public final HashMap analyticsParams = new HashMap();

    /**
     * The module goes in only when getModule() is non-null. sourceTypeId is always added, so
     * getSourceInfo().getSourceType() must be non-null or intValue() throws.
     */
    @Override
    public final EventRecorder createEventLogger() {
        EventRecorder recorder = new EventRecorder();
        if ((MFBookingModule) this.getModule() != null) {
            recorder.module = (MFBookingModule) this.getModule();
            MFBookingModule bookingModule = (MFBookingModule) this.getModule();
            Integer identityProviderId = bookingModule.getIdentityProviderId();
            recorder.putHeadAttribute(identityProviderId, "externalIdentityProvider");
        }
        Integer sourceType = Integer.valueOf(this.getSourceInfo().getSourceType().intValue());
        recorder.putHeadAttribute(sourceType, "sourceTypeId");
        return recorder;
    }

    /** Same as createEventLogger; the name the booking callbacks call. */
    public final EventRecorder createRecorder() {
        return createEventLogger();
    }

    /** Same as createEventLogger; the name the booking screens call. */
    public final EventRecorder createEventRecorder() {
        return createEventLogger();
    }

    /**
     * Fills the shared analyticsParams from item and attaches the map as itemDetail. When item is
     * null, it attaches the module's filters instead. fromEventTypeModule is unboxed, so it must
     * not be null.
     */
    public final void putScheduleItemParams(MFScheduleItem item, EventRecorder recorder, Boolean fromEventTypeModule) {
        if (item != null) {
            // Clearing the optional keys first stops stale values passing between items: after an
            // item with a site, a later item without one carries no location. id, itemName and
            // provider are not cleared, because they are put for every item.
            this.analyticsParams.keySet().removeAll(Arrays.asList("eventId", "StartTimeUTC", "EndTimeUTC", "duration", "location", "type"));
            String value = item.eventId;
            if (value != null) {
                this.analyticsParams.put("eventId", value);
            }

            if (item.getStartTime() != null) {
                this.analyticsParams.put("StartTimeUTC", DateHelper.formatUtcSeconds(item.getStartTime()));
            }

            if (item.getEndTime() != null) {
                this.analyticsParams.put("EndTimeUTC", DateHelper.formatUtcSeconds(item.getEndTime()));
            }

            if (item.getDuration() != null) {
                this.analyticsParams.put("duration", item.getDuration());
            }

            this.analyticsParams.put("id", item.getId());
            this.analyticsParams.put("itemName", item.getTitle());
            // The provider object is always stored, as {} when both providerId and providerType
            // are null.
            JSONObject object = new JSONObject();
            Integer providerId = item.providerId;
            if (providerId != null) {
                try {
                    // The item's providerId is also put on the recorder as the
                    // externalIdentityProvider head attribute.
                    recorder.putHeadAttribute(providerId, "externalIdentityProvider");
                    object.put("providerId", item.providerId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String providerType = item.providerType;
            if (providerType != null) {
                try {
                    object.put("providerType", providerType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            this.analyticsParams.put("provider", object);
            if (item.getSite() != null) {
                JSONObject locationParams = new JSONObject();

                try {
                    locationParams.put("id", item.getSite().getLocId());
                    locationParams.put("name", item.getSite().getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                this.analyticsParams.put("location", locationParams);
            }

            if (item.getType() != null) {
                JSONObject type = new JSONObject();

                try {
                    type.put("id", item.getType().getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                this.analyticsParams.put("type", type);
            }

            recorder.putDetailAttribute("itemDetail", this.analyticsParams);
        } else {
            MFBookingModule module = (MFBookingModule)this.getModule();
            if (module != null) {
                try {
                    JSONObject filter = new JSONObject(module.getFilters());
                    // If the filters cannot be parsed, no filter attribute is added.
                    recorder.putDetailAttribute("filter", filter);
                } catch (JSONException e) {
                }
            }
        }

        if (fromEventTypeModule) {
            // This runs after either branch, so an event-type source always ends with a null
            // filter and source set to eventTypeModule.
            recorder.putDetailAttribute("filter", null);
            recorder.putDetailAttribute("source", "eventTypeModule");
        }

    }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Returning true lets the menu be shown; the badge is filled right after the superclass
      // call.
      super.onCreateOptionsMenu(menu);
      this.updateCartBadge(menu);
      return true;
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
      // onPrepareOptionsMenu runs before each display of the menu, for example after
      // invalidateOptionsMenu, so a changed cartCount reaches the badge here.
      super.onPrepareOptionsMenu(menu);
      this.updateCartBadge(menu);
      return true;
   }

   /**
    * If the menu has a cart item, that item's action view must hold badge_notification_1 and
    * badge_layout1, or the calls below throw. Example: a cartCount of 3 shows "3", while 0 or a
    * negative count shows an empty badge.
    */
   public final void updateCartBadge(Menu menu) {
      MenuItem item = menu.findItem(R.id.cart);
      if (item != null) {
         View actionView = item.getActionView();
         TextView cartBadgeTv = (TextView) actionView.findViewById(R.id.badge_notification_1);
         if (this.cartCount > 0) {
            cartBadgeTv.setText(String.valueOf(this.cartCount));
         } else {
            cartBadgeTv.setText("");
         }

         actionView = item.getActionView();
         FrameLayout cartBadge = (FrameLayout) actionView.findViewById(R.id.badge_layout1);
         // A new ClickHandler2 of kind 13 is attached on every menu pass and replaces the previous
         // listener.
         cartBadge.setOnClickListener(new ClickHandler2(this, 13));
      }

   }

   public void openCart() {
      Intent intent = new Intent(this, MFCartListActivity.class);
      intent.putExtra("programId", this.programId);
      // Request code 27 identifies the cart screen's result in onActivityResult.
      this.startActivityForResult(intent, 27);
   }

   public final void fetchMemberBookings() {
      MemberProfile memberProfile = AppSession.getInstance().getMemberProfile();
      // Without a member profile, the request goes out with a null memberId.
      String membershipId = memberProfile != null ? memberProfile.getMemberId() : null;
      MemberBookingsRequest req = new MemberBookingsRequest(new CallbackDispatcher(this, 2));
      req.memberId = membershipId;
      MFBookingModule bookingModule = (MFBookingModule)this.getModule();
      if (bookingModule != null) {
         String moduleProgramId = bookingModule.programId;
         if (moduleProgramId != null) {
            // programid is added only when the module exists and has a programId.
            req.putParam("programid", moduleProgramId);
         }
      }

      req.execute();
   }

   /**
    * A non-null payload URL takes precedence, so onErrorMessage is called even when the error code
    * is 1013. Otherwise only code 1013 reaches RegionResolver, and any other error is ignored
    * here. response.payload must be non-null.
    */
   public final void handleApiError(PaymentFlowRequest response, ApiError error) {
      NotificationPayload payload = response.payload;
      if (payload.url != null) {
         this.onErrorMessage(payload);
      } else if (error.getErrorCode() == 1013) {
         RegionResolver.handleRegionError(this, error);
      }

   }

   /**
    * Does nothing here; a subclass can override it to react to the payload.
    */
   public void onErrorMessage(NotificationPayload payload) {
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      MFBookingModule bookingModule = (MFBookingModule)this.getModule();
      if (bookingModule != null) {
         bookingModule.getIsShowBasket();
      }

      // Runs on every onCreate, including when the activity is recreated, so the bookings are
      // requested again each time.
      this.fetchMemberBookings();
   }

    }
