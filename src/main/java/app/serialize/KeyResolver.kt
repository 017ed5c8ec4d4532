package app.serialize

import com.fasterxml.jackson.databind.introspect.c_2
import kotlin.jvm.internal.z0_2

/**
 * Turns a member and context into the field key used as a path segment.
 */
interface KeyResolver {
  fun resolveKey(
    member: c_2,
    serializationContext: z0_2,
  ): String
}
