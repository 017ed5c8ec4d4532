/*
 * Declares the account operations keyed by a provider id: deleting an account, fetching module
 * tokens for a member profile, and reading delete setup, provider settings and the user profile.
 */
package app.account;

import com.albelix.module.BLModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;

import app.member.MemberProfile;

import kotlin.coroutines.Continuation;

public interface AccountRepository {

    /**
     * Like every method here, it takes a Kotlin Continuation and returns Object, the
     * suspending-call convention where the result may arrive later through the continuation.
     */
    Object deleteAccount(String providerId, String token, Continuation continuation);

    Object fetchBLToken(BLModule module, MemberProfile memberProfile, Continuation continuation);

    Object fetchGSToken(GSActivityModule module, MemberProfile memberProfile, Continuation continuation);

    Object fetchLegendToken(LegendModule legendModule, MemberProfile memberProfile, Continuation continuation);

    Object getAccountDeleteSetup(String providerId, Continuation continuation);

    Object getAccountProviderSettings(String providerId, Continuation continuation);

    Object getUserProfile(String providerId, String token, String providerType, Continuation continuation);
}
