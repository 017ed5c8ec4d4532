/*
 * SwitchLambda gathers many unrelated one-argument callbacks behind one function type, and invoke
 * runs only the branch that matches kind. Each branch first casts its argument to the type it
 * expects, so a wrong argument throws ClassCastException before anything else happens. The
 * branches set Compose semantics, configure navigation options and arguments, rebuild a
 * LazyListState from a list, run SQLite queries on the club and crash_table tables, filter
 * text-processing activities and unwrap contexts. The only state is the immutable kind. Kind 5
 * creates another instance with kind 6, and kind 1 passes two other kind-20 callbacks to a scroll
 * range.
 */
package com.albelix.v2.sessions.ui.subviews

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ResolveInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.selectableGroup
import androidx.compose.ui.semantics.verticalScrollAxisRange
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.AnimBuilder
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import club.ClubEntity
import com.albelix.config.repository.RepositoryLambda
import com.albelix.views.CustomBottomNavigationBar
import diagnostics.CrashEntity
import dispatch.DispatchLambda
import app.trial.model.ServiceItem
import app.trial.model.SlotLeader
import app.trial.model.TrialOfferSlot

/** Single-argument function whose behaviour is selected by [kind]. */
class SwitchLambda(val kind: Int) : (Any?) -> Any? {

