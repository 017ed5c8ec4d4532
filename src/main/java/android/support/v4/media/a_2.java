/*
 * Serves as one Parcelable.Creator shared by many unrelated types, with the int given to the
 * constructor choosing which type newArray and createFromParcel build. Both methods switch on that
 * same selector with the same numbering, so a number added or moved in one switch must be matched
 * in the other. Any selector outside 0 to 28 falls to the final default type. createFromParcel
 * either hands the parcel to a constructor or static read method, reads plain values in a fixed
 * order, or runs a loop that reads one header int per field and dispatches on its low 16 bits.
 */
package android.support.v4.media;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.r_2;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.s0_2;
import androidx.fragment.app.y0_2;

import conversation.ConversationHandler;

import com.fasterxml.jackson.annotation.t0_2;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.d0_2;
import com.google.android.gms.internal.location.s_2;
import com.google.android.gms.internal.location.t_2;
import com.google.android.gms.internal.location.u_2;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.datepicker.o_2;
import com.albelix.courses.CourseItem$$Parcelable;
import com.albelix.eventTypeList.Event$$Parcelable;
import com.albelix.eventTypeList.EventTypeCategory$$Parcelable;
import com.albelix.gsActivity.entity.GSSlot$$Parcelable;
import com.albelix.gsActivity.entity.GSSlotBooking;
import com.albelix.gsActivity.entity.GSSlotPricing;
import com.albelix.gsActivity.entity.GSSlotTiming;
import com.albelix.gsActivity.entity.GSSlotValues;
import com.albelix.bradaLor.modal.TagGroupListItem$$Parcelable;
import com.albelix.bradaLor.modal.TagGroupSection$$Parcelable;
import com.albelix.bradaLor.modal.TagGroupStyle$$Parcelable;

import java.util.ArrayList;

public final class a_2 implements Parcelable.Creator {
    /**
     * Selector fixed at construction; every call on this instance builds the same type, so each
     * type needs its own instance holding its own number.
     */
    public final int type;

