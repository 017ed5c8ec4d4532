package com.albelix.module;

import android.net.Uri;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.api.Scope;
import com.albelix.myfitapplib.model.gs.GSGlobalInfoParcel;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo$$Parcelable;
import com.albelix.news.News$$Parcelable;
import com.albelix.personalComm.PCConversation$$Parcelable;
import com.albelix.personalComm.PCMessage$$Parcelable;
import com.albelix.splash.DeepLinkInfo$$Parcelable;
import com.albelix.utils.EventSourceType$$Parcelable;
import com.albelix.utils.PCUserConversation$$Parcelable;
import com.albelix.utils.SourceInfo$$Parcelable;
import com.albelix.videoPlayer.Stream$$Parcelable;
import com.albelix.videoPlayer.VideoStreamContent$$Parcelable;





import org.parceler.IdentityCollection;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable creator shared by several types; {@code kind} selects which type is read and
 * which array type is created.
 */
public final class TypedParcelCreator implements Parcelable.Creator {

    public final int kind;

    public TypedParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0 -> {
                var obj = ScreenModule$$Parcelable.read(parcel, new IdentityCollection());
                return new ScreenModule$$Parcelable(obj);
            }
            case 1 -> {
                var obj = SessionModule$$Parcelable.read(parcel, new IdentityCollection());
                return new SessionModule$$Parcelable(obj);
            }
            case 2 -> {
                var obj = BradaLorModule$$Parcelable.read(parcel, new IdentityCollection());
                return new BradaLorModule$$Parcelable(obj);
            }
            case 3 -> {
                var obj = TelephoneModule$$Parcelable.read(parcel, new IdentityCollection());
                return new TelephoneModule$$Parcelable(obj);
            }
            case 4 -> {
                var obj = WebModule$$Parcelable.read(parcel, new IdentityCollection());
                return new WebModule$$Parcelable(obj);
            }
            case 5 -> {
                return new GSGlobalInfoParcel(parcel);
            }
            case 6 -> {
                var obj = GSGlobalInfo$$Parcelable.read(parcel, new IdentityCollection());
                return new GSGlobalInfo$$Parcelable(obj);
            }
            case 7 -> {
                var obj = News$$Parcelable.read(parcel, new IdentityCollection());
                return new News$$Parcelable(obj);
            }
            case 8 -> {
                var obj = PCConversation$$Parcelable.read(parcel, new IdentityCollection());
                return new PCConversation$$Parcelable(obj);
            }
            case 9 -> {
                var obj = PCMessage$$Parcelable.read(parcel, new IdentityCollection());
                return new PCMessage$$Parcelable(obj);
            }
            case 10 -> {
                var obj = EventSourceType$$Parcelable.read(parcel, new IdentityCollection());
                return new EventSourceType$$Parcelable(obj);
            }
            case 11 -> {
                var obj = PCUserConversation$$Parcelable.read(parcel, new IdentityCollection());
                return new PCUserConversation$$Parcelable(obj);
            }
            case 12 -> {
                var obj = SourceInfo$$Parcelable.read(parcel, new IdentityCollection());
                return new SourceInfo$$Parcelable(obj);
            }
            case 13 -> {
                var obj = Stream$$Parcelable.read(parcel, new IdentityCollection());
                return new Stream$$Parcelable(obj);
            }
            case 14 -> {
                var obj = VideoStreamContent$$Parcelable.read(parcel, new IdentityCollection());
                return new VideoStreamContent$$Parcelable(obj);
            }
            case 18 -> {
                var obj = DeepLinkInfo$$Parcelable.read(parcel, new IdentityCollection());
                return new DeepLinkInfo$$Parcelable(obj);
            }
            case 19 -> {
                return new com.albelix.info.Info$$Parcelable(com.albelix.info.Info$$Parcelable.read(parcel, new IdentityCollection()));
            }
            case 20 -> {
                return new com.albelix.eventTypeList.Event$$Parcelable(com.albelix.eventTypeList.Event$$Parcelable.read(parcel, new IdentityCollection()));
            }
            default -> throw new IllegalArgumentException("No parcel type for kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int i) {
        switch (kind) {
            case 0 -> {
                return new ScreenModule$$Parcelable[i];
            }
            case 1 -> {
                return new SessionModule$$Parcelable[i];
            }
            case 2 -> {
                return new BradaLorModule$$Parcelable[i];
            }
            case 3 -> {
                return new TelephoneModule$$Parcelable[i];
            }
            case 4 -> {
                return new WebModule$$Parcelable[i];
            }
            case 5 -> {
                return new GSGlobalInfoParcel[i];
            }
            case 6 -> {
                return new GSGlobalInfo$$Parcelable[i];
            }
            case 7 -> {
                return new News$$Parcelable[i];
            }
            case 8 -> {
                return new PCConversation$$Parcelable[i];
            }
            case 9 -> {
                return new PCMessage$$Parcelable[i];
            }
            case 10 -> {
                return new EventSourceType$$Parcelable[i];
            }
            case 11 -> {
                return new PCUserConversation$$Parcelable[i];
            }
            case 12 -> {
                return new SourceInfo$$Parcelable[i];
            }
            case 13 -> {
                return new Stream$$Parcelable[i];
            }
            case 14 -> {
                return new VideoStreamContent$$Parcelable[i];
            }
            case 18 -> {
                return new DeepLinkInfo$$Parcelable[i];
            }
            case 19 -> {
                return new com.albelix.info.Info$$Parcelable[i];
            }
            case 20 -> {
                return new com.albelix.eventTypeList.Event$$Parcelable[i];
            }
            default -> throw new IllegalArgumentException("No parcel type for kind " + kind);
        }
    }
}
