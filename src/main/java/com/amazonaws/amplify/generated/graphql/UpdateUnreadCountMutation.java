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

/** Clears a member's unread count of one conversation (the member opened it). */
public final class UpdateUnreadCountMutation implements Mutation<UpdateUnreadCountMutation.Data, UpdateUnreadCountMutation.Data, UpdateUnreadCountMutation.Variables> {
    public static final String OPERATION_DEFINITION = "mutation UpdateUnreadCount($conversationId: String!, $userId: String!) {\n  updateUnreadCount(conversationId: $conversationId, userId: $userId) {\n    __typename\n    id\n    conversationId\n    userId\n    unreadMessageCount\n  }\n}";
    public static final String OPERATION_ID = "2978898d8028f8298f54bc10829c8d05690c9bd10340591cb62fd7fd1aabc977";
    public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "UpdateUnreadCount";
        }
    };

    public final Variables variables;

    public UpdateUnreadCountMutation(String conversationId, String userId) {
        Utils.checkNotNull(conversationId, "conversationId == null");
        Utils.checkNotNull(userId, "userId == null");
        this.variables = new Variables(conversationId, userId);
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
    }

    /** The operation's variables, as a map and as written into the request. */
    public static final class Variables extends Operation.Variables {
        public final String conversationId;
        public final String userId;
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(String conversationId, String userId) {
            this.conversationId = conversationId;
            this.valueMap.put("conversationId", conversationId);
            this.userId = userId;
            this.valueMap.put("userId", userId);
        }

        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeString("conversationId", conversationId);
                    writer.writeString("userId", userId);
                }
            };
        }
    }

    /** The response: the updateUnreadCount field. */
    public static final class Data implements Operation.Data {
        static final ResponseField[] $responseFields = {
            ResponseField.forObject("updateUnreadCount", "updateUnreadCount", arguments(), true, Collections.<ResponseField.Condition>emptyList())
        };

        /** updateUnreadCount; null when the server sent none. */
        public final UpdateUnreadCount a;

        public Data(UpdateUnreadCount a) {
            this.a = a;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeObject($responseFields[0], a != null ? a.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            return "Data{updateUnreadCount=" + a + "}";
        }

        /** Reads Data from a response. */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            final UpdateUnreadCount.Mapper itemMapper = new UpdateUnreadCount.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                return new Data(reader.readObject($responseFields[0], itemMapper::map));
            }
        }
    }

    /** One updateUnreadCount. */
    public static final class UpdateUnreadCount {
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("conversationId", "conversationId", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("userId", "userId", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forInt("unreadMessageCount", "unreadMessageCount", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        /** __typename */
        public final String a;
        /** id */
        public final String b;
        /** conversationId */
        public final String c;
        /** userId */
        public final String d;
        /** unreadMessageCount */
        public final Integer e;

        public UpdateUnreadCount(String a, String b, String c, String d, Integer e) {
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
                    writer.writeString($responseFields[0], a);
                    writer.writeString($responseFields[1], b);
                    writer.writeString($responseFields[2], c);
                    writer.writeString($responseFields[3], d);
                    writer.writeInt($responseFields[4], e);
                }
            };
        }

        @Override
        public String toString() {
            return "UpdateUnreadCount{" + "__typename=" + a + ", " + "id=" + b + ", " + "conversationId=" + c + ", " + "userId=" + d + ", " + "unreadMessageCount=" + e + "}";
        }

        /** Reads one UpdateUnreadCount from a response. */
        public static final class Mapper implements ResponseFieldMapper<UpdateUnreadCount> {
            @Override
            public UpdateUnreadCount map(ResponseReader reader) {
                return new UpdateUnreadCount(reader.readString($responseFields[0]),
                        reader.readString($responseFields[1]),
                        reader.readString($responseFields[2]),
                        reader.readString($responseFields[3]),
                        reader.readInt($responseFields[4]));
            }
        }
    }

    static Map<String, Object> variableRef(String name) {
        Map<String, Object> ref = new LinkedHashMap<>();
        ref.put("kind", "Variable");
        ref.put("variableName", name);
        return Collections.unmodifiableMap(ref);
    }

    static Map<String, Object> arguments() {
        Map<String, Object> args = new LinkedHashMap<>();
        args.put("conversationId", variableRef("conversationId"));
        args.put("userId", variableRef("userId"));
        return Collections.unmodifiableMap(args);
    }
}
