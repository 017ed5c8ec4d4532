/*
 * Writes a Trainer to an Android Parcel and reads it back, field by field in a fixed order: a
 * reference id, first name, last name, password, the role count (-1 for a null list) and the
 * roles, the id, then the username. read and write must keep this order in step. The fields are
 * reached by their names as strings, so those names must match Trainer's private fields. A
 * ParcelReadContext maps objects to ids, so an instance already written is sent as its id alone
 * and an id already read returns the same instance.
 */
package com.albelix.trainer.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.y_2;

import java.util.ArrayList;

import creators.ParcelableCreator;

import parcel.ListItemDecoration;
import parcel.ParcelReadContext;
import reflection.FieldAccess;

public class Trainer$$Parcelable implements Parcelable, ListItemDecoration {

    private Trainer trainer;

    public Trainer$$Parcelable(Trainer s) {
        super();
        trainer = s;
    }

    @Override
    public Trainer getParcel() {
        return this.trainer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A fresh context on each call means repeated instances are shared only within this one
        // write.
        write(trainer, out, flags, new ParcelReadContext());
    }

    /**
     * Android needs this public static CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<Trainer$$Parcelable> CREATOR = new ParcelableCreator(13);

    public static Trainer read(Parcel in, ParcelReadContext ctx) {
        int ref = in.readInt();
        // A known id either returns the instance built earlier or, if that instance is still being
        // built, stops with an error instead of looping.
        if (ctx.containsId(ref)) {
            if (ctx.isInProgress(ref)) {
                throw new y_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Trainer) ctx.objects.get(ref);
        }
        // The reserved placeholder and the early putObject register the new Trainer before any of
        // its fields are read.
        int id = ctx.reserveId(ParcelReadContext.PLACEHOLDER);
        Trainer dest = new Trainer();
        ctx.putObject(id, dest);
        FieldAccess.setField(Trainer.class, dest, "firstName", in.readString());
        FieldAccess.setField(Trainer.class, dest, "lastName", in.readString());
        FieldAccess.setField(Trainer.class, dest, "password", in.readString());
        int roles_CT = in.readInt();
        ArrayList<String> roles_C;
        // A count of -1 restores a null list, while 0 gives an empty list; e.g. roles [A, B]
        // arrive as 2, A, B.
        if (roles_CT < 0) {
            roles_C = null;
        } else {
            roles_C = new ArrayList<String>(roles_CT);
            for (int roles_CI = 0; roles_CI < roles_CT; roles_CI++) {
                roles_C.add(in.readString());
            }
        }
        FieldAccess.setField(Trainer.class, dest, "roles", roles_C);
        FieldAccess.setField(Trainer.class, dest, "id", in.readString());
        FieldAccess.setField(Trainer.class, dest, "username", in.readString());
        // Also registered under the id read from the stream, so later references to that id return
        // this instance.
        ctx.putObject(ref, dest);
        return dest;
    }

    public static void write(Trainer dest, Parcel out, int flags, ParcelReadContext ctx) {
        int flag = ctx.getId(dest);
        // A Trainer already written is sent as its id alone, and read returns the earlier instance
        // for that id.
        if (flag != -1) {
            out.writeInt(flag);
            return;
        }
        int id = ctx.reserveId(dest);
        out.writeInt(id);
        out.writeString((String) FieldAccess.getField(dest, Trainer.class, "firstName"));
        out.writeString((String) FieldAccess.getField(dest, Trainer.class, "lastName"));
        out.writeString((String) FieldAccess.getField(dest, Trainer.class, "password"));
        if (FieldAccess.getField(dest, Trainer.class, "roles") == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(((ArrayList) FieldAccess.getField(dest, Trainer.class, "roles")).size());
            for (Object o : ((ArrayList) FieldAccess.getField(dest, Trainer.class, "roles"))) {
                out.writeString((String) o);
            }
        }
        out.writeString((String) FieldAccess.getField(dest, Trainer.class, "id"));
        out.writeString((String) FieldAccess.getField(dest, Trainer.class, "username"));
    }
}
