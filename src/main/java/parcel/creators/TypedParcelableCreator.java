/*
 * Rebuilds objects from an Android Parcel, producing one of thirty classes picked by the integer
 * stored at construction; createFromParcel and newArray both switch on that same integer with
 * matching case numbers. Most branches read a framed run of tagged fields: a bound from t0_2.F, a
 * loop that reads an int header and dispatches on its low 16 bits, a closing t0_2.m call with the
 * same bound, then a constructor call or direct field assignment. Five branches (12, 16, 17, 18,
 * 23) instead read values in a fixed order or let the target class read itself. Some branches nest
 * the classes of others, for example type 5 holding a SeekRange (the class of type 10) and type 19
 * holding ConnectionOptions (the class of type 22). Apart from the final type field, all state is
 * local to each call, so one instance can serve any number of parcels.
 */
package parcel.creators;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import app.dispatch.DispatchRecord;
import app.dispatch.PatternHolder;
import app.heartbeat.HeartbeatLevel;
import app.heartbeat.HeartbeatPayload;
import app.heartbeat.HeartbeatToggle;
import app.nav.types.ChannelLabel;
import app.nav.types.ConnectionInfo;
import app.nav.types.ConnectionOptions;
import app.nav.types.TimeRange;
import com.fasterxml.jackson.annotation.t0_2;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.internal.location.r_2;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.albelix.locationFinder.Location;
import com.albelix.locationFinder.Location$$Parcelable;
import parceling.ParcelReadContext;
import media.TrackParcel;
import results.ResultParcel;
import channels.ChannelInfo;
import scaling.ScaleInfo;
import clubs.ClubInfo;
import geo.ActivityRequest;
import geo.ActivityFilter;
import geo.IntervalRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

// Creates one of several parcel types, chosen by the type passed to the constructor.
public final class TypedParcelableCreator implements Parcelable.Creator {

    /**
     * Set once in the constructor and never changed, so a given instance always yields the same
     * class from both createFromParcel and newArray. Values 0 to 28 pick a listed class; any other
     * value, negatives included, falls into the default branches and yields IntervalRequest.
     */
    public final int type;

    /**
     * Accepts any int without a range check; an out-of-range value is not rejected here but
     * selects the IntervalRequest branches.
     */
    public TypedParcelableCreator(int type) {
        this.type = type;
    }

