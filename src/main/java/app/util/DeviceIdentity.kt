/*
 * Builds one device-wide UUID and keeps it in the companion's shared deviceUuid field, which every
 * instance can read. Only the ContextWrapper constructor fills it: first from a private prefs
 * file, otherwise from ANDROID_ID, then the telephony device id, then a random value, and then it
 * writes the result back to that file. The kind field, fixed by whichever constructor runs, picks
 * what toString returns. The companion also copies a view's margins into a Rect.
 */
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

import androidx.preference.EditTextPreference
import androidx.preference.Preference



import com.google.android.gms.location.LocationAvailability
import com.albelix.bettergll.R
import com.albelix.utils.ItemClickListener



import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.time.Instant
import java.util.UUID

import com.apollographql.apollo.api.Operation.Variables as z0_2







import app.serialize.KeyResolver



import errors.ErrorConsumer

class DeviceIdentity : ErrorConsumer, ItemClickListener, KeyResolver {
    /**
     * toString returns a fixed string when kind is 5 or 15 and the default Object text for any
     * other value.
     */
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(locationAvailability: LocationAvailability) {
        kind = 8
    }

    /**
     * Only the first construction in a process does any work here, because deviceUuid is static
     * and later calls see it is already set.
     */
    constructor(base: ContextWrapper) {
        kind = 0
        // double-checked so the lock is only taken while the id is still unknown
        if (deviceUuid == null) {
            // The second null check inside the lock stops two threads that both passed the outer
            // check from each computing and writing an id.
            synchronized(DeviceIdentity::class.java) {
                if (deviceUuid == null) {
                    val pre: SharedPreferences = base.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE)
                    val id = pre.getString("device_id", null)
                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        try {
                            // A stored id wins over recomputing, so an id that came from
                            // randomUUID stays the same across restarts. A malformed value leaves
                            // deviceUuid null, so the next construction reads the file again.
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
                            // nameUUIDFromBytes yields a name-based UUID, so the same ANDROID_ID
                            // string always maps to the same UUID.
                            if (androidId != null && "9774d56d682e549c" != androidId) {
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.toByteArray(Charset.forName("utf8")))
                            } else {
                                val androidDeviceId = (base.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
                                deviceUuid = if (androidDeviceId != null) {
                                    UUID.nameUUIDFromBytes(androidDeviceId.toByteArray(Charset.forName("utf8")))
                                } else {
                                    // The random branch is used only when neither system id is
                                    // available, and only the copy saved below keeps it stable.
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
                throwable!!.message
            }
            else -> {
                throwable!!.message
            }
        }
    }

    override fun resolveKey(member: com.apollographql.apollo.api.ResponseField, context: z0_2): String {
        return "";
    }

    override fun onItemClick(position: Int, view: View?) {
        position.toString()
    }

    override fun toString(): String {
        when (kind) {
            5 -> return "AbsoluteArrangement#SpaceEvenly"
            15 -> return "EmptyAction"
        }
        return super.toString()
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(pm: PackageManager, packageName: String): Array<Signature>? {
        // This throws NameNotFoundException when the package is not installed, and it may return
        // null if the PackageInfo carries no signatures.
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
                // This indexed assignment with four values resolves to Rect.set(0, 0, 0, 0).
                direct[0, 0, 0] = 0
            }
        }
    }


}