    public a_2(int i) {
        this.type = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // The default branch catches every value not listed, including negatives and anything from
        // 29 up, so a wrong selector still yields an array rather than an exception.
        switch (this.type) {
            case 0:
                return new MediaBrowserCompat.MediaItem[i];
            case 1:
                return new MediaDescriptionCompat[i];
            case 2:
                return new MediaMetadataCompat[i];
            case 3:
                return new RatingCompat[i];
            case 4:
                return new androidx.fragment.app.b_2[i];
            case 5:
                return new androidx.fragment.app.c_2[i];
            case 6:
                return new s0_2[i];
            case 7:
                return new y0_2[i];
            case 8:
                return new c1_2[i];
            case 9:
                return new savedstate.IntegerParcelable[i];
            case 10:
                return new ConversationHandler[i];
            case 11:
                return new TagGroupListItem$$Parcelable[i];
            case 12:
                return new TagGroupSection$$Parcelable[i];
            case 13:
                return new TagGroupStyle$$Parcelable[i];
            case 14:
                return new s_2[i];
            case 15:
                return new t_2[i];
            case 16:
                return new u_2[i];
            case 17:
                return new com.google.android.gms.internal.location.r_2[i];
            case 18:
                return new d0_2[i];
            case 19:
                return new com.google.android.material.datepicker.b_2[i];
            case 20:
                return new com.google.android.material.datepicker.d_2[i];
            case 21:
                return new o_2[i];
            case 22:
                return new CourseItem$$Parcelable[i];
            case 23:
                return new Event$$Parcelable[i];
            case 24:
                return new EventTypeCategory$$Parcelable[i];
            case 25:
                return new GSSlotValues[i];
            case 26:
                return new GSSlotTiming[i];
            case 27:
                return new GSSlotPricing[i];
            case 28:
                return new GSSlotBooking[i];
            default:
                return new GSSlot$$Parcelable[i];
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel in) {
        // Each case must consume exactly the bytes its writer produced and in the same order,
        // because the caller goes on reading from the same parcel position.
        switch (this.type) {
            case 0:
                return new MediaBrowserCompat.MediaItem(in);
            case 1:
                // The platform description is read first and everything else is derived from it; a
                // null result short-circuits to a null return before any helper is called.
                Object createFromParcel = MediaDescription.CREATOR.createFromParcel(in);
                if (createFromParcel == null) {
                    return null;
                }
                MediaDescription mediaDescription = (MediaDescription) createFromParcel;
                String mediaId = b_2.g(mediaDescription);
                CharSequence title = b_2.i(mediaDescription);
                CharSequence subtitle = b_2.h(mediaDescription);
                CharSequence description = b_2.c(mediaDescription);
                Bitmap iconBitmap = b_2.e(mediaDescription);
                Uri iconUri = b_2.f(mediaDescription);
                Bundle extras = b_2.d(mediaDescription);
                // Extras that cannot be unparcelled are dropped
                if (extras != null) {
                    r_2.d(extras);
                    try {
                        // The call is made only to force the bundle to unparcel; its boolean
                        // result is ignored.
                        extras.isEmpty();
                    } catch (BadParcelableException e) {
                        extras = null;
                    }
                }
                Uri mediaUri = extras != null ? (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI") : null;
                // A media URI kept in the extras is taken back out of them
                if (mediaUri != null) {
                    // A bundle that holds exactly the media URI key plus the flag key becomes
                    // null: for example {MEDIA_URI, NULL_BUNDLE_FLAG} gives null extras, while
                    // {MEDIA_URI, "k"} keeps a bundle containing only "k" after both removals
                    // below.
                    if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                        extras = null;
                    } else {
                        extras.remove("android.support.v4.media.description.MEDIA_URI");
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                    }
                }
                // When no URI came out of the extras, the last argument falls back to c_2.a
                // applied to the platform description.
                MediaDescriptionCompat mediaDescriptionCompat = new MediaDescriptionCompat(mediaId, title, subtitle, description, iconBitmap, iconUri, extras, mediaUri == null ? c_2.a(mediaDescription) : mediaUri);
                // Keeps the platform object on the result alongside the copied values.
                mediaDescriptionCompat.t = mediaDescription;
                return mediaDescriptionCompat;
            case 2:
                return new MediaMetadataCompat(in);
            case 3:
                // The type int is read into a local first because the parcel holds it before the
                // float, while the constructor takes the float first; reading inline in argument
                // order would swap them.
                int ratingType = in.readInt();
                return new RatingCompat(in.readFloat(), ratingType);
            case 4:
                return new androidx.fragment.app.b_2(in);
            case 5:
                return new androidx.fragment.app.c_2(in);
            case 6:
                // Fields are filled directly after a no-argument constructor: a string, then an
                // int, matching the order they sit in the parcel.
                s0_2 fragmentEntry = new s0_2();
                fragmentEntry.a = in.readString();
                fragmentEntry.d = in.readInt();
                return fragmentEntry;
            case 7:
                return new y0_2(in);
            case 8:
                return new c1_2(in);
            case 9:
                savedstate.IntegerParcelable integerParcelable = new savedstate.IntegerParcelable(in);
                // This value is read after the constructor has already consumed its own part of
                // the parcel; readValue is given this class's loader and the result is cast to
                // Integer.
                integerParcelable.label = (Integer) in.readValue(savedstate.IntegerParcelable.class.getClassLoader());
                return integerParcelable;
            case 10:
                ConversationHandler conversationHandler = new ConversationHandler(in);
                conversationHandler.key = in.readString();
                conversationHandler.object = in.readFloat();
                // The boolean travels as an int, where exactly 1 means true and any other value
                // means false.
                conversationHandler.scale = in.readInt() == 1;
                conversationHandler.name = in.readString();
                conversationHandler.minCount = in.readInt();
                conversationHandler.handlers = in.readInt();
                return conversationHandler;
            case 11:
                // A new read context is made on every call, so no context is shared between
                // separate createFromParcel calls.
                return new TagGroupListItem$$Parcelable(TagGroupListItem$$Parcelable.read(in, new parceling.ParcelReadContext()));
            case 12:
                return new TagGroupSection$$Parcelable(TagGroupSection$$Parcelable.read(in, new parceling.ParcelReadContext()));
            case 13:
                return new TagGroupStyle$$Parcelable(TagGroupStyle$$Parcelable.read(in, new parceling.ParcelReadContext()));
            case 14:
                // Reads fields by id until the object's end position
                int binderEnd = t0_2.F(in);
                int binderVersion = 0;
                IBinder firstBinder = null;
                IBinder secondBinder = null;
                PendingIntent binderIntent = null;
                String binderTag = null;
                while (in.dataPosition() < binderEnd) {
                    int readInt = in.readInt();
                    // The low 16 bits choose the field; for example a header of 0x00080002 gives
                    // id 2 and fills firstBinder. The whole header int, not just the id, is passed
                    // to each reading helper.
                    int fieldId = 65535 & readInt;
                    if (fieldId != 1) {
                        if (fieldId == 2) {
                            firstBinder = t0_2.x(in, readInt);
                        } else if (fieldId == 3) {
                            secondBinder = t0_2.x(in, readInt);
                        } else if (fieldId != 4) {
                            if (fieldId != 6) {
                                // Ids other than 1, 2, 3, 4 and 6 (including 5) are handed to
                                // t0_2.E instead of being stored.
                                t0_2.E(in, readInt);
                            } else {
                                binderTag = t0_2.i(in, readInt);
                            }
                        } else {
                            binderIntent = (PendingIntent) t0_2.h(in, readInt, PendingIntent.CREATOR);
                        }
                    } else {
                        binderVersion = t0_2.y(in, readInt);
                    }
                }
                // Runs once the loop has reached binderEnd, before the object is built, so its
                // check covers the whole field block.
                t0_2.m(in, binderEnd);
                return new s_2(binderVersion, firstBinder, secondBinder, binderIntent, binderTag);
            case 15:
                int requestEnd = t0_2.F(in);
                LocationRequest locationRequest = null;
                ArrayList requestItems = null;
                // Defaults hold when a field id never appears: the limit stays at Long.MAX_VALUE
                // without id 14, and each flag stays false without its id.
                long requestLimit = Long.MAX_VALUE;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                boolean fourthFlag = false;
                while (in.dataPosition() < requestEnd) {
                    int readInt = in.readInt();
                    switch (65535 & readInt) {
                        case 1:
                            locationRequest = (LocationRequest) t0_2.h(in, readInt, LocationRequest.CREATOR);
                            continue;
                        case 5:
                            requestItems = t0_2.l(in, readInt, ra.d_2.CREATOR);
                            continue;
                        case 8:
                            firstFlag = t0_2.s(in, readInt);
                            // Here break only leaves the inner switch, so the while loop goes on
                            // exactly as with continue in the other cases.
                            break;
                        case 9:
                            secondFlag = t0_2.s(in, readInt);
                            break;
                        case 11:
                            thirdFlag = t0_2.s(in, readInt);
                            continue;
                        case 12:
                            fourthFlag = t0_2.s(in, readInt);
                            continue;
                        case 13:
                            // Id 13 is read to advance past it, but its value is discarded and
                            // never reaches the constructor.
                            t0_2.i(in, readInt);
                            continue;
                        case 14:
                            requestLimit = t0_2.A(in, readInt);
                            continue;
                        default:
                            t0_2.E(in, readInt);
                            continue;
                    }
                }
                t0_2.m(in, requestEnd);
                return new t_2(locationRequest, requestItems, firstFlag, secondFlag, thirdFlag, fourthFlag, requestLimit);
            case 16:
                int updateEnd = t0_2.F(in);
                // The version defaults to 1 here, unlike the 0 default used by the other looping
                // cases, when id 1 is absent.
                int updateVersion = 1;
                t_2 updateRequest = null;
                IBinder updateBinder = null;
                IBinder callbackBinder = null;
                PendingIntent updateIntent = null;
                IBinder listenerBinder = null;
                String updateTag = null;
                while (in.dataPosition() < updateEnd) {
                    int readInt = in.readInt();
                    switch (65535 & readInt) {
                        case 1:
                            updateVersion = t0_2.y(in, readInt);
                            break;
                        case 2:
                            updateRequest = (t_2) t0_2.h(in, readInt, t_2.CREATOR);
                            break;
                        case 3:
                            updateBinder = t0_2.x(in, readInt);
                            break;
                        case 4:
                            updateIntent = (PendingIntent) t0_2.h(in, readInt, PendingIntent.CREATOR);
                            break;
                        case 5:
                            callbackBinder = t0_2.x(in, readInt);
                            break;
                        case 6:
                            listenerBinder = t0_2.x(in, readInt);
                            break;
                        case 8:
                            updateTag = t0_2.i(in, readInt);
                            break;
                        default:
                            t0_2.E(in, readInt);
                            break;
                    }
                }
                t0_2.m(in, updateEnd);
                // Argument order differs from field-id order: the binder from id 5 is passed
                // before the intent from id 4, so swapping these would mismatch the constructor's
                // parameters.
                return new u_2(updateVersion, updateRequest, updateBinder, callbackBinder, updateIntent, listenerBinder, updateTag);
            case 17:
                int recordEnd = t0_2.F(in);
                int recordVersion = 0;
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                ArrayList recordItems = null;
                com.google.android.gms.internal.location.r_2 nestedRecord = null;
                while (in.dataPosition() < recordEnd) {
                    int readInt = in.readInt();
                    int fieldId = 65535 & readInt;
                    if (fieldId != 1) {
                        if (fieldId == 3) {
                            firstText = t0_2.i(in, readInt);
                        } else if (fieldId == 4) {
                            secondText = t0_2.i(in, readInt);
                        } else if (fieldId == 6) {
                            thirdText = t0_2.i(in, readInt);
                        } else if (fieldId == 7) {
                            // Id 7 holds another instance of the same type being built, read
                            // through its own CREATOR.
                            nestedRecord = (com.google.android.gms.internal.location.r_2) t0_2.h(in, readInt, com.google.android.gms.internal.location.r_2.CREATOR);
                        } else if (fieldId != 8) {
                            t0_2.E(in, readInt);
                        } else {
                            // Id 8 holds a list read with a CREATOR from an unrelated class; the
                            // list is passed on untyped.
                            recordItems = t0_2.l(in, readInt, order.CancelOrderSuccessRunnable.CREATOR);
                        }
                    } else {
                        recordVersion = t0_2.y(in, readInt);
                    }
                }
                t0_2.m(in, recordEnd);
                return new com.google.android.gms.internal.location.r_2(recordVersion, firstText, secondText, thirdText, recordItems, nestedRecord);
            case 18:
                int statusEnd = t0_2.F(in);
                Status status = null;
                while (in.dataPosition() < statusEnd) {
                    int readInt = in.readInt();
                    // Only id 1 is kept; every other id goes to t0_2.E, and a missing id 1 leaves
                    // the status null.
                    if ((65535 & readInt) != 1) {
                        t0_2.E(in, readInt);
                    } else {
                        status = (Status) t0_2.h(in, readInt, Status.CREATOR);
                    }
                }
                t0_2.m(in, statusEnd);
                return new d0_2(status);
            case 19:
                // Three o_2 values and then a d_2 are read in parcel order, each with its own
                // class's loader; the final int is read last, inline in the constructor call.
                o_2 startItem = (o_2) in.readParcelable(o_2.class.getClassLoader());
                o_2 endItem = (o_2) in.readParcelable(o_2.class.getClassLoader());
                o_2 openItem = (o_2) in.readParcelable(o_2.class.getClassLoader());
                com.google.android.material.datepicker.d_2 validator = (com.google.android.material.datepicker.d_2) in.readParcelable(com.google.android.material.datepicker.d_2.class.getClassLoader());
                // The constructor takes the validator before the third o_2, which differs from the
                // parcel order, so the locals must not be reordered to match the call.
                return new com.google.android.material.datepicker.b_2(startItem, endItem, validator, openItem, in.readInt());
            case 20:
                // A single long is the whole payload for this type.
                return new com.google.android.material.datepicker.d_2(in.readLong());
            case 21:
                // Java evaluates arguments left to right, so the first int read becomes the first
                // argument of o_2.a.
                return o_2.a(in.readInt(), in.readInt());
            case 22:
                return new CourseItem$$Parcelable(CourseItem$$Parcelable.read(in, new parceling.ParcelReadContext()));
            case 23:
                return new Event$$Parcelable(Event$$Parcelable.read(in, new parceling.ParcelReadContext()));
            case 24:
                return new EventTypeCategory$$Parcelable(EventTypeCategory$$Parcelable.read(in, new parceling.ParcelReadContext()));
            case 25:
                // These types read their own fields inside their constructors, so the parcel
                // layout is defined there, not here.
                return new GSSlotValues(in);
            case 26:
                return new GSSlotTiming(in);
            case 27:
                return new GSSlotPricing(in);
            case 28:
                return new GSSlotBooking(in);
            default:
                // Reached for every selector not listed above; like cases 11 to 13 and 22 to 24,
                // it uses a fresh read context per call.
                return new GSSlot$$Parcelable(GSSlot$$Parcelable.read(in, new parceling.ParcelReadContext()));
        }
    }
}
