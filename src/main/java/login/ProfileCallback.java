package login;

import app.member.MemberProfile;

/**
 * Told the member profile once a provider login (BaseLoginActivity.loginByProviderType) has
 * refreshed it, e.g. the access-control screen waiting for the member's card.
 */
public interface ProfileCallback {
    void onProfileLoaded(MemberProfile profile);
}
