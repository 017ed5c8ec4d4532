/*
 * Rebuilds parcelable wrapper objects, and arrays of them, from an Android Parcel. The int given
 * to the constructor fixes which of thirty wrapper types both createFromParcel and newArray
 * produce, so this one class serves as the Parcelable.Creator for all of them. Reading is handed
 * to each wrapper's static read method, which gets the parcel and a new a_2 instance. The result
 * is then wrapped in a new wrapper of that same type. Both switch statements must map the same
 * variant numbers to the same types, or objects would be read as one type and their arrays
 * allocated as another.
 */
package com.albelix.mfClass.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.AchievementsModule$$Parcelable;
import com.albelix.module.AgreementsModule$$Parcelable;
import com.albelix.module.BLModule$$Parcelable;
import com.albelix.module.ClubSwitchModule$$Parcelable;
import com.albelix.module.CustomerCleverModule$$Parcelable;
import com.albelix.module.ESWebModule$$Parcelable;
import com.albelix.module.EmailModule$$Parcelable;
import com.albelix.module.EventTypeModule$$Parcelable;
import com.albelix.module.FitnessModule$$Parcelable;
import com.albelix.module.GSActivityModule$$Parcelable;
import com.albelix.module.InfoModule$$Parcelable;
import com.albelix.module.LegendModule$$Parcelable;
import com.albelix.module.LoginSettings$$Parcelable;
import com.albelix.module.MFBookingModule$$Parcelable;
import com.albelix.module.MembershipCardModule$$Parcelable;
import com.albelix.module.Module$$Parcelable;
import com.albelix.module.NPSModule$$Parcelable;
import com.albelix.module.NativeAppModule$$Parcelable;
import com.albelix.module.NewsModule$$Parcelable;
import com.albelix.module.QRCodeScanner$$Parcelable;
import com.albelix.module.RewardsModule$$Parcelable;

import pp.a_2;

/**
 * Implements the raw, untyped Parcelable.Creator, so both methods return Object and callers must
 * cast the result to the wrapper type they expect.
 */
public final class ParcelableCreator implements android.os.Parcelable.Creator {
    // Selects which parcelable type this creator builds.
    public final int variant;

    /**
     * Nothing checks the value here. Any int outside 0 to 28, including negatives, later falls
     * through to the default branches and yields RewardsModule wrappers.
     */
    public ParcelableCreator(int i) {
        this.variant = i;
    }

    /**
     * Reads from the parcel's current position, so the chosen read method must pull fields in the
     * same order the matching wrapper wrote them. Each call passes its own new a_2 instance rather
     * than sharing one across calls.
     */
    public final Object createFromParcel(Parcel parcel) {
        // Example: a creator built with variant 7 reaches case 7 and returns a new
        // MFSpotItem$$Parcelable holding whatever MFSpotItem$$Parcelable.read decoded from the
        // parcel.
        switch (this.variant) {
            case 0:
                return new MFPrice$$Parcelable(MFPrice$$Parcelable.read(parcel, new a_2()));
            case 1:
                return new MFReservation$$Parcelable(MFReservation$$Parcelable.read(parcel, new a_2()));
            case 2:
                return new MFScheduleItem$$Parcelable(MFScheduleItem$$Parcelable.read(parcel, new a_2()));
            case 3:
                return new MFScheduleItemCategory$$Parcelable(MFScheduleItemCategory$$Parcelable.read(parcel, new a_2()));
            case 4:
                return new MFScheduleItemLeader$$Parcelable(MFScheduleItemLeader$$Parcelable.read(parcel, new a_2()));
            case 5:
                return new MFScheduleItemOffer$$Parcelable(MFScheduleItemOffer$$Parcelable.read(parcel, new a_2()));
            case 6:
                return new MFScheduleItemType$$Parcelable(MFScheduleItemType$$Parcelable.read(parcel, new a_2()));
            case 7:
                return new MFSpotItem$$Parcelable(MFSpotItem$$Parcelable.read(parcel, new a_2()));
            case 8:
                return new VideoContent$$Parcelable(VideoContent$$Parcelable.read(parcel, new a_2()));
            case 9:
                return new AchievementsModule$$Parcelable(AchievementsModule$$Parcelable.read(parcel, new a_2()));
            case 10:
                return new AgreementsModule$$Parcelable(AgreementsModule$$Parcelable.read(parcel, new a_2()));
            case 11:
                return new BLModule$$Parcelable(BLModule$$Parcelable.read(parcel, new a_2()));
            case 12:
                return new ClubSwitchModule$$Parcelable(ClubSwitchModule$$Parcelable.read(parcel, new a_2()));
            case 13:
                return new CustomerCleverModule$$Parcelable(CustomerCleverModule$$Parcelable.read(parcel, new a_2()));
            case 14:
                return new ESWebModule$$Parcelable(ESWebModule$$Parcelable.read(parcel, new a_2()));
            case 15:
                return new EmailModule$$Parcelable(EmailModule$$Parcelable.read(parcel, new a_2()));
            case 16:
                return new EventTypeModule$$Parcelable(EventTypeModule$$Parcelable.read(parcel, new a_2()));
            case 17:
                return new FitnessModule$$Parcelable(FitnessModule$$Parcelable.read(parcel, new a_2()));
            case 18:
                return new GSActivityModule$$Parcelable(GSActivityModule$$Parcelable.read(parcel, new a_2()));
            case 19:
                return new InfoModule$$Parcelable(InfoModule$$Parcelable.read(parcel, new a_2()));
            case 20:
                return new LegendModule$$Parcelable(LegendModule$$Parcelable.read(parcel, new a_2()));
            case 21:
                return new LoginSettings$$Parcelable(LoginSettings$$Parcelable.read(parcel, new a_2()));
            case 22:
                return new MFBookingModule$$Parcelable(MFBookingModule$$Parcelable.read(parcel, new a_2()));
            case 23:
                return new MembershipCardModule$$Parcelable(MembershipCardModule$$Parcelable.read(parcel, new a_2()));
            case 24:
                return new Module$$Parcelable(Module$$Parcelable.read(parcel, new a_2()));
            case 25:
                return new NPSModule$$Parcelable(NPSModule$$Parcelable.read(parcel, new a_2()));
            case 26:
                return new NativeAppModule$$Parcelable(NativeAppModule$$Parcelable.read(parcel, new a_2()));
            case 27:
                return new NewsModule$$Parcelable(NewsModule$$Parcelable.read(parcel, new a_2()));
            case 28:
                return new QRCodeScanner$$Parcelable(QRCodeScanner$$Parcelable.read(parcel, new a_2()));
            // Catches variant 29 and every unlisted value, so an out-of-range variant builds a
            // RewardsModule wrapper rather than throwing.
            default:
                return new RewardsModule$$Parcelable(RewardsModule$$Parcelable.read(parcel, new a_2()));
        }
    }

