/*
 * Rebuilds cache records from visitor callbacks made while a response is walked. pathSegments
 * holds the current field path. Leaf and list values are pushed onto listStack, and popKey moves
 * them into the current record builder. endRecord saves the enclosing path and builder and starts
 * a nested record; beginRecord finishes that record and restores what was saved. Finished records
 * are merged by key into entries. initialize must run before any callback because it creates the
 * lateinit stacks and the root builder.
 */
package app.serialize

import app.builder.RecordBuilder
import app.cache.CacheKey
import app.cache.CacheKeyResolver
import app.cache.CacheRecord
import app.cache.CacheReference
import app.callback.LegendLicenceCallback
import app.check.Preconditions
import app.operation.Operation
import app.resolve.ResolveVisitor
import app.stack.ArrayStack
import com.apollographql.apollo.api.internal.d_2
import com.fasterxml.jackson.databind.introspect.c_2
import java.util.Collections
import kotlin.jvm.internal.z0_2

abstract class AbstractPathWriter : ResolveVisitor {
    /**
     * Stores the path list of each enclosing record. endRecord pushes onto it and beginRecord pops
     * from it.
     */
    lateinit var documentStack: ArrayStack<List<String?>?>
    /**
     * Stores built snapshots of enclosing records. beginRecord turns the top snapshot back into a
     * builder, keeping its fields and metadata.
     */
    lateinit var valueStack: ArrayStack<CacheRecord?>
    /**
     * Holds values waiting for popKey. writeValue, writeNull, writeList and beginRecord push onto
     * it.
     */
    lateinit var listStack: ArrayStack<Any?>
    @JvmField
    var entries: LegendLicenceCallback<String?, CacheRecord?> = LegendLicenceCallback<String?, CacheRecord?>(5)
    @JvmField
    var fieldNames: MutableSet<String?> = Collections.emptySet()
    lateinit var pathSegments: MutableList<String?>
    lateinit var currentToken: RecordBuilder

    open fun getFieldNames(): Set<String?> {
        return this.fieldNames
    }

    open fun getValues(): Collection<CacheRecord?> {
        return (this.entries.map as LinkedHashMap<String?, CacheRecord?>).values
    }

    open fun initialize(operation: Operation) {
        // The root builder is keyed by the operation's cache key, so top-level fields attach to
        // that record.
        val typeName = CacheKeyResolver.keyForOperation(operation)
        this.documentStack = ArrayStack<List<String?>?>(2, false)
        this.valueStack = ArrayStack<CacheRecord?>(2, false)
        this.listStack = ArrayStack<Any?>(2, false)
        this.fieldNames = HashSet<String?>()
        this.pathSegments = ArrayList<String?>()
        this.currentToken = CacheRecord.builder(typeName.key)
        // Resets entries so records from an earlier walk are not kept.
        this.entries = LegendLicenceCallback<String?, CacheRecord?>(5)
    }

    override fun pushKey(member: c_2, context: z0_2) {
        val fieldKey = this.createKeyResolver().resolveKey(member, context)
        this.pathSegments.add(fieldKey)
    }

    /**
     * Pops the field's value and its path segment. For example, builder key "QUERY_ROOT" and field
     * "user" add "QUERY_ROOT.user" to fieldNames.
     */
    override fun popKey(member: c_2, context: z0_2) {
        this.pathSegments.removeAt(this.pathSegments.size - 1)
        val value = this.listStack.pop()

        val fieldKey = this.createKeyResolver().resolveKey(member, context)
        fieldNames.add((currentToken.key as String?) + "." + fieldKey)
        Preconditions.checkNotNull(fieldKey, "key == null")
        (currentToken.fields as MutableMap<String?, Any?>).put(fieldKey, value)
        // The outermost record is complete: merge it into the collected entries
        if (this.valueStack.items.isEmpty()) {
            val record = currentToken.build()
            val recordMap = this.entries.map as LinkedHashMap<String?, CacheRecord?>
            // The first record with a key is stored as it is. Later records with the same key are
            // merged into the stored one.
            val existing = recordMap[record.key]
            if (existing == null) {
                recordMap[record.key] = record
                return
            }
            existing.merge(record)
        }
    }

    override fun pushIndex(index: Int) {
        // An index becomes a path segment, so index 3 under "items" joins as "items.3".
        this.pathSegments.add(index.toString() + "")
    }

    abstract fun createKeyResolver(): KeyResolver

    abstract fun resolveTypeName(member: c_2, value: Any?): CacheKey

    /**
     * Restores the path saved by endRecord. When objectMeta.g() holds, the finished record is
     * stored or merged in entries, and a CacheReference to its key is pushed as the value the
     * enclosing field will pop.
     */
    override fun beginRecord(objectMeta: d_2) {
        this.pathSegments = this.documentStack.pop() as MutableList<String?>
        if (objectMeta.g()) {

            val temp = currentToken.build()
            listStack.push(CacheReference(temp.key))
            fieldNames.add(temp.key)
            val recordMap = this.entries.map as LinkedHashMap<String?, CacheRecord?>
            val existing = recordMap[temp.key]
            if (existing == null) {
                recordMap[temp.key] = temp
            } else {
                existing.merge(temp)
            }
        }
        // The enclosing record's builder resumes with its saved fields, so fields written after
        // this point land in it.
        val typeName = this.valueStack.pop() as CacheRecord
        this.currentToken = RecordBuilder(typeName.key, typeName.fields, typeName.metadata)
    }

    override fun endRecord(objectMeta: c_2, source: d_2) {
        this.documentStack.push(this.pathSegments)

        // A resolved key replaces the path, so the nested path restarts from that key alone.
        val fullName = if (source.g()) this.resolveTypeName(
            objectMeta,
            source.f()
        ) else CacheKey.NONE
        var formattedTypeName = fullName.key
        if (fullName !== CacheKey.NONE) {
            pathSegments = mutableListOf<String?>(formattedTypeName)
        } else {
            // Without a resolved key the record is keyed by its dotted path
            val pathSegmentsJoined: StringBuilder = StringBuilder()
            val numSegments = pathSegments.size
            for (i in 0 until numSegments) {
                pathSegmentsJoined.append(pathSegments[i])
                if (i < numSegments - 1) pathSegmentsJoined.append(".")
            }
            formattedTypeName = pathSegmentsJoined.toString()
        }
        // The current builder must be saved before it is replaced. beginRecord later restores it
        // from this snapshot.
        this.valueStack.push(this.currentToken.build())
        this.currentToken = CacheRecord.builder(formattedTypeName)
    }

    override fun writeNull() {
        this.listStack.push(null)
    }

    override fun writeList(value: List<*>) {
        // Pops one value per list element and inserts each at the front to restore the original
        // order. Pushes of a, b, c pop as c, b, a and give [a, b, c].
        val result: MutableList<Any?> = ArrayList<Any?>(value.size)
        for (i in value.indices) {
            val listValue = this.listStack.pop()
            result.add(0, listValue)
        }
        this.listStack.push(result)
    }

    override fun writeValue(value: Any?) {
        this.listStack.push(value)
    }

    override fun popIndex() {
        // Undoes pushIndex by dropping the last path segment.
        this.pathSegments.removeAt(this.pathSegments.size - 1)
    }

    companion object {
        /**
         * A shared writer that records nothing.
         */
        @JvmField
        val EMPTY: NoOpRecorder = NoOpRecorder()
    }
}
