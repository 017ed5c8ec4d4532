package com.albelix.v2.login.repository

import app.member.MemberProfile
import app.session.AppSession
import app.store.UserStore
import com.albelix.module.Module
import lk.ProfileDetail

/**
 * The v2 e-mail login's requests for the module (SendVerification, VerifyOtp, UpdateProfile
 * coroutines); the member's chosen profile is stored as the provider's login.
 */
class LoginRepository(val module: Module?) {

    /** Stores the profile as the member's MAGICLINEV2 login of the active account. */
    fun saveProfileDetail(profileDetail: ProfileDetail) {
        val providerId = module?.providerIdAsString?.takeIf { it.isNotEmpty() } ?: "MAGICLINEV2"
        UserStore.save(
            MemberProfile(providerId, profileDetail.id?.toString())
                .withUserName(profileDetail.email)
                .withEmail(profileDetail.email)
                .withFirstName(profileDetail.firstName)
                .withLastName(profileDetail.lastName)
                .withProviderType("MAGICLINEV2")
                .withAccountId(AppSession.getAccountId())
        )
    }
}
