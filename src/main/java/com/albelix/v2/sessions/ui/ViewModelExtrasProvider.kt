/*
 * Supplies view model creation extras, using extrasProducer's result when it is set and otherwise
 * the activity's defaults.
 */
package com.albelix.v2.sessions.ui

import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(
    private val activity: SessionsActivity
) {
    private val extrasProducer: (() -> CreationExtras)? = null

    operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
