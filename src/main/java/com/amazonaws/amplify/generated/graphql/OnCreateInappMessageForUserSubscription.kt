/*
 * Declares a GraphQL subscription for `onCreateInappMessageForUser`, filtered by an optional `to`
 * argument, together with the types that read and write its response. The outer class wraps the
 * constructor's `to` in a Variables object and gives the Apollo runtime the query text, operation
 * name, operation id and a Data.Mapper. When an event arrives, Data.Mapper reads the one nullable
 * object field and passes its reader to OnCreateInappMessageForUser.Mapper, which reads eleven
 * fields by index from a shared fields array. The marshallers write the same arrays in the same
 * order, so the selections in queryDocument, the fields arrays, read and marshaller must stay
 * aligned. Both value classes compute toString and hashCode once and then return the cached
 * result.
 */
package com.amazonaws.amplify.generated.graphql

import com.apollographql.apollo.api.ResponseWriter
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseReader
import java.util.Collections
import com.apollographql.apollo.api.Operation.Variables as OperationVariables
import app.client.CustomType
import com.apollographql.apollo.api.internal.Utils as Preconditions
import com.apollographql.apollo.api.InputFieldMarshaller as CancelOrderSuccessRunnable
import com.apollographql.apollo.api.Subscription
import com.apollographql.apollo.api.ResponseField.CustomTypeField
import com.apollographql.apollo.api.OperationName as GraphQLOperation
import com.apollographql.apollo.api.ResponseFieldMapper as Host
import com.apollographql.apollo.api.ResponseFieldMarshaller as Marshaller
import com.apollographql.apollo.api.ResponseReader.ObjectReader
import com.apollographql.apollo.api.Operation.Data as Request


/**
 * The result and wrapped data types are both Data, and Variables carries the single `to` argument;
 * a null `to` is still passed on as a variable whose value is null.
 */
class OnCreateInappMessageForUserSubscription(to: String?) : Subscription<OnCreateInappMessageForUserSubscription.Data, OnCreateInappMessageForUserSubscription.Data, OnCreateInappMessageForUserSubscription.Variables> {
    val variables: Variables
    override fun operationId(): String {
        return "e4eed40d88405ea408e18c8a8405a264eeabc8205e8ddad221dd565482b5a4c7"
    }

    override fun wrapData(data: Data): Data {
        // No conversion is done: the parsed Data is returned as the subscription's result
        // unchanged.
        return data as Data
    }

    override fun responseFieldMapper(): Host<Data> {
        // A new mapper is made on each call; it builds its nested field mapper when it is created.
        return Data.Mapper()
    }

    override fun queryDocument(): String {
        // Each selection here matches an entry in OnCreateInappMessageForUser.fields, in the same
        // order, and `$to` is the variable that Data.fields binds by name.
        return "subscription OnCreateInappMessageForUser(\$to: String) {\n" +
                "  onCreateInappMessageForUser(to: \$to) {\n" +
                "    __typename\n" +
                "    id\n" +
                "    messageParts\n" +
                "    createdTime\n" +
                "    from\n" +
                "    to\n" +
                "    toExtId\n" +
                "    campaignId\n" +
                "    extCampaignId\n" +
                "    extMessageId\n" +
                "    messageType\n" +
                "  }\n" +
                "}"
    }

    override fun variables(): Variables {
        return variables
    }

    override fun name(): GraphQLOperation {
        // This is the shared companion instance, so every subscription of this class reports the
        // same name.
        return operationName
    }

