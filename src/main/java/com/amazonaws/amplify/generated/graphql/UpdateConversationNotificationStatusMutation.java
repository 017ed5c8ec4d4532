/*
 * Describes a mutation with three variables: conversationId and userId as required strings, and
 * notification as an optional Boolean. It reads back the updated record. The constructor checks
 * the two strings; Variables then records all three in a fixed order in valueMap and writes them
 * as typed values in marshaller. Data's single field takes its arguments from arguments(), which
 * maps each argument name to a reference to the variable of the same name. Data.Mapper passes the
 * nested reader to UpdateConversationNotificationStatus.Mapper, which reads five fields in the
 * order of its $responseFields, and the marshallers write them back in that order.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Turns a member's notifications for one conversation on or off. */
public final class UpdateConversationNotificationStatusMutation implements Mutation<UpdateConversationNotificationStatusMutation.Data, UpdateConversationNotificationStatusMutation.Data, UpdateConversationNotificationStatusMutation.Variables> {
    /**
     * The variable names $conversationId, $userId and $notification must match the keys used by
     * Variables and arguments(). $notification has no !, so it may be left null.
     */
    public static final String OPERATION_DEFINITION = "mutation UpdateConversationNotificationStatus($conversationId: String!, $userId: String!, $notification: Boolean) {\n  updateConversationNotificationStatus(conversationId: $conversationId, userId: $userId, notification: $notification) {\n    __typename\n    id\n    conversationId\n    userId\n    notification\n  }\n}";
    /**
     * Fixed value that operationId returns for this operation.
     */
    public static final String OPERATION_ID = "34d467a4c76a51cde81d35be54d2927a89b293c5d44f7368ca3c4f426c45510f";
    public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "UpdateConversationNotificationStatus";
        }
    };

    public final Variables variables;

    public UpdateConversationNotificationStatusMutation(String conversationId, String userId, Boolean notification) {
        // Only the two strings are checked, each throwing with its own message when null.
        // notification is not checked and may be null, matching the Boolean without ! in the
        // definition.
        Utils.checkNotNull(conversationId, "conversationId == null");
        Utils.checkNotNull(userId, "userId == null");
        this.variables = new Variables(conversationId, userId, notification);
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
        public String conversationId;
        public String userId;
        public Boolean notification;
    }

    /** The operation's variables, as a map and as written into the request. */
    public static final class Variables extends Operation.Variables {
        public final String conversationId;
        public final String userId;
        public final Boolean notification;
        /**
         * Only the constructor fills this map, so its entry order is the constructor's order. It
         * is not part of Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * Each value is stored in its field and put into valueMap in the order conversationId,
         * userId, notification. A null notification is still stored under its key, so the map
         * always has three entries.
         */
        Variables(String conversationId, String userId, Boolean notification) {
            this.conversationId = conversationId;
            this.valueMap.put("conversationId", conversationId);
            this.userId = userId;
            this.valueMap.put("userId", userId);
            this.notification = notification;
            this.valueMap.put("notification", notification);
        }

        @Override
        public Map<String, Object> valueMap() {
            // A read-only view: callers see all three entries but cannot change them.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // The two strings go out under the same names that the definition's variables
                    // use.
                    writer.writeString("conversationId", conversationId);
                    writer.writeString("userId", userId);
                    // writeBoolean receives the Boolean as is, so a null notification is handed to
                    // the writer and is not replaced by false.
                    writer.writeBoolean("notification", notification);
                }
            };
        }
    }

    /** The response: the updateConversationNotificationStatus field. */
    public static final class Data implements Operation.Data {
        /**
         * This field's three arguments come from arguments(). The true flag lets
         * updateConversationNotificationStatus be absent from the reply.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forObject("updateConversationNotificationStatus", "updateConversationNotificationStatus", arguments(), true, Collections.<ResponseField.Condition>emptyList())
        };

        /** updateConversationNotificationStatus; null when the server sent none. */
        public final UpdateConversationNotificationStatus a;

        public Data(UpdateConversationNotificationStatus a) {
            this.a = a;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A null a is written as a null field, and a.marshaller() is not called.
                    writer.writeObject($responseFields[0], a != null ? a.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            return "Data{updateConversationNotificationStatus=" + a + "}";
        }

        /** Reads Data from a response. */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Built once per Data.Mapper and reused for each reply.
             */
            final UpdateConversationNotificationStatus.Mapper itemMapper = new UpdateConversationNotificationStatus.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // The nested reader goes to itemMapper::map, and a missing object leaves Data.a
                // null.
                return new Data(reader.readObject($responseFields[0], itemMapper::map));
            }
        }
    }

    /** One updateConversationNotificationStatus. */
    public static final class UpdateConversationNotificationStatus {
        /**
         * Indices 0 __typename, 1 id, 2 conversationId, 3 userId, 4 notification fix the order
         * used by the constructor, Mapper.map and marshaller. Only the first two are flagged
         * required.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("conversationId", "conversationId", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("userId", "userId", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forBoolean("notification", "notification", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        /** __typename */
        public final String a;
        /** id */
        public final String b;
        /** conversationId */
        public final String c;
        /** userId */
        public final String d;
        /** notification */
        public final Boolean e;

        public UpdateConversationNotificationStatus(String a, String b, String c, String d, Boolean e) {
            // A null __typename or id throws, so such a reply cannot be mapped. c, d and e may be
            // null, e.g. a reply without notification leaves e null.
            this.a = Utils.checkNotNull(a, "__typename == null");
            this.b = Utils.checkNotNull(b, "id == null");
            this.c = c;
            this.d = d;
            this.e = e;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Values are written to the entries at matching indices, from a at 0 through e
                    // at 4.
                    writer.writeString($responseFields[0], a);
                    writer.writeString($responseFields[1], b);
                    writer.writeString($responseFields[2], c);
                    writer.writeString($responseFields[3], d);
                    // The Boolean e is written with writeBoolean and the four strings before it
                    // with writeString.
                    writer.writeBoolean($responseFields[4], e);
                }
            };
        }

        @Override
        public String toString() {
            return "UpdateConversationNotificationStatus{" + "__typename=" + a + ", " + "id=" + b + ", " + "conversationId=" + c + ", " + "userId=" + d + ", " + "notification=" + e + "}";
        }

        /** Reads one UpdateConversationNotificationStatus from a response. */
        public static final class Mapper implements ResponseFieldMapper<UpdateConversationNotificationStatus> {
            @Override
            public UpdateConversationNotificationStatus map(ResponseReader reader) {
                // Values are read in constructor order, with readBoolean for index 4 so that e
                // arrives as a Boolean.
                return new UpdateConversationNotificationStatus(reader.readString($responseFields[0]),
                        reader.readString($responseFields[1]),
                        reader.readString($responseFields[2]),
                        reader.readString($responseFields[3]),
                        reader.readBoolean($responseFields[4]));
            }
        }
    }

    /**
     * For a name such as "userId" this yields the read-only map {kind=Variable,
     * variableName=userId}, with kind first.
     */
    static Map<String, Object> variableRef(String name) {
        Map<String, Object> ref = new LinkedHashMap<>();
        ref.put("kind", "Variable");
        ref.put("variableName", name);
        return Collections.unmodifiableMap(ref);
    }

    /**
     * Builds the argument map for Data's field. For example, conversationId maps to
     * {kind=Variable, variableName=conversationId}. Entries follow the definition's argument
     * order, and the returned map is read-only.
     */
    static Map<String, Object> arguments() {
        Map<String, Object> args = new LinkedHashMap<>();
        args.put("conversationId", variableRef("conversationId"));
        args.put("userId", variableRef("userId"));
        args.put("notification", variableRef("notification"));
        return Collections.unmodifiableMap(args);
    }
}
