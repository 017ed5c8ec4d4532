package app.account

import androidx.compose.ui.graphics.g1_2
import com.amazonaws.regions.Region
import com.albelix.utils.EventRecorder
import errors.NotFoundHandler
import functions.ActionCallback2
import inject.SingletonValue
import kotlin.jvm.internal.z0_2
import kotlinx.coroutines.flow.q_2
import measure.AttributeType
import org.xml.sax.Attributes
import state.EmptyState
import theme.ColorScheme
import settings.ui.ColorResources
import java.util.Collections
import java.util.LinkedHashMap

object ObjectUtils {
    fun appendFour(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }

    fun tintAndShadeColor(colorScheme: ColorScheme): Long = g1_2.a(colorScheme.tintAndShade.shadeColor())

    /**
     * The second entry is keyed by secondValue and holds the colour for secondKey. If firstKey
     * equals secondValue, the second put overwrites the first.
     */
    fun putTwoColors(value: Int, target: HashMap<String, Any?>, firstKey: String, secondKey: Int, secondValue: String) {
        target[firstKey] = ColorResources.colorOf(value)
        target[secondValue] = ColorResources.colorOf(secondKey)
    }

    fun primaryColor(colorScheme: ColorScheme): Long = g1_2.a(colorScheme.primary.mainColor())

    /**
     * With fraction 0.75, start 0.5, scale 4 and offset 1 this gives 0.25 * 4 + 1 = 2.
     */
    fun lerpScaled(fraction: Float, start: Float, scale: Float, offset: Float): Float =
        (fraction - start) * scale + offset

    /**
     * The multiplier is added before multiplying, so a value of 0 always gives 0. Int overflow
     * wraps silently.
     */
    fun hashMix(multiplier: Int, value: Int, label: String): Int =
        (label.hashCode() + multiplier) * value

    fun attributeTypeOrdinal(attributes: Attributes, index: Int): Int =
        AttributeType.fromString(attributes.getLocalName(index)).ordinal

    fun primaryAltColor(colorScheme: ColorScheme): Long = g1_2.a(colorScheme.primary.altColor())

    fun addRegion(regionId: String, source: String, results: ArrayList<Region>): Region {
        val region = Region(regionId, source)
        results.add(region)
        return region
    }

    fun mapCharAt(array: CharSequence, index: Int, block: ActionCallback2): Any? =
        block.invoke(array[index])

    /**
     * delta counts back from the end: with size 5 and delta 2 this reads index 3. A delta of 0 or
     * larger than size throws IndexOutOfBoundsException.
     */
    fun listFromEnd(array: ArrayList<Any?>, delta: Int): Any? =
        array[array.size - delta]

    fun concatIntPair(
        delta: Int,
        size: Int,
        prefix: String,
        divider: String,
    ): String = StringBuilder(prefix)
        .append(delta)
        .append(divider)
        .append(size)
        .toString()

    fun concatIntString(delta: Int, label: String): String =
        StringBuilder(label).append(delta).toString()

    /**
     * body comes before suffix despite the parameter order: ("a", '!', "b") gives "ab!".
     */
    fun concatCharSuffix(prefix: String, suffix: Char, body: String): String =
        StringBuilder(prefix).append(body).append(suffix).toString()

    fun concatFive(
        prefix: String,
        first: String,
        second: String,
        third: String,
        fourth: String,
    ): String = StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString()

    /**
     * The caller's builder is changed, and the whole builder content is returned, not just the two
     * appended parts.
     */
    fun appendTwoAndString(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    fun newBuilderWith(value: String): StringBuilder = StringBuilder().append(value)

    fun newBuilderWithTwo(first: String, second: String): StringBuilder =
        StringBuilder().append(first).append(second)

    fun newBuilderWithThree(
        prefix: String,
        first: String,
        second: String,
    ): StringBuilder = StringBuilder(prefix).append(first).append(second)

    /**
     * Any list already stored under key is replaced, not reused. The caller fills the returned
     * list in place, and the map sees those additions.
     */
    fun putNewList(target: LinkedHashMap<Any?, ArrayList<Any?>>, key: Any?): ArrayList<Any?> {
        val result = ArrayList<Any?>()
        target[key] = result
        return result
    }

    fun putNewListMap(target: MutableMap<Any?, ArrayList<Any?>>, key: Any?): ArrayList<Any?> {
        val result = ArrayList<Any?>()
        target[key] = result
        return result
    }

    fun singletonMap(key: Class<*>, value: SingletonValue): HashMap<Class<*>, SingletonValue> =
        HashMap<Class<*>, SingletonValue>().also { it[key] = value }

    /**
     * The map is copied before it is wrapped, so later changes to the argument do not show
     * through. Writes to the result throw UnsupportedOperationException.
     */
    fun unmodifiableCopy(map: HashMap<Any?, Any?>): Map<Any?, Any?> =
        Collections.unmodifiableMap(HashMap(map))

    fun newEmptyState(): EmptyState {
        q_2.noImpl()
        return EmptyState()
    }

    fun notFoundState(message: String): EmptyState = run {
        NotFoundHandler.keyOrValueNotFoundError(message)
        EmptyState()
    }

    fun checkInts(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
        z0_2.a(first)
        z0_2.a(second)
        z0_2.a(third)
        z0_2.a(fourth)
        z0_2.a(fifth)
    }

    /**
     * The second entry is stored under secondLabel. If it equals firstKey, it replaces the first
     * value.
     */
    fun putTwoIntsMap(value: Int, target: HashMap<String, Any?>, firstKey: String, secondValue: Int, secondLabel: String) {
        target[firstKey] = value
        target[secondLabel] = secondValue
    }

    fun sendFields(data: EventRecorder, key: String, value: Boolean?, version: Int, content: String) {
        data.putApiRequestAttribute(value, key)
        data.putIntAttribute(version, content)
        data.recordEvent()
        data.flushEvents()
    }

    /**
     * Any non-null value throws ClassCastException.
     */
    fun requireNull(value: Any?) {
        if (value != null) {
            throw ClassCastException()
        }
    }

    fun appendLongSegment(
        str: String,
        data: Long,
        value: String,
        out_: StringBuilder,
    ) {
        out_.append(StringBuilder(str).append(data).append(value).toString())
    }
}
