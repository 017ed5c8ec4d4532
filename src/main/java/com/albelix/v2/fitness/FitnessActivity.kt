package com.albelix.v2.fitness

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import app.navigation.routes.FitnessMainScreen
import app.session.AppSession
import com.albelix.module.AchievementsModule
import com.albelix.module.Module
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.BaseActivity
import parcel.ParcelHelper

/**
 * The FITNESS module's screen: FitnessMainScreen (explore, challenges, see-all lists) for the
 * current member; the module's param1 names its BradaLor content.
 */
class FitnessActivity : BaseActivity() {

    override fun getModule(): Module? =
        ParcelHelper.unwrap(intent.getParcelableExtra<Parcelable>("Module_PARCEL_KEY")) as Module?

    override fun onCreate(savedInstanceState: Bundle?) {
        pendingRequest = AnalyticsEventType.MODULE_OPEN
        super.onCreate(savedInstanceState)
        val userId = AppSession.getInstance().memberProfile()?.memberId ?: AppSession.getCurrentMemberId().orEmpty()
        val bradaLorId = getModule()?.param1.orEmpty()
        setContent { FitnessMainScreen(userId, bradaLorId, AchievementsModule()) }
    }
}