    /**
     * Allocates a typed array of length i with every slot null. As with any Java array creation, a
     * negative i throws NegativeArraySizeException. Example: variant 0 with i = 3 returns an
     * MFPrice$$Parcelable[3].
     */
    public final Object[] newArray(int i) {
        switch (this.variant) {
            case 0:
                return new MFPrice$$Parcelable[i];
            case 1:
                return new MFReservation$$Parcelable[i];
            case 2:
                return new MFScheduleItem$$Parcelable[i];
            case 3:
                return new MFScheduleItemCategory$$Parcelable[i];
            case 4:
                return new MFScheduleItemLeader$$Parcelable[i];
            case 5:
                return new MFScheduleItemOffer$$Parcelable[i];
            case 6:
                return new MFScheduleItemType$$Parcelable[i];
            case 7:
                return new MFSpotItem$$Parcelable[i];
            case 8:
                return new VideoContent$$Parcelable[i];
            case 9:
                return new AchievementsModule$$Parcelable[i];
            case 10:
                return new AgreementsModule$$Parcelable[i];
            case 11:
                return new BLModule$$Parcelable[i];
            case 12:
                return new ClubSwitchModule$$Parcelable[i];
            case 13:
                return new CustomerCleverModule$$Parcelable[i];
            case 14:
                return new ESWebModule$$Parcelable[i];
            case 15:
                return new EmailModule$$Parcelable[i];
            case 16:
                return new EventTypeModule$$Parcelable[i];
            case 17:
                return new FitnessModule$$Parcelable[i];
            case 18:
                return new GSActivityModule$$Parcelable[i];
            case 19:
                return new InfoModule$$Parcelable[i];
            case 20:
                return new LegendModule$$Parcelable[i];
            case 21:
                return new LoginSettings$$Parcelable[i];
            case 22:
                return new MFBookingModule$$Parcelable[i];
            case 23:
                return new MembershipCardModule$$Parcelable[i];
            case 24:
                return new Module$$Parcelable[i];
            case 25:
                return new NPSModule$$Parcelable[i];
            case 26:
                return new NativeAppModule$$Parcelable[i];
            case 27:
                return new NewsModule$$Parcelable[i];
            case 28:
                return new QRCodeScanner$$Parcelable[i];
            // Mirrors the default in createFromParcel, so unmatched variants produce RewardsModule
            // arrays that agree with the objects created for them.
            default:
                return new RewardsModule$$Parcelable[i];
        }
    }
}
