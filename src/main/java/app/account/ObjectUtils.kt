/*
 * Static helpers, callable from Java through `@JvmStatic`, that build strings with
 * `StringBuilder`, fill and copy maps, turn theme colors into packed Compose color values, and do
 * small arithmetic. Each method stands alone with no shared state; the ones taking a builder or
 * map change the caller's object in place.
 */
package app.account

import androidx.compose.ui.graphics.Color
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.EventRecorder
import theme.ColorScheme
import java.util.Collections
import java.util.LinkedHashMap

object ObjectUtils {
    @JvmStatic
    fun appendFour(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }

    /**
     * The color helpers wrap the scheme color in a Compose `Color` and return its packed unsigned
     * value reinterpreted as a signed `Long`, so all bits are kept but the result can be negative.
     */
    @JvmStatic
    fun tintAndShadeColor(colorScheme: ColorScheme): Long = Color(colorScheme.tintAndShade.shadeColor()).value.toLong()

    @JvmStatic
    fun primaryColor(colorScheme: ColorScheme): Long = Color(colorScheme.primary.mainColor()).value.toLong()

    /**
     * Example: fraction 0.75, start 0.5, scale 2 and offset 1 give (0.25 × 2) + 1 = 1.5; fractions
     * below `start` give results below `offset`.
     */
    @JvmStatic
    fun lerpScaled(fraction: Float, start: Float, scale: Float, offset: Float): Float =
        (fraction - start) * scale + offset

    /**
     * Int arithmetic wraps on overflow without error. Example: label `"a"` (hash 97), multiplier
     * 31 and value 2 give (97 + 31) × 2 = 256.
     */
    @JvmStatic
    fun hashMix(multiplier: Int, value: Int, label: String): Int =
        (label.hashCode() + multiplier) * value

    @JvmStatic
    fun primaryAltColor(colorScheme: ColorScheme): Long = Color(colorScheme.primary.altColor()).value.toLong()

    /**
     * `delta` counts back from the end: 1 returns the last element, and a `delta` of 0, or one
     * larger than the size, throws `IndexOutOfBoundsException`.
     */
    @JvmStatic
    fun listFromEnd(array: ArrayList<Any?>, delta: Int): Any? =
        array[array.size - delta]

    /**
     * Example: prefix `"x"`, delta 3, divider `"/"` and size 4 produce `"x3/4"`; note that `delta`
     * is written before `divider` and `size` after it.
     */
    @JvmStatic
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

    @JvmStatic
    fun concatIntString(delta: Int, label: String): String =
        StringBuilder(label).append(delta).toString()

    /**
     * The char goes last, after `body`, even though it is the second parameter.
     */
    @JvmStatic
    fun concatCharSuffix(prefix: String, suffix: Char, body: String): String =
        StringBuilder(prefix).append(body).append(suffix).toString()

    @JvmStatic
    fun concatFive(
        prefix: String,
        first: String,
        second: String,
        third: String,
        fourth: String,
    ): String = StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString()

    /**
     * The returned string is the builder's whole contents, including anything appended before this
     * call, not just the two new parts.
     */
    @JvmStatic
    fun appendTwoAndString(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    @JvmStatic
    fun newBuilderWith(value: String): StringBuilder = StringBuilder().append(value)

    @JvmStatic
    fun newBuilderWithTwo(first: String, second: String): StringBuilder =
        StringBuilder().append(first).append(second)

    /** Same as newBuilderWithTwo; the name the news list calls. */
    @JvmStatic
    fun newBuilder(first: String, second: String): StringBuilder = newBuilderWithTwo(first, second)

    /** Same as newBuilderWithTwo; the name the video player calls. */
    @JvmStatic
    fun concat(first: String, second: String): StringBuilder = newBuilderWithTwo(first, second)

    /** Appends first and second to builder and returns the text (TagFilterRequest's path). */
    @JvmStatic
    fun concat(builder: StringBuilder, first: String?, second: String?): String =
        builder.append(first).append(second).toString()

    @JvmStatic
    fun newBuilderWithThree(
        prefix: String,
        first: String,
        second: String,
    ): StringBuilder = StringBuilder(prefix).append(first).append(second)

    /**
     * Any list already stored under `key` is replaced, not merged; in a `LinkedHashMap`, a
     * replaced key keeps its original position in iteration order.
     */
    @JvmStatic
    fun putNewList(target: LinkedHashMap<Any?, ArrayList<Any?>>, key: Any?): ArrayList<Any?> {
        val result = ArrayList<Any?>()
        target[key] = result
        return result
    }

    @JvmStatic
    fun putNewListMap(target: MutableMap<Any?, ArrayList<Any?>>, key: Any?): ArrayList<Any?> {
        val result = ArrayList<Any?>()
        target[key] = result
        return result
    }

    /**
     * The copy is taken first, so later changes to `map` do not show through, and writes through
     * the returned view throw `UnsupportedOperationException`.
     */
    @JvmStatic
    fun unmodifiableCopy(map: HashMap<Any?, Any?>): Map<Any?, Any?> =
        Collections.unmodifiableMap(HashMap(map))

    /**
     * If `firstKey` equals `secondLabel`, the second write wins and only `secondValue` remains.
     */
    @JvmStatic
    fun putTwoIntsMap(value: Int, target: HashMap<String, Any?>, firstKey: String, secondValue: Int, secondLabel: String) {
        target[firstKey] = value
        target[secondLabel] = secondValue
    }

    /**
     * Both attributes are set before `recordEvent`, and `flushEvents` comes last; each put call
     * takes the value before its key.
     */
    @JvmStatic
    fun sendFields(data: AnalyticsEvent, key: String, value: Boolean?, version: Int, content: String) {
        data.putApiRequestAttribute(value, key)
        data.putIntAttribute(version, content)
        data.recordEvent()
        data.flushEvents()
    }

    @JvmStatic
    fun requireNull(value: Any?) {
        // Any non-null value throws `ClassCastException`; null returns with no effect.
        if (value != null) {
            throw ClassCastException()
        }
    }

    @JvmStatic
    fun appendLongSegment(
        str: String,
        data: Long,
        value: String,
        out_: StringBuilder,
    ) {
        // The three parts are joined in a separate builder first, then appended to `out_` as one
        // string.
        out_.append(StringBuilder(str).append(data).append(value).toString())
    }
}
