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
import com.albelix.v2.nps.NPSScreen
import parcel.ParcelHelper

/**
 * The FITNESS module's screen: FitnessMainScreen (explore, challenges, see-all lists) for the
 * current member; the module's param1 names its BradaLor content. An NPS module shows its survey (NPSScreen).
 */
class FitnessActivity : BaseActivity() {

    override fun getModule(): Module? =
        ParcelHelper.unwrap(intent.getParcelableExtra<Parcelable>("Module_PARCEL_KEY")) as Module?

    override fun onCreate(savedInstanceState: Bundle?) {
        pendingRequest = AnalyticsEventType.MODULE_OPEN
        super.onCreate(savedInstanceState)
        val userId = AppSession.getInstance().memberProfile()?.memberId ?: AppSession.getCurrentMemberId().orEmpty()
        val bradaLorId = getModule()?.param1.orEmpty()
        val module = getModule()
        // The NPS module's survey (NPSScreen) is hosted here too: no other screen hosts its graph.
        if (module?.type == Module.ModuleType.NPS) {
            setContent { NPSScreen({ recreate() }, { finish() }, "#FFFFFF", "#4338CA", module) }
            return
        }
        setContent { FitnessMainScreen(userId, bradaLorId, AchievementsModule()) }
    }
}
