package app.util

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Rect
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.layout.y_2
import androidx.preference.EditTextPreference
import androidx.preference.Preference

import arrangement.Arrangements
import arrangement.LoadingIndicator

import gif.ConversationHandler
import gif.Holder

import com.google.android.gms.location.LocationAvailability
import com.albelix.bettergll.R
import com.albelix.utils.ItemClickListener

import app.dispatch.Saver
import app.dispatch.SaverScope

import unit.Density
import unit.LayoutDirection

import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.time.Instant
import java.util.UUID

import kotlin.jvm.internal.z0_2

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
import app.serialize.KeyResolver

import text.Spans

import sizing.SizeCoercer

import codec.EncodingUtils
import textstate.TextInfo
import buffers.GifWriter
import errors.ErrorConsumer
import events.Event
import transform.SummaryProvider
import transform.Transformer
import validation.Validator
import binding.ViewBinder
import finish.Finisher
import convert.InstantConverter

class DeviceIdentity : y_2, SizeCoercer, ErrorConsumer, LoadingIndicator, CacheStrategy, Decoder, ItemClickListener, Transformer, Validator, KeyResolver, SummaryProvider, Saver, ViewBinder, Resolver, GetItemErrorRunnable, Finisher {
    @JvmField
    val kind: Int

    /**
     * kind selects the branch in accept and toString; the other constructors fix it at 8 or 0.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(locationAvailability: LocationAvailability) {
        kind = 8
    }

    constructor(base: ContextWrapper) {
        kind = 0
        // double-checked so the lock is only taken while the id is still unknown
        if (deviceUuid == null) {
            synchronized(DeviceIdentity::class.java) {
                if (deviceUuid == null) {
                    // The prefs file keeps the id across restarts, so later processes reuse it
                    // instead of deriving it again.
                    val pre: SharedPreferences = base.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE)
                    val id = pre.getString("device_id", null)
                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        try {
                            deviceUuid = UUID.fromString(id)
                        } catch (ignored: IllegalArgumentException) {
                            // a malformed stored id is left unset
                        }
                    } else {
                        val androidId = Settings.Secure.getString(base.contentResolver, Settings.Secure.ANDROID_ID)

                        // Use the Android ID unless it's broken, in which case fallback on deviceId,
                        // unless it's not available, then fallback on a random number which we store
                        // to a prefs file
                        try {
                            // Only this one listed value is treated like a missing Android ID;
                            // nameUUIDFromBytes is deterministic, so the same id always gives the
                            // same UUID.
                            if (androidId != null && "9774d56d682e549c" != androidId) {
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.toByteArray(Charset.forName("utf8")))
                            } else {
                                val androidDeviceId = (base.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
                                deviceUuid = if (androidDeviceId != null) {
                                    UUID.nameUUIDFromBytes(androidDeviceId.toByteArray(Charset.forName("utf8")))
                                } else {
                                    // A random UUID differs on every run, so it stays stable only
                                    // because it is written to the prefs file below.
                                    UUID.randomUUID()
                                }
                            }
                        } catch (ex: UnsupportedEncodingException) {
                            throw RuntimeException(ex)
                        }

                        // Write the value out to the prefs file
                        pre.edit().putString("device_id", deviceUuid.toString()).commit()
                    }
                }
            }
        }
    }

    override fun accept(throwable: Throwable?) {
        when (kind) {
            10 -> {
                // A null throwable throws a NullPointerException in either branch.
                throwable!!.message
            }
            else -> {
                throwable!!.message
            }
        }
    }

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
        return "";
    }

    override fun fileFor(key: Key): File? {
        return null
    }

    override fun release(resource: Any) {
        resource as Event
    }

    override fun onItemClick(position: Int, view: View?) {
        position.toString()
    }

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

    override fun toString(): String {
        when (kind) {
            5 -> return "AbsoluteArrangement#SpaceEvenly"
            15 -> return "EmptyAction"
        }
        return super.toString()
    }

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

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(pm: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException when packageName is not installed.
        val packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        return packageInfo.signatures
    }

    companion object {
        @JvmField
        var cachedInstance: DeviceIdentity? = null

        @JvmField
        var deviceUuid: UUID? = null

        @JvmField
        var sharedInstance: DeviceIdentity? = null

        @JvmStatic
        fun readMargins(view: View, direct: Rect) {
            val local = view.layoutParams
            if (local is ViewGroup.MarginLayoutParams) {
                val p = local
                direct.set(p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin)
            } else {
                // Views without margin params report all four margins as zero.
                direct[0, 0, 0] = 0
            }
        }
    }


}
