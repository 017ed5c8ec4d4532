/*
 * Defines a query that sends the fixed OPERATION_DEFINITION with one required id and maps the
 * reply through two levels of nesting: Data holds one GetUserIdentity, which holds a list of
 * AppInstallation. The constructor null-checks the id and wraps it in Variables, which exposes it
 * read-only and writes it as "id". Data.Mapper, from responseFieldMapper(), reads the
 * getUserIdentity object into GetUserIdentity.Mapper. That mapper reads two strings and then the
 * appInstallations list, building each element with one shared AppInstallation.Mapper. The
 * marshallers follow the same path outward. Each level's ResponseField array fixes the index order
 * its mapper, constructor and marshaller share.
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

/** Reads a member's identity with its app installations (AppInstallationManager.queryUserIdentity). */
public final class GetUserIdentityQuery implements Query<GetUserIdentityQuery.Data, GetUserIdentityQuery.Data, GetUserIdentityQuery.Variables> {
    /**
     * The outer selection must match GetUserIdentity.$responseFields and the nested
     * appInstallations selection must match AppInstallation.$responseFields, name for name. $id is
     * the name Variables writes under.
     */
    public static final String OPERATION_DEFINITION = "query GetUserIdentity($id: String!) {\n  getUserIdentity(id: $id) {\n    __typename\n    id\n    appInstallations {\n      __typename\n      appInstallationId\n      deviceName\n      deviceModel\n    }\n  }\n}";
    /**
     * Fixed string returned by operationId(); it is the same for every id queried.
     */
    public static final String OPERATION_ID = "f38d80114c1dedfdca3853a6dae89a0aba1deeb248d9c728c653b97ac39e0ca5";
    /**
     * The document sent is this definition alone.
     */
    public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;
    /**
     * Shared instance whose name() equals the operation name in the document.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "GetUserIdentity";
        }
    };

    /**
     * Built by the constructor and returned as-is by variables().
     */
    public final Variables variables;

