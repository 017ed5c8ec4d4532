package com.albelix.v2.login.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import app.session.AppSession
import com.albelix.utils.BaseActivity

/**
 * Host of the v2 e-mail login (MagicLineLoginNavGraph), which a login link opens (ModuleLauncher);
 * the graph reads the module from here. Back leaves the login; a finished login ends as the login
 * screens end (LoginActivityBase.clearFields): result 5, and a login opened for a licence check
 * reports it to the waiting check.
 */
class MagicLineLoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MagicLineLoginNavGraph(
                navController = rememberNavController(),
                onBackClick = { finish() },
                onFinish = { loggedIn() }
            )
        }
    }

    fun loggedIn() {
        setResult(5, Intent())
        if (intent.getBooleanExtra("LICENCE_CHECK_ACTION", false)) {
            AppSession.getInstance().licenceChecked.onNext(true)
        }
        finish()
    }
}
