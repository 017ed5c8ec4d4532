/*
 * Defines a query that sends the fixed OPERATION_DEFINITION with one required userId and maps the
 * reply into a Data holding a list of Conversation objects. The constructor null-checks the id and
 * wraps it in Variables, which exposes it as a read-only map and writes it as "userId".
 * Data.Mapper, returned by responseFieldMapper(), reads the getUserConversations list. It builds
 * one Conversation per element through a single shared Conversation.Mapper. The marshallers do the
 * reverse element by element. The ResponseField arrays fix the index order that the mappers,
 * constructors and marshallers share.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Lists the conversations of the member given as $userId. */
public final class GetUserConversationsQuery implements Query<GetUserConversationsQuery.Data, GetUserConversationsQuery.Data, GetUserConversationsQuery.Variables> {
    /**
     * Each field selected here must appear by the same name in Conversation.$responseFields.
     * $userId is the name under which Variables writes the id.
     */
    public static final String OPERATION_DEFINITION = "query GetUserConversations($userId: String!) {\n  getUserConversations(userId: $userId) {\n    __typename\n    id\n    name\n    description\n    displayPictureUrl\n    isDeleted\n  }\n}";
    /**
     * Fixed string returned by operationId(); it does not vary with the userId passed in.
     */
    public static final String OPERATION_ID = "47ad2c828fe0fb4ebeff076235ee9e36ccede05f05e36c466568719335d945e7";
    /**
     * The definition is sent as the whole document, with nothing appended.
     */
    public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;
    /**
     * Shared instance whose name() equals the operation name in the document.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "GetUserConversations";
        }
    };

    /**
     * Created in the constructor and handed back unchanged by variables().
     */
    public final Variables variables;

    /**
     * Stops a null id here, since Variables stores its argument unchecked and the document
     * declares $userId as String!.
     */
    public GetUserConversationsQuery(String a) {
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

    /**
     * Parsed and wrapped types are both Data, so the value is returned untouched.
     */
    @Override
    public Data wrapData(Data data) {
        return data;
    }

    @Override
    public Variables variables() {
        return variables;
    }

    /**
     * Each call yields a new Data.Mapper with its own Conversation.Mapper.
     */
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
         * Kept both here and under "userId" in valueMap, each written once by the constructor.
         */
        public final String a;
        /**
         * Insertion-ordered, and transient so Java serialization skips it; valueMap() wraps it
         * read-only.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(String a) {
            this.a = a;
            this.valueMap.put("userId", a);
        }

        /**
         * Callers get an unmodifiable view, so the id cannot be replaced through it.
         */
        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        /**
         * The key "userId" must match $userId in OPERATION_DEFINITION for the argument to receive
         * the id.
         */
        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeString("userId", a);
                }
            };
        }
    }

    /** The response: the getUserConversations field (a list). */
    public static final class Data implements Operation.Data {
        /**
         * forList marks a list field. Its userId argument is a reference to the $userId variable
         * built by variableRef, so the one static array serves every query instance. The true flag
         * lets the whole list be null.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forList("getUserConversations", "getUserConversations", Collections.<String, Object>singletonMap("userId", variableRef("userId")), true, Collections.<ResponseField.Condition>emptyList())
        };

        /** getUserConversations; null when the server sent none. */
        public final List<Conversation> a;

        /**
         * a may be null; toString() prints it as null.
         */
        public Data(List<Conversation> a) {
            this.a = a;
        }

        /**
         * Passes the whole list to writeList, which calls the lambda once per element.
         */
        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Each element is cast to Conversation and written through its own marshaller.
                    // The cast holds because Data.Mapper only ever puts Conversation objects in
                    // the list.
                    writer.writeList($responseFields[0], a, (value, listItemWriter) -> listItemWriter.writeObject(((Conversation) value).marshaller()));
                }
            };
        }

        @Override
        public String toString() {
            return "Data{getUserConversations=" + a + "}";
        }

        /** Reads Data from a response. */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * One mapper shared by all list elements and all map calls of this Data.Mapper.
             */
            final Conversation.Mapper itemMapper = new Conversation.Mapper();

            /**
             * readList calls the lambda once per element in response order, and readObject gives
             * the shared mapper a reader for that element. For example, a reply with two
             * conversations yields a list of two, each with a non-null id.
             */
            @Override
            public Data map(ResponseReader reader) {
                return new Data(reader.readList($responseFields[0], listItemReader -> listItemReader.readObject(itemMapper::map)));
            }
        }
    }

    /** One getUserConversations. */
    public static final class Conversation {
        /**
         * Index order binds the reads, the writes and the constructor parameters. Only __typename
         * and id are non-optional. isDeleted, at index 5, is the one boolean, read with
         * readBoolean into a Boolean.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("displayPictureUrl", "displayPictureUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forBoolean("isDeleted", "isDeleted", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        /** __typename */
        public final String a;
        /** id */
        public final String b;
        /** name */
        public final String c;
        /** description */
        public final String d;
        /** displayPictureUrl */
        public final String e;
        /** isDeleted */
        public final Boolean f;

        /**
         * Only a and b are checked, so an element without __typename or id fails here. name,
         * description, the picture URL and isDeleted may be null.
         */
        public Conversation(String a, String b, String c, String d, String e, Boolean f) {
            this.a = Utils.checkNotNull(a, "__typename == null");
            this.b = Utils.checkNotNull(b, "id == null");
            this.c = c;
            this.d = d;
            this.e = e;
            this.f = f;
        }

        /**
         * Writes the six fields in array order, using writeBoolean for index 5.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], a);
                    writer.writeString($responseFields[1], b);
                    writer.writeString($responseFields[2], c);
                    writer.writeString($responseFields[3], d);
                    writer.writeString($responseFields[4], e);
                    // f is a Boolean, so a missing isDeleted is written back as null, not false.
                    writer.writeBoolean($responseFields[5], f);
                }
            };
        }

        /**
         * Uses GraphQL names, e.g. id=... for b and isDeleted=... for f.
         */
        @Override
        public String toString() {
            return "Conversation{" + "__typename=" + a + ", " + "id=" + b + ", " + "name=" + c + ", " + "description=" + d + ", " + "displayPictureUrl=" + e + ", " + "isDeleted=" + f + "}";
        }

        /** Reads one Conversation from a response. */
        public static final class Mapper implements ResponseFieldMapper<Conversation> {
            /**
             * Reads index n into constructor argument n. readBoolean at index 5 must meet
             * parameter f, the only Boolean parameter.
             */
            @Override
            public Conversation map(ResponseReader reader) {
                return new Conversation(reader.readString($responseFields[0]),
                        reader.readString($responseFields[1]),
                        reader.readString($responseFields[2]),
                        reader.readString($responseFields[3]),
                        reader.readString($responseFields[4]),
                        reader.readBoolean($responseFields[5]));
            }
        }
    }

    /**
     * Produces the read-only {kind: Variable, variableName: name} reference that
     * Data.$responseFields uses. It runs while that array is initialised.
     */
    static Map<String, Object> variableRef(String name) {
        Map<String, Object> ref = new LinkedHashMap<>();
        ref.put("kind", "Variable");
        ref.put("variableName", name);
        return Collections.unmodifiableMap(ref);
    }
}
