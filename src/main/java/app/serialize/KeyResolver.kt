/*
 * Maps a response field and the operation variables to that field's cache key string.
 */
package app.serialize

import com.apollographql.apollo.api.ResponseField as c_2
import com.apollographql.apollo.api.Operation.Variables as z0_2

interface KeyResolver {
  fun resolveKey(
    member: c_2,
    serializationContext: z0_2,
  ): String
}
