/*
 * Fully expands a bottom sheet dialog as soon as it is shown, by finding the dialog's
 * design_bottom_sheet frame and setting its BottomSheetBehavior state to STATE_EXPANDED.
 */
package com.albelix.v2.userProfile.view

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.albelix.bettergll.R

class BottomSheetExpandListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // The cast throws if this listener is attached to any other kind of dialog.
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheetInternal = bottomSheetDialog.findViewById<FrameLayout>(
            R.id.design_bottom_sheet
        )
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal!!)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
