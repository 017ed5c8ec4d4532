package com.albelix.v2.userProfile.view

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import app.account.DelegatingClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * confirmClickListener is called only from the confirm element. Cancel is routed through
 * DelegatingClickListener mode 1. The framework recreates the sheet with no listener.
 */
class DeleteAccountBottomSheet(@JvmField val confirmClickListener: View.OnClickListener? = null) : BottomSheetDialogFragment() {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // Makes the dialog open expanded rather than at peek height.
        d.setOnShowListener(BottomSheetExpandListener())
        return d
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            com.albelix.bettergll.R.layout.delete_account_bottom_sheet,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val roundView: LinearLayout = view.findViewById(com.albelix.bettergll.R.id.roundView)
        confirmElement = view.findViewById(com.albelix.bettergll.R.id.bottom_sheet_delete)
        cancelElement = view.findViewById(com.albelix.bettergll.R.id.bottom_sheet_cancel)
        confirmElement.setOnClickListener(
            DelegatingClickListener(this, 0)
        )
        cancelElement.setOnClickListener(
            DelegatingClickListener(this, 1)
        )
    }

    /**
     * dismiss() runs before the same view is forwarded to confirmClickListener.
     */
    fun onConfirmClick(view: View?) {
        dismiss()
        confirmClickListener?.onClick(view)
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, tag)
    }

    /**
     * The parent's background is made transparent after super.onStart(). A null or non-View
     * parent is skipped by the safe call and cast.
     */
    override fun onStart() {
        super.onStart()
        (view?.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * These are assigned in onViewCreated; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var confirmElement: LinearLayout;
    lateinit var cancelElement: LinearLayout;
}
