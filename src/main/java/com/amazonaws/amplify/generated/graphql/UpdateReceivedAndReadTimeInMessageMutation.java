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

/** Stores when a message was received and read by its recipient. */
public final class UpdateReceivedAndReadTimeInMessageMutation implements Mutation<UpdateReceivedAndReadTimeInMessageMutation.Data, UpdateReceivedAndReadTimeInMessageMutation.Data, UpdateReceivedAndReadTimeInMessageMutation.Variables> {
    public static final String OPERATION_DEFINITION = "mutation UpdateReceivedAndReadTimeInMessage($gsiKey: String!, $createdTime: String!, $id: String!, $from: String!, $to: String, $receivedTime: String, $readTime: String) {\n  updateReceivedAndReadTimeInMessage(gsiKey: $gsiKey, createdTime: $createdTime, id: $id, from: $from, to: $to, receivedTime: $receivedTime, readTime: $readTime) {\n    __typename\n    id\n    receivedTime\n    readTime\n  }\n}";
    public static final String OPERATION_ID = "48f366a8a7d21871a0cdc10785ce2fb47060a79f62b5f0b793b32fe0b8640809";
    public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "UpdateReceivedAndReadTimeInMessage";
        }
    };

    public final Variables variables;

    public UpdateReceivedAndReadTimeInMessageMutation(String a, String b, String c, String d, String e, String f, String g) {
        Utils.checkNotNull(a, "gsiKey == null");
        Utils.checkNotNull(b, "createdTime == null");
        Utils.checkNotNull(c, "id == null");
        Utils.checkNotNull(d, "from == null");
        this.variables = new Variables(a, b, c, d, e, f, g);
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
        public String b;
        public String c;
        public String d;
        public String e;
        public String f;
        public String g;

        public UpdateReceivedAndReadTimeInMessageMutation a() {
            return new UpdateReceivedAndReadTimeInMessageMutation(a, b, c, d, e, f, g);
        }
    }

    /** The operation's variables, as a map and as written into the request. */
    public static final class Variables extends Operation.Variables {
        public final String a;
        public final String b;
        public final String c;
        public final String d;
        public final String e;
        public final String f;
        public final String g;
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(String a, String b, String c, String d, String e, String f, String g) {
            this.a = a;
            this.valueMap.put("gsiKey", a);
            this.b = b;
            this.valueMap.put("createdTime", b);
            this.c = c;
            this.valueMap.put("id", c);
            this.d = d;
            this.valueMap.put("from", d);
            this.e = e;
            this.valueMap.put("to", e);
            this.f = f;
            this.valueMap.put("receivedTime", f);
            this.g = g;
            this.valueMap.put("readTime", g);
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
                    writer.writeString("gsiKey", a);
                    writer.writeString("createdTime", b);
                    writer.writeString("id", c);
                    writer.writeString("from", d);
                    writer.writeString("to", e);
                    writer.writeString("receivedTime", f);
                    writer.writeString("readTime", g);
                }
            };
        }
    }

    /** The response: the updateReceivedAndReadTimeInMessage field. */
    public static final class Data implements Operation.Data {
        static final ResponseField[] $responseFields = {
            ResponseField.forObject("updateReceivedAndReadTimeInMessage", "updateReceivedAndReadTimeInMessage", arguments(), true, Collections.<ResponseField.Condition>emptyList())
        };

        /** updateReceivedAndReadTimeInMessage; null when the server sent none. */
        public final UpdateReceivedAndReadTimeInMessage a;

        public Data(UpdateReceivedAndReadTimeInMessage a) {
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
            return "Data{updateReceivedAndReadTimeInMessage=" + a + "}";
        }

        /** Reads Data from a response. */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            final UpdateReceivedAndReadTimeInMessage.Mapper itemMapper = new UpdateReceivedAndReadTimeInMessage.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                return new Data(reader.readObject($responseFields[0], itemMapper::map));
            }
        }
    }

    /** One updateReceivedAndReadTimeInMessage. */
    public static final class UpdateReceivedAndReadTimeInMessage {
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("receivedTime", "receivedTime", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("readTime", "readTime", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        /** __typename */
        public final String a;
        /** id */
        public final String b;
        /** receivedTime */
        public final String c;
        /** readTime */
        public final String d;

        public UpdateReceivedAndReadTimeInMessage(String a, String b, String c, String d) {
            this.a = Utils.checkNotNull(a, "__typename == null");
            this.b = Utils.checkNotNull(b, "id == null");
            this.c = c;
            this.d = d;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], a);
                    writer.writeString($responseFields[1], b);
                    writer.writeString($responseFields[2], c);
                    writer.writeString($responseFields[3], d);
                }
            };
        }

        @Override
        public String toString() {
            return "UpdateReceivedAndReadTimeInMessage{" + "__typename=" + a + ", " + "id=" + b + ", " + "receivedTime=" + c + ", " + "readTime=" + d + "}";
        }

        /** Reads one UpdateReceivedAndReadTimeInMessage from a response. */
        public static final class Mapper implements ResponseFieldMapper<UpdateReceivedAndReadTimeInMessage> {
            @Override
            public UpdateReceivedAndReadTimeInMessage map(ResponseReader reader) {
                return new UpdateReceivedAndReadTimeInMessage(reader.readString($responseFields[0]),
                        reader.readString($responseFields[1]),
                        reader.readString($responseFields[2]),
                        reader.readString($responseFields[3]));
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
        args.put("gsiKey", variableRef("gsiKey"));
        args.put("createdTime", variableRef("createdTime"));
        args.put("id", variableRef("id"));
        args.put("from", variableRef("from"));
        args.put("to", variableRef("to"));
        args.put("receivedTime", variableRef("receivedTime"));
        args.put("readTime", variableRef("readTime"));
        return Collections.unmodifiableMap(args);
    }
}
