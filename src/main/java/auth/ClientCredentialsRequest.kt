/*
 * Describes a form-encoded POST to the token endpoint asking for a client-credentials grant with
 * the api and cloud scopes. The body is built once, at construction, from the stored client id and
 * the decoded stored secret, so both should be set before an instance is made.
 */
package auth

import api.ApiRequest
import com.albelix.myfitapplib.App
import com.albelix.myfitapplib.model.gs.GSGlobalInfo
import com.albelix.v2.utility.AsyncTaskRunner
import http.ContentType
import http.HttpMethod

class ClientCredentialsRequest : ApiRequest {
  override val path: String
    get() = "/identity/connect/token"

  /**
   * No query parameters, since every field goes in the form body.
   */
  override val params: Map<String, String>? = null

  override val headers: Map<String, String> = mapOf(
    "Content-Type" to ContentType.FORM_URL_ENCODED.type,
    "Accept" to "application/json"
  )

  override val method: HttpMethod = HttpMethod.POST

  /**
   * A missing id or secret becomes an empty string rather than failing, but a null application
   * context makes construction throw.
   */
  override val body: Map<String, Any>?

  init {
    // The stored client secret is decoded before it is sent
    body = mapOf(
      "client_id" to (GSGlobalInfo.getGSGoAppClientId() ?: ""),
      "client_secret" to AsyncTaskRunner.getKunjiFrom(
        (GSGlobalInfo.getGSGoAppClientSecret() ?: ""),
        App.instance.applicationContext!!
      ),
      "grant_type" to "client_credentials",
      "scope" to "api cloud"
    )
  }
}
