/*
 * Describes a GraphQL subscription for the Apollo client: the document text, one required user-id
 * variable, and the mapping between each pushed conversation change and typed objects. The
 * constructor null-checks the id and wraps it in Variables, and Apollo then reads the document,
 * the variables and the mapper through the accessors. Data.Mapper reads one nested object per
 * event and delegates to OnUpdateLastMessageInUserConversation.Mapper. That mapper reads strings,
 * an integer and two booleans by array index. The field arrays, the typed read and write calls,
 * the constructor and the selection set must stay aligned.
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

/** Pushes each change of the last message in one of the member's conversations ($userId) (MessageSubscriptionManager.subscribeToLastMessage). */
public final class OnUpdateLastMessageInUserConversationSubscription implements Subscription<OnUpdateLastMessageInUserConversationSubscription.Data, OnUpdateLastMessageInUserConversationSubscription.Data, OnUpdateLastMessageInUserConversationSubscription.Variables> {
    /**
     * The twelve selected fields appear in the same order as
     * OnUpdateLastMessageInUserConversation.$responseFields, and any change has to be mirrored
     * there and in the constructor, the mapper and the marshaller. $userId is declared String!,
     * matching the constructor's null check.
     */
    public static final String OPERATION_DEFINITION = "subscription OnUpdateLastMessageInUserConversation($userId: String!) {\n  onUpdateLastMessageInUserConversation(userId: $userId) {\n    __typename\n    id\n    conversationId\n    userId\n    name\n    description\n    displayPictureUrl\n    unreadMessageCount\n    lastMessage\n    lastMessageAt\n    notification\n    isDeleted\n  }\n}";
    /**
     * Returned unchanged by operationId(). It is not computed from OPERATION_DEFINITION here, so
     * editing the document does not alter it.
     */
    public static final String OPERATION_ID = "b36a462df089beb5d140800ad4a700bcdde043b84b1466b63da4ebbee9355ff2";
    /**
     * No fragments are used, so the document sent is the definition itself.
     */
    public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            // Must match the operation name written inside OPERATION_DEFINITION.
            return "OnUpdateLastMessageInUserConversation";
        }
    };

    public final Variables variables;

    /**
     * Throws on a null user id before Variables is constructed, so every instance has a non-null
     * userId variable.
     */
    public OnUpdateLastMessageInUserConversationSubscription(String a) {
        Utils.checkNotNull(a, "userId == null");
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
         * The user id, held here for the marshaller and in valueMap under the key "userId".
         */
        public final String a;
        /**
         * LinkedHashMap keeps insertion order for valueMap(), and transient leaves the map out of
         * Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * Package-private, so outside code reaches Variables only through the subscription
         * constructor and its null check.
         */
        Variables(String a) {
            this.a = a;
            this.valueMap.put("userId", a);
        }

        @Override
        public Map<String, Object> valueMap() {
            // An unmodifiable view, so callers cannot change the variables the subscription was
            // built with.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // The key must match $userId in the document and the valueMap key, or the id
                    // does not bind to the subscription's variable.
                    writer.writeString("userId", a);
                }
            };
        }
    }

    /** The response: the onUpdateLastMessageInUserConversation field. */
    public static final class Data implements Operation.Data {
        /**
         * The single object field is optional, so a null payload yields Data with a null a. Its
         * userId argument is a named variable reference from variableRef, not the literal id, so
         * one definition serves all users.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forObject("onUpdateLastMessageInUserConversation", "onUpdateLastMessageInUserConversation", Collections.<String, Object>singletonMap("userId", variableRef("userId")), true, Collections.<ResponseField.Condition>emptyList())
        };

        /** onUpdateLastMessageInUserConversation; null when the server sent none. */
        public final OnUpdateLastMessageInUserConversation a;

        public Data(OnUpdateLastMessageInUserConversation a) {
            this.a = a;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A null payload is written as a null object rather than calling marshaller()
                    // on null.
                    writer.writeObject($responseFields[0], a != null ? a.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            return "Data{onUpdateLastMessageInUserConversation=" + a + "}";
        }

        /** Reads Data from a response. */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Created once per Data.Mapper and reused for each event it maps.
             */
            final OnUpdateLastMessageInUserConversation.Mapper itemMapper = new OnUpdateLastMessageInUserConversation.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // readObject gives the field mapper a reader scoped to the nested object, so the
                // twelve conversation fields are resolved inside it.
                return new Data(reader.readObject($responseFields[0], itemMapper::map));
            }
        }
    }

    /** One onUpdateLastMessageInUserConversation. The member's conversation as the pc_conversation table keeps it: h the unread count, i/j the last message and its time. */
    public static final class OnUpdateLastMessageInUserConversation {
        /**
         * Types vary by index: 7 uses forInt, 10 and 11 use forBoolean, and all others use
         * forString. Changing a field's type therefore means changing its entry here, its read
         * call in Mapper, its write call in the marshaller and its constructor parameter together.
         * Only indices 0 and 1 are non-optional.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("conversationId", "conversationId", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("userId", "userId", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("displayPictureUrl", "displayPictureUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forInt("unreadMessageCount", "unreadMessageCount", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("lastMessage", "lastMessage", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("lastMessageAt", "lastMessageAt", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forBoolean("notification", "notification", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forBoolean("isDeleted", "isDeleted", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        /** __typename */
        public final String a;
        /** id */
        public final String b;
        /** conversationId */
        public final String c;
        /** userId */
        public final String d;
        /** name */
        public final String e;
        /** description */
        public final String f;
        /** displayPictureUrl */
        public final String g;
        /** unreadMessageCount */
        public final Integer h;
        /** lastMessage */
        public final String i;
        /** lastMessageAt */
        public final String j;
        /** notification */
        public final Boolean k;
        /** isDeleted */
        public final Boolean l;

        public OnUpdateLastMessageInUserConversation(String a, String b, String c, String d, String e, String f, String g, Integer h, String i, String j, Boolean k, Boolean l) {
            // A payload missing __typename or id throws here, and the exception propagates out of
            // Mapper.map; the other ten fields may be null.
            this.a = Utils.checkNotNull(a, "__typename == null");
            this.b = Utils.checkNotNull(b, "id == null");
            this.c = c;
            this.d = d;
            this.e = e;
            this.f = f;
            this.g = g;
            // h is a boxed Integer, so an absent unread count stays null rather than becoming 0.
            this.h = h;
            this.i = i;
            this.j = j;
            this.k = k;
            this.l = l;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], a);
                    writer.writeString($responseFields[1], b);
                    writer.writeString($responseFields[2], c);
                    writer.writeString($responseFields[3], d);
                    writer.writeString($responseFields[4], e);
                    writer.writeString($responseFields[5], f);
                    writer.writeString($responseFields[6], g);
                    // Index 7 holds unreadMessageCount, so it needs writeInt; the surrounding
                    // writes follow array order exactly as Mapper reads.
                    writer.writeInt($responseFields[7], h);
                    writer.writeString($responseFields[8], i);
                    writer.writeString($responseFields[9], j);
                    // The last two entries are booleans and use writeBoolean, so null Boolean
                    // values are passed through as they are.
                    writer.writeBoolean($responseFields[10], k);
                    writer.writeBoolean($responseFields[11], l);
                }
            };
        }

        @Override
        public String toString() {
            // Null optional values, including the Integer and Boolean fields, print as the word
            // null.
            return "OnUpdateLastMessageInUserConversation{" + "__typename=" + a + ", " + "id=" + b + ", " + "conversationId=" + c + ", " + "userId=" + d + ", " + "name=" + e + ", " + "description=" + f + ", " + "displayPictureUrl=" + g + ", " + "unreadMessageCount=" + h + ", " + "lastMessage=" + i + ", " + "lastMessageAt=" + j + ", " + "notification=" + k + ", " + "isDeleted=" + l + "}";
        }

        /** Reads one OnUpdateLastMessageInUserConversation from a response. */
        public static final class Mapper implements ResponseFieldMapper<OnUpdateLastMessageInUserConversation> {
            @Override
            public OnUpdateLastMessageInUserConversation map(ResponseReader reader) {
                // Each read call matches its entry's type, for example readInt for index 7 and
                // readBoolean for indices 10 and 11, and the results feed the constructor by
                // position.
                return new OnUpdateLastMessageInUserConversation(reader.readString($responseFields[0]),
                        reader.readString($responseFields[1]),
                        reader.readString($responseFields[2]),
                        reader.readString($responseFields[3]),
                        reader.readString($responseFields[4]),
                        reader.readString($responseFields[5]),
                        reader.readString($responseFields[6]),
                        reader.readInt($responseFields[7]),
                        reader.readString($responseFields[8]),
                        reader.readString($responseFields[9]),
                        reader.readBoolean($responseFields[10]),
                        reader.readBoolean($responseFields[11]));
            }
        }
    }

    /**
     * Builds the read-only argument marker used in Data.$responseFields, for example
     * {kind=Variable, variableName=userId}. LinkedHashMap keeps kind ahead of variableName, and
     * the helper is private to this class.
     */
    static Map<String, Object> variableRef(String name) {
        Map<String, Object> ref = new LinkedHashMap<>();
        ref.put("kind", "Variable");
        ref.put("variableName", name);
        return Collections.unmodifiableMap(ref);
    }
}
