/*
 * Writes a PCConversation to an Android Parcel and reads it back. It uses an IdentityCollection,
 * so each instance's fields are written once and any later occurrence becomes a reference to its
 * key. writeToParcel starts a fresh collection, so identity is tracked only within one write.
 * Fields go in a fixed order that read must mirror exactly. Nullable Boolean and Integer fields
 * are written as a marker int followed by the value, strings use writeString, and
 * lastMessageAtDate is written as a Serializable.
 */
package com.albelix.personalComm;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import com.albelix.module.TypedParcelCreator;

import java.util.Date;


@SuppressWarnings("unchecked")
public class PCConversation$$Parcelable
        implements Parcelable, ParcelWrapper<PCConversation>
{

    private PCConversation conversation$$0;

    public final static Parcelable.Creator<PCConversation$$Parcelable> CREATOR = new TypedParcelCreator(8);

    public static PCConversation read(android.os.Parcel parcel$$0, IdentityCollection context$$0) {
        PCConversation conversation$$1;
        // The first int is the identity key written by write; a key not yet in the collection
        // means a full field list follows.
        int int$0 = parcel$$0.readInt();
        if (!context$$0.containsKey(int$0)) {
            // The new object is registered under a reserved key before its fields are read; a key
            // that is seen again while still reserved makes read throw instead of recursing.
            int int$1 = context$$0.reserve();
            conversation$$1 = new PCConversation();
            context$$0.put(int$1, conversation$$1);
            // Nullable Boolean: a negative marker gives null, otherwise the next int is the value,
            // with 1 meaning true. For example, write's 1 then 0 reads back as false, and -1 alone
            // reads back as null.
            conversation$$1.notificationStatus = parcel$$0.readInt() < 0 ? null : Boolean.valueOf(parcel$$0.readInt() == 1);
            conversation$$1.conversationId = parcel$$0.readString();
            conversation$$1.lastMessage = parcel$$0.readString();
            conversation$$1.description = parcel$$0.readString();
            // Same scheme for Integer: an unreadCount of 5 is written as 1 then 5. A null read
            // here replaces the class default of 0.
            conversation$$1.unreadCount = parcel$$0.readInt() < 0 ? null : Integer.valueOf(parcel$$0.readInt());
            conversation$$1.displayPictureUrl = parcel$$0.readString();
            conversation$$1.userId = parcel$$0.readString();
            // The Serializable read is cast to Date, so a null date that was written reads back as
            // null.
            conversation$$1.lastMessageAtDate = ((Date) parcel$$0.readSerializable());
            conversation$$1.lastMessageAt = parcel$$0.readString();
            conversation$$1.isDeleted = parcel$$0.readInt() < 0 ? null : Boolean.valueOf(parcel$$0.readInt() == 1);
            conversation$$1.userConversationId = parcel$$0.readString();
            conversation$$1.name = parcel$$0.readString();
            conversation$$1.id = parcel$$0.readString();
            // Storing under the key read from the parcel lets later references with that key
            // resolve to this same instance.
            context$$0.put(int$0, conversation$$1);
        } else {
            if (context$$0.isReserved(int$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            conversation$$1 = ((PCConversation) context$$0.get(int$0));
        }
        return conversation$$1;
    }

    public PCConversation$$Parcelable(PCConversation conversation$$2) {
        this.conversation$$0 = conversation$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags$$0) {
        write(conversation$$0, parcel$$2, flags$$0, new IdentityCollection());
    }

    public static void write(PCConversation conversation$$3, android.os.Parcel parcel$$3, int flags$$1, IdentityCollection context$$1) {
        // getKey returns -1 for an instance not yet seen in this write's collection.
        int int$2 = context$$1.getKey(conversation$$3);
        if (int$2 == -1) {
            // put assigns a new key, and that key is written first so read can recognise the
            // instance.
            parcel$$3.writeInt(context$$1.put(conversation$$3));
            if (conversation$$3.notificationStatus == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt((conversation$$3.notificationStatus ? 1 : 0));
            }
            parcel$$3.writeString(conversation$$3.conversationId);
            parcel$$3.writeString(conversation$$3.lastMessage);
            parcel$$3.writeString(conversation$$3.description);
            if (conversation$$3.unreadCount == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(conversation$$3.unreadCount);
            }
            parcel$$3.writeString(conversation$$3.displayPictureUrl);
            parcel$$3.writeString(conversation$$3.userId);
            parcel$$3.writeSerializable(conversation$$3.lastMessageAtDate);
            parcel$$3.writeString(conversation$$3.lastMessageAt);
            if (conversation$$3.isDeleted == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt((conversation$$3.isDeleted ? 1 : 0));
            }
            parcel$$3.writeString(conversation$$3.userConversationId);
            parcel$$3.writeString(conversation$$3.name);
            parcel$$3.writeString(conversation$$3.id);
        } else {
            // A repeated instance writes only its key, with no fields after it.
            parcel$$3.writeInt(int$2);
        }
    }

    @Override
    public int describeContents() {
        // 0 marks the content as holding no special objects such as file descriptors.
        return  0;
    }

    @Override
    public PCConversation getParcel() {
        return conversation$$0;
    }

}
