package com.albelix.v2.trainerLogin.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.albelix.module.Module
import com.albelix.trainer.TrainerLoginActivity
import com.albelix.trainer.model.Trainer
import com.albelix.utils.BaseActivity
import parcel.ParcelHelper

/**
 * Staff login entry: with a stored staff member it continues at once, otherwise it opens the staff
 * login (TrainerLoginActivity) and continues when that reports result 5 (logged in); any other
 * result closes it (b_2's result callback).
 */
class StaffLoginActivity : BaseActivity() {

    @Suppress("UNCHECKED_CAST")
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        androidx.activity.compose.b_2(this, 8) as ActivityResultCallback<ActivityResult>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            return
        }
        if (Trainer.getFromLocalStore() != null) {
            continueLogin()
            return
        }
        val intent = Intent(this, TrainerLoginActivity::class.java)
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(Module::class.java, Module()))
        loginLauncher.launch(intent)
    }

    /** The staff member is logged in: report it (result 5, as the login screens do) and close. */
    fun continueLogin() {
        setResult(5, Intent())
        finish()
    }
}
