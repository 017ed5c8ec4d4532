/*
 * Handles two request kinds for ProfileViewModel, chosen by the kind number. Kind 0 takes a GS
 * token and re-runs authenticateUser. Any other kind takes the provider module and re-runs
 * authenticateUser so the provider-specific login can start. Failures mark the primary load done
 * so the loading flag can still clear.
 */
package app.profile

import app.ralrilix.GSTokenRequest
import app.session.AppSession
import com.albelix.module.Module
import com.albelix.utils.EventType
import network.ApiError
import network.AsyncCallback
import network.RequestInfo
import app.profile.ProfileViewModel.Companion.reportRequestFailure

internal class TokenOrModuleCallback(
    private val viewModel: ProfileViewModel,
    private val kind: Int
) : AsyncCallback {
    override fun onFailure(request: RequestInfo, error: ApiError) {
        when (kind) {
            0 -> {
                // Only kind 0 failures are logged.
                viewModel.reportRequestFailure(EventType.GS_TOKEN_FAILURE, request, error)
                viewModel.onPrimaryLoaded()
            }
            else -> {
                viewModel.onPrimaryLoaded()
            }
        }
    }

    override fun onResponse(request: RequestInfo, response: Any) {
        when (kind) {
            0 -> {
                // The response is cast to the request type itself, and its jwtToken becomes the
                // view model's token.
                val body = response as GSTokenRequest
                viewModel.token = body.jwtToken
                viewModel.authenticateUser(AppSession.session().memberProfile()!!)
            }
            else -> {
                // With the module set, the next authenticateUser pass skips the provider-settings
                // branch and goes to the provider-type switch.
                viewModel.module = response as Module
                AppSession.session().memberProfile()?.let { viewModel.authenticateUser(it) }
            }
        }
    }
}
