/*
 * Passes callbacks through without building any records. Because initialize does nothing, the
 * lateinit stacks and builder are never created. Every visitor method and both getters are
 * overridden, so none of them reads that unset state. Its getters return empty collections no
 * matter which callbacks were made.
 */
package app.serialize

import app.cache.CacheKey
import app.cache.CacheRecord
import app.operation.Operation
import app.util.DeviceIdentity
import com.apollographql.apollo.api.internal.d_2
import com.fasterxml.jackson.databind.introspect.c_2
import java.util.Collections
import kotlin.jvm.internal.z0_2

/**
 * An [AbstractPathWriter] that ignores every callback and reports no field names and no values.
 */
class NoOpRecorder: AbstractPathWriter() {

    override fun pushKey(member: c_2, context: z0_2) {}

    override fun popKey(member: c_2, context: z0_2) {}

    override fun pushIndex(index: Int) {}

    override fun beginRecord(objectMeta: d_2) {}

    override fun endRecord(objectMeta: c_2, source: d_2) {}

    override fun writeNull() {}

    override fun writeList(value: List<*>) {}

    override fun writeValue(value: Any?) {}

    override fun popIndex() {}

    override fun createKeyResolver(): KeyResolver {
        // Supplies a resolver even though no method here resolves any keys.
        return DeviceIdentity(  11)
    }

    override fun getFieldNames(): Set<String?> {
        return Collections.emptySet()
    }

    override fun getValues(): Collection<CacheRecord?> {
        return Collections.emptyList()
    }

    override fun resolveTypeName(
        member: c_2,
        value: Any?,
    ): CacheKey {
        // We do not care about type names for this operation
        return CacheKey.NONE
    }

    /**
     * Leaves the lateinit state unset, which no method of this class reads.
     */
    override fun initialize(operation: Operation) {}
}
