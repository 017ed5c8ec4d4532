/*
 * Describes a GraphQL subscription for the Apollo client: the document text, one required
 * recipient variable, and the mapping between each pushed event and typed objects. The constructor
 * null-checks the recipient and wraps it in Variables, and Apollo reads the document, the
 * variables and the mapper through the accessor methods. For each event, Data.Mapper reads the
 * single onCreateMessageForUser object and delegates its thirteen scalar fields to
 * OnCreateMessageForUser.Mapper. The marshallers write the same fields back in the same array
 * order. Reads and writes go by array index, so the arrays, the constructor parameters and the
 * selection set must change together.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Pushes each personal message created for the member given as $to (MessageSubscriptionManager.subscribeToCreatedMessages). */
public final class OnCreateMessageForUserSubscription implements Subscription<OnCreateMessageForUserSubscription.Data, OnCreateMessageForUserSubscription.Data, OnCreateMessageForUserSubscription.Variables> {
    /**
     * The selection set names thirteen fields in the same order as
     * OnCreateMessageForUser.$responseFields, so editing one side requires editing the other,
     * along with the constructor, the mapper and the marshaller. $to is declared String!, which
     * the constructor enforces on the client side.
     */
    public static final String OPERATION_DEFINITION = "subscription OnCreateMessageForUser($to: String!) {\n  onCreateMessageForUser(to: $to) {\n    __typename\n    id\n    conversationId\n    from\n    to\n    messageType\n    messageParts\n    createdTime\n    receivedTime\n    readTime\n    campaignId\n    extCampaignId\n    extMessageId\n  }\n}";
    /**
     * Returned unchanged by operationId(). Nothing here computes it from OPERATION_DEFINITION, so
     * changing the document does not change it.
     */
    public static final String OPERATION_ID = "a4b7de8d57793e7150f464a995602a973025fa4f2d627754b99aa213fc036ccc";
    /**
     * The subscription uses no fragments, so the document sent equals the definition.
     */
    public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            // Must match the operation name inside OPERATION_DEFINITION.
            return "OnCreateMessageForUser";
        }
    };

    public final Variables variables;

    /**
     * Rejects a null recipient before Variables is built, so the to variable is never null for any
     * instance.
     */
    public OnCreateMessageForUserSubscription(String a) {
        Utils.checkNotNull(a, "to == null");
        this.variables = new Variables(a);
    }

    @Override
    public String operationId() {
        return OPERATION_ID;
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public Data wrapData(Data data) {
        return data;
    }

    @Override
    public Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        return new Data.Mapper();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    /** Collects the variables; its fields are set directly by the callers. */
    public static final class Builder {
        public String a;
    }

    /** The operation's variables, as a map and as written into the request. */
    public static final class Variables extends Operation.Variables {
        /**
         * The recipient value, held here for the marshaller and in valueMap under the key "to".
         */
        public final String a;
        /**
         * LinkedHashMap preserves insertion order for valueMap(), and transient excludes it from
         * Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * Package-private, so outside code obtains Variables only through the subscription
         * constructor with its null check.
         */
        Variables(String a) {
            this.a = a;
            this.valueMap.put("to", a);
        }

        @Override
        public Map<String, Object> valueMap() {
            // An unmodifiable view over the internal map; callers can read but not alter the
            // variables.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // The key must match $to in the document and in valueMap, or the recipient
                    // value does not bind to the subscription's variable.
                    writer.writeString("to", a);
                }
            };
        }
    }

    /** The response: the onCreateMessageForUser field. */
    public static final class Data implements Operation.Data {
        /**
         * The single object field is optional (true), so an event with a null payload still maps
         * to a Data whose a is null. Its argument points at the variable by name via variableRef,
         * so one definition serves every recipient.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forObject("onCreateMessageForUser", "onCreateMessageForUser", Collections.<String, Object>singletonMap("to", variableRef("to")), true, Collections.<ResponseField.Condition>emptyList())
        };

        /** onCreateMessageForUser; null when the server sent none. */
        public final OnCreateMessageForUser a;

        public Data(OnCreateMessageForUser a) {
            this.a = a;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A null payload is written as a null object instead of calling marshaller()
                    // on null.
                    writer.writeObject($responseFields[0], a != null ? a.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            return "Data{onCreateMessageForUser=" + a + "}";
        }

        /** Reads Data from a response. */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * One field mapper per Data.Mapper, reused for each event this mapper reads.
             */
            final OnCreateMessageForUser.Mapper itemMapper = new OnCreateMessageForUser.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // readObject passes a nested reader to the field mapper, so the thirteen message
                // fields are read relative to the onCreateMessageForUser object rather than the
                // top level.
                return new Data(reader.readObject($responseFields[0], itemMapper::map));
            }
        }
    }

    /** One onCreateMessageForUser. The message as the pc_message table keeps it: c the conversation, d/e sender and recipient, g the parts, h-j the times. */
    public static final class OnCreateMessageForUser {
        /**
         * Indices 0 and 1 (__typename and id) are the only non-optional entries, matching the two
         * null checks in the constructor. Position decides where a value goes; for example, index
         * 10 is campaignId and ends up in k.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("conversationId", "conversationId", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("from", "from", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("to", "to", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("messageType", "messageType", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("messageParts", "messageParts", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("createdTime", "createdTime", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("receivedTime", "receivedTime", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("readTime", "readTime", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("campaignId", "campaignId", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("extCampaignId", "extCampaignId", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("extMessageId", "extMessageId", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        /** __typename */
        public final String a;
        /** id */
        public final String b;
        /** conversationId */
        public final String c;
        /** from */
        public final String d;
        /** to */
        public final String e;
        /** messageType */
        public final String f;
        /** messageParts */
        public final String g;
        /** createdTime */
        public final String h;
        /** receivedTime */
        public final String i;
        /** readTime */
        public final String j;
        /** campaignId */
        public final String k;
        /** extCampaignId */
        public final String l;
        /** extMessageId */
        public final String m;

        public OnCreateMessageForUser(String a, String b, String c, String d, String e, String f, String g, String h, String i, String j, String k, String l, String m) {
            // An event missing __typename or id throws here, and the exception propagates out of
            // Mapper.map; every other field may be null.
            this.a = Utils.checkNotNull(a, "__typename == null");
            this.b = Utils.checkNotNull(b, "id == null");
            this.c = c;
            this.d = d;
            this.e = e;
            this.f = f;
            this.g = g;
            this.h = h;
            this.i = i;
            this.j = j;
            this.k = k;
            this.l = l;
            this.m = m;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes all thirteen fields in array order, matching the read order in Mapper
                    // so the two remain symmetric.
                    writer.writeString($responseFields[0], a);
                    writer.writeString($responseFields[1], b);
                    writer.writeString($responseFields[2], c);
                    writer.writeString($responseFields[3], d);
                    writer.writeString($responseFields[4], e);
                    writer.writeString($responseFields[5], f);
                    writer.writeString($responseFields[6], g);
                    writer.writeString($responseFields[7], h);
                    writer.writeString($responseFields[8], i);
                    writer.writeString($responseFields[9], j);
                    writer.writeString($responseFields[10], k);
                    writer.writeString($responseFields[11], l);
                    writer.writeString($responseFields[12], m);
                }
            };
        }

        @Override
        public String toString() {
            // Null optional fields appear as the word null in the output.
            return "OnCreateMessageForUser{" + "__typename=" + a + ", " + "id=" + b + ", " + "conversationId=" + c + ", " + "from=" + d + ", " + "to=" + e + ", " + "messageType=" + f + ", " + "messageParts=" + g + ", " + "createdTime=" + h + ", " + "receivedTime=" + i + ", " + "readTime=" + j + ", " + "campaignId=" + k + ", " + "extCampaignId=" + l + ", " + "extMessageId=" + m + "}";
        }

        /** Reads one OnCreateMessageForUser from a response. */
        public static final class Mapper implements ResponseFieldMapper<OnCreateMessageForUser> {
            @Override
            public OnCreateMessageForUser map(ResponseReader reader) {
                // Thirteen reads in array order feed the constructor by position, so reordering
                // $responseFields without reordering the parameters would store values in the
                // wrong fields.
                return new OnCreateMessageForUser(reader.readString($responseFields[0]),
                        reader.readString($responseFields[1]),
                        reader.readString($responseFields[2]),
                        reader.readString($responseFields[3]),
                        reader.readString($responseFields[4]),
                        reader.readString($responseFields[5]),
                        reader.readString($responseFields[6]),
                        reader.readString($responseFields[7]),
                        reader.readString($responseFields[8]),
                        reader.readString($responseFields[9]),
                        reader.readString($responseFields[10]),
                        reader.readString($responseFields[11]),
                        reader.readString($responseFields[12]));
            }
        }
    }

    /**
     * Builds the read-only argument marker placed in $responseFields, for example {kind=Variable,
     * variableName=to}. LinkedHashMap keeps kind before variableName, and the helper is private to
     * this class.
     */
    static Map<String, Object> variableRef(String name) {
        Map<String, Object> ref = new LinkedHashMap<>();
        ref.put("kind", "Variable");
        ref.put("variableName", name);
        return Collections.unmodifiableMap(ref);
    }
}
