/*
 * Describes one subscription operation: the query text, its single required id variable, and how
 * each pushed payload is read into Data and OnUpdateStream objects. The constructor wraps the id
 * in Variables, and both valueMap and marshaller carry it under the name "id". Each event goes
 * through responseFieldMapper: Data.Mapper reads the onUpdateStream object and hands its nested
 * reader to OnUpdateStream.Mapper, which reads five fields in a fixed order. The marshallers walk
 * the same field lists in the same order to write the objects back out.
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

/** Pushes each change of the live stream given as $id. */
public final class OnUpdateStreamSubscription implements Subscription<OnUpdateStreamSubscription.Data, OnUpdateStreamSubscription.Data, OnUpdateStreamSubscription.Variables> {
    /**
     * The selected field names and their order must match OnUpdateStream.$responseFields, and $id
     * must match the key that Variables puts into its map and writes in marshaller.
     */
    public static final String OPERATION_DEFINITION = "subscription OnUpdateStream($id: ID!) {\n  onUpdateStream(id: $id) {\n    __typename\n    id\n    viewersCount\n    status\n    videoUrl\n  }\n}";
    /**
     * Fixed value that operationId returns for this operation.
     */
    public static final String OPERATION_ID = "70ed22d64ca8c65cdef824091286eca4bc5ba28cf7e07381b403e7d6ed4bb654";
    /**
     * The query document is just the operation definition, with nothing appended.
     */
    public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "OnUpdateStream";
        }
    };

    public final Variables variables;

    /**
     * Throws with the message "id == null" when a is null, so an operation built here carries a
     * non-null id, as the ID! type in the definition requires.
     */
    public OnUpdateStreamSubscription(String a) {
        Utils.checkNotNull(a, "id == null");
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
        // Each call makes a new Data.Mapper, and with it a new OnUpdateStream.Mapper; neither
        // keeps data between reads.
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
        public final String a;
        /**
         * Only the constructor fills this map. transient keeps it out of Java serialization of the
         * object.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(String a) {
            this.a = a;
            this.valueMap.put("id", a);
        }

        @Override
        public Map<String, Object> valueMap() {
            // Callers get a read-only view: they can read "id", but a put on the returned map
            // throws UnsupportedOperationException.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Written as a string under "id", the same name that valueMap uses and that
                    // $id refers to.
                    writer.writeString("id", a);
                }
            };
        }
    }

    /** The response: the onUpdateStream field. */
    public static final class Data implements Operation.Data {
        /**
         * One entry: onUpdateStream as a nullable object (the true flag), whose id argument refers
         * to the operation variable named "id" rather than holding a literal value.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forObject("onUpdateStream", "onUpdateStream", Collections.<String, Object>singletonMap("id", variableRef("id")), true, Collections.<ResponseField.Condition>emptyList())
        };

        /** onUpdateStream; null when the server sent none. */
        public final OnUpdateStream a;

        public Data(OnUpdateStream a) {
            this.a = a;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // When a is null the field is written as null, and a.marshaller() is not
                    // called.
                    writer.writeObject($responseFields[0], a != null ? a.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            return "Data{onUpdateStream=" + a + "}";
        }

        /** Reads Data from a response. */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Kept in a field so that one nested mapper serves every map call of this Data.Mapper.
             */
            final OnUpdateStream.Mapper itemMapper = new OnUpdateStream.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // readObject passes the nested object's reader to itemMapper::map, and the result
                // becomes Data.a; it may be null because the field is nullable.
                return new Data(reader.readObject($responseFields[0], itemMapper::map));
            }
        }
    }

    /** One onUpdateStream. c is the viewer count, d the status name, y the video URL. */
    public static final class OnUpdateStream {
        /**
         * The index order is the contract for the constructor, Mapper.map and marshaller: 0
         * __typename, 1 id, 2 viewersCount, 3 status, 4 videoUrl. The first two are flagged false
         * (required) and the rest true (nullable).
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forInt("viewersCount", "viewersCount", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("videoUrl", "videoUrl", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        /** __typename */
        public final String a;
        /** id */
        public final String b;
        /** viewersCount */
        public final Integer c;
        /** status */
        public final String d;
        /** videoUrl */
        public final String y;

        public OnUpdateStream(String a, String b, Integer c, String d, String y) {
            // Only __typename and id are checked, so a response lacking either one fails to map,
            // while c, d and y may stay null.
            this.a = Utils.checkNotNull(a, "__typename == null");
            this.b = Utils.checkNotNull(b, "id == null");
            this.c = c;
            this.d = d;
            this.y = y;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Each field is written with the entry at the same index: writeInt for the
                    // Integer c, writeString for the rest.
                    writer.writeString($responseFields[0], a);
                    writer.writeString($responseFields[1], b);
                    writer.writeInt($responseFields[2], c);
                    writer.writeString($responseFields[3], d);
                    writer.writeString($responseFields[4], y);
                }
            };
        }

        @Override
        public String toString() {
            return "OnUpdateStream{" + "__typename=" + a + ", " + "id=" + b + ", " + "viewersCount=" + c + ", " + "status=" + d + ", " + "videoUrl=" + y + "}";
        }

        /** Reads one OnUpdateStream from a response. */
        public static final class Mapper implements ResponseFieldMapper<OnUpdateStream> {
            @Override
            public OnUpdateStream map(ResponseReader reader) {
                // Values are read in the constructor's order a, b, c, d, y, each with its matching
                // $responseFields entry; readInt yields the Integer for c.
                return new OnUpdateStream(reader.readString($responseFields[0]),
                        reader.readString($responseFields[1]),
                        reader.readInt($responseFields[2]),
                        reader.readString($responseFields[3]),
                        reader.readString($responseFields[4]));
            }
        }
    }

    /**
     * Builds {kind=Variable, variableName=name}, which marks an argument as a reference to an
     * operation variable. For "id" it gives kind=Variable then variableName=id, because the linked
     * map keeps insertion order. The result is read-only.
     */
    static Map<String, Object> variableRef(String name) {
        Map<String, Object> ref = new LinkedHashMap<>();
        ref.put("kind", "Variable");
        ref.put("variableName", name);
        return Collections.unmodifiableMap(ref);
    }
}
