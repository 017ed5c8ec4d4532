/*
 * Rebuilds objects from parcel data for one of many classes, picked by the integer given to the
 * constructor, and makes typed arrays of that same class. Most branches read a tagged record: they
 * get an end position, loop reading an int header whose low 16 bits name a field, keep each value
 * in a local, and build the object from those locals when the end is reached. Other branches read
 * plain values in a fixed order, or hand the parcel to a class's own parcel constructor or
 * generated static read. writeServiceRequest writes the tagged layout that the type-17 branch
 * reads back, so both sides must use the same field numbers.
 */
package parcel;

import android.accounts.Account;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.signature.Capability;
import app.signature.StatusResult;

import com.fasterxml.jackson.annotation.t0_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BinderWrapper;
import com.google.android.gms.internal.cast.y0_2;
import com.albelix.blClass.model.BLScheduleItem$$Parcelable;
import com.albelix.blClass.model.BLSite$$Parcelable;
import com.albelix.blClass.model.BLSlot$$Parcelable;
import com.albelix.home.DynamicContentConfig$$Parcelable;
import com.albelix.home.HomeTile$$Parcelable;
import com.albelix.rewards.model.Outcome$$Parcelable;
import com.albelix.rewards.model.ProvisioningFrequency$$Parcelable;
import com.albelix.rewards.model.Reward$$Parcelable;
import com.albelix.rewards.model.RewardDetailModel$$Parcelable;

import common.AccountRequest;
import common.AccountResponse;
import common.ClientIdentity;
import common.ConnectionConfig;
import common.ConnectionInfo;
import common.MethodCall;
import common.ServiceRequest;
import common.TelemetryBatch;
import common.TelemetryConfig;

import data.Host;

import java.util.ArrayList;
import java.util.Locale;

import layout.GridState;
import layout.LinearState;
import layout.SpanItem;

import media.ImageInfo;

import parceling.ParcelReadContext;

import state.ActionType;
import state.PositionState;

import settings.ui.IndicatorState;

import view.WheelState;

/**
 * Each instance serves a single target type. The switch in createFromParcel and the switch in
 * newArray are keyed by the same value and must give each value the same class, so that arrays
 * hold the kind of object the reader builds.
 */
public final class ParcelCreator implements Parcelable.Creator {

    /**
     * Picks the branch in both switches. The values 0 through 28 each map to a named class; any
     * other value, including a negative one, falls through to the HomeTile default.
     */
    public final int type;

    /**
     * For example, ParcelableResult.CREATOR passes 1, so its reads run through case 1 and its
     * arrays are ParcelableResult[].
     */
    public ParcelCreator(int i) {
        this.type = i;
    }

    /**
     * Writes the request under field numbers 1 to 15, the same numbers the type-17 branch of
     * createFromParcel reads back; number 9 is neither written here nor handled there. The flags
     * are passed on only to the calls that write nested parcelables and arrays: scopes, account
     * and both capability arrays. The start value from the first call is handed to the closing
     * call at the end.
     */
    public static void writeServiceRequest(ServiceRequest request, Parcel parcel, int flags) {
        int start = y0_2.u(parcel, 20293);
        int version = request.version;
        y0_2.w(parcel, 1, 4);
        parcel.writeInt(version);
        int serviceId = request.serviceId;
        y0_2.w(parcel, 2, 4);
        parcel.writeInt(serviceId);
        int clientVersion = request.clientVersion;
        y0_2.w(parcel, 3, 4);
        parcel.writeInt(clientVersion);
        y0_2.q(parcel, request.packageName, 4);
        y0_2.l(parcel, 5, request.binder);
        y0_2.s(parcel, 6, request.scopes, flags);
        y0_2.k(parcel, 7, request.extras);
        y0_2.p(parcel, 8, request.account, flags);
        // Field 10 carries defaultCapabilities and field 11 carries apiCapabilities. Both arrays
        // are read back with the same Capability creator, so swapping these numbers would silently
        // swap the two arrays on read.
        y0_2.s(parcel, 10, request.defaultCapabilities, flags);
        y0_2.s(parcel, 11, request.apiCapabilities, flags);
        // Booleans are written as ints, 1 for true and 0 for false, and the type-17 reader stores
        // fields 12 and 14 back into booleans.
        int telemetry = request.requestsTelemetry ? 1 : 0;
        y0_2.w(parcel, 12, 4);
        parcel.writeInt(telemetry);
        int connectionType = request.connectionType;
        y0_2.w(parcel, 13, 4);
        parcel.writeInt(connectionType);
        int signIn = request.signInRequired ? 1 : 0;
        y0_2.w(parcel, 14, 4);
        parcel.writeInt(signIn);
        y0_2.q(parcel, request.tag, 15);
        y0_2.v(parcel, start);
    }

