/*
 * Describes the AddItemComment GraphQL mutation for the Apollo client. The constructor wraps the
 * required input in Variables, which hands it over as the "input" variable both as a map and
 * through its marshaller. The reply is read by the Data.Mapper that responseFieldMapper() returns,
 * and that mapper reads the nested addItemComment object field by field through
 * AddItemComment.Mapper. The marshallers write the same values back in the same field order. The
 * operation text, the two $responseFields arrays, the constructor argument order and the
 * marshallers must all stay in step.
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

/** Adds a comment to an item (a live stream); the server answers with the stored comment. */
public final class AddItemCommentMutation implements Mutation<AddItemCommentMutation.Data, AddItemCommentMutation.Data, AddItemCommentMutation.Variables> {
    /**
     * Selects the nine fields that AddItemComment reads, in the order of its $responseFields. A
     * field added here needs an entry there, a constructor argument and a marshaller line.
     */
    public static final String OPERATION_DEFINITION = "mutation AddItemComment($input: AddItemCommentInput!) {\n  addItemComment(input: $input) {\n    __typename\n    itemId\n    type\n    comment\n    locale\n    createdDate\n    userId\n    userName\n    commentId\n  }\n}";
    /**
     * Fixed id returned by operationId(); nothing here derives it from OPERATION_DEFINITION.
     */
    public static final String OPERATION_ID = "95d56d5e0908fd36b15dd042e5ebec5ce7d6d16c2c6a32d4a53c076027069895";
    public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;
    /**
     * Name returned by name(); it equals the operation name in the text.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "AddItemComment";
        }
    };

    public final Variables variables;

    /**
     * Throws NullPointerException with "input == null" when no input is given, so variables never
     * holds a null input.
     */
    public AddItemCommentMutation(InputType a) {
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

    /**
     * Data and the wrapped type are the same here, so the parsed data is returned unchanged.
     */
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
        /**
         * Nothing here checks or reads it; it stays null until a caller sets it.
         */
        public InputType a;
    }

    /** The operation's variables, as a map and as written into the request. */
    public static final class Variables extends Operation.Variables {
        public final InputType a;
        /**
         * Insertion-ordered map with the single entry "input"; transient keeps it out of Java
         * serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(InputType a) {
            this.a = a;
            this.valueMap.put("input", a);
        }

        @Override
        public Map<String, Object> valueMap() {
            // Read-only view, so callers cannot add or replace variables through it.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Writes the input object under the variable name "input" using the input's
                    // own marshaller; the null branch writes a null object.
                    writer.writeObject("input", a != null ? a.marshaller() : null);
                }
            };
        }
    }

    /** The response: the addItemComment field. */
    public static final class Data implements Operation.Data {
        /**
         * One nullable object field. Its argument map binds input to the operation variable
         * "input" through variableRef instead of a literal value, so the field's arguments follow
         * each request's variables.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forObject("addItemComment", "addItemComment", Collections.<String, Object>singletonMap("input", variableRef("input")), true, Collections.<ResponseField.Condition>emptyList())
        };

        /** addItemComment; null when the server sent none. */
        public final AddItemComment a;

        public Data(AddItemComment a) {
            this.a = a;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes the field back through the nested object's marshaller, or writes null
                    // when there is no object.
                    writer.writeObject($responseFields[0], a != null ? a.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            return "Data{addItemComment=" + a + "}";
        }

        /** Reads Data from a response. */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Created once per Data.Mapper and reused on every map call.
             */
            final AddItemComment.Mapper itemMapper = new AddItemComment.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // readObject passes the nested object's reader to itemMapper.map and wraps the
                // result in Data.
                return new Data(reader.readObject($responseFields[0], itemMapper::map));
            }
        }
    }

    /** One addItemComment. b, the item id, is set once the server stored it; i is the comment id the client chose. */
    public static final class AddItemComment {
        /**
         * Only __typename and itemId are marked non-optional (false), matching the two
         * checkNotNull calls in the constructor; the other seven may be null.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("itemId", "itemId", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("type", "type", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("comment", "comment", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("locale", "locale", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("createdDate", "createdDate", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("userId", "userId", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("userName", "userName", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("commentId", "commentId", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        /** __typename */
        public final String a;
        /** itemId */
        public final String b;
        /** type */
        public final String c;
        /** comment */
        public final String d;
        /** locale */
        public final String e;
        /** createdDate */
        public final String f;
        /** userId */
        public final String g;
        /** userName */
        public final String h;
        /** commentId */
        public final String i;

        public AddItemComment(String a, String b, String c, String d, String e, String f, String g, String h, String i) {
            // A reply missing __typename or itemId throws NullPointerException here, while the
            // response is being mapped.
            this.a = Utils.checkNotNull(a, "__typename == null");
            this.b = Utils.checkNotNull(b, "itemId == null");
            this.c = c;
            this.d = d;
            this.e = e;
            this.f = f;
            this.g = g;
            this.h = h;
            this.i = i;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes field by field in $responseFields order, each value going to the
                    // field at the same index.
                    writer.writeString($responseFields[0], a);
                    writer.writeString($responseFields[1], b);
                    writer.writeString($responseFields[2], c);
                    writer.writeString($responseFields[3], d);
                    writer.writeString($responseFields[4], e);
                    writer.writeString($responseFields[5], f);
                    writer.writeString($responseFields[6], g);
                    writer.writeString($responseFields[7], h);
                    writer.writeString($responseFields[8], i);
                }
            };
        }

        @Override
        public String toString() {
            return "AddItemComment{" + "__typename=" + a + ", " + "itemId=" + b + ", " + "type=" + c + ", " + "comment=" + d + ", " + "locale=" + e + ", " + "createdDate=" + f + ", " + "userId=" + g + ", " + "userName=" + h + ", " + "commentId=" + i + "}";
        }

        /** Reads one AddItemComment from a response. */
        public static final class Mapper implements ResponseFieldMapper<AddItemComment> {
            @Override
            public AddItemComment map(ResponseReader reader) {
                // Values are read in $responseFields order and passed in constructor order, and
                // the two match: index 1, itemId, becomes b.
                return new AddItemComment(reader.readString($responseFields[0]),
                        reader.readString($responseFields[1]),
                        reader.readString($responseFields[2]),
                        reader.readString($responseFields[3]),
                        reader.readString($responseFields[4]),
                        reader.readString($responseFields[5]),
                        reader.readString($responseFields[6]),
                        reader.readString($responseFields[7]),
                        reader.readString($responseFields[8]));
            }
        }
    }

    /**
     * Builds {kind=Variable, variableName=name} in insertion order as a read-only map; Data's
     * field arguments use it to point at a variable.
     */
    static Map<String, Object> variableRef(String name) {
        Map<String, Object> ref = new LinkedHashMap<>();
        ref.put("kind", "Variable");
        ref.put("variableName", name);
        return Collections.unmodifiableMap(ref);
    }
}
