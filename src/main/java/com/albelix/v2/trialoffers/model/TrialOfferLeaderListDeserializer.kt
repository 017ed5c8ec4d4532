package com.albelix.v2.trialoffers.model

import app.trial.model.SlotLeader

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

/**
 * Parses a leader list JSON node which may be:
 *   - A JSON **array**  → `[ {...}, {...} ]`
 *   - A single JSON **object** → `{ ... }`  (treated as a one-element list)
 *   - null / missing / anything else → null
 */
class TrialOfferLeaderListDeserializer : JsonDeserializer<List<SlotLeader>?> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): List<SlotLeader>? {
        if (json == null || json.isJsonNull) return null
        // An empty JSON array gives an empty list, not null.
        return when {
            // Array elements that deserialize to null are dropped, so the list can be shorter than
            // the array.
            json.isJsonArray  -> json.asJsonArray.mapNotNull { element: JsonElement ->
                context.deserialize<SlotLeader>(element, SlotLeader::class.java)
            }
            json.isJsonObject -> listOf(
                context.deserialize<SlotLeader>(json, SlotLeader::class.java)
            )
            else              -> null
        }
    }
}
