/*
 * Describes a mutation with one required input object (a ReactionInput in the definition) that
 * returns a reaction record: itemId, key, count, userId and deviceId. The constructor wraps the
 * input in Variables, which lists it under "input" and writes it as a nested object. Data.Mapper
 * reads the updateReactionCount object and passes its reader to UpdateReactionCount.Mapper, which
 * fills six fields by index. Only __typename and itemId are required in the reply. The marshallers
 * write the two levels back out in the same field order.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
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

/** Counts one more reaction of a key on an item. */
public final class UpdateReactionCountMutation implements Mutation<UpdateReactionCountMutation.Data, UpdateReactionCountMutation.Data, UpdateReactionCountMutation.Variables> {
    /**
     * The six selected fields must keep the names and order of
     * UpdateReactionCount.$responseFields, and $input must stay "input" to match Variables and
     * Data's argument reference.
     */
    public static final String OPERATION_DEFINITION = "mutation UpdateReactionCount($input: ReactionInput!) {\n  updateReactionCount(input: $input) {\n    __typename\n    itemId\n    key\n    count\n    userId\n    deviceId\n  }\n}";
    /**
     * Fixed value that operationId returns alongside this definition.
     */
    public static final String OPERATION_ID = "218d37bb7fd325f906d0e7fdb1c559ba0092274721ff05197b9f2988aded6a51";
    public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "UpdateReactionCount";
        }
    };

    public final Variables variables;

    /**
     * Throws with the message "input == null" when a is null, as the required ReactionInput! type
     * demands.
     */
    public UpdateReactionCountMutation(InputType a) {
        Utils.checkNotNull(a, "input == null");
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
        public InputType a;
    }

    /** The operation's variables, as a map and as written into the request. */
    public static final class Variables extends Operation.Variables {
        public final InputType a;
        /**
         * Holds only "input". It is filled once by the constructor and left out of Java
         * serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(InputType a) {
            this.a = a;
            this.valueMap.put("input", a);
        }

        @Override
        public Map<String, Object> valueMap() {
            // Read-only view of the single entry; a put through it throws
            // UnsupportedOperationException.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // A non-null input writes its own fields as a nested object under "input". A
                    // null input is written as null without calling a.marshaller().
                    writer.writeObject("input", a != null ? a.marshaller() : null);
                }
            };
        }
    }

    /** The response: the updateReactionCount field. */
    public static final class Data implements Operation.Data {
        /**
         * updateReactionCount is nullable (true), and its input argument points at the operation
         * variable "input" rather than a literal.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forObject("updateReactionCount", "updateReactionCount", Collections.<String, Object>singletonMap("input", variableRef("input")), true, Collections.<ResponseField.Condition>emptyList())
        };

        /** updateReactionCount; null when the server sent none. */
        public final UpdateReactionCount a;

        public Data(UpdateReactionCount a) {
            this.a = a;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // When no reaction record came back, the field is written as null.
                    writer.writeObject($responseFields[0], a != null ? a.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            return "Data{updateReactionCount=" + a + "}";
        }

        /** Reads Data from a response. */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * One nested mapper per Data.Mapper, reused across replies.
             */
            final UpdateReactionCount.Mapper itemMapper = new UpdateReactionCount.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // The nested object's reader is mapped by itemMapper::map, and a missing object
                // leaves Data.a null.
                return new Data(reader.readObject($responseFields[0], itemMapper::map));
            }
        }
    }

    /** One updateReactionCount. c is the reaction key, d its new count. */
    public static final class UpdateReactionCount {
        /**
         * Six entries in the order __typename, itemId, key, count, userId, deviceId. Only the
         * first two are flagged required, and count at index 3 is the only Int.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("itemId", "itemId", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("key", "key", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forInt("count", "count", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("userId", "userId", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("deviceId", "deviceId", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        /** __typename */
        public final String a;
        /** itemId */
        public final String b;
        /** key */
        public final String c;
        /** count */
        public final Integer d;
        /** userId */
        public final String e;
        /** deviceId */
        public final String f;

        public UpdateReactionCount(String a, String b, String c, Integer d, String e, String f) {
            // itemId is required, like __typename, and a null in either throws. c, d, e and f may
            // be null, e.g. a reply without count leaves d null.
            this.a = Utils.checkNotNull(a, "__typename == null");
            this.b = Utils.checkNotNull(b, "itemId == null");
            this.c = c;
            this.d = d;
            this.e = e;
            this.f = f;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Values are written by index from a at 0 to f at 5. The Integer d at index 3
                    // goes through writeInt and the rest through writeString.
                    writer.writeString($responseFields[0], a);
                    writer.writeString($responseFields[1], b);
                    writer.writeString($responseFields[2], c);
                    writer.writeInt($responseFields[3], d);
                    writer.writeString($responseFields[4], e);
                    writer.writeString($responseFields[5], f);
                }
            };
        }

        @Override
        public String toString() {
            return "UpdateReactionCount{" + "__typename=" + a + ", " + "itemId=" + b + ", " + "key=" + c + ", " + "count=" + d + ", " + "userId=" + e + ", " + "deviceId=" + f + "}";
        }

        /** Reads one UpdateReactionCount from a response. */
        public static final class Mapper implements ResponseFieldMapper<UpdateReactionCount> {
            @Override
            public UpdateReactionCount map(ResponseReader reader) {
                // Values are read in constructor order, with readInt at index 3 so that the count
                // arrives as an Integer in d.
                return new UpdateReactionCount(reader.readString($responseFields[0]),
                        reader.readString($responseFields[1]),
                        reader.readString($responseFields[2]),
                        reader.readInt($responseFields[3]),
                        reader.readString($responseFields[4]),
                        reader.readString($responseFields[5]));
            }
        }
    }

    /**
     * For "input" this yields the read-only map {kind=Variable, variableName=input}, used as the
     * argument value in Data.$responseFields.
     */
    static Map<String, Object> variableRef(String name) {
        Map<String, Object> ref = new LinkedHashMap<>();
        ref.put("kind", "Variable");
        ref.put("variableName", name);
        return Collections.unmodifiableMap(ref);
    }
}