    /**
     * Reads starting at the parcel's current position, so the caller must have positioned the
     * parcel at the start of the object. Fields that never appear keep the value their local was
     * initialized with, so those initializers act as the defaults of each layout and changing one
     * changes what absent fields decode to.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Holds the bound returned by t0_2.F for whichever framed branch runs; each such branch
        // assigns it before its loop, and no value is carried between calls.
        int end;
        switch (this.type) {
            // Type 0 builds MediaLoadRequest from ids 2 to 13, nesting a MediaInfo at field 2 and
            // a MediaStatusData at field 3, the class type 3 produces.
            case 0:
                // The loop below runs only while the parcel position is below this bound, so the
                // bound has to be obtained before any field header is read.
                end = t0_2.F(parcel);
                MediaInfo mediaInfo = null;
                MediaStatusData mediaStatusData = null;
                Boolean loadFlag4 = null;
                String loadJsonText = null;
                long[] loadLongs7 = null;
                String loadText9 = null;
                String loadText10 = null;
                String loadText11 = null;
                String loadText12 = null;
                long loadLong13 = 0;
                double loadDouble6 = 0.0d;
                long loadLong5 = 0;
                // Each pass consumes one tagged field. If an id appears twice, the later value
                // overwrites the earlier one, because each case simply assigns its local.
                while (parcel.dataPosition() < end) {
                    // The header is read before the switch and then handed whole to the reader
                    // call, which continues from the position just after the header.
                    int header = parcel.readInt();
                    // Casting to char keeps only the low 16 bits of the header as the field id;
                    // for example a header of 0x00100005 selects case 5. The full int, upper bits
                    // included, is still what the reader call receives.
                    switch ((char) header) {
                        case 2:
                            mediaInfo = (MediaInfo) t0_2.h(parcel, header, MediaInfo.CREATOR);
                            break;
                        case 3:
                            mediaStatusData = (MediaStatusData) t0_2.h(parcel, header, MediaStatusData.CREATOR);
                            break;
                        case 4:
                            // Stored in a boxed Boolean, so when field 4 never arrives the value
                            // stays null rather than false and the constructor receives null.
                            loadFlag4 = t0_2.t(parcel, header);
                            break;
                        case 5:
                            loadLong5 = t0_2.A(parcel, header);
                            break;
                        case 6:
                            loadDouble6 = t0_2.v(parcel, header);
                            break;
                        case 7:
                            loadLongs7 = t0_2.g(parcel, header);
                            break;
                        case 8:
                            loadJsonText = t0_2.i(parcel, header);
                            break;
                        case 9:
                            loadText9 = t0_2.i(parcel, header);
                            break;
                        case 10:
                            loadText10 = t0_2.i(parcel, header);
                            break;
                        case 11:
                            loadText11 = t0_2.i(parcel, header);
                            break;
                        case 12:
                            loadText12 = t0_2.i(parcel, header);
                            break;
                        case 13:
                            loadLong13 = t0_2.A(parcel, header);
                            break;
                        // Ids without a case here, such as 1 or anything above 13, are passed with
                        // their header to t0_2.E instead of to a typed reader.
                        default:
                            t0_2.E(parcel, header);
                            break;
                    }
                }
                // Called once after the loop with the same bound; every framed branch makes this
                // call before building its result, so no object is created until all fields have
                // been read.
                t0_2.m(parcel, end);
                Object loadShared = MediaLoadRequest.shared;
                Pattern loadPattern = PatternHolder.PATTERN;
                // Malformed JSON leaves the object empty
                JSONObject loadJson;
                // Field 8 arrives as text and is parsed only after the loop. Absent text and text
                // that throws JSONException both end as null, so the constructor gets null in
                // either case and no parse error leaves this method.
                if (loadJsonText != null) {
                    try {
                        loadJson = new JSONObject(loadJsonText);
                    } catch (JSONException e) {
                        loadJson = null;
                    }
                } else {
                    loadJson = null;
                }
                // Argument order is not declaration order: the long from field 5 precedes the
                // double from field 6, field 7's array precedes the parsed JSON of field 8, and
                // fields 9 to 13 follow. Keep a new field in step with the constructor's order.
                return new MediaLoadRequest(mediaInfo, mediaStatusData, loadFlag4, loadLong5, loadDouble6, loadLongs7, loadJson, loadText9, loadText10, loadText11, loadText12, loadLong13);
            // Type 1 takes a list of TrackParcel items from field 2, a Bundle from field 3 and an
            // int from field 4.
            case 1:
                end = t0_2.F(parcel);
                ArrayList<TrackParcel> metadataTracks = null;
                Bundle metadataBundle = null;
                int metadataInt4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    // The chain tests ids 2 and 3 first; any remaining id other than 4 goes to
                    // t0_2.E, and only id 4 reaches the final else, which behaves like a switch
                    // with a default.
                    if (field == 2) {
                        metadataTracks = t0_2.l(parcel, header, TrackParcel.CREATOR);
                    } else if (field == 3) {
                        metadataBundle = t0_2.e(parcel, header);
                    } else if (field != 4) {
                        t0_2.E(parcel, header);
                    } else {
                        metadataInt4 = t0_2.y(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                return new MediaMetadataParcel(metadataTracks, metadataBundle, metadataInt4);
            // Type 2 reads an int, a name, a list of MediaMetadataParcel, a list of TrackParcel
            // and a double from fields 2 to 6, then fills a MediaQueueSection through its
            // no-argument constructor.
            case 2:
                end = t0_2.F(parcel);
                double sectionValue = 0.0;
                ArrayList<TrackParcel> sectionTracks = null;
                ArrayList<MediaMetadataParcel> sectionMetadata = null;
                int sectionKind = 0;
                String sectionName = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        sectionKind = t0_2.y(parcel, header);
                    } else if (field == 3) {
                        sectionName = t0_2.i(parcel, header);
                    } else if (field == 4) {
                        // Each list element is decoded by MediaMetadataParcel.CREATOR, the same
                        // class that type 1 produces, rather than by code in this branch.
                        sectionMetadata = t0_2.l(parcel, header, MediaMetadataParcel.CREATOR);
                    } else if (field == 5) {
                        sectionTracks = t0_2.l(parcel, header, TrackParcel.CREATOR);
                    } else if (field != 6) {
                        t0_2.E(parcel, header);
                    } else {
                        sectionValue = t0_2.v(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                // Fields are assigned only after t0_2.m has run, so this method never returns a
                // partly filled section; absent fields leave 0, null or 0.0.
                MediaQueueSection mediaQueueSection = new MediaQueueSection();
                mediaQueueSection.kind = sectionKind;
                mediaQueueSection.name = sectionName;
                mediaQueueSection.metadataList = sectionMetadata;
                mediaQueueSection.trackList = sectionTracks;
                mediaQueueSection.value = sectionValue;
                return mediaQueueSection;
            // Type 3 reads ids 2 to 11 into MediaStatusData, nesting a MediaQueueSection at field
            // 6 and a list of MediaPlaybackInfo at field 8, each decoded by its own CREATOR.
            case 3:
                end = t0_2.F(parcel);
                ArrayList<MediaPlaybackInfo> statusItems = null;
                MediaQueueSection statusSection = null;
                String statusLabel = null;
                String statusName = null;
                String statusId = null;
                long statusTime = 0;
                int statusIndex = 0;
                int statusMode = 0;
                int statusKind = 0;
                boolean statusEnabled = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            statusId = t0_2.i(parcel, header);
                            break;
                        case 3:
                            statusName = t0_2.i(parcel, header);
                            break;
                        case 4:
                            statusKind = t0_2.y(parcel, header);
                            break;
                        case 5:
                            statusLabel = t0_2.i(parcel, header);
                            break;
                        case 6:
                            statusSection = (MediaQueueSection) t0_2.h(parcel, header, MediaQueueSection.CREATOR);
                            break;
                        case 7:
                            statusMode = t0_2.y(parcel, header);
                            break;
                        case 8:
                            statusItems = t0_2.l(parcel, header, MediaPlaybackInfo.CREATOR);
                            break;
                        case 9:
                            statusIndex = t0_2.y(parcel, header);
                            break;
                        case 10:
                            statusTime = t0_2.A(parcel, header);
                            break;
                        case 11:
                            // Uses t0_2.s into a primitive boolean, unlike t0_2.t into a boxed
                            // Boolean in case 0; here an absent field 11 simply means false.
                            statusEnabled = t0_2.s(parcel, header);
                            break;
                        default:
                            t0_2.E(parcel, header);
                            break;
                    }
                }
                t0_2.m(parcel, end);
                // As in type 2, the object is created empty and filled field by field after the
                // loop; absent strings stay null and absent numbers stay 0.
                MediaStatusData statusData = new MediaStatusData();
                statusData.id = statusId;
                statusData.name = statusName;
                statusData.kind = statusKind;
                statusData.label = statusLabel;
                statusData.section = statusSection;
                statusData.mode = statusMode;
                statusData.items = statusItems;
                statusData.index = statusIndex;
                statusData.time = statusTime;
                statusData.enabled = statusEnabled;
                return statusData;
            // Type 4 reads MediaPlaybackInfo from ids 2 to 9: a nested MediaInfo at 2, an int at
            // 3, a boolean at 4, three doubles at 5 to 7, a long array at 8 and a string at 9.
            case 4:
                end = t0_2.F(parcel);
                MediaInfo playbackMediaInfo = null;
                double playbackDouble6 = 0.0d;
                double playbackDouble7 = 0.0d;
                String playbackText9 = null;
                int playbackInt3 = 0;
                boolean playbackFlag4 = false;
                double playbackDouble5 = 0.0d;
                long[] playbackLongs8 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            playbackMediaInfo = (MediaInfo) t0_2.h(parcel, header, MediaInfo.CREATOR);
                            break;
                        case 3:
                            playbackInt3 = t0_2.y(parcel, header);
                            break;
                        case 4:
                            playbackFlag4 = t0_2.s(parcel, header);
                            break;
                        case 5:
                            playbackDouble5 = t0_2.v(parcel, header);
                            break;
                        case 6:
                            playbackDouble6 = t0_2.v(parcel, header);
                            break;
                        case 7:
                            playbackDouble7 = t0_2.v(parcel, header);
                            break;
                        case 8:
                            playbackLongs8 = t0_2.g(parcel, header);
                            break;
                        case 9:
                            playbackText9 = t0_2.i(parcel, header);
                            break;
                        default:
                            t0_2.E(parcel, header);
                            break;
                    }
                }
                t0_2.m(parcel, end);
                // Arguments are passed in id order 2 to 9, so a new field has to be added to both
                // the switch and this call in the matching position.
                return new MediaPlaybackInfo(playbackMediaInfo, playbackInt3, playbackFlag4, playbackDouble5, playbackDouble6, playbackDouble7, playbackLongs8, playbackText9);
            // Type 5 covers ids 2 to 22 for MediaStatusDetails. The locals are declared in no
            // particular order, but the constructor call lists them strictly by id, 2 through 22.
            case 5:
                end = t0_2.F(parcel);
                MediaInfo detailsMediaInfo = null;
                double detailsDouble5 = 0.0d;
                double detailsDouble10 = 0.0d;
                String detailsText15 = null;
                ArrayList<MediaPlaybackInfo> detailsItems = null;
                ExtraParcel extraParcel = null;
                SeekRange seekRange = null;
                MediaRequestOptions mediaRequestOptions = null;
                MediaStatusData detailsStatus = null;
                long[] detailsLongs12 = null;
                int detailsInt13 = 0;
                int detailsInt7 = 0;
                int detailsInt14 = 0;
                int detailsInt6 = 0;
                int detailsInt16 = 0;
                long detailsLong9 = 0;
                long detailsLong3 = 0;
                long detailsLong8 = 0;
                boolean detailsFlag11 = false;
                boolean detailsFlag18 = false;
                int detailsInt4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            detailsMediaInfo = (MediaInfo) t0_2.h(parcel, header, MediaInfo.CREATOR);
                            break;
                        case 3:
                            detailsLong3 = t0_2.A(parcel, header);
                            break;
                        case 4:
                            detailsInt4 = t0_2.y(parcel, header);
                            break;
                        case 5:
                            detailsDouble5 = t0_2.v(parcel, header);
                            break;
                        case 6:
                            detailsInt6 = t0_2.y(parcel, header);
                            break;
                        case 7:
                            detailsInt7 = t0_2.y(parcel, header);
                            break;
                        case 8:
                            detailsLong8 = t0_2.A(parcel, header);
                            break;
                        case 9:
                            detailsLong9 = t0_2.A(parcel, header);
                            break;
                        case 10:
                            detailsDouble10 = t0_2.v(parcel, header);
                            break;
                        case 11:
                            detailsFlag11 = t0_2.s(parcel, header);
                            break;
                        case 12:
                            detailsLongs12 = t0_2.g(parcel, header);
                            break;
                        case 13:
                            detailsInt13 = t0_2.y(parcel, header);
                            break;
                        case 14:
                            detailsInt14 = t0_2.y(parcel, header);
                            break;
                        case 15:
                            detailsText15 = t0_2.i(parcel, header);
                            break;
                        case 16:
                            detailsInt16 = t0_2.y(parcel, header);
                            break;
                        case 17:
                            // Field 17 is a list decoded by MediaPlaybackInfo.CREATOR, the class
                            // type 4 produces; absent, it stays null.
                            detailsItems = t0_2.l(parcel, header, MediaPlaybackInfo.CREATOR);
                            break;
                        case 18:
                            detailsFlag18 = t0_2.s(parcel, header);
                            break;
                        case 19:
                            // Fields 19 to 22 each decode one nested object through that class's
                            // CREATOR, and a missing one stays null.
                            extraParcel = (ExtraParcel) t0_2.h(parcel, header, ExtraParcel.CREATOR);
                            break;
                        case 20:
                            seekRange = (SeekRange) t0_2.h(parcel, header, SeekRange.CREATOR);
                            break;
                        case 21:
                            mediaRequestOptions = (MediaRequestOptions) t0_2.h(parcel, header, MediaRequestOptions.CREATOR);
                            break;
                        case 22:
                            detailsStatus = (MediaStatusData) t0_2.h(parcel, header, MediaStatusData.CREATOR);
                            break;
                        default:
                            t0_2.E(parcel, header);
                            break;
                    }
                }
                t0_2.m(parcel, end);
                return new MediaStatusDetails(detailsMediaInfo, detailsLong3, detailsInt4, detailsDouble5, detailsInt6, detailsInt7, detailsLong8, detailsLong9, detailsDouble10, detailsFlag11, detailsLongs12, detailsInt13, detailsInt14, detailsText15, detailsInt16, detailsItems, detailsFlag18, extraParcel, seekRange, mediaRequestOptions, detailsStatus);
            // Type 6 builds a MediaTrack from ids 2 to 10; field 9 is a string list and field 10
            // is JSON text parsed after the loop.
            case 6:
                end = t0_2.F(parcel);
                ArrayList<String> trackStrings9 = null;
                String trackJsonText = null;
                String trackText4 = null;
                String trackText5 = null;
                String trackText6 = null;
                String trackText7 = null;
                int trackInt3 = 0;
                int trackInt8 = 0;
                long trackLong2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            trackLong2 = t0_2.A(parcel, header);
                            break;
                        case 3:
                            trackInt3 = t0_2.y(parcel, header);
                            break;
                        case 4:
                            trackText4 = t0_2.i(parcel, header);
                            break;
                        case 5:
                            trackText5 = t0_2.i(parcel, header);
                            break;
                        case 6:
                            trackText6 = t0_2.i(parcel, header);
                            break;
                        case 7:
                            trackText7 = t0_2.i(parcel, header);
                            break;
                        case 8:
                            trackInt8 = t0_2.y(parcel, header);
                            break;
                        case 9:
                            // Field 9 comes from t0_2.j, the same call used for string lists in
                            // types 7, 15 and 22.
                            trackStrings9 = t0_2.j(parcel, header);
                            break;
                        case 10:
                            trackJsonText = t0_2.i(parcel, header);
                            break;
                        default:
                            t0_2.E(parcel, header);
                            break;
                    }
                }
                t0_2.m(parcel, end);
                Pattern trackPattern = PatternHolder.PATTERN;
                // Malformed JSON leaves the object empty
                JSONObject trackJson;
                // Same rule as in case 0: missing text or text that throws JSONException both pass
                // null JSON to MediaTrack.
                if (trackJsonText != null) {
                    try {
                        trackJson = new JSONObject(trackJsonText);
                    } catch (JSONException e) {
                        trackJson = null;
                    }
                } else {
                    trackJson = null;
                }
                // The parsed JSON from field 10 is the last argument; the others follow id order 2
                // to 9.
                return new MediaTrack(trackLong2, trackInt3, trackText4, trackText5, trackText6, trackText7, trackInt8, trackStrings9, trackJson);
            // Type 7 builds ApplicationMetadata from ids 2 to 12, with boxed Boolean fields 10 and
            // 11 that stay null when absent.
            case 7:
                end = t0_2.F(parcel);
                String appText2 = null;
                Boolean appFlag10 = null;
                Boolean appFlag11 = null;
                ArrayList<String> appStrings5 = null;
                String appText9 = null;
                Uri appUri = null;
                String appText3 = null;
                String appText8 = null;
                String appText6 = null;
                int appInt12 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            appText2 = t0_2.i(parcel, header);
                            break;
                        case 3:
                            appText3 = t0_2.i(parcel, header);
                            break;
                        case 4:
                            t0_2.l(parcel, header, TrackParcel.CREATOR);
                            break;
                        case 5:
                            appStrings5 = t0_2.j(parcel, header);
                            break;
                        case 6:
                            appText6 = t0_2.i(parcel, header);
                            break;
                        case 7:
                            // Field 7 is decoded by the platform's Uri.CREATOR; absent, the Uri
                            // stays null.
                            appUri = (Uri) t0_2.h(parcel, header, Uri.CREATOR);
                            break;
                        case 8:
                            appText8 = t0_2.i(parcel, header);
                            break;
                        case 9:
                            appText9 = t0_2.i(parcel, header);
                            break;
                        case 10:
                            appFlag10 = t0_2.t(parcel, header);
                            break;
                        case 11:
                            appFlag11 = t0_2.t(parcel, header);
                            break;
                        case 12:
                            appInt12 = t0_2.y(parcel, header);
                            break;
                        default:
                            t0_2.E(parcel, header);
                            break;
                    }
                }
                t0_2.m(parcel, end);
                return new ApplicationMetadata(appText2, appText3, appStrings5, appText6, appUri, appText8, appText9, appFlag10, appFlag11, appInt12);
            // Type 8 reads one float at field 2, nine ints, and strings at fields 10 and 13 into
            // MediaQueueParcel.
            case 8:
                end = t0_2.F(parcel);
                String queueText10 = null;
                String queueText13 = null;
                int queueInt3 = 0;
                int queueInt4 = 0;
                int queueInt5 = 0;
                int queueInt12 = 0;
                int queueInt11 = 0;
                int queueInt6 = 0;
                int queueInt7 = 0;
                int queueInt8 = 0;
                int queueInt9 = 0;
                float queueFloat2 = 0.0f;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            // The float comes from t0_2.w, the same call type 27 uses for its
                            // field 7.
                            queueFloat2 = t0_2.w(parcel, header);
                            break;
                        case 3:
                            queueInt3 = t0_2.y(parcel, header);
                            break;
                        case 4:
                            queueInt4 = t0_2.y(parcel, header);
                            break;
                        case 5:
                            queueInt5 = t0_2.y(parcel, header);
                            break;
                        case 6:
                            queueInt6 = t0_2.y(parcel, header);
                            break;
                        case 7:
                            queueInt7 = t0_2.y(parcel, header);
                            break;
                        case 8:
                            queueInt8 = t0_2.y(parcel, header);
                            break;
                        case 9:
                            queueInt9 = t0_2.y(parcel, header);
                            break;
                        case 10:
                            queueText10 = t0_2.i(parcel, header);
                            break;
                        case 11:
                            queueInt11 = t0_2.y(parcel, header);
                            break;
                        case 12:
                            queueInt12 = t0_2.y(parcel, header);
                            break;
                        case 13:
                            queueText13 = t0_2.i(parcel, header);
                            break;
                        default:
                            t0_2.E(parcel, header);
                            break;
                    }
                }
                t0_2.m(parcel, end);
                // Arguments follow id order 2 to 13 even though the locals are declared in another
                // order, so when editing, place by id, not by declaration.
                return new MediaQueueParcel(queueFloat2, queueInt3, queueInt4, queueInt5, queueInt6, queueInt7, queueInt8, queueInt9, queueText10, queueInt11, queueInt12, queueText13);
            // Type 9 keeps only two string fields, ids 2 and 3; any other id goes to t0_2.E.
            case 9:
                end = t0_2.F(parcel);
                String tokenText2 = null;
                String tokenText3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        tokenText2 = t0_2.i(parcel, header);
                    } else if (field != 3) {
                        t0_2.E(parcel, header);
                    } else {
                        tokenText3 = t0_2.i(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                return new SessionTokenData(tokenText2, tokenText3);
            // Type 10 reads three ints at ids 2 to 4 into SeekRange, each 0 if missing; type 20
            // repeats the same layout for TimeRange.
            case 10:
                end = t0_2.F(parcel);
                int seekInt2 = 0;
                int seekInt3 = 0;
                int seekInt4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        seekInt2 = t0_2.y(parcel, header);
                    } else if (field == 3) {
                        seekInt3 = t0_2.y(parcel, header);
                    } else if (field != 4) {
                        t0_2.E(parcel, header);
                    } else {
                        seekInt4 = t0_2.y(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                return new SeekRange(seekInt2, seekInt3, seekInt4);
            // Type 11 reads ids 2 to 20 for CastDevice, including a raw byte array at field 15, a
            // nested DispatchRecord at 18, a boxed Integer at 19 and a boxed Boolean at 20.
            case 11:
                end = t0_2.F(parcel);
                byte[] deviceBytes = null;
                DispatchRecord dispatchRecord = null;
                Integer deviceNumber = null;
                String deviceText3 = null;
                String deviceText14 = null;
                String deviceText11 = null;
                String deviceText12 = null;
                String deviceText6 = null;
                String deviceText4 = null;
                String deviceText5 = null;
                String deviceText2 = null;
                String deviceText16 = null;
                boolean deviceFlag17 = false;
                Boolean deviceFlag20 = null;
                ArrayList<TrackParcel> deviceTracks = null;
                int deviceInt7 = 0;
                int deviceInt9 = 0;
                int deviceInt13 = 0;
                // Unlike the other ints in this branch, field 10 starts at -1, so a parcel without
                // field 10 passes -1 to the constructor, not 0.
                int deviceInt10 = -1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            deviceText2 = t0_2.i(parcel, header);
                            break;
                        case 3:
                            deviceText3 = t0_2.i(parcel, header);
                            break;
                        case 4:
                            deviceText4 = t0_2.i(parcel, header);
                            break;
                        case 5:
                            deviceText5 = t0_2.i(parcel, header);
                            break;
                        case 6:
                            deviceText6 = t0_2.i(parcel, header);
                            break;
                        case 7:
                            deviceInt7 = t0_2.y(parcel, header);
                            break;
                        case 8:
                            deviceTracks = t0_2.l(parcel, header, TrackParcel.CREATOR);
                            break;
                        case 9:
                            deviceInt9 = t0_2.y(parcel, header);
                            break;
                        case 10:
                            deviceInt10 = t0_2.y(parcel, header);
                            break;
                        case 11:
                            deviceText11 = t0_2.i(parcel, header);
                            break;
                        case 12:
                            deviceText12 = t0_2.i(parcel, header);
                            break;
                        case 13:
                            deviceInt13 = t0_2.y(parcel, header);
                            break;
                        case 14:
                            deviceText14 = t0_2.i(parcel, header);
                            break;
                        // Field 15 is read in several steps here rather than through one reader
                        // call.
                        case 15: {
                            // The value returned for this header is used as the byte length of the
                            // field body, as the repositioning below shows.
                            int size = t0_2.B(parcel, header);
                            // The position is saved before the array read so the cursor can later
                            // be set relative to the start of the body.
                            int position = parcel.dataPosition();
                            // A size of 0 yields a null array and skips both the array read and
                            // the repositioning.
                            if (size == 0) {
                                deviceBytes = null;
                                break;
                            }
                            deviceBytes = parcel.createByteArray();
                            // Moves the cursor to exactly position plus size, whatever
                            // createByteArray consumed; for example a body starting at 200 with
                            // size 16 resumes at 216 for the next header.
                            parcel.setDataPosition(position + size);
                            break;
                        }
                        case 16:
                            deviceText16 = t0_2.i(parcel, header);
                            break;
                        case 17:
                            deviceFlag17 = t0_2.s(parcel, header);
                            break;
                        case 18:
                            dispatchRecord = (DispatchRecord) t0_2.h(parcel, header, DispatchRecord.CREATOR);
                            break;
                        case 19:
                            // Stored in a boxed Integer, so an absent field 19 reaches the
                            // constructor as null rather than 0.
                            deviceNumber = t0_2.z(parcel, header);
                            break;
                        case 20:
                            deviceFlag20 = t0_2.t(parcel, header);
                            break;
                        default:
                            t0_2.E(parcel, header);
                            break;
                    }
                }
                t0_2.m(parcel, end);
                // Arguments follow id order 2 to 20, with the byte array from field 15 between the
                // strings of fields 14 and 16.
                return new CastDevice(deviceText2, deviceText3, deviceText4, deviceText5, deviceText6, deviceInt7, deviceTracks, deviceInt9, deviceInt10, deviceText11, deviceText12, deviceInt13, deviceText14, deviceBytes, deviceText16, deviceFlag17, dispatchRecord, deviceNumber, deviceFlag20);
            // Type 12 hands the whole parcel to ResultParcel's constructor, which does its own
            // reading; no bound from t0_2.F is taken and t0_2.m is not called here.
            case 12:
                return new ResultParcel(parcel);
            // Type 13 has a single boolean field at id 2, false when absent; every other id goes
            // to t0_2.E.
            case 13:
                end = t0_2.F(parcel);
                boolean toggleFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header == 2) {
                        toggleFlag = t0_2.s(parcel, header);
                    } else {
                        t0_2.E(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                return new HeartbeatToggle(toggleFlag);
            // Type 14 has a single int field at id 2, 0 when absent.
            case 14:
                end = t0_2.F(parcel);
                int levelInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header == 2) {
                        levelInt = t0_2.y(parcel, header);
                    } else {
                        t0_2.E(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                return new HeartbeatLevel(levelInt);
            // Type 15 assembles HeartbeatPayload from ids 2 to 20, nesting a LocationSample at 5,
            // a ConnectionInfo at 7, a HeartbeatToggle at 17 and a HeartbeatLevel at 18, each via
            // its own CREATOR.
            case 15:
                end = t0_2.F(parcel);
                String payloadText2 = null;
                HeartbeatLevel heartbeatLevel = null;
                HeartbeatToggle heartbeatToggle = null;
                ArrayList<String> payloadStrings3 = null;
                ArrayList<String> payloadStrings13 = null;
                LocationSample locationSample = null;
                ConnectionInfo connectionInfo = null;
                boolean payloadFlag4 = false;
                boolean payloadFlag6 = false;
                double payloadDouble9 = 0.0d;
                boolean payloadFlag8 = false;
                boolean payloadFlag10 = false;
                boolean payloadFlag11 = false;
                boolean payloadFlag12 = false;
                boolean payloadFlag14 = false;
                boolean payloadFlag16 = false;
                boolean payloadFlag19 = false;
                boolean payloadFlag20 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            payloadText2 = t0_2.i(parcel, header);
                            break;
                        case 3:
                            payloadStrings3 = t0_2.j(parcel, header);
                            break;
                        case 4:
                            payloadFlag4 = t0_2.s(parcel, header);
                            break;
                        case 5:
                            locationSample = (LocationSample) t0_2.h(parcel, header, LocationSample.CREATOR);
                            break;
                        case 6:
                            payloadFlag6 = t0_2.s(parcel, header);
                            break;
                        case 7:
                            connectionInfo = (ConnectionInfo) t0_2.h(parcel, header, ConnectionInfo.CREATOR);
                            break;
                        case 8:
                            payloadFlag8 = t0_2.s(parcel, header);
                            break;
                        case 9:
                            payloadDouble9 = t0_2.v(parcel, header);
                            break;
                        case 10:
                            payloadFlag10 = t0_2.s(parcel, header);
                            break;
                        case 11:
                            payloadFlag11 = t0_2.s(parcel, header);
                            break;
                        case 12:
                            payloadFlag12 = t0_2.s(parcel, header);
                            break;
                        case 13:
                            payloadStrings13 = t0_2.j(parcel, header);
                            break;
                        case 14:
                            payloadFlag14 = t0_2.s(parcel, header);
                            break;
                        case 15:
                            t0_2.y(parcel, header);
                            break;
                        case 16:
                            payloadFlag16 = t0_2.s(parcel, header);
                            break;
                        case 17:
                            // HeartbeatToggle and HeartbeatLevel are the classes types 13 and 14
                            // produce, so their single-field layouts apply inside this payload.
                            heartbeatToggle = (HeartbeatToggle) t0_2.h(parcel, header, HeartbeatToggle.CREATOR);
                            break;
                        case 18:
                            heartbeatLevel = (HeartbeatLevel) t0_2.h(parcel, header, HeartbeatLevel.CREATOR);
                            break;
                        case 19:
                            payloadFlag19 = t0_2.s(parcel, header);
                            break;
                        case 20:
                            payloadFlag20 = t0_2.s(parcel, header);
                            break;
                        default:
                            t0_2.E(parcel, header);
                            break;
                    }
                }
                t0_2.m(parcel, end);
                // The nested toggle and level sit between flag 16 and flag 19 in the argument
                // list, matching their ids 17 and 18.
                return new HeartbeatPayload(payloadText2, payloadStrings3, payloadFlag4, locationSample, payloadFlag6, connectionInfo, payloadFlag8, payloadDouble9, payloadFlag10, payloadFlag11, payloadFlag12, payloadStrings13, payloadFlag14, payloadFlag16, heartbeatToggle, heartbeatLevel, payloadFlag19, payloadFlag20);
            // Type 16 has no tagged fields: the static read decodes the value with a
            // ParcelReadContext created for this call only, and the result is wrapped in a new
            // Location$$Parcelable.
            case 16:
                return new Location$$Parcelable(Location$$Parcelable.read(parcel, new ParcelReadContext()));
            // Type 17: ChannelInfo's constructor reads its own part of the parcel first, and only
            // after it returns is one more int read into value, so the writer must emit that int
            // last.
            case 17:
                ChannelInfo channelInfo = new ChannelInfo(parcel);
                channelInfo.value = parcel.readInt();
                return channelInfo;
            case 18:
                // Type 18 reads by position: two floats and then an int marker. The assignments
                // before the reads set both floats to 0.0f and state to null before they are
                // overwritten.
                ScaleInfo scaleInfo = new ScaleInfo();
                scaleInfo.secondValue = 0.0f;
                scaleInfo.state = null;
                scaleInfo.firstValue = 0.0f;
                scaleInfo.firstValue = parcel.readFloat();
                scaleInfo.secondValue = parcel.readFloat();
                // Only a marker of exactly 1 means a nested parcelable follows; 0 or any other
                // value leaves state null and reads nothing more.
                if (parcel.readInt() == 1) {
                    scaleInfo.state = parcel.readParcelable(Object.class.getClassLoader());
                }
                return scaleInfo;
            // Type 19 builds ConnectionInfo from ids 2 to 7: two strings, a binder at 4, a nested
            // ConnectionOptions at 5 (the class type 22 produces) and two booleans.
            case 19:
                end = t0_2.F(parcel);
                IBinder infoBinder = null;
                ConnectionOptions connectionOptions = null;
                boolean infoFlag6 = false;
                boolean infoFlag7 = false;
                String infoText2 = null;
                String infoText3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            infoText2 = t0_2.i(parcel, header);
                            break;
                        case 3:
                            infoText3 = t0_2.i(parcel, header);
                            break;
                        case 4:
                            // The binder comes from t0_2.x, the same call type 22 uses for its
                            // field 33.
                            infoBinder = t0_2.x(parcel, header);
                            break;
                        case 5:
                            connectionOptions = (ConnectionOptions) t0_2.h(parcel, header, ConnectionOptions.CREATOR);
                            break;
                        case 6:
                            infoFlag6 = t0_2.s(parcel, header);
                            break;
                        case 7:
                            infoFlag7 = t0_2.s(parcel, header);
                            break;
                        default:
                            t0_2.E(parcel, header);
                            break;
                    }
                }
                t0_2.m(parcel, end);
                return new ConnectionInfo(infoText2, infoText3, infoBinder, connectionOptions, infoFlag6, infoFlag7);
            // Type 20 uses the same three-int layout as type 10 but produces TimeRange.
            case 20:
                end = t0_2.F(parcel);
                int rangeInt2 = 0;
                int rangeInt3 = 0;
                int rangeInt4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        rangeInt2 = t0_2.y(parcel, header);
                    } else if (field == 3) {
                        rangeInt3 = t0_2.y(parcel, header);
                    } else if (field != 4) {
                        t0_2.E(parcel, header);
                    } else {
                        rangeInt4 = t0_2.y(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                return new TimeRange(rangeInt2, rangeInt3, rangeInt4);
            // Type 21 mixes value kinds: a string at 2, an int at 3 and a string at 4, passed to
            // the constructor in that order.
            case 21:
                end = t0_2.F(parcel);
                String labelText2 = null;
                String labelText4 = null;
                int labelInt3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        labelText2 = t0_2.i(parcel, header);
                    } else if (field == 3) {
                        labelInt3 = t0_2.y(parcel, header);
                    } else if (field != 4) {
                        t0_2.E(parcel, header);
                    } else {
                        labelText4 = t0_2.i(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                return new ChannelLabel(labelText2, labelInt3, labelText4);
            // Type 22 is the widest layout: a string list at 2, an int array at 3, a long at 4, a
            // string at 5, twenty-seven ints at 6 to 32, a binder at 33 and booleans at 34 and 35.
            case 22:
                end = t0_2.F(parcel);
                long optionsLong4 = 0;
                ArrayList<String> optionsStrings2 = null;
                int[] optionsInts3 = null;
                String optionsText5 = null;
                IBinder optionsBinder = null;
                boolean optionsFlag35 = false;
                boolean optionsFlag34 = false;
                int optionsInt6 = 0;
                int optionsInt7 = 0;
                int optionsInt8 = 0;
                int optionsInt9 = 0;
                int optionsInt10 = 0;
                int optionsInt11 = 0;
                int optionsInt12 = 0;
                int optionsInt13 = 0;
                int optionsInt14 = 0;
                int optionsInt15 = 0;
                int optionsInt16 = 0;
                int optionsInt17 = 0;
                int optionsInt18 = 0;
                int optionsInt19 = 0;
                int optionsInt20 = 0;
                int optionsInt21 = 0;
                int optionsInt22 = 0;
                int optionsInt23 = 0;
                int optionsInt24 = 0;
                int optionsInt25 = 0;
                int optionsInt26 = 0;
                int optionsInt27 = 0;
                int optionsInt28 = 0;
                int optionsInt29 = 0;
                int optionsInt30 = 0;
                int optionsInt31 = 0;
                int optionsInt32 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            optionsStrings2 = t0_2.j(parcel, header);
                            break;
                        case 3:
                            optionsInts3 = t0_2.f(parcel, header);
                            break;
                        case 4:
                            optionsLong4 = t0_2.A(parcel, header);
                            break;
                        case 5:
                            optionsText5 = t0_2.i(parcel, header);
                            break;
                        case 6:
                            optionsInt6 = t0_2.y(parcel, header);
                            break;
                        case 7:
                            optionsInt7 = t0_2.y(parcel, header);
                            break;
                        case 8:
                            optionsInt8 = t0_2.y(parcel, header);
                            break;
                        case 9:
                            optionsInt9 = t0_2.y(parcel, header);
                            break;
                        case 10:
                            optionsInt10 = t0_2.y(parcel, header);
                            break;
                        case 11:
                            optionsInt11 = t0_2.y(parcel, header);
                            break;
                        case 12:
                            optionsInt12 = t0_2.y(parcel, header);
                            break;
                        case 13:
                            optionsInt13 = t0_2.y(parcel, header);
                            break;
                        case 14:
                            optionsInt14 = t0_2.y(parcel, header);
                            break;
                        case 15:
                            optionsInt15 = t0_2.y(parcel, header);
                            break;
                        case 16:
                            optionsInt16 = t0_2.y(parcel, header);
                            break;
                        case 17:
                            optionsInt17 = t0_2.y(parcel, header);
                            break;
                        case 18:
                            optionsInt18 = t0_2.y(parcel, header);
                            break;
                        case 19:
                            optionsInt19 = t0_2.y(parcel, header);
                            break;
                        case 20:
                            optionsInt20 = t0_2.y(parcel, header);
                            break;
                        case 21:
                            optionsInt21 = t0_2.y(parcel, header);
                            break;
                        case 22:
                            optionsInt22 = t0_2.y(parcel, header);
                            break;
                        case 23:
                            optionsInt23 = t0_2.y(parcel, header);
                            break;
                        case 24:
                            optionsInt24 = t0_2.y(parcel, header);
                            break;
                        case 25:
                            optionsInt25 = t0_2.y(parcel, header);
                            break;
                        case 26:
                            optionsInt26 = t0_2.y(parcel, header);
                            break;
                        case 27:
                            optionsInt27 = t0_2.y(parcel, header);
                            break;
                        case 28:
                            optionsInt28 = t0_2.y(parcel, header);
                            break;
                        case 29:
                            optionsInt29 = t0_2.y(parcel, header);
                            break;
                        case 30:
                            optionsInt30 = t0_2.y(parcel, header);
                            break;
                        case 31:
                            optionsInt31 = t0_2.y(parcel, header);
                            break;
                        // Ids above 31 are written as char literals: ' ' is 32, '!' is 33, the
                        // double quote is 34 and '#' is 35, matching the numbers in the local
                        // names.
                        case ' ':
                            optionsInt32 = t0_2.y(parcel, header);
                            break;
                        case '!':
                            optionsBinder = t0_2.x(parcel, header);
                            break;
                        case '\"':
                            optionsFlag34 = t0_2.s(parcel, header);
                            break;
                        case '#':
                            optionsFlag35 = t0_2.s(parcel, header);
                            break;
                        default:
                            t0_2.E(parcel, header);
                            break;
                    }
                }
                t0_2.m(parcel, end);
                // Arguments follow id order 2 to 35, so a new field has to go into the call at its
                // id's position.
                return new ConnectionOptions(optionsStrings2, optionsInts3, optionsLong4, optionsText5, optionsInt6, optionsInt7, optionsInt8, optionsInt9, optionsInt10, optionsInt11, optionsInt12, optionsInt13, optionsInt14, optionsInt15, optionsInt16, optionsInt17, optionsInt18, optionsInt19, optionsInt20, optionsInt21, optionsInt22, optionsInt23, optionsInt24, optionsInt25, optionsInt26, optionsInt27, optionsInt28, optionsInt29, optionsInt30, optionsInt31, optionsInt32, optionsBinder, optionsFlag34, optionsFlag35);
            // Type 23 reads by position with no framing: one int, then five strings in a fixed
            // order, so the writer must produce exactly this sequence and nothing can be skipped.
            case 23:
                ClubInfo clubInfo = new ClubInfo();
                clubInfo.id = parcel.readInt();
                clubInfo.klubName = parcel.readString();
                clubInfo.city = parcel.readString();
                clubInfo.zip = parcel.readString();
                clubInfo.street = parcel.readString();
                clubInfo.country = parcel.readString();
                return clubInfo;
            // From type 24 on, field ids start at 1 rather than 2.
            case 24:
                end = t0_2.F(parcel);
                // Field 1 starts at Long.MAX_VALUE, so an absent field 1 passes that value, not 0.
                long requestLong1 = Long.MAX_VALUE;
                r_2 requestPayload = null;
                boolean requestFlag3 = false;
                int requestInt2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    // The chain checks ids 1, 2 and 3; of the rest only 5 reaches the final else,
                    // so 4 and all others go to t0_2.E.
                    if (field == 1) {
                        requestLong1 = t0_2.A(parcel, header);
                    } else if (field == 2) {
                        requestInt2 = t0_2.y(parcel, header);
                    } else if (field == 3) {
                        requestFlag3 = t0_2.s(parcel, header);
                    } else if (field != 5) {
                        t0_2.E(parcel, header);
                    } else {
                        requestPayload = (r_2) t0_2.h(parcel, header, r_2.CREATOR);
                    }
                }
                t0_2.m(parcel, end);
                // Arguments follow id order 1, 2, 3, 5.
                return new ActivityRequest(requestLong1, requestInt2, requestFlag3, requestPayload);
            // Type 25 builds LocationAvailability with non-zero defaults: 1 for fields 1 and 2,
            // 1000 for field 4, and 0 for field 3.
            case 25:
                end = t0_2.F(parcel);
                int availabilityInt4 = 1000;
                IntervalRequest[] intervalRequests = null;
                int availabilityInt1 = 1;
                int availabilityInt2 = 1;
                long availabilityLong3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            availabilityInt1 = t0_2.y(parcel, header);
                            break;
                        case 2:
                            availabilityInt2 = t0_2.y(parcel, header);
                            break;
                        case 3:
                            availabilityLong3 = t0_2.A(parcel, header);
                            break;
                        case 4:
                            availabilityInt4 = t0_2.y(parcel, header);
                            break;
                        case 5:
                            // Field 5 is an array read by t0_2.k and cast to IntervalRequest[];
                            // IntervalRequest is the class the default branch builds.
                            intervalRequests = (IntervalRequest[]) t0_2.k(parcel, header, IntervalRequest.CREATOR);
                            break;
                        case 6:
                            t0_2.s(parcel, header);
                            break;
                        default:
                            t0_2.E(parcel, header);
                            break;
                    }
                }
                t0_2.m(parcel, end);
                // Field 4 is the first argument, ahead of fields 1, 2 and 3, with the array from
                // field 5 last.
                return new LocationAvailability(availabilityInt4, availabilityInt1, availabilityInt2, availabilityLong3, intervalRequests);
            // Type 26 reads a boolean at id 1 and a nested value at id 2 through r_2.CREATOR.
            case 26:
                end = t0_2.F(parcel);
                r_2 filterPayload = null;
                boolean filterFlag1 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        filterFlag1 = t0_2.s(parcel, header);
                    } else if (field != 2) {
                        t0_2.E(parcel, header);
                    } else {
                        filterPayload = (r_2) t0_2.h(parcel, header, r_2.CREATOR);
                    }
                }
                t0_2.m(parcel, end);
                return new ActivityFilter(filterFlag1, filterPayload);
            // Type 27 builds LocationRequest from ids 1 to 17; ids 4 and 14 have no case and go to
            // t0_2.E.
            case 27:
                end = t0_2.F(parcel);
                // Starts as a new empty WorkSource rather than null; a field 16 in the parcel
                // replaces it.
                WorkSource workSource = new WorkSource();
                r_2 locationPayload = null;
                long locationLong11 = -1;
                float locationFloat7 = 0.0f;
                // Several defaults here are not zero: 102 for field 1, 3600000 and 600000 for
                // fields 2 and 3, Long.MAX_VALUE for fields 5 and 10, Integer.MAX_VALUE for field
                // 6 and -1 for field 11. They apply whenever the field is missing.
                long locationLong2 = 3600000;
                long locationLong3 = 600000;
                long locationLong8 = 0;
                long locationLong5 = Long.MAX_VALUE;
                long locationLong10 = Long.MAX_VALUE;
                int locationInt6 = Integer.MAX_VALUE;
                int locationInt12 = 0;
                int locationInt13 = 0;
                boolean locationFlag9 = false;
                boolean locationFlag15 = false;
                int locationInt1 = 102;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            locationInt1 = t0_2.y(parcel, header);
                            break;
                        case 2:
                            locationLong2 = t0_2.A(parcel, header);
                            break;
                        case 3:
                            locationLong3 = t0_2.A(parcel, header);
                            break;
                        case 5:
                            locationLong5 = t0_2.A(parcel, header);
                            break;
                        case 6:
                            locationInt6 = t0_2.y(parcel, header);
                            break;
                        case 7:
                            // The only float in this request, read with t0_2.w as in type 8's
                            // field 2.
                            locationFloat7 = t0_2.w(parcel, header);
                            break;
                        case 8:
                            locationLong8 = t0_2.A(parcel, header);
                            break;
                        case 9:
                            locationFlag9 = t0_2.s(parcel, header);
                            break;
                        case 10:
                            locationLong10 = t0_2.A(parcel, header);
                            break;
                        case 11:
                            locationLong11 = t0_2.A(parcel, header);
                            break;
                        case 12:
                            locationInt12 = t0_2.y(parcel, header);
                            break;
                        case 13:
                            locationInt13 = t0_2.y(parcel, header);
                            break;
                        case 15:
                            locationFlag15 = t0_2.s(parcel, header);
                            break;
                        case 16:
                            workSource = (WorkSource) t0_2.h(parcel, header, WorkSource.CREATOR);
                            break;
                        case 17:
                            locationPayload = (r_2) t0_2.h(parcel, header, r_2.CREATOR);
                            break;
                        default:
                            t0_2.E(parcel, header);
                            break;
                    }
                }
                t0_2.m(parcel, end);
                // Argument order is not id order: the long from field 8 comes before those of
                // fields 5 and 10, then the int of field 6 and the float of field 7. Match the
                // constructor exactly when editing.
                return new LocationRequest(locationInt1, locationLong2, locationLong3, locationLong8, locationLong5, locationLong10, locationInt6, locationFloat7, locationFlag9, locationLong11, locationInt12, locationInt13, locationFlag15, workSource, locationPayload);
            // Type 28 starts the list as LocationResult.d and replaces it only if field 1 is
            // present.
            case 28:
                end = t0_2.F(parcel);
                List<android.location.Location> locations = LocationResult.d;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only id 1 is kept; every other id goes to t0_2.E.
                    if ((char) header != 1) {
                        t0_2.E(parcel, header);
                    } else {
                        // Elements are decoded by the platform's
                        // android.location.Location.CREATOR, not by the app's own Location class
                        // used in type 16.
                        locations = t0_2.l(parcel, header, android.location.Location.CREATOR);
                    }
                }
                t0_2.m(parcel, end);
                return new LocationResult(locations);
            // Every type outside 0 to 28 lands here and builds IntervalRequest; defaults are 1 for
            // ids 1 and 2 and -1 for ids 3 and 4.
            default:
                end = t0_2.F(parcel);
                int intervalInt1 = 1;
                int intervalInt2 = 1;
                long intervalLong3 = -1;
                long intervalLong4 = -1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        intervalInt1 = t0_2.y(parcel, header);
                    } else if (field == 2) {
                        intervalInt2 = t0_2.y(parcel, header);
                    } else if (field == 3) {
                        intervalLong3 = t0_2.A(parcel, header);
                    } else if (field != 4) {
                        t0_2.E(parcel, header);
                    } else {
                        intervalLong4 = t0_2.A(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                // The longs and ints are interleaved in the order 3, 1, 4, 2. For example ids 1=5,
                // 2=7, 3=100 with 4 absent give IntervalRequest(100, 5, -1, 7).
                return new IntervalRequest(intervalLong3, intervalInt1, intervalLong4, intervalInt2);
        }
    }

    /**
     * Returns an empty array of length i of the same class createFromParcel builds for this type;
     * a negative i throws NegativeArraySizeException. Each case here must stay in step with the
     * case of the same number above.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new MediaLoadRequest[i];
            case 1:
                return new MediaMetadataParcel[i];
            case 2:
                return new MediaQueueSection[i];
            case 3:
                return new MediaStatusData[i];
            case 4:
                return new MediaPlaybackInfo[i];
            case 5:
                return new MediaStatusDetails[i];
            case 6:
                return new MediaTrack[i];
            case 7:
                return new ApplicationMetadata[i];
            case 8:
                return new MediaQueueParcel[i];
            case 9:
                return new SessionTokenData[i];
            case 10:
                return new SeekRange[i];
            case 11:
                return new CastDevice[i];
            case 12:
                return new ResultParcel[i];
            case 13:
                return new HeartbeatToggle[i];
            case 14:
                return new HeartbeatLevel[i];
            case 15:
                return new HeartbeatPayload[i];
            case 16:
                return new Location$$Parcelable[i];
            case 17:
                return new ChannelInfo[i];
            case 18:
                return new ScaleInfo[i];
            case 19:
                return new ConnectionInfo[i];
            case 20:
                return new TimeRange[i];
            case 21:
                return new ChannelLabel[i];
            case 22:
                return new ConnectionOptions[i];
            case 23:
                return new ClubInfo[i];
            case 24:
                return new ActivityRequest[i];
            case 25:
                return new LocationAvailability[i];
            case 26:
                return new ActivityFilter[i];
            case 27:
                return new LocationRequest[i];
            case 28:
                return new LocationResult[i];
            // Mirrors the default of createFromParcel: every unlisted type gets an IntervalRequest
            // array.
            default:
                return new IntervalRequest[i];
        }
    }
}
