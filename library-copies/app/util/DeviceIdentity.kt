// Branches and members of src/main/java/app/util/DeviceIdentity.kt that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 159-183
    override fun arrange(density: Density, totalSize: Int, sizes: IntArray, layoutDirection: LayoutDirection, outPositions: IntArray) {
        // The last argument is always false, so layoutDirection never changes the placement.
        Arrangements.placeSpaceEvenly(totalSize, sizes, outPositions, false)
    }

    override fun strategy(k1: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    // Both sizes and the result hold two floats packed into one Long
    override fun c(a: Long, b: Long): Long {
        // When a fits within b on both halves the result is (1f, 1f); otherwise the single float
        // from z0_2.b is stored in both halves.
        if (Float.fromBits((a shr 32).toInt()) <= Float.fromBits((b shr 32).toInt()) && Float.fromBits((a and 0xFFFFFFFFL).toInt()) <= Float.fromBits((b and 0xFFFFFFFFL).toInt())) {
            return (1.0f.toRawBits().toLong() shl 32) or (1.0f.toRawBits().toLong() and 0xFFFFFFFFL)
        }
        val result = z0_2.b(a, b)
        return (result.toRawBits().toLong() shl 32) or (result.toRawBits().toLong() and 0xFFFFFFFFL)
    }

    override fun nowMillis(): Long {
        return System.currentTimeMillis();
    }

    override fun resolveKey(member: com.fasterxml.jackson.databind.introspect.c_2, context: z0_2): String {

// first-commit lines 187-194
    override fun fileFor(key: Key): File? {
        return null
    }

    override fun release(resource: Any) {
        resource as Event
    }


// first-commit lines 199-320
    override fun provideSummary(preference: Preference): CharSequence? {
        // Null or empty text shows the not_set string instead of a blank summary.
        if (TextUtils.isEmpty((preference as EditTextPreference).text)) {
            return preference.getContext().getString(R.string.not_set)
        } else {
            return preference.getText()
        }
    }

    override fun decode(key: Key, writer: Writer) {
    }

    override fun encode(context: EncoderContext) {
        val msg: String = context.msg
        val startPos: Int = context.pos
        var len: Int = msg.length
        var idx: Int = startPos
        while (idx < len && EncodingUtils.isDigit(msg[idx])) {
            idx++
        }
        val numDigits: Int = idx - startPos
        // Two or more digits in a row starting at pos are taken as a pair; a single digit falls
        // through to the mode look-ahead below.
        if (numDigits >= 2) {
            val char1: Char = msg[context.pos]
            val char2: Char = msg[context.pos + 1]
            if (!EncodingUtils.isDigit(char1) || !EncodingUtils.isDigit(char2)) {
                throw IllegalArgumentException("not digits: $char1$char2")
            }
            // Example: "45" gives 4*10+5+130 = 175, so digit pairs always land in 130..229.
            val digit1: Int = char1.code - '0'.code
            val digit2: Int = char2.code - '0'.code
            // two digits are packed into one codeword
            context.append((digit1 * 10 + digit2 + 130).toChar())
            context.pos += 2
            return
        }
        var c: Char = context.getCurrentChar()
        val newMode: Int = EncodingUtils.modeOf(msg, context.pos, 0)
        // A mode switch writes only its latch codeword and sets newEncoding; pos is not advanced,
        // so the current char is encoded again under the new mode.
        if (newMode != 0) {
            // switch to the mode chosen by the look-ahead
            when (newMode) {
                1 -> {
                    context.append(230.toChar())
                    context.newEncoding = 1
                    return
                }
                2 -> {
                    context.append(239.toChar())
                    context.newEncoding = 2
                    return
                }
                3 -> {
                    context.append(238.toChar())
                    context.newEncoding = 3
                    return
                }
                4 -> {
                    context.append(240.toChar())
                    context.newEncoding = 4
                    return
                }
                5 -> {
                    context.append(231.toChar())
                    context.newEncoding = 5
                    return
                }
                else -> throw IllegalStateException("Illegal mode: $newMode")
            }
        }
        if (EncodingUtils.isBinary(c)) {
            context.append(235.toChar())
            // Example: a char with code 200 is written as 235 followed by code 73.
            c =(c.code - 127).toChar()
            context.append(c)
            context.pos += 1
        } else {
            // Every other char is written as its code plus one, e.g. 'A' (65) becomes 66.
            context.append((c.code + 1).toChar())
            context.pos += 1
        }
    }

    override fun onBind(index: Int, item: Any) {
    }

    override fun now(): Host {
        return InstantConverter.toKotlinInstant(Instant.now());
    }

    override fun restore(value: Any): Any {
        var value = value
        // Indices must match the order written by save; a list of any other shape fails with a
        // cast or index exception.
        value = value as List<Any>
        // each range was saved as its two packed ints
        return TextInfo(
            value[0] as Int,
            value[1] as String,
            value[2] as String,
            Spans.range((value[3] as Int), (value[4] as Int)),
            Spans.range((value[5] as Int), (value[6] as Int)),
            value[7] as Long
        )
    }

    override fun save(scope: SaverScope, value: Any): Any {
        value as TextInfo
        // The list order is shared with restore: id, preText, postText, high then low half of each
        // range, then stamp; changing one side alone breaks restoring.
        return listOf(value.id,
            value.preText,
            value.postText,
            (value.firstRange shr 32).toInt(),
            (value.firstRange and 0xFFFFFFFFL).toInt(),
            (value.secondRange shr 32).toInt(),
            (value.secondRange and 0xFFFFFFFFL).toInt(),
            value.stamp)
    }


// first-commit lines 329-343
    override fun writeTo(data: Any, file: File, options: Options): Boolean {
        val gifBitmap: Holder = (data as ResourceRef).get() as Holder
        // asReadOnlyBuffer shares the bytes but keeps its own position, so writing the file does
        // not move the reader's buffer position.
        val gifData: ByteBuffer = (gifBitmap.state.frameSource as ConversationHandler).reader.buffer.asReadOnlyBuffer()
        try {
            GifWriter.write(gifData, file)
            return true
        } catch (e: IOException) {
            Log.isLoggable("GifEncoder", Log.WARN)
            // An IOException is reported as false rather than thrown.
            return false
        }
    }


// imports (and, for MultiCallbackAdapter, supertypes) of DeviceIdentity.kt that only the roles above used
import androidx.compose.ui.layout.y_2
import arrangement.Arrangements
import arrangement.LoadingIndicator
import gif.ConversationHandler
import gif.Holder
import app.dispatch.Saver
import app.dispatch.SaverScope
import unit.Density
import unit.LayoutDirection
import encoder.EncoderContext
import encoder.Resolver
import items.GetItemErrorRunnable
import load.CacheStrategy
import load.EncodeStrategy
import load.Key
import load.Options
import diskcache.Writer
import decoding.Decoder
import resource.ResourceRef
import time.Host
import text.Spans
import sizing.SizeCoercer
import codec.EncodingUtils
import textstate.TextInfo
import buffers.GifWriter
import events.Event
import transform.SummaryProvider
import transform.Transformer
import validation.Validator
import binding.ViewBinder
import finish.Finisher
import convert.InstantConverter
