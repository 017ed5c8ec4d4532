package app.account2;

import com.albelix.module.BLModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;

import app.member.MemberProfile;

import suspending.ContinuationHandle;

/**
 * Each method takes a ContinuationHandle last and returns Object. The result is either the value
 * itself or the COROUTINE_SUSPENDED marker when the call has not finished yet.
 */
public interface AccountRepository {

    Object deleteAccount(String providerId, String token, ContinuationHandle continuation);

    Object fetchBLToken(BLModule module, MemberProfile memberProfile, ContinuationHandle continuation);

    Object fetchGSToken(GSActivityModule module, MemberProfile memberProfile, ContinuationHandle continuation);

    Object fetchLegendToken(LegendModule legendModule, MemberProfile memberProfile, ContinuationHandle continuation);

    Object getAccountDeleteSetup(String providerId, ContinuationHandle continuation);

    Object getAccountProviderSettings(String providerId, ContinuationHandle continuation);

    Object getUserProfile(String providerId, String token, String providerType, ContinuationHandle continuation);
}
