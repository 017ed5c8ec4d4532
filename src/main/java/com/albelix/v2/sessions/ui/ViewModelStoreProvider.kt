/*
 * Returns the activity's ViewModelStore, so view models are tied to the activity's lifetime.
 */
package com.albelix.v2.sessions.ui

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: SessionsActivity
) {
    operator fun invoke(): ViewModelStore = activity.viewModelStore
}