    /**
     * Holds the root of one subscription event; the payload is null when the response has no
     * object for the field.
     */
    class Data(onCreateInappMessageForUser: OnCreateInappMessageForUser?) : Request {
         val onCreateInappMessageForUser: OnCreateInappMessageForUser?
        @Volatile
        var cachedString: String? = null
        @Volatile
        var cachedHashCode = 0
        @Volatile
        var hashCodeComputed = false
        override fun marshaller(): Marshaller {
            // The nested marshaller is written only when the payload exists, so an absent payload
            // is written as a null object for fields[0].
            return Marshaller { writer: ResponseWriter ->
                writer.writeObject( fields[0],if( this.onCreateInappMessageForUser!= null)onCreateInappMessageForUser!!.marshaller() else null)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (other === this) {
                return true
            }
            if (other is Data) {
                val that = other
                // Two Data values are equal when both payloads are null, or when the payloads
                // compare equal through OnCreateInappMessageForUser.equals.
                return if (this.onCreateInappMessageForUser == null) that.onCreateInappMessageForUser == null else onCreateInappMessageForUser!!.equals(
                    that.onCreateInappMessageForUser
                )
            }
            return false
        }

        override fun hashCode(): Int {
            var h = 1
            // The hash is computed only on the first call and then served from cachedHashCode; the
            // payload is a val, so the cached value does not go stale.
            if (!hashCodeComputed) {
                h *= 1000003
                // A null payload leaves h at 1 * 1000003 = 1000003, because xor with 0 changes
                // nothing.
                h = if( this.onCreateInappMessageForUser== null)  h xor 0  else h xor  onCreateInappMessageForUser!!.hashCode()
                cachedHashCode = h
                hashCodeComputed = true
            }
            return cachedHashCode
        }

        override fun toString(): String {
            // The string is built once; later calls return the cached text even if the payload's
            // own toString would change.
            if (cachedString == null) {
                cachedString = "Data{" +
                        "onCreateInappMessageForUser=" + onCreateInappMessageForUser +
                        "}"
            }
            return cachedString!!
        }

        class Mapper : Host<Data> {
            /**
             * One nested mapper is kept for the life of this mapper and reused for each object it
             * reads.
             */
            val onCreateInappMessageForUserFieldMapper = OnCreateInappMessageForUser.Mapper()
            override fun map(reader: ResponseReader): Data {
                val onCreateInappMessageForUser =
                    reader.readObject(fields[0], ObjectReader { reader -> onCreateInappMessageForUserFieldMapper.map(reader) }) as OnCreateInappMessageForUser?
                return Data(onCreateInappMessageForUser)
            }
        }

        companion object {
            val fields: Array<ResponseField>

            init {
                // Binds the field's "to" argument to the operation's $to variable
                val toArgument = HashMap<String, Any?>(2)
                toArgument["kind"] = "Variable"
                toArgument["variableName"] = "to"
                val arguments = HashMap<String, Any?>(1)
                arguments["to"] = Collections.unmodifiableMap(toArgument)
                // The field is declared optional (`true`), which matches the nullable property and
                // the null branch in marshaller.
                fields = arrayOf<ResponseField>(ResponseField.forObject(
                    "onCreateInappMessageForUser",
                    "onCreateInappMessageForUser",
                    Collections.unmodifiableMap(arguments),
                    true, Collections.emptyList()
                )
                )
            }
        }

        init {
            this.onCreateInappMessageForUser = onCreateInappMessageForUser
        }
    }