    /**
     * Null is rejected here, because Variables stores its argument unchecked and the document
     * declares $id as String!.
     */
    public GetUserIdentityQuery(String a) {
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

    /**
     * Data is both the parsed and the wrapped type, so the value is returned unchanged.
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
     * A new Data.Mapper per call; its GetUserIdentity.Mapper in turn owns one
     * AppInstallation.Mapper.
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
         * Stored here and under "id" in valueMap, both only at construction.
         */
        public final String a;
        /**
         * Insertion-ordered and transient, so Java serialization skips it; valueMap() exposes it
         * read-only.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(String a) {
            this.a = a;
            this.valueMap.put("id", a);
        }

        /**
         * Returns an unmodifiable view, so the id cannot be changed through the map.
         */
        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        /**
         * The key "id" must equal $id in OPERATION_DEFINITION so the argument is bound to the id.
         */
        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeString("id", a);
                }
            };
        }
    }

    /** The response: the getUserIdentity field. */
    public static final class Data implements Operation.Data {
        /**
         * The id argument is a reference to the $id variable from variableRef, not a literal, so
         * one static array describes the field for every instance. The true flag allows a null
         * identity.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forObject("getUserIdentity", "getUserIdentity", Collections.<String, Object>singletonMap("id", variableRef("id")), true, Collections.<ResponseField.Condition>emptyList())
        };

        /** getUserIdentity; null when the server sent none. */
        public final GetUserIdentity a;

        /**
         * a may be null; marshaller() and toString() both handle it.
         */
        public Data(GetUserIdentity a) {
            this.a = a;
        }

        /**
         * Writes null when a is null; otherwise nests the identity's marshaller, which nests each
         * installation's in turn.
         */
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
            return "Data{getUserIdentity=" + a + "}";
        }

        /** Reads Data from a response. */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Created once per Data.Mapper and reused across map calls.
             */
            final GetUserIdentity.Mapper itemMapper = new GetUserIdentity.Mapper();

            /**
             * readObject gives the identity mapper a reader for the getUserIdentity object; the
             * resulting GetUserIdentity becomes Data.a.
             */
            @Override
            public Data map(ResponseReader reader) {
                return new Data(reader.readObject($responseFields[0], itemMapper::map));
            }
        }
    }

    /** One getUserIdentity: the member's identity; k lists its app installations. */
    public static final class GetUserIdentity {
        /**
         * Index order binds the reads, the writes and the constructor parameters. __typename and
         * id are non-optional. Index 2 is the list read into k and may be null.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forList("appInstallations", "appInstallations", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        /** __typename */
        public final String a;
        /** id */
        public final String b;
        /** appInstallations */
        public final List<AppInstallation> k;

        /**
         * Only a and b are checked, so a reply without __typename or id fails here. k may be null.
         */
        public GetUserIdentity(String a, String b, List<AppInstallation> k) {
            this.a = Utils.checkNotNull(a, "__typename == null");
            this.b = Utils.checkNotNull(b, "id == null");
            this.k = k;
        }

        /**
         * Writes __typename and id, then the list, in array order.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], a);
                    writer.writeString($responseFields[1], b);
                    // writeList calls the lambda per element, casting it to AppInstallation and
                    // nesting that element's marshaller. Mapper only builds AppInstallation
                    // elements, so the cast matches.
                    writer.writeList($responseFields[2], k, (value, listItemWriter) -> listItemWriter.writeObject(((AppInstallation) value).marshaller()));
                }
            };
        }

        /**
         * Uses GraphQL names, so k prints as appInstallations=[...], each entry in
         * AppInstallation's own toString form.
         */
        @Override
        public String toString() {
            return "GetUserIdentity{" + "__typename=" + a + ", " + "id=" + b + ", " + "appInstallations=" + k + "}";
        }

        /** Reads one GetUserIdentity from a response. */
        public static final class Mapper implements ResponseFieldMapper<GetUserIdentity> {
            /**
             * One mapper shared by every list element across this mapper's calls.
             */
            final AppInstallation.Mapper itemMapper = new AppInstallation.Mapper();

            /**
             * The two string reads feed a and b. readList then calls the lambda once per element
             * in response order, and readObject hands that element to the shared mapper. For
             * example, two installations in the reply give a k of size two.
             */
            @Override
            public GetUserIdentity map(ResponseReader reader) {
                return new GetUserIdentity(reader.readString($responseFields[0]),
                        reader.readString($responseFields[1]),
                        reader.readList($responseFields[2], listItemReader -> listItemReader.readObject(itemMapper::map)));
            }
        }
    }

    /** One app installation of the identity: b its id, c the device name, d the device model. */
    public static final class AppInstallation {
        /**
         * Indices bind the reads, the writes and the constructor parameters. Only __typename and
         * appInstallationId are non-optional; the device name and model may be null.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("appInstallationId", "appInstallationId", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("deviceName", "deviceName", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("deviceModel", "deviceModel", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        /** __typename */
        public final String a;
        /** appInstallationId */
        public final String b;
        /** deviceName */
        public final String c;
        /** deviceModel */
        public final String d;

        /**
         * Only a and b are checked, so an installation without __typename or appInstallationId
         * fails here, and that failure also stops the enclosing GetUserIdentity from being built.
         */
        public AppInstallation(String a, String b, String c, String d) {
            this.a = Utils.checkNotNull(a, "__typename == null");
            this.b = Utils.checkNotNull(b, "appInstallationId == null");
            this.c = c;
            this.d = d;
        }

        /**
         * Writes the four strings in array order, nulls included.
         */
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

        /**
         * Prints the GraphQL names, e.g. appInstallationId=... for b.
         */
        @Override
        public String toString() {
            return "AppInstallation{" + "__typename=" + a + ", " + "appInstallationId=" + b + ", " + "deviceName=" + c + ", " + "deviceModel=" + d + "}";
        }

        /** Reads one AppInstallation from a response. */
        public static final class Mapper implements ResponseFieldMapper<AppInstallation> {
            /**
             * Reads index n into constructor argument n. All four are strings, so a reordering on
             * one side would not be caught at compile time.
             */
            @Override
            public AppInstallation map(ResponseReader reader) {
                return new AppInstallation(reader.readString($responseFields[0]),
                        reader.readString($responseFields[1]),
                        reader.readString($responseFields[2]),
                        reader.readString($responseFields[3]));
            }
        }
    }

    /**
     * Builds the read-only {kind: Variable, variableName: name} reference that
     * Data.$responseFields uses. It is called while that static array is initialised.
     */
    static Map<String, Object> variableRef(String name) {
        Map<String, Object> ref = new LinkedHashMap<>();
        ref.put("kind", "Variable");
        ref.put("variableName", name);
        return Collections.unmodifiableMap(ref);
    }
}
