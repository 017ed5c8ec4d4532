package com.albelix.splash;

import android.os.Bundle;

import app.listeners.AnalyticsEvent;

import com.albelix.bettergll.R;
import com.albelix.info.DispatchCallback;
import com.albelix.module.Module;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.ModuleLauncher;
import com.albelix.utils.SourceInfo;

/**
 * Opens the link of a push message (extra "DEEP_LINK_PARCEL_KEY", with "SOURCE_TYPE" and
 * "SOURCE_ID"): a link naming a module loads that module first (DispatchCallback kind 24) and
 * opens it; any other link, or a failed load, is opened as an app link.
 */
public class ModuleLoaderActivity extends BaseActivity {

    /** The raw link of the push message. */
    public String deepLinkUrl;
    /** Where the open came from (push message source), with the module's club once loaded. */
    public SourceInfo clubInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_loader);
        this.deepLinkUrl = getIntent().getStringExtra("DEEP_LINK_PARCEL_KEY");
        int sourceType = getIntent().getIntExtra("SOURCE_TYPE", 0);
        this.clubInfo = new SourceInfo(sourceType, getIntent().getStringExtra("SOURCE_ID"));
        this.sourceInfo = this.clubInfo;
        if (this.deepLinkUrl != null) {
            this.deepLinkInfo = new DeepLinkInfo(this.deepLinkUrl);
        }
        Long moduleId = ModuleLauncher.extractId(this.deepLinkUrl);
        if (moduleId == null) {
            startModule();
            return;
        }
        showProgress();
        new AnalyticsEvent(new DispatchCallback(this, 24), moduleId).execute();
    }

    /** Opens the link itself (no module could be loaded for it) and closes this screen. */
    public void startModule() {
        if (this.deepLinkUrl != null) {
            openAppLink(this.deepLinkUrl);
        }
        finish();
    }

    /** Opens the loaded module with the link's info and closes this screen. */
    public void navigateToModule(Module module, DeepLinkInfo deepLinkInfo, SourceInfo sourceInfo, boolean clearTop) {
        openModule(module, deepLinkInfo, sourceInfo, clearTop);
        finish();
    }
}
