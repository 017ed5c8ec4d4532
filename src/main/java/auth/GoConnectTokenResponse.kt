/*
 * Holds a token endpoint response; only expiresIn is camel-cased, and toString prints it as
 * expires_in under an older class name.
 */
package auth

data class GoConnectTokenResponse(
  val access_token: String,
  val expiresIn: Int,
  val token_type: String,
  val scope: String,
) {
  override fun toString(): String {
    return "GSGoConnectTokenResponseModel(access_token=$access_token, expires_in=$expiresIn, token_type=$token_type, scope=$scope)"
  }
}
