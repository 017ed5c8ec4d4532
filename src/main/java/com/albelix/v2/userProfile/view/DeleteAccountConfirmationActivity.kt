/*
 * Shows a delete-account confirmation page whose button text, HTML message and acknowledgement
 * text come from intent extras. The confirm button starts disabled. ConfirmClickListener mode 1 on
 * the checkbox enables it while the box is checked, and mode 0 on the button returns RESULT_OK
 * with a true "confirmed" extra to the caller. Opening the page records one page-opened event and
 * flushes it.
 */
package com.albelix.v2.userProfile.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.albelix.bettergll.R
import com.albelix.utils.AppUtils
import com.albelix.utils.BaseActivity
import com.albelix.utils.EventType

class DeleteAccountConfirmationActivity : BaseActivity() {

    companion object {
        private const val resultKey = "confirmed"

        @JvmStatic
        fun getResultKey(): String = resultKey

        /**
         * setResult must come before finish so the result is delivered with the closing activity.
         */
        fun finishWithConfirmation(activity: DeleteAccountConfirmationActivity) {
            val resultIntent = Intent()
            resultIntent.putExtra(resultKey, true)
            activity.setResult(Activity.RESULT_OK, resultIntent)
            activity.finish()
        }
    }

    lateinit var wvMessage: WebView
    lateinit var tvAckCheckBox: TextView
    lateinit var btnConfirm: MaterialButton
    lateinit var checkBox: CheckBox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_account_confirmation)

        wvMessage = findViewById(R.id.wvConfirmMessage)
        tvAckCheckBox = findViewById(R.id.confirmation_txt)
        btnConfirm = findViewById(R.id.btnConfirm)
        checkBox = findViewById(R.id.checkbox)

        setupToolbar()
        AppUtils.configureActivity(this, true)
        delegate.setTitle(getString(R.string.delete_account))

        // A missing extra gives null, which the button shows as empty text.
        val deleteAccountTitle = intent.getStringExtra("delete_button_title")
        btnConfirm.text = (deleteAccountTitle)

        val confirmMessage = intent.getStringExtra("confirm_message")
        val confirmAckMessage = intent.getStringExtra("confirm_ack_message")

        // With a null base URL and an empty fallback, a missing message renders a blank page
        // instead of failing.
        wvMessage.loadDataWithBaseURL(null, confirmMessage ?: "", "text/html", "UTF-8", null)
        tvAckCheckBox.text = confirmAckMessage ?: ""

        btnConfirm.setOnClickListener(
            ConfirmClickListener(
                this,
                0
            )
        )
        // The confirm button stays disabled until the acknowledgement is checked.
        btnConfirm.alpha = 0.5f
        btnConfirm.isEnabled = false

        checkBox.setOnClickListener(
            ConfirmClickListener(
                this,
                1
            )
        )

        // The head attributes are set before the event is recorded, and the events are flushed
        // afterwards.
        createEventRecorder().apply {
            putHeadAttribute(
                EventType.DELETE_ACCOUNT_PAGE_OPENED.value,
                "eventType"
            )
            putHeadAttribute(null, "sourceId")
            recordEvent()
            flushEvents()
        }
    }

    /**
     * onCreate always disables the button, so after recreation it is synced again here, once the
     * views hold their saved state.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The restored checkbox state decides whether the confirm button is enabled.
        ConfirmClickListener(this, 1).onClick(checkBox)
    }

}
