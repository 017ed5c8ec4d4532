package modules;

import app.member.MemberProfile;
import app.store.UserStore;

import com.albelix.utils.BaseActivity;
import com.albelix.utils.SourceInfo;

/**
 * A module screen that knows its member: the stored user of the module's identity provider and
 * where the screen was opened from (DispatchRunnable 12 syncs that member's id to the server).
 */
public abstract class ModuleActivity extends BaseActivity {

    /** The stored member of this module's provider, or null when none is signed in. */
    public MemberProfile getMemberProfile() {
        return UserStore.getUserByProviderId(getModule().getProviderIdAsString());
    }

    /** Where this screen was opened from. */
    public SourceInfo getEventSource() {
        return getSourceInfo();
    }
}
