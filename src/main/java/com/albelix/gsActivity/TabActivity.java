/*
 * Opens the activity tabs screen. It marks module-open as the pending analytics type before the
 * base setup, then adds the tabs fragment once with the module and source info as Parceler-wrapped
 * arguments. It then applies the region and toolbar, and asks for a login token when the stored
 * user id sync flag is not set.
 */
package com.albelix.gsActivity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.session.AppSession;

import app.fentelor.ScheduleBookingBase;

import com.albelix.bettergll.R;
import com.albelix.module.GSActivityModule;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.RegionResolver;
import com.albelix.utils.SourceInfo;

import gsactivity.ActivityTabsFragment;

import org.parceler.Parcels;

public class TabActivity extends ScheduleBookingBase {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        this.pendingRequest = AnalyticsEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        getIntent().getIntExtra("clubId",0);
        setContentView(R.layout.activity_tabs);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            Fragment fragment = new ActivityTabsFragment();

            Bundle args = new Bundle();
            args.putParcelable("Module_PARCEL_KEY", Parcels.wrap(GSActivityModule.class,getModule()));
            // Source info is optional; without it the fragment receives only the module.
            if(sourceInfo!=null) {
                args.putParcelable("SourceInfo_PARCEL_KEY", Parcels.wrap(SourceInfo.class, sourceInfo));
            }
            fragment.setArguments(args);
            transaction.add(R.id.default_content_fragment, fragment);
            transaction.commit();
        }
        RegionResolver.applyRegion(this, true);
        setupToolbar();
        SharedPreferences pref= AppSession.getInstance().getPreferences();
        // The flag defaults to false, so a missing preference also leads to a token request.
        boolean tempLoginStatus=pref.getBoolean("SyncGSUserIdStatus", false);
        if (!tempLoginStatus){
          requestLoginToken();
        }

    }


}