    /**
     * The casts to function types at kinds 1 and 5 cannot be checked at runtime, so this
     * suppression silences those unchecked-cast warnings.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Branches with no real result return Unit. Kinds 2, 9, 10 and 12 only cast the argument,
        // so their only effect is throwing when it has the wrong type. Any kind outside 0 to 28,
        // negative values included, falls through to the else branch.
        when (kind) {
            0 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // An assertive live region makes accessibility services announce changes to this
                // node right away, interrupting speech already in progress.
                receiver.liveRegion = LiveRegionMode.Assertive
                return Unit
            }
            1 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.isTraversalGroup = true
                // ScrollAxisRange takes the current value, the maximum value and a
                // reverse-scrolling flag. Both values come from the kind-20 callbacks and are read
                // lazily each time accessibility asks. Passing false means a value of 0 is the top
                // of the content.
                receiver.verticalScrollAxisRange = ScrollAxisRange(
                    RepositoryLambda(20) as () -> Float,
                    DispatchLambda(20) as () -> Float,
                    false
                )
                return Unit
            }
            2 -> {
                p1 as KeyboardActionScope
                return Unit
            }
            3 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.isTraversalGroup = true
                return Unit
            }
            4 -> {
                // The list must hold at least two Int elements, or indexing throws. For example,
                // [3, 40] gives a state whose first visible item is index 3, scrolled 40 pixels
                // into that item.
                val list = p1 as List<*>
                val firstVisibleItemIndex = list[0] as Int
                val firstVisibleItemScrollOffset = list[1] as Int
                return LazyListState(firstVisibleItemIndex, firstVisibleItemScrollOffset)
            }
            5 -> {
                val builder = p1 as NavOptionsBuilder
                // This pops the back stack down to the "trial_offer_services" route. The kind-6
                // callback makes the pop inclusive, so that destination is removed as well.
                builder.popUpTo("trial_offer_services", SwitchLambda(6) as (PopUpToBuilder.() -> Unit))
                return Unit
            }
            6 -> {
                val builder = p1 as PopUpToBuilder
                // With inclusive set, the popUpTo target leaves the stack too, not just the
                // entries above it.
                builder.inclusive = true
                return Unit
            }
            7 -> {
                val builder = p1 as NavArgumentBuilder
                // Kinds 7 and 8 are identical: each declares a navigation argument parsed as a
                // String.
                builder.type = NavType.StringType
                return Unit
            }
            8 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.StringType
                return Unit
            }
            9 -> {
                p1 as ServiceItem
                return Unit
            }
            10 -> {
                p1 as ServiceItem
                return Unit
            }
            11 -> {
                val item = p1 as ServiceItem
                val serviceId = item.serviceId
                // If serviceId is null, the display name is returned instead. The result is null
                // only when both are null.
                return serviceId ?: item.displayName
            }
            12 -> {
                p1 as TrialOfferSlot
                return Unit
            }
            13 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.isTraversalGroup = true
                return Unit
            }
            14 -> {
                val throwable = p1 as Throwable
                CustomBottomNavigationBar.DEFAULT_TAB
                // The stack trace is printed and Unit is returned, so the throwable is not
                // rethrown to the caller.
                throwable.printStackTrace()
                return Unit
            }
            15 -> {
                val connection = p1 as SQLiteConnection
                // The statement holds native resources, so the try/finally closes it on every
                // path.
                val statement = connection.prepare("SELECT * FROM club ORDER BY name ASC")
                return try {
                    // Columns are looked up by name once, before any row is read, so the order of
                    // columns in the table does not matter. A missing column throws here, and the
                    // finally block still closes the statement.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val zipIndex = getColumnIndexOrThrow(statement, "zip")
                    val cityIndex = getColumnIndexOrThrow(statement, "city")
                    val streetIndex = getColumnIndexOrThrow(statement, "street")
                    val countryIndex = getColumnIndexOrThrow(statement, "country")
                    val lastSelectedIndex = getColumnIndexOrThrow(statement, "lastSelected")
                    val accountIdIndex = getColumnIndexOrThrow(statement, "accountId")
                    // An empty table leaves the loop unrun and returns an empty list.
                    val list = ArrayList<ClubEntity>()
                    // Each step moves to the next row and returns false once the rows are used up.
                    while (statement.step()) {
                        // The id is read as a 64-bit value and narrowed to Int.
                        val id = statement.getLong(idIndex).toInt()
                        // Each nullable column is checked with isNull first, so SQL NULL becomes
                        // Kotlin null.
                        val name = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                        val zip = if (statement.isNull(zipIndex)) null else statement.getText(zipIndex)
                        val city = if (statement.isNull(cityIndex)) null else statement.getText(cityIndex)
                        val street = if (statement.isNull(streetIndex)) null else statement.getText(streetIndex)
                        val country = if (statement.isNull(countryIndex)) null else statement.getText(countryIndex)
                        val lastSelected: Long? =
                            if (statement.isNull(lastSelectedIndex)) null else statement.getLong(lastSelectedIndex)
                        val accountId = if (statement.isNull(accountIdIndex)) null else statement.getText(accountIdIndex)
                        // ClubEntity takes its values by position, so this argument order must
                        // match its constructor.
                        list.add(ClubEntity(id, name, zip, city, street, country, lastSelected, accountId))
                    }
                    list
                } finally {
                    // This runs even when a lookup or a read throws, so the statement is never
                    // left open.
                    statement.close()
                }
            }
            16 -> {
                val connection = p1 as SQLiteConnection
                // A single step runs the DELETE and removes every row in club. It returns Unit
                // whether or not any rows existed.
                val statement = connection.prepare("DELETE FROM club")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            17 -> {
                val connection = p1 as SQLiteConnection
                // This reads rows the same way as kind 15, but most recently selected first.
                // SQLite sorts NULL below all values, so lastSelected values 5, null and 9 come
                // back as 9, 5, null.
                val statement = connection.prepare("SELECT * FROM club ORDER BY lastSelected DESC")
                return try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val zipIndex = getColumnIndexOrThrow(statement, "zip")
                    val cityIndex = getColumnIndexOrThrow(statement, "city")
                    val streetIndex = getColumnIndexOrThrow(statement, "street")
                    val countryIndex = getColumnIndexOrThrow(statement, "country")
                    val lastSelectedIndex = getColumnIndexOrThrow(statement, "lastSelected")
                    val accountIdIndex = getColumnIndexOrThrow(statement, "accountId")
                    val list = ArrayList<ClubEntity>()
                    while (statement.step()) {
                        val id = statement.getLong(idIndex).toInt()
                        val name = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                        val zip = if (statement.isNull(zipIndex)) null else statement.getText(zipIndex)
                        val city = if (statement.isNull(cityIndex)) null else statement.getText(cityIndex)
                        val street = if (statement.isNull(streetIndex)) null else statement.getText(streetIndex)
                        val country = if (statement.isNull(countryIndex)) null else statement.getText(countryIndex)
                        val lastSelected: Long? =
                            if (statement.isNull(lastSelectedIndex)) null else statement.getLong(lastSelectedIndex)
                        val accountId = if (statement.isNull(accountIdIndex)) null else statement.getText(accountIdIndex)
                        list.add(ClubEntity(id, name, zip, city, street, country, lastSelected, accountId))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            18 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("SELECT id FROM club")
                return try {
                    val list = ArrayList<Int>()
                    while (statement.step()) {
                        // Column 0 is the only column the query selects. Each id is narrowed from
                        // Long to Int.
                        list.add(statement.getLong(0).toInt())
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            19 -> {
                (p1 as SemanticsPropertyReceiver).selectableGroup()
                return Unit
            }
            20 -> {
                // This returns the argument unchanged, and throws if it is not an Int.
                val value = p1 as Int
                return value
            }
            21 -> {
                val context = p1 as Context
                val packageManager = context.packageManager
                // This finds every activity that accepts the PROCESS_TEXT action for plain text,
                // with no extra query flags.
                val resolveInfos = packageManager.queryIntentActivities(
                    Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0
                )
                // Keep own activities, and foreign ones that are exported and whose permission is held.
                val result = ArrayList<ResolveInfo>(resolveInfos.size)
                for (i in 0 until resolveInfos.size) {
                    val info = resolveInfos[i]
                    // Activities from this app's own package are kept without the export and
                    // permission checks.
                    if (context.packageName != info.activityInfo.packageName) {
                        val activityInfo = info.activityInfo
                        // Another app's activity that is not exported cannot be started from here,
                        // so it is skipped.
                        if (!activityInfo.exported) {
                            continue
                        }
                        val permission = activityInfo.permission
                        // 0 is PackageManager.PERMISSION_GRANTED. Any other result means the
                        // required permission is not held, so the activity is dropped. An activity
                        // with no permission passes.
                        if (permission != null && context.checkSelfPermission(permission) != 0) {
                            continue
                        }
                    }
                    result.add(info)
                }
                return result
            }
            22 -> {
                val connection = p1 as SQLiteConnection
                // Kinds 22 and 23 map rows the same way and differ only in which rows the query
                // selects.
                val statement = connection.prepare("SELECT * FROM crash_table")
                return try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val timestampIndex = getColumnIndexOrThrow(statement, "timestamp")
                    val stackTraceIndex = getColumnIndexOrThrow(statement, "stackTrace")
                    val reasonIndex = getColumnIndexOrThrow(statement, "reason")
                    val threadIndex = getColumnIndexOrThrow(statement, "thread")
                    val userIdIndex = getColumnIndexOrThrow(statement, "userId")
                    val buildNumberIndex = getColumnIndexOrThrow(statement, "buildNumber")
                    val osVersionIndex = getColumnIndexOrThrow(statement, "osVersion")
                    val appVersionIndex = getColumnIndexOrThrow(statement, "appVersion")
                    val isSyncedIndex = getColumnIndexOrThrow(statement, "isSynced")
                    val metaDataIndex = getColumnIndexOrThrow(statement, "metaData")
                    val list = ArrayList<CrashEntity>()
                    while (statement.step()) {
                        // CrashEntity is made with its no-argument constructor, and each field is
                        // then set from the current row.
                        val entity = CrashEntity()
                        entity.id = statement.getLong(idIndex).toInt()
                        entity.timestamp =
                            if (statement.isNull(timestampIndex)) null else statement.getLong(timestampIndex)
                        entity.stackTrace =
                            if (statement.isNull(stackTraceIndex)) null else statement.getText(stackTraceIndex)
                        entity.reason = if (statement.isNull(reasonIndex)) null else statement.getText(reasonIndex)
                        entity.thread = if (statement.isNull(threadIndex)) null else statement.getText(threadIndex)
                        entity.userId = if (statement.isNull(userIdIndex)) null else statement.getText(userIdIndex)
                        entity.buildNumber =
                            if (statement.isNull(buildNumberIndex)) null else statement.getText(buildNumberIndex)
                        entity.osVersion =
                            if (statement.isNull(osVersionIndex)) null else statement.getText(osVersionIndex)
                        entity.appVersion =
                            if (statement.isNull(appVersionIndex)) null else statement.getText(appVersionIndex)
                        // isSynced is stored as an integer. 0 maps to false, any nonzero value
                        // (for example 2) to true, and NULL to null.
                        val syncedValue: Int? =
                            if (statement.isNull(isSyncedIndex)) null else statement.getLong(isSyncedIndex).toInt()
                        entity.synced = if (syncedValue != null) syncedValue != 0 else null
                        entity.metaData =
                            if (statement.isNull(metaDataIndex)) null else statement.getText(metaDataIndex)
                        list.add(entity)
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            23 -> {
                val connection = p1 as SQLiteConnection
                // SQL's NULL = 0 is not true, so rows whose isSynced is NULL are left out along
                // with the synced ones.
                val statement = connection.prepare("SELECT * FROM crash_table WHERE isSynced = 0")
                return try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val timestampIndex = getColumnIndexOrThrow(statement, "timestamp")
                    val stackTraceIndex = getColumnIndexOrThrow(statement, "stackTrace")
                    val reasonIndex = getColumnIndexOrThrow(statement, "reason")
                    val threadIndex = getColumnIndexOrThrow(statement, "thread")
                    val userIdIndex = getColumnIndexOrThrow(statement, "userId")
                    val buildNumberIndex = getColumnIndexOrThrow(statement, "buildNumber")
                    val osVersionIndex = getColumnIndexOrThrow(statement, "osVersion")
                    val appVersionIndex = getColumnIndexOrThrow(statement, "appVersion")
                    val isSyncedIndex = getColumnIndexOrThrow(statement, "isSynced")
                    val metaDataIndex = getColumnIndexOrThrow(statement, "metaData")
                    val list = ArrayList<CrashEntity>()
                    while (statement.step()) {
                        val entity = CrashEntity()
                        entity.id = statement.getLong(idIndex).toInt()
                        entity.timestamp =
                            if (statement.isNull(timestampIndex)) null else statement.getLong(timestampIndex)
                        entity.stackTrace =
                            if (statement.isNull(stackTraceIndex)) null else statement.getText(stackTraceIndex)
                        entity.reason = if (statement.isNull(reasonIndex)) null else statement.getText(reasonIndex)
                        entity.thread = if (statement.isNull(threadIndex)) null else statement.getText(threadIndex)
                        entity.userId = if (statement.isNull(userIdIndex)) null else statement.getText(userIdIndex)
                        entity.buildNumber =
                            if (statement.isNull(buildNumberIndex)) null else statement.getText(buildNumberIndex)
                        entity.osVersion =
                            if (statement.isNull(osVersionIndex)) null else statement.getText(osVersionIndex)
                        entity.appVersion =
                            if (statement.isNull(appVersionIndex)) null else statement.getText(appVersionIndex)
                        val syncedValue: Int? =
                            if (statement.isNull(isSyncedIndex)) null else statement.getLong(isSyncedIndex).toInt()
                        entity.synced = if (syncedValue != null) syncedValue != 0 else null
                        entity.metaData =
                            if (statement.isNull(metaDataIndex)) null else statement.getText(metaDataIndex)
                        list.add(entity)
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            24 -> {
                val leader = p1 as SlotLeader
                val name = leader.name
                // A missing leader name becomes an empty string, so the result is never null.
                return name ?: ""
            }
            25 -> {
                val context = p1 as Context
                // This unwraps only one level. A ContextWrapper gives its base context, and any
                // other Context gives null. Kind 26 behaves the same way.
                return if (context is ContextWrapper) context.baseContext else null
            }
            26 -> {
                val context = p1 as Context
                return if (context is ContextWrapper) context.baseContext else null
            }
            27 -> {
                val anim = p1 as AnimBuilder
                // Both the enter and exit animation resources are set to 0 for the navigation this
                // builder configures.
                anim.enter = 0
                anim.exit = 0
                return Unit
            }
            28 -> {
                val builder = p1 as PopUpToBuilder
                // With saveState set, the state of the popped destinations is kept so a later
                // navigation can restore it.
                builder.saveState = true
                return Unit
            }
            else -> {
                p1 as CreationExtras
                // The extras are only type-checked. A new NavControllerViewModel is returned on
                // every call.
                return NavControllerViewModel()
            }
        }
    }
}