    /**
     * Dispatches on type. Each branch must consume the parcel in the same order and amount that
     * the matching writer produced; otherwise every later read from this parcel goes out of step.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // These three locals are declared before the switch and start as null. Each is used by
        // only one branch: identityName by 8, responseStatus by 12 and hostBundle by 19. So each
        // stays null when its field is missing from the record.
        String identityName = null;
        StatusResult responseStatus = null;
        Bundle hostBundle = null;

        switch (this.type) {
            case 0:
                // ConversationHandler record with two fields: 1 is the version and 2 is a nested
                // AccountRequest. If a field never appears, the version stays 0 and the request
                // stays null.
                int handlerEnd = t0_2.F(parcel);
                int handlerVersion = 0;
                AccountRequest handlerRequest = null;
                while (parcel.dataPosition() < handlerEnd) {
                    int handlerHeader = parcel.readInt();
                    // The char cast keeps only the low 16 bits of the header as the field number;
                    // for example, a header of 0x00080002 gives field 2.
                    char handlerField = (char) handlerHeader;
                    if (handlerField == 1) {
                        handlerVersion = t0_2.y(parcel, handlerHeader);
                    } else if (handlerField != 2) {
                        t0_2.E(parcel, handlerHeader);
                    } else {
                        handlerRequest = (AccountRequest) t0_2.h(parcel, handlerHeader, AccountRequest.CREATOR);
                    }
                }
                // Called once the loop has reached the end position, with that same end value.
                // Every tagged branch follows its loop with this call.
                t0_2.m(parcel, handlerEnd);
                return new ConversationHandler(handlerVersion, handlerRequest);
            case 1:
                // Reads the layout that ParcelableResult.writeToParcel writes: field 1 is an int,
                // 2 is a StatusResult and 3 is an AccountResponse.
                int resultEnd = t0_2.F(parcel);
                int resultVersion = 0;
                StatusResult resultStatus = null;
                AccountResponse resultResponse = null;
                while (parcel.dataPosition() < resultEnd) {
                    int resultHeader = parcel.readInt();
                    char resultField = (char) resultHeader;
                    if (resultField == 1) {
                        resultVersion = t0_2.y(parcel, resultHeader);
                    } else if (resultField == 2) {
                        resultStatus = (StatusResult) t0_2.h(parcel, resultHeader, StatusResult.CREATOR);
                    } else if (resultField != 3) {
                        t0_2.E(parcel, resultHeader);
                    } else {
                        resultResponse = (AccountResponse) t0_2.h(parcel, resultHeader, AccountResponse.CREATOR);
                    }
                }
                t0_2.m(parcel, resultEnd);
                return new ParcelableResult(resultVersion, resultStatus, resultResponse);
            case 2:
                // Untagged read of a single int, so the writer must have put exactly this one int
                // first.
                PositionState positionState = new PositionState();
                positionState.position = parcel.readInt();
                return positionState;
            case 3:
                // The constructor reads its own part of the parcel first, so the checked byte has
                // to be read after it. Any non-zero byte counts as true.
                ActionType actionType = new ActionType(parcel);
                actionType.checked = parcel.readByte() != 0;
                return actionType;
            case 4:
                LinearState linearState = new LinearState();
                linearState.anchorPosition = parcel.readInt();
                linearState.anchorOffset = parcel.readInt();
                // Only an exact 1 gives true; 0, 2 or -1 all read as false.
                linearState.anchorFromEnd = parcel.readInt() == 1;
                return linearState;
            case 5:
                SpanItem spanItem = new SpanItem();
                spanItem.position = parcel.readInt();
                spanItem.gapDirection = parcel.readInt();
                spanItem.hasGapAfter = parcel.readInt() == 1;
                // A count of zero or less reads no array data and leaves gapPerSpan as the
                // constructor set it. For a positive count, readIntArray reads its own length
                // prefix and throws if that differs from the array length. For example, count 3
                // must be followed by prefix 3 and then three ints.
                int gapCount = parcel.readInt();
                if (gapCount > 0) {
                    int[] gaps = new int[gapCount];
                    parcel.readIntArray(gaps);
                    spanItem.gapPerSpan = gaps;
                }
                return spanItem;
            case 6:
                GridState gridState = new GridState();
                gridState.anchorPosition = parcel.readInt();
                gridState.visibleAnchorPosition = parcel.readInt();
                // Both sizes are stored even when they are zero, so spanOffsetsSize and
                // spanLookupSize match the parcel even when the arrays stay unset.
                int offsetsSize = parcel.readInt();
                gridState.spanOffsetsSize = offsetsSize;
                if (offsetsSize > 0) {
                    int[] offsets = new int[offsetsSize];
                    parcel.readIntArray(offsets);
                    gridState.spanOffsets = offsets;
                }
                int lookupSize = parcel.readInt();
                gridState.spanLookupSize = lookupSize;
                if (lookupSize > 0) {
                    int[] lookup = new int[lookupSize];
                    parcel.readIntArray(lookup);
                    gridState.spanLookup = lookup;
                }
                // Nothing in this layout is tagged, so these three flags and the list must come
                // after the two arrays in exactly this order.
                gridState.reverseLayout = parcel.readInt() == 1;
                gridState.anchorFromEnd = parcel.readInt() == 1;
                gridState.lastLayoutRtl = parcel.readInt() == 1;
                // Passing the SpanItem class loader lets readArrayList load SpanItem when it
                // rebuilds each element.
                gridState.spanItems = parcel.readArrayList(SpanItem.class.getClassLoader());
                return gridState;
            case 7:
                // ImageInfo record: field 1 is the version, 2 a Uri, 3 the width and 4 the height.
                // The constructor takes width before height.
                int imageEnd = t0_2.F(parcel);
                int imageVersion = 0;
                Uri imageUri = null;
                int imageHeight = 0;
                int imageWidth = 0;
                while (parcel.dataPosition() < imageEnd) {
                    int imageHeader = parcel.readInt();
                    char imageField = (char) imageHeader;
                    if (imageField != 1) {
                        if (imageField != 2) {
                            if (imageField != 3) {
                                if (imageField != 4) {
                                    t0_2.E(parcel, imageHeader);
                                } else {
                                    imageHeight = t0_2.y(parcel, imageHeader);
                                }
                            } else {
                                imageWidth = t0_2.y(parcel, imageHeader);
                            }
                        } else {
                            imageUri = (Uri) t0_2.h(parcel, imageHeader, Uri.CREATOR);
                        }
                    } else {
                        imageVersion = t0_2.y(parcel, imageHeader);
                    }
                }
                t0_2.m(parcel, imageEnd);
                return new ImageInfo(imageVersion, imageUri, imageWidth, imageHeight);
            case 8:
                // ClientIdentity record with a version in field 1 and a name in field 2; the name
                // goes into the shared identityName.
                int identityEnd = t0_2.F(parcel);
                int identityVersion = 0;
                while (parcel.dataPosition() < identityEnd) {
                    int identityHeader = parcel.readInt();
                    char identityField = (char) identityHeader;
                    if (identityField == 1) {
                        identityVersion = t0_2.y(parcel, identityHeader);
                    } else if (identityField != 2) {
                        t0_2.E(parcel, identityHeader);
                    } else {
                        identityName = t0_2.i(parcel, identityHeader);
                    }
                }
                t0_2.m(parcel, identityEnd);
                return new ClientIdentity(identityVersion, identityName);
            case 9:
                // Field 2 is a list decoded with MethodCall.CREATOR; if field 2 is missing, the
                // batch gets a null list.
                int batchEnd = t0_2.F(parcel);
                int batchVersion = 0;
                ArrayList batchCalls = null;
                while (parcel.dataPosition() < batchEnd) {
                    int batchHeader = parcel.readInt();
                    char batchField = (char) batchHeader;
                    if (batchField == 1) {
                        batchVersion = t0_2.y(parcel, batchHeader);
                    } else if (batchField != 2) {
                        t0_2.E(parcel, batchHeader);
                    } else {
                        batchCalls = t0_2.l(parcel, batchHeader, MethodCall.CREATOR);
                    }
                }
                t0_2.m(parcel, batchEnd);
                return new TelemetryBatch(batchVersion, batchCalls);
            case 10:
                int callEnd = t0_2.F(parcel);
                // Source starts at -1 rather than 0, so a record without field 9 can be told apart
                // from one that sent 0. Every other field defaults to 0 or null.
                int callSource = -1;
                int callId = 0;
                int callStatus = 0;
                int callResult = 0;
                long callStart = 0;
                long callFinish = 0;
                String callName = null;
                String callTag = null;
                int callService = 0;
                while (parcel.dataPosition() < callEnd) {
                    int callHeader = parcel.readInt();
                    switch ((char) callHeader) {
                        case 1:
                            callId = t0_2.y(parcel, callHeader);
                            break;
                        case 2:
                            callStatus = t0_2.y(parcel, callHeader);
                            break;
                        case 3:
                            callResult = t0_2.y(parcel, callHeader);
                            break;
                        case 4:
                            // Fields 4 and 5 go into long locals; the other numeric fields are
                            // ints.
                            callStart = t0_2.A(parcel, callHeader);
                            break;
                        case 5:
                            callFinish = t0_2.A(parcel, callHeader);
                            break;
                        case 6:
                            callName = t0_2.i(parcel, callHeader);
                            break;
                        case 7:
                            callTag = t0_2.i(parcel, callHeader);
                            break;
                        case 8:
                            callService = t0_2.y(parcel, callHeader);
                            break;
                        case 9:
                            callSource = t0_2.y(parcel, callHeader);
                            break;
                        default:
                            t0_2.E(parcel, callHeader);
                            break;
                    }
                }
                t0_2.m(parcel, callEnd);
                // The constructor arguments follow field numbers 1 to 9: id, status, result,
                // start, finish, name, tag, service, source.
                return new MethodCall(callId, callStatus, callResult, callStart, callFinish, callName, callTag, callService, callSource);
            case 11:
                // AccountRequest record: fields 1 and 3 are ints, while 2 and 4 are nested
                // parcelables read with the Account and GoogleSignInAccount creators.
                int requestEnd = t0_2.F(parcel);
                int requestVersion = 0;
                Account requestAccount = null;
                int requestType = 0;
                GoogleSignInAccount requestSignIn = null;
                while (parcel.dataPosition() < requestEnd) {
                    int requestHeader = parcel.readInt();
                    char requestField = (char) requestHeader;
                    if (requestField == 1) {
                        requestVersion = t0_2.y(parcel, requestHeader);
                    } else if (requestField == 2) {
                        requestAccount = (Account) t0_2.h(parcel, requestHeader, Account.CREATOR);
                    } else if (requestField == 3) {
                        requestType = t0_2.y(parcel, requestHeader);
                    } else if (requestField != 4) {
                        t0_2.E(parcel, requestHeader);
                    } else {
                        requestSignIn = (GoogleSignInAccount) t0_2.h(parcel, requestHeader, GoogleSignInAccount.CREATOR);
                    }
                }
                t0_2.m(parcel, requestEnd);
                return new AccountRequest(requestVersion, requestAccount, requestType, requestSignIn);
            case 12:
                // AccountResponse record: field 2 is a binder, 3 a StatusResult kept in the shared
                // responseStatus, and 4 and 5 are flags. The constructor takes the binder before
                // the status, matching the field order.
                int responseEnd = t0_2.F(parcel);
                int responseVersion = 0;
                boolean responseDefaultAccount = false;
                boolean responseCrossClient = false;
                IBinder responseBinder = null;
                while (parcel.dataPosition() < responseEnd) {
                    int responseHeader = parcel.readInt();
                    char responseField = (char) responseHeader;
                    if (responseField == 1) {
                        responseVersion = t0_2.y(parcel, responseHeader);
                    } else if (responseField == 2) {
                        responseBinder = t0_2.x(parcel, responseHeader);
                    } else if (responseField == 3) {
                        responseStatus = (StatusResult) t0_2.h(parcel, responseHeader, StatusResult.CREATOR);
                    } else if (responseField == 4) {
                        responseDefaultAccount = t0_2.s(parcel, responseHeader);
                    } else if (responseField != 5) {
                        t0_2.E(parcel, responseHeader);
                    } else {
                        responseCrossClient = t0_2.s(parcel, responseHeader);
                    }
                }
                t0_2.m(parcel, responseEnd);
                return new AccountResponse(responseVersion, responseBinder, responseStatus, responseDefaultAccount, responseCrossClient);
            case 13:
                // TelemetryConfig record with two flags in fields 2 and 3 and two ints in fields 4
                // and 5. A missing flag stays false and a missing int stays 0.
                int configEnd = t0_2.F(parcel);
                int configVersion = 0;
                int configBatchSize = 0;
                int configMaxCalls = 0;
                boolean configCallsEnabled = false;
                boolean configTimingEnabled = false;
                while (parcel.dataPosition() < configEnd) {
                    int configHeader = parcel.readInt();
                    char configField = (char) configHeader;
                    if (configField == 1) {
                        configVersion = t0_2.y(parcel, configHeader);
                    } else if (configField == 2) {
                        configCallsEnabled = t0_2.s(parcel, configHeader);
                    } else if (configField == 3) {
                        configTimingEnabled = t0_2.s(parcel, configHeader);
                    } else if (configField == 4) {
                        configBatchSize = t0_2.y(parcel, configHeader);
                    } else if (configField != 5) {
                        t0_2.E(parcel, configHeader);
                    } else {
                        configMaxCalls = t0_2.y(parcel, configHeader);
                    }
                }
                t0_2.m(parcel, configEnd);
                return new TelemetryConfig(configVersion, configCallsEnabled, configTimingEnabled, configBatchSize, configMaxCalls);
            case 14:
                // BinderWrapper reads all of its data through its own parcel constructor.
                return new BinderWrapper(parcel);
            case 15:
                // ConnectionInfo is built with its no-argument constructor and filled from the
                // locals after the loop, so a field missing from the record leaves null or 0 in
                // the object.
                int infoEnd = t0_2.F(parcel);
                int infoConnectionType = 0;
                Bundle infoExtras = null;
                Capability[] infoCapabilities = null;
                ConnectionConfig infoConfig = null;
                while (parcel.dataPosition() < infoEnd) {
                    int infoHeader = parcel.readInt();
                    char infoField = (char) infoHeader;
                    if (infoField == 1) {
                        infoExtras = t0_2.e(parcel, infoHeader);
                    } else if (infoField == 2) {
                        infoCapabilities = (Capability[]) t0_2.k(parcel, infoHeader, Capability.CREATOR);
                    } else if (infoField == 3) {
                        infoConnectionType = t0_2.y(parcel, infoHeader);
                    } else if (infoField != 4) {
                        t0_2.E(parcel, infoHeader);
                    } else {
                        // Field 4 nests a whole ConnectionConfig record, decoded by that class's
                        // CREATOR.
                        infoConfig = (ConnectionConfig) t0_2.h(parcel, infoHeader, ConnectionConfig.CREATOR);
                    }
                }
                t0_2.m(parcel, infoEnd);
                ConnectionInfo connectionInfo = new ConnectionInfo();
                connectionInfo.extras = infoExtras;
                connectionInfo.capabilities = infoCapabilities;
                connectionInfo.connectionType = infoConnectionType;
                connectionInfo.config = infoConfig;
                return connectionInfo;
            case 16:
                // ConnectionConfig record: field 1 nests a TelemetryConfig, and fields 4 and 6 are
                // int arrays that stay null if missing. The constructor order is telemetry, the
                // two flags, methods, max calls, excluded.
                int connEnd = t0_2.F(parcel);
                int connMaxCalls = 0;
                int[] connMethods = null;
                int[] connExcluded = null;
                TelemetryConfig connTelemetry = null;
                boolean connCallsEnabled = false;
                boolean connTimingEnabled = false;
                while (parcel.dataPosition() < connEnd) {
                    int connHeader = parcel.readInt();
                    switch ((char) connHeader) {
                        case 1:
                            connTelemetry = (TelemetryConfig) t0_2.h(parcel, connHeader, TelemetryConfig.CREATOR);
                            break;
                        case 2:
                            connCallsEnabled = t0_2.s(parcel, connHeader);
                            break;
                        case 3:
                            connTimingEnabled = t0_2.s(parcel, connHeader);
                            break;
                        case 4:
                            connMethods = t0_2.f(parcel, connHeader);
                            break;
                        case 5:
                            connMaxCalls = t0_2.y(parcel, connHeader);
                            break;
                        case 6:
                            connExcluded = t0_2.f(parcel, connHeader);
                            break;
                        default:
                            t0_2.E(parcel, connHeader);
                            break;
                    }
                }
                t0_2.m(parcel, connEnd);
                return new ConnectionConfig(connTelemetry, connCallsEnabled, connTimingEnabled, connMethods, connMaxCalls, connExcluded);
            case 17:
                int serviceEnd = t0_2.F(parcel);
                int serviceVersion = 0;
                int serviceId = 0;
                int serviceClientVersion = 0;
                String servicePackage = null;
                IBinder serviceBinder = null;
                // Scopes and both capability arrays start from the ServiceRequest defaults, and
                // extras starts as a new empty Bundle. A record without fields 6, 7, 10 or 11
                // therefore keeps those starting values rather than null.
                Scope[] serviceScopes = ServiceRequest.DEFAULT_SCOPES;
                Capability[] serviceDefaults = ServiceRequest.DEFAULT_CAPABILITIES;
                // Both capability locals start from the same DEFAULT_CAPABILITIES. Reading field
                // 10 replaces only serviceDefaults, so without field 11 serviceCapabilities keeps
                // the default.
                Capability[] serviceCapabilities = serviceDefaults;
                Account serviceAccount = null;
                Bundle serviceExtras = new Bundle();
                boolean serviceTelemetry = false;
                boolean serviceSignIn = false;
                String serviceTag = null;
                int serviceConnectionType = 0;
                while (parcel.dataPosition() < serviceEnd) {
                    int serviceHeader = parcel.readInt();
                    switch ((char) serviceHeader) {
                        case 1:
                            serviceVersion = t0_2.y(parcel, serviceHeader);
                            break;
                        case 2:
                            serviceId = t0_2.y(parcel, serviceHeader);
                            break;
                        case 3:
                            serviceClientVersion = t0_2.y(parcel, serviceHeader);
                            break;
                        case 4:
                            servicePackage = t0_2.i(parcel, serviceHeader);
                            break;
                        case 5:
                            serviceBinder = t0_2.x(parcel, serviceHeader);
                            break;
                        case 6:
                            serviceScopes = (Scope[]) t0_2.k(parcel, serviceHeader, Scope.CREATOR);
                            break;
                        case 7:
                            serviceExtras = t0_2.e(parcel, serviceHeader);
                            break;
                        case 8:
                            serviceAccount = (Account) t0_2.h(parcel, serviceHeader, Account.CREATOR);
                            break;
                        case 10:
                            serviceDefaults = (Capability[]) t0_2.k(parcel, serviceHeader, Capability.CREATOR);
                            break;
                        case 11:
                            serviceCapabilities = (Capability[]) t0_2.k(parcel, serviceHeader, Capability.CREATOR);
                            break;
                        case 12:
                            serviceTelemetry = t0_2.s(parcel, serviceHeader);
                            break;
                        case 13:
                            serviceConnectionType = t0_2.y(parcel, serviceHeader);
                            break;
                        case 14:
                            serviceSignIn = t0_2.s(parcel, serviceHeader);
                            break;
                        case 15:
                            serviceTag = t0_2.i(parcel, serviceHeader);
                            break;
                        default:
                            t0_2.E(parcel, serviceHeader);
                            break;
                    }
                }
                t0_2.m(parcel, serviceEnd);
                // The arguments follow field numbers 1 to 15 with 9 skipped, the same order in
                // which writeServiceRequest writes them.
                ServiceRequest serviceRequest = new ServiceRequest(serviceVersion, serviceId, serviceClientVersion, servicePackage, serviceBinder, serviceScopes, serviceExtras, serviceAccount, serviceDefaults, serviceCapabilities, serviceTelemetry, serviceConnectionType, serviceSignIn, serviceTag);
                return serviceRequest;
            case 18:
                // Each of these starting values (alpha, number, both maxima and visible) is
                // overwritten by a read below, so the returned values for them come from the
                // parcel.
                IndicatorState indicatorState = new IndicatorState(0);
                indicatorState.alpha = 255;
                indicatorState.number = -2;
                indicatorState.maxCharacters = -2;
                indicatorState.maxNumber = -2;
                indicatorState.visible = Boolean.TRUE;
                // Untagged fixed order, so every read must match the writer's order exactly. Boxed
                // values come through readSerializable, which lets an unset option be null; a
                // value of another class makes the cast throw ClassCastException.
                indicatorState.id = parcel.readInt();
                indicatorState.backgroundColor = (Integer) parcel.readSerializable();
                indicatorState.textColor = (Integer) parcel.readSerializable();
                indicatorState.textAppearance = (Integer) parcel.readSerializable();
                indicatorState.textShape = (Integer) parcel.readSerializable();
                indicatorState.textShapeOverlay = (Integer) parcel.readSerializable();
                indicatorState.shape = (Integer) parcel.readSerializable();
                indicatorState.shapeOverlay = (Integer) parcel.readSerializable();
                indicatorState.alpha = parcel.readInt();
                indicatorState.text = parcel.readString();
                indicatorState.number = parcel.readInt();
                indicatorState.maxCharacters = parcel.readInt();
                indicatorState.maxNumber = parcel.readInt();
                indicatorState.textDescription = parcel.readString();
                indicatorState.plainDescription = parcel.readString();
                indicatorState.quantityDescription = parcel.readInt();
                indicatorState.overflowDescription = (Integer) parcel.readSerializable();
                indicatorState.gravity = (Integer) parcel.readSerializable();
                indicatorState.horizontalOffset = (Integer) parcel.readSerializable();
                indicatorState.verticalOffset = (Integer) parcel.readSerializable();
                indicatorState.horizontalTextOffset = (Integer) parcel.readSerializable();
                indicatorState.verticalTextOffset = (Integer) parcel.readSerializable();
                indicatorState.additionalHorizontalOffset = (Integer) parcel.readSerializable();
                indicatorState.additionalVerticalOffset = (Integer) parcel.readSerializable();
                indicatorState.largeHorizontalOffset = (Integer) parcel.readSerializable();
                indicatorState.largeVerticalOffset = (Integer) parcel.readSerializable();
                // visible and autoAdjust are read as Boolean and locale as Locale, all through
                // readSerializable, so each of them may come back null.
                indicatorState.visible = (Boolean) parcel.readSerializable();
                indicatorState.locale = (Locale) parcel.readSerializable();
                indicatorState.autoAdjust = (Boolean) parcel.readSerializable();
                return indicatorState;
            case 19:
                // Host record: only field 2, a Bundle, is read. If it is missing, the shared
                // hostBundle stays null.
                int hostEnd = t0_2.F(parcel);
                while (parcel.dataPosition() < hostEnd) {
                    int hostHeader = parcel.readInt();
                    if (((char) hostHeader) != 2) {
                        t0_2.E(parcel, hostHeader);
                    } else {
                        hostBundle = t0_2.e(parcel, hostHeader);
                    }
                }
                t0_2.m(parcel, hostEnd);
                return new Host(hostBundle);
            case 20:
                // The constructor reads its part of the parcel first. The progress floats, flags,
                // widths, colours and radius then follow in this fixed order, and each boolean is
                // a single byte where any non-zero value means true.
                WheelState wheelState = new WheelState(parcel);
                wheelState.progress = parcel.readFloat();
                wheelState.targetProgress = parcel.readFloat();
                wheelState.spinning = parcel.readByte() != 0;
                wheelState.spinSpeed = parcel.readFloat();
                wheelState.barWidth = parcel.readInt();
                wheelState.barColor = parcel.readInt();
                wheelState.rimWidth = parcel.readInt();
                wheelState.rimColor = parcel.readInt();
                wheelState.circleRadius = parcel.readInt();
                wheelState.linearProgress = parcel.readByte() != 0;
                wheelState.fillRadius = parcel.readByte() != 0;
                return wheelState;
            case 21:
                // Each of these branches makes a fresh ParcelReadContext for this one read and
                // wraps the model returned by the generated static read in its $$Parcelable
                // holder.
                return new Outcome$$Parcelable(Outcome$$Parcelable.read(parcel, new ParcelReadContext()));
            case 22:
                return new ProvisioningFrequency$$Parcelable(ProvisioningFrequency$$Parcelable.read(parcel, new ParcelReadContext()));
            case 23:
                return new Reward$$Parcelable(Reward$$Parcelable.read(parcel, new ParcelReadContext()));
            case 24:
                return new RewardDetailModel$$Parcelable(RewardDetailModel$$Parcelable.read(parcel, new ParcelReadContext()));
            case 25:
                return new BLScheduleItem$$Parcelable(BLScheduleItem$$Parcelable.read(parcel, new ParcelReadContext()));
            case 26:
                return new BLSite$$Parcelable(BLSite$$Parcelable.read(parcel, new ParcelReadContext()));
            case 27:
                return new BLSlot$$Parcelable(BLSlot$$Parcelable.read(parcel, new ParcelReadContext()));
            case 28:
                return new DynamicContentConfig$$Parcelable(DynamicContentConfig$$Parcelable.read(parcel, new ParcelReadContext()));
            default:
                // Every type value not matched above, such as 29 or -1, reaches this branch and
                // builds a HomeTile holder.
                return new HomeTile$$Parcelable(HomeTile$$Parcelable.read(parcel, new ParcelReadContext()));
        }
    }

    /**
     * i is the requested array length. Each type value must map to the same class as in
     * createFromParcel; for example, type 7 builds ImageInfo objects there and ImageInfo[] here.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new ConversationHandler[i];
            case 1:
                return new ParcelableResult[i];
            case 2:
                return new PositionState[i];
            case 3:
                return new ActionType[i];
            case 4:
                return new LinearState[i];
            case 5:
                return new SpanItem[i];
            case 6:
                return new GridState[i];
            case 7:
                return new ImageInfo[i];
            case 8:
                return new ClientIdentity[i];
            case 9:
                return new TelemetryBatch[i];
            case 10:
                return new MethodCall[i];
            case 11:
                return new AccountRequest[i];
            case 12:
                return new AccountResponse[i];
            case 13:
                return new TelemetryConfig[i];
            case 14:
                return new BinderWrapper[i];
            case 15:
                return new ConnectionInfo[i];
            case 16:
                return new ConnectionConfig[i];
            case 17:
                return new ServiceRequest[i];
            case 18:
                return new IndicatorState[i];
            case 19:
                return new Host[i];
            case 20:
                return new WheelState[i];
            case 21:
                return new Outcome$$Parcelable[i];
            case 22:
                return new ProvisioningFrequency$$Parcelable[i];
            case 23:
                return new Reward$$Parcelable[i];
            case 24:
                return new RewardDetailModel$$Parcelable[i];
            case 25:
                return new BLScheduleItem$$Parcelable[i];
            case 26:
                return new BLSite$$Parcelable[i];
            case 27:
                return new BLSlot$$Parcelable[i];
            case 28:
                return new DynamicContentConfig$$Parcelable[i];
            default:
                // As in createFromParcel, every unmatched type value gives a HomeTile holder
                // array.
                return new HomeTile$$Parcelable[i];
        }
    }
}
