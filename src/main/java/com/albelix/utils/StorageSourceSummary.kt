/*
 * Builds one string by interleaving the value of each StorageType in a local four-entry list with
 * the value at the same index in the like-named list on CodeType's companion. The input decides
 * which pair of lists is used.
 */
package com.albelix.utils

import com.albelix.utils.CodeType.Companion as StorageTag

class StorageSourceSummary {

    fun switchAndProcess(input: String): String {
        // The match is case-insensitive and may fall anywhere, so "QA" inside "preQAbuild" also
        // selects the quality lists.
        return if (input.contains("qa", ignoreCase = true)) {
            joinQualitySources()
        } else {
            joinProductionSources()
        }
    }

    fun joinQualitySources(): String {
        val result = mutableListOf<String>()
        val ത = `ഗുണനിലവാരപട്ടിക`.toList()
        val ക = StorageTag.`ഗുണനിലവാരപട്ടിക`.toList()
        // The loop runs over the companion list's indices and appends this class's entry before
        // the companion's, so [A,B] with [x,y] gives "AxBy".
        for (i in ക.indices) {
            result.add(ത[i].value)
            result.add(ക[i].value)
        }
        return result.joinToString("")
    }

    fun joinProductionSources(): String {
        val result = mutableListOf<String>()
        val ത = `ഉത്പ്പാദനസൂചിക`.toList()
        val ക = StorageTag.`ഉത്പ്പാദനസൂചിക`.toList()


        for (i in ക.indices) {
            result.add(ത[i].value)
            result.add(ക[i].value)
        }
        return result.joinToString("")
    }

    val `ഗുണനിലവാരപട്ടിക`: List<StorageType>
        get() = listOf(
            StorageType.Custom,
            StorageType.CoreData,
            StorageType.FileSystem,
            StorageType.UserDefaults
        )

    val `ഉത്പ്പാദനസൂചിക`: List<StorageType>
        get() = listOf(
            StorageType.Plist,
            StorageType.Sqlite,
            StorageType.Realm,
            StorageType.Cloud
        )
}
