/*
 * Wraps a ModelHomeScreen so it can travel in an Android Parcel: write sends its fields and read
 * rebuilds them. Both methods share a ParcelReadContext that maps integer ids to instances, so an
 * object already handled in the same parcel travels as just its id. read must take values in
 * exactly the order write put them: an id, then colour, config, name, height, club id, image mode,
 * image path and bitmap.
 */
package com.albelix.myfitapplib.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.y_2;

import creators.ParcelCreator;

import com.albelix.myfitapplib.model.gs.GSGlobalInfoParcel;

import parcels.ParcelReadContext;
import parcels.ParcelWrapper;

public class ModelHomeScreen$$Parcelable implements Parcelable, ParcelWrapper {

    /**
     * The wrapped model. writeToParcel serializes it, and getParcel hands it back unchanged.
     */
    private ModelHomeScreen modelHomeScreen$$0;

    public ModelHomeScreen$$Parcelable(ModelHomeScreen modelHomeScreen$$2) {
        modelHomeScreen$$0 = modelHomeScreen$$2;
    }

    /**
     * Android looks up this static CREATOR field to rebuild the wrapper from a Parcel.
     */
    public static final Parcelable.Creator<ModelHomeScreen$$Parcelable> CREATOR = new ParcelCreator(9);
    public static ModelHomeScreen read(Parcel parcel, ParcelReadContext identityContext) {
        int accessId = parcel.readInt();
        // A known id means this instance was already read earlier in the same parcel, so the
        // stored object is returned and no fields are read.
        if (identityContext.containsKey(accessId)) {
            // A reserved id means the stored entry is not a finished instance, so reading stops
            // with the loop error instead of returning it.
            if (identityContext.isReserved(accessId)) {
                throw new y_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ModelHomeScreen) identityContext.entries.get(accessId);
        }
        // A placeholder id is registered first, and the new empty model is stored under it at
        // once, so nested reads that point back to it find an entry.
        int newAccessID = identityContext.register(ParcelReadContext.PLACEHOLDER);
        ModelHomeScreen modelHomeScreen = new ModelHomeScreen();
        identityContext.put(newAccessID, modelHomeScreen);
        // Each read here matches one write in write, in the same order. Moving either side shifts
        // every later value.
        modelHomeScreen.setClubBgColor(parcel.readInt());
        modelHomeScreen.setGsConfig((GSGlobalInfoParcel) parcel.readParcelable(ModelHomeScreen$$Parcelable.class.getClassLoader()));
        modelHomeScreen.setClubName(parcel.readString());
        modelHomeScreen.setVisibleContentHeight(parcel.readInt());
        modelHomeScreen.setClubId(parcel.readInt());
        modelHomeScreen.setClubBgImageMode(parcel.readString());
        modelHomeScreen.setClubBgImage(parcel.readString());
        modelHomeScreen.setClubBgImageImg((Bitmap) parcel.readParcelable(ModelHomeScreen$$Parcelable.class.getClassLoader()));
        // The model is also stored under the id read from the parcel, so later references to that
        // id in this parcel resolve to this same instance.
        identityContext.put(accessId, modelHomeScreen);
        return modelHomeScreen;
    }

    public static void write(ModelHomeScreen modelHomeScreen, Parcel parcel, int flags, ParcelReadContext identityContext) {
        // indexOf gives -1 for an instance not yet in this context. Otherwise only its id is
        // written, and read resolves that id through containsKey.
        int identityHash = identityContext.indexOf(modelHomeScreen);
        if (identityHash != -1) {
            parcel.writeInt(identityHash);
        } else {
            // register assigns a fresh id. It is written before the fields so that read can take
            // it first.
            int visibilityID = identityContext.register(modelHomeScreen);
            parcel.writeInt(visibilityID);
            parcel.writeInt(modelHomeScreen.getClubBgColor());
            parcel.writeParcelable(modelHomeScreen.getGsConfig(), flags);
            parcel.writeString(modelHomeScreen.getClubName());
            parcel.writeInt(modelHomeScreen.getVisibleContentHeight());
            parcel.writeInt(modelHomeScreen.getClubId());
            parcel.writeString(modelHomeScreen.getClubBgImageMode());
            parcel.writeString(modelHomeScreen.getClubBgImage());
            parcel.writeParcelable(modelHomeScreen.getClubBgImageImg(), flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each top-level write starts a new context, so ids are shared only within a single
        // parcel.
        write(modelHomeScreen$$0, out, flags, new ParcelReadContext());
    }
    @Override
    public ModelHomeScreen getParcel() {
        return modelHomeScreen$$0;
    }
}
