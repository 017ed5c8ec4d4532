// com.albelix.module.TypedParcelCreator: imports used only by the library-copy branches below
import com.fasterxml.jackson.annotation.t0_2;
import app.dispatch.PatternHolder;
import binder.BinderConstants;
import binder.BinderHolder;
import binder.BinderInterface;
import binder.BinderProxy;
import payload.ByteArrayHolder;
import parcel.creators.ExtraParcel;
import parcel.creators.IdentityParcel;
import parcel.creators.LocationSample;
import parcel.creators.MediaMetadataParcel;
import parcel.creators.MediaQueueParcel;
import parcel.creators.MediaRequestOptions;
import parcel.creators.PairParcel;
import parcel.creators.PlaybackParcel;
import parcel.creators.SessionTokenData;
import parcel.creators.TrackParcel;
import parcel.creators.VectorParcel;
// com.albelix.module.TypedParcelCreator.createFromParcel kinds 15-17: library Parcelable creators (GMS binder-holder parcel, androidx.versionedparcelable.ParcelImpl.CREATOR, play-services-auth GoogleSignInAccount.CREATOR)
            case 15 -> {
                var holder = new BinderHolder();
                var iBinder = parcel.readStrongBinder();
                int code = BinderConstants.CODE;
                BinderInterface binderInterface = null;
                if (iBinder != null) {
                    IInterface localInterface = iBinder.queryLocalInterface(BinderInterface.DESCRIPTOR);
                    if (localInterface == null || !(localInterface instanceof BinderInterface)) {
                        BinderProxy proxy = new BinderProxy();
                        proxy.binder = iBinder;
                        binderInterface = proxy;
                    } else {
                        binderInterface = (BinderInterface) localInterface;
                    }
                }
                holder.binderInterface = binderInterface;
                return holder;
            }
            case 16 -> {
                return new ParcelImpl(parcel);
            }
            case 17 -> {
                var end = t0_2.F(parcel);
                var field1 = 0;
                var field8 = 0L;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                Uri field6 = null;
                String field7 = null;
                String field9 = null;
                ArrayList field10 = null;
                String field11 = null;
                String field12 = null;
                while (parcel.dataPosition() < end) {
                    var header = parcel.readInt();
                    if ((char)header == '\u0001') {
                        field1 = t0_2.y(parcel, header);
                    } else if ((char)header == '\u0002') {
                        field2 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0003') {
                        field3 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0004') {
                        field4 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0005') {
                        field5 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0006') {
                        field6 = (Uri) t0_2.h(parcel, header, Uri.CREATOR);
                    } else if ((char)header == '\u0007') {
                        field7 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0008') {
                        field8 = t0_2.A(parcel, header);
                    } else if ((char)header == '\t') {
                        field9 = t0_2.i(parcel, header);
                    } else if ((char)header == '\n') {
                        field10 = t0_2.l(parcel, header, Scope.CREATOR);
                    } else if ((char)header == '\u000b') {
                        field11 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u000c') {
                        field12 = t0_2.i(parcel, header);
                    } else {
                        t0_2.E(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                return new GoogleSignInAccount(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12);
            }
// com.albelix.module.TypedParcelCreator.createFromParcel kinds 19-28 and default: library Parcelable creators (GMS SafeParcelable CREATORs: play-services-cast MediaError, MediaInfo and the parcels inside it, and other GMS parcels)
            case 19 -> {
                var array = parcel.createByteArray();
                var holder = new ByteArrayHolder(array);
                holder.text = null;
                var mode = parcel.readInt();
                if (mode < 0 || mode > 2) {
                    throw new IllegalArgumentException();
                }
                holder.mode = mode;
                var flags = parcel.createBooleanArray();
                holder.firstFlag = flags[0];
                holder.secondFlag = flags[1];
                holder.text = parcel.readString();
                return holder;
            }
            case 20 -> {
                var end = t0_2.F(parcel);
                String field2 = null;
                String field3 = null;
                var field4 = 0L;
                String field5 = null;
                String field6 = null;
                String field7 = null;
                String field8 = null;
                String field9 = null;
                String field10 = null;
                var field11 = 0L;
                String field12 = null;
                SessionTokenData field13 = null;
                while (parcel.dataPosition() < end) {
                    var header = parcel.readInt();
                    if ((char)header == '\u0002') {
                        field2 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0003') {
                        field3 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0004') {
                        field4 = t0_2.A(parcel, header);
                    } else if ((char)header == '\u0005') {
                        field5 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0006') {
                        field6 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0007') {
                        field7 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0008') {
                        field8 = t0_2.i(parcel, header);
                    } else if ((char)header == '\t') {
                        field9 = t0_2.i(parcel, header);
                    } else if ((char)header == '\n') {
                        field10 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u000b') {
                        field11 = t0_2.A(parcel, header);
                    } else if ((char)header == '\u000c') {
                        field12 = t0_2.i(parcel, header);
                    } else if ((char)header == '\r') {
                        field13 = (SessionTokenData) t0_2.h(parcel, header, SessionTokenData.CREATOR);
                    } else {
                        t0_2.E(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                return new PlaybackParcel(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13);
            }
            case 21 -> {
                var end = t0_2.F(parcel);
                String field1 = null;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    var header = parcel.readInt();
                    if ((char)header == '\u0001') {
                        field1 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0002') {
                        field2 = t0_2.i(parcel, header);
                    } else {
                        t0_2.E(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                return new IdentityParcel(field1, field2);
            }
            case 22 -> {
                var end = t0_2.F(parcel);
                var field2 = 0.0f;
                var field3 = 0.0f;
                var field4 = 0.0f;
                while (parcel.dataPosition() < end) {
                    var header = parcel.readInt();
                    if ((char)header == '\u0002') {
                        field2 = t0_2.w(parcel, header);
                    } else if ((char)header == '\u0003') {
                        field3 = t0_2.w(parcel, header);
                    } else if ((char)header == '\u0004') {
                        field4 = t0_2.w(parcel, header);
                    } else {
                        t0_2.E(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                return new VectorParcel(field2, field3, field4);
            }
            case 23 -> {
                var end = t0_2.F(parcel);
                VectorParcel field2 = null;
                VectorParcel field3 = null;
                while (parcel.dataPosition() < end) {
                    var header = parcel.readInt();
                    if ((char)header == '\u0002') {
                        field2 = (VectorParcel) t0_2.h(parcel, header, VectorParcel.CREATOR);
                    } else if ((char)header == '\u0003') {
                        field3 = (VectorParcel) t0_2.h(parcel, header, VectorParcel.CREATOR);
                    } else {
                        t0_2.E(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                return new PairParcel(field2, field3);
            }
            case 24 -> {
                var end = t0_2.F(parcel);
                var field2 = 0L;
                String field3 = null;
                var field4 = 0L;
                var field5 = false;
                String[] field6 = null;
                var field7 = false;
                var field8 = false;
                while (parcel.dataPosition() < end) {
                    var header = parcel.readInt();
                    if ((char)header == '\u0002') {
                        field2 = t0_2.A(parcel, header);
                    } else if ((char)header == '\u0003') {
                        field3 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0004') {
                        field4 = t0_2.A(parcel, header);
                    } else if ((char)header == '\u0005') {
                        field5 = t0_2.s(parcel, header);
                    } else if ((char)header == '\u0006') {
                        var size = t0_2.B(parcel, header);
                        var start = parcel.dataPosition();
                        if (size == 0) {
                            field6 = null;
                        } else {
                            field6 = parcel.createStringArray();
                            parcel.setDataPosition(start + size);
                        }
                    } else if ((char)header == '\u0007') {
                        field7 = t0_2.s(parcel, header);
                    } else if ((char)header == '\u0008') {
                        field8 = t0_2.s(parcel, header);
                    } else {
                        t0_2.E(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                return new TrackParcel(field2, field3, field4, field5, field6, field7, field8);
            }
            case 25 -> {
                var end = t0_2.F(parcel);
                String field3 = null;
                IdentityParcel field5 = null;
                var field2 = false;
                var field4 = false;
                while (parcel.dataPosition() < end) {
                    var header = parcel.readInt();
                    if ((char)header == '\u0002') {
                        field2 = t0_2.s(parcel, header);
                    } else if ((char)header == '\u0003') {
                        field3 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0004') {
                        field4 = t0_2.s(parcel, header);
                    } else if ((char)header == '\u0005') {
                        field5 = (IdentityParcel) t0_2.h(parcel, header, IdentityParcel.CREATOR);
                    } else {
                        t0_2.E(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                return new LocationSample(field2, field3, field4, field5);
            }
            case 26 -> {
                var end = t0_2.F(parcel);
                var field3 = 0L;
                String field2 = null;
                Integer field4 = null;
                String field5 = null;
                String field6 = null;
                while (parcel.dataPosition() < end) {
                    var header = parcel.readInt();
                    if ((char)header == '\u0002') {
                        field2 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0003') {
                        field3 = t0_2.A(parcel, header);
                    } else if ((char)header == '\u0004') {
                        field4 = t0_2.z(parcel, header);
                    } else if ((char)header == '\u0005') {
                        field5 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0006') {
                        field6 = t0_2.i(parcel, header);
                    } else {
                        t0_2.E(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                Pattern pattern = PatternHolder.PATTERN;
                // field 6 carries JSON text; unparsable text yields no object
                JSONObject json = null;
                if (field6 != null) {
                    try {
                        json = new JSONObject(field6);
                    } catch (JSONException ignoredException) {
                        json = null;
                    }
                }
                return new MediaError(field2, field3, field4, field5, json);
            }
            case 27 -> {
                var end = t0_2.F(parcel);
                String field2 = null;
                var field3 = 0;
                String field4 = null;
                MediaMetadataParcel field5 = null;
                var field6 = 0L;
                ArrayList field7 = null;
                MediaQueueParcel field8 = null;
                String field9 = null;
                ArrayList field10 = null;
                ArrayList field11 = null;
                String field12 = null;
                SessionTokenData field13 = null;
                var field14 = 0L;
                String field15 = null;
                String field16 = null;
                String field17 = null;
                String field18 = null;
                while (parcel.dataPosition() < end) {
                    var header = parcel.readInt();
                    if ((char)header == '\u0002') {
                        field2 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0003') {
                        field3 = t0_2.y(parcel, header);
                    } else if ((char)header == '\u0004') {
                        field4 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0005') {
                        field5 = (MediaMetadataParcel) t0_2.h(parcel, header, MediaMetadataParcel.CREATOR);
                    } else if ((char)header == '\u0006') {
                        field6 = t0_2.A(parcel, header);
                    } else if ((char)header == '\u0007') {
                        field7 = t0_2.l(parcel, header, MediaTrack.CREATOR);
                    } else if ((char)header == '\u0008') {
                        field8 = (MediaQueueParcel) t0_2.h(parcel, header, MediaQueueParcel.CREATOR);
                    } else if ((char)header == '\t') {
                        field9 = t0_2.i(parcel, header);
                    } else if ((char)header == '\n') {
                        field10 = t0_2.l(parcel, header, TrackParcel.CREATOR);
                    } else if ((char)header == '\u000b') {
                        field11 = t0_2.l(parcel, header, PlaybackParcel.CREATOR);
                    } else if ((char)header == '\u000c') {
                        field12 = t0_2.i(parcel, header);
                    } else if ((char)header == '\r') {
                        field13 = (SessionTokenData) t0_2.h(parcel, header, SessionTokenData.CREATOR);
                    } else if ((char)header == '\u000e') {
                        field14 = t0_2.A(parcel, header);
                    } else if ((char)header == '\u000f') {
                        field15 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0010') {
                        field16 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0011') {
                        field17 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0012') {
                        field18 = t0_2.i(parcel, header);
                    } else {
                        t0_2.E(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                return new MediaInfo(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18);
            }
            case 28 -> {
                var end = t0_2.F(parcel);
                var field4 = false;
                var field5 = false;
                var field2 = 0L;
                var field3 = 0L;
                while (parcel.dataPosition() < end) {
                    var header = parcel.readInt();
                    if ((char)header == '\u0002') {
                        field2 = t0_2.A(parcel, header);
                    } else if ((char)header == '\u0003') {
                        field3 = t0_2.A(parcel, header);
                    } else if ((char)header == '\u0004') {
                        field4 = t0_2.s(parcel, header);
                    } else if ((char)header == '\u0005') {
                        field5 = t0_2.s(parcel, header);
                    } else {
                        t0_2.E(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                return new MediaRequestOptions(field2, field3, field4, field5);
            }
            default -> {
                var end = t0_2.F(parcel);
                var field2 = 0L;
                var field3 = 0L;
                var field6 = 0L;
                String field4 = null;
                String field5 = null;
                while (parcel.dataPosition() < end) {
                    var header = parcel.readInt();
                    if ((char)header == '\u0002') {
                        field2 = t0_2.A(parcel, header);
                    } else if ((char)header == '\u0003') {
                        field3 = t0_2.A(parcel, header);
                    } else if ((char)header == '\u0004') {
                        field4 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0005') {
                        field5 = t0_2.i(parcel, header);
                    } else if ((char)header == '\u0006') {
                        field6 = t0_2.A(parcel, header);
                    } else {
                        t0_2.E(parcel, header);
                    }
                }
                t0_2.m(parcel, end);
                return new ExtraParcel(field2, field3, field4, field5, field6);
            }
// com.albelix.module.TypedParcelCreator.newArray kinds 15-17: library Parcelable creators (as above)
            case 15 -> {
                return new BinderHolder[i];
            }
            case 16 -> {
                return new ParcelImpl[i];
            }
            case 17 -> {
                return new GoogleSignInAccount[i];
            }
// com.albelix.module.TypedParcelCreator.newArray kinds 19-28 and default: library Parcelable creators (as above)
            case 19 -> {
                return new ByteArrayHolder[i];
            }
            case 20 -> {
                return new PlaybackParcel[i];
            }
            case 21 -> {
                return new IdentityParcel[i];
            }
            case 22 -> {
                return new VectorParcel[i];
            }
            case 23 -> {
                return new PairParcel[i];
            }
            case 24 -> {
                return new TrackParcel[i];
            }
            case 25 -> {
                return new LocationSample[i];
            }
            case 26 -> {
                return new MediaError[i];
            }
            case 27 -> {
                return new MediaInfo[i];
            }
            case 28 -> {
                return new MediaRequestOptions[i];
            }
            default -> {
                return new ExtraParcel[i];
            }