    /**
     * Holds the fields of one created message; the first five are required and the last six may be
     * null.
     */
    class OnCreateInappMessageForUser(
        val typename: String,
        val id: String,
        messageParts: String,
        createdTime: String,
        from: String,
        to: String?,
         val toExtId: String?,
         val campaignId: String?,
         val extCampaignId: String?,
         val extMessageId: String?,
         val messageType: String?
    ) {
         /**
          * These four properties have no initializer and are set in the init block below from the
          * matching constructor parameters.
          */
         val messageParts: String
         val createdTime: String
         val from: String
         val to: String?
        @Volatile
        var cachedString: String? = null
        @Volatile
        var cachedHashCode = 0
        @Volatile
        var hashCodeComputed = false
        fun marshaller(): Marshaller {
            return Marshaller { writer: ResponseWriter ->
                writer.writeString( fields[0],typename)
                writer.writeString( fields[1],id)
                // messageParts is declared as the AWSJSON custom type, so it must go through
                // writeCustom with a CustomTypeField cast, not writeString.
                writer.writeCustom( fields[2] as CustomTypeField, messageParts)
                writer.writeString( fields[3],createdTime)
                writer.writeString( fields[4],from)
                writer.writeString( fields[5],to)
                writer.writeString( fields[6],toExtId)
                writer.writeString( fields[7],campaignId)
                writer.writeString( fields[8],extCampaignId)
                writer.writeString( fields[9],extMessageId)
                writer.writeString( fields[10],messageType)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (other === this) {
                return true
            }
            if (other is OnCreateInappMessageForUser) {
                val that = other
                // Every field takes part, including __typename, so two objects with the same data
                // but a different typename are not equal; nullable fields count as equal when both
                // are null.
                return typename == that.typename && id == that.id && messageParts == that.messageParts && createdTime == that.createdTime && from == that.from && (if (to == null) that.to == null else to.equals(
                    that.to
                )) && (if (toExtId == null) that.toExtId == null else toExtId.equals(
                    that.toExtId
                )) && (if (campaignId == null) that.campaignId == null else campaignId.equals(
                    that.campaignId
                )) && (if (extCampaignId == null) that.extCampaignId == null else extCampaignId.equals(
                    that.extCampaignId
                )) && (if (extMessageId == null) that.extMessageId == null else extMessageId.equals(
                    that.extMessageId
                )) && (if (messageType == null) that.messageType == null else messageType.equals(
                    that.messageType
                ))
            }
            return false
        }

        override fun hashCode(): Int {
            if (!hashCodeComputed) {
                // Each step multiplies by 1000003 and then mixes in one field, so the order of
                // fields changes the result. For example, after typename the value is 1000003 xor
                // typename.hashCode(), and a null optional field adds only the multiply.
                var h = 1
                h *= 1000003
                h = h xor typename.hashCode()
                h *= 1000003
                h = h xor id.hashCode()
                h *= 1000003
                h = h xor messageParts.hashCode()
                h *= 1000003
                h = h xor createdTime.hashCode()
                h *= 1000003
                h = h xor from.hashCode()
                h *= 1000003
                h = if (to == null) h xor 0 else h xor to.hashCode()
                h *= 1000003
                h = if (toExtId == null) h xor 0 else h xor toExtId.hashCode()
                h *= 1000003
                h = if (campaignId == null) h xor 0 else h xor campaignId.hashCode()
                h *= 1000003
                h = if (extCampaignId == null) h xor 0 else h xor extCampaignId.hashCode()
                h *= 1000003
                h = if (extMessageId == null) h xor 0 else h xor extMessageId.hashCode()
                h *= 1000003
                h = if (messageType == null) h xor 0 else h xor messageType.hashCode()
                cachedHashCode = h
                hashCodeComputed = true
            }
            return cachedHashCode
        }

        override fun toString(): String {
            if (cachedString == null) {
                // Built once from all eleven fields, using the same key names as the query, so
                // null optional fields show as "null".
                cachedString = "OnCreateInappMessageForUser{" +
                        "__typename=" + typename + ", " +
                        "id=" + id + ", " +
                        "messageParts=" + messageParts + ", " +
                        "createdTime=" + createdTime + ", " +
                        "from=" + from + ", " +
                        "to=" + to + ", " +
                        "toExtId=" + toExtId + ", " +
                        "campaignId=" + campaignId + ", " +
                        "extCampaignId=" + extCampaignId + ", " +
                        "extMessageId=" + extMessageId + ", " +
                        "messageType=" + messageType +
                        "}"
            }
            return cachedString!!
        }

        class Mapper : Host<OnCreateInappMessageForUser> {
            override fun map(reader: ResponseReader): OnCreateInappMessageForUser {
                // Delegates to the companion's read, so callers can parse a payload without
                // creating a mapper.
                return read(reader)
            }

            companion object {
                fun read(reader: ResponseReader): OnCreateInappMessageForUser {
                    // Reads must use the same index order as the fields array; the required fields
                    // return non-null only when the response actually contains them.
                    val __typename = reader.readString( fields[0])
                    val id = reader.readString( fields[1])
                    // AWSJSON is read as a raw String, so the JSON text reaches messageParts
                    // without being parsed.
                    val messageParts = reader.readCustomType<String>( fields[2] as CustomTypeField)
                    val createdTime = reader.readString( fields[3])
                    val from = reader.readString( fields[4])
                    val to = reader.readString( fields[5])
                    val toExtId = reader.readString( fields[6])
                    val campaignId = reader.readString( fields[7])
                    val extCampaignId = reader.readString( fields[8])
                    val extMessageId = reader.readString( fields[9])
                    val messageType = reader.readString( fields[10])
                    return OnCreateInappMessageForUser(__typename, id, messageParts, createdTime, from, to, toExtId, campaignId, extCampaignId, extMessageId, messageType)
                }
            }

        }

        companion object {
            /**
             * Index order here is the contract for read and marshaller: 0 __typename, 1 id, 2
             * messageParts, 3 createdTime, 4 from, then the five nullable string fields and
             * messageType at 10.
             */
            val fields = arrayOf<ResponseField>(ResponseField.forString(
                "__typename",
                "__typename",
                null, false, Collections.emptyList()
            ),
                ResponseField.forString("id", "id", null, false, Collections.emptyList()),
                ResponseField.forCustomType("messageParts", "messageParts", null, false, CustomType.AWSJSON, Collections.emptyList()),
                ResponseField.forString(
                    "createdTime",
                    "createdTime",
                    null, false, Collections.emptyList()
                ),
                ResponseField.forString("from", "from", null, false, Collections.emptyList()),
                ResponseField.forString("to", "to", null, true, Collections.emptyList()),
                ResponseField.forString("toExtId", "toExtId", null, true, Collections.emptyList()),
                ResponseField.forString(
                    "campaignId",
                    "campaignId",
                    null, true, Collections.emptyList()
                ),
                ResponseField.forString(
                    "extCampaignId",
                    "extCampaignId",
                    null, true, Collections.emptyList()
                ),
                ResponseField.forString(
                    "extMessageId",
                    "extMessageId",
                    null, true, Collections.emptyList()
                ),
                ResponseField.forString(
                    "messageType",
                    "messageType",
                    null, true, Collections.emptyList()
                )
            )
        }

        init {
            // The required values are checked before they are assigned, so a null that reaches
            // here through platform types fails with a message naming the field.
            Preconditions.checkNotNull(typename, "__typename == null")
            Preconditions.checkNotNull(id, "id == null")
            Preconditions.checkNotNull(messageParts, "messageParts == null")
            this.messageParts = messageParts
            Preconditions.checkNotNull(createdTime, "createdTime == null")
            this.createdTime = createdTime
            Preconditions.checkNotNull(from, "from == null")
            this.from = from
            // `to` is nullable and is assigned without a check, like the optional constructor
            // properties.
            this.to = to
        }
    }

    /**
     * Carries the single `to` variable both as a property and as an entry in valueMap, so both
     * views always agree.
     */
    class Variables(val to: String?) : OperationVariables() {
        @Transient
        val valueMap: MutableMap<String, Any?> = LinkedHashMap()
        override fun marshaller(): CancelOrderSuccessRunnable {
            // The key "to" must match the `$to` variable name declared in queryDocument; a null
            // value is written as null.
            return CancelOrderSuccessRunnable { writer -> writer.writeString("to", to) }
        }

        override fun valueMap(): Map<String, Any?> {
            return Collections.unmodifiableMap(valueMap)
        }

        init {
            // The key is added even when `to` is null, so valueMap always has exactly one entry.
            valueMap["to"] = to
        }
    }

    class Builder {
        var to: String? = null
    }

    companion object {
        /**
         * The name returned here matches the operation name in queryDocument.
         */
        val operationName: GraphQLOperation = object : GraphQLOperation {
            override fun name(): String {
                return "OnCreateInappMessageForUser"
            }
        }
    }

    init {
        // This runs at construction, so variables() always returns the same Variables instance for
        // the lifetime of the subscription.
        variables = Variables(to)
    }
}
