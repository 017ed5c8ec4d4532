/*
 * Hosts a single BradaLorTabFragment inside the activity_tabs layout. It resolves an id from the
 * module returned by getModule(), falling back to the "detail_view_article_id" intent extra. It
 * then hands that id, the wrapped module and any source info to the fragment. The fragment is
 * created only on a fresh start; when savedInstanceState is present, the fragment manager's
 * restored fragment stays in place.
 */
package com.albelix.bradaLor;

import bradalor.BradaLorTabFragment;
import parcel.ParcelHelper;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.albelix.bettergll.R;
import com.albelix.module.BradaLorModule;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.SourceInfo;

public class BradaLorTabActivity extends BaseActivity {
    //----- VARIABLES -----
    public String bradaLorId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place while BaseActivity's
        // onCreate runs.
        pendingRequest = AnalyticsEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        if (getModule()!=null) {
            setTitle(getModule().name);

        }

        if ((BradaLorModule) getModule() != null) {
            bradaLorId = ((BradaLorModule) getModule()).getBradaLorId();
        }

        // The module's id takes priority; the intent extra is read only when there is no module or
        // the module returned null.
        if (bradaLorId == null) {
            try {
                bradaLorId = getIntent().getStringExtra("detail_view_article_id");
            } catch (NullPointerException ignored) {

            }
        }

        setContentView(R.layout.activity_tabs);

        // A recreated activity skips this block, so no second fragment is stacked on top of the
        // restored one.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            BradaLorTabFragment fragment = new BradaLorTabFragment();
            fragment.bradaLorId = bradaLorId;

            Bundle fragmentArgs = new Bundle();
            fragmentArgs.putParcelable("Module_PARCEL_KEY", ParcelHelper.wrap(BradaLorModule.class, getModule()));
            SourceInfo sourceInfo = this.sourceInfo;
            // Source info is optional: when it is null, its key is left out of the arguments
            // entirely.
            if (sourceInfo != null)
                fragmentArgs.putParcelable("SourceInfo_PARCEL_KEY", ParcelHelper.wrap(SourceInfo.class, sourceInfo));

            fragment.setArguments(fragmentArgs);
            transaction.replace(R.id.default_content_fragment, fragment, "PlayListTabFragmentName");
            transaction.commit();

        }

        AppUtils.enableBackNavigation(this, Boolean.TRUE);
        setupToolbar();

    }
}
