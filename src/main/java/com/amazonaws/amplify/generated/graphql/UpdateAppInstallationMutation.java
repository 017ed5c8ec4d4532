/*
 * Describes a mutation whose one required variable, input, is an InputType object that writes its
 * own fields through its marshaller. The constructor stores the input in Variables, which lists it
 * under "input" in valueMap and writes it as a nested object in the request. Data.Mapper reads the
 * reply and passes the updateAppInstallation object to UpdateAppInstallation.Mapper. Only
 * __typename and id come back, and both are required. The marshallers write the same two-level
 * shape back out in field order.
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

/** Stores this app installation (device, app version, clubs, push state) for the member (AppInstallationManager). */
public final class UpdateAppInstallationMutation implements Mutation<UpdateAppInstallationMutation.Data, UpdateAppInstallationMutation.Data, UpdateAppInstallationMutation.Variables> {
    /**
     * $input must keep the name "input" used by Variables and by Data's argument reference, and
     * the two selected fields must match UpdateAppInstallation.$responseFields in name and order.
     */
    public static final String OPERATION_DEFINITION = "mutation UpdateAppInstallation($input: UpdateAppInstallationInput!) {\n  updateAppInstallation(input: $input) {\n    __typename\n    id\n  }\n}";
    /**
     * Fixed value that operationId returns; it is kept next to the definition it goes with.
     */
    public static final String OPERATION_ID = "2757f056fe16430561446ad671cbef09b5de086232ee1feb23920225fa0ecfb7";
    public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "UpdateAppInstallation";
        }
    };

    public final Variables variables;

    /**
     * Throws with the message "input == null" when a is null, matching the required
     * UpdateAppInstallationInput! type in the definition.
     */
    public UpdateAppInstallationMutation(InputType a) {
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
         * Holds the single "input" entry. Only the constructor fills it, and it is excluded from
         * Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(InputType a) {
            this.a = a;
            this.valueMap.put("input", a);
        }

        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view, so callers cannot add or replace variables through it.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // A non-null input writes its own fields through its marshaller as a nested
                    // object. A null input is written as null instead of calling a.marshaller().
                    writer.writeObject("input", a != null ? a.marshaller() : null);
                }
            };
        }
    }

    /** The response: the updateAppInstallation field. */
    public static final class Data implements Operation.Data {
        /**
         * updateAppInstallation is read as a nullable object (true), and its input argument refers
         * to the operation variable "input" instead of a literal value.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forObject("updateAppInstallation", "updateAppInstallation", Collections.<String, Object>singletonMap("input", variableRef("input")), true, Collections.<ResponseField.Condition>emptyList())
        };

        /** updateAppInstallation; null when the server sent none. */
        public final UpdateAppInstallation a;

        public Data(UpdateAppInstallation a) {
            this.a = a;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // When the server sent no object, a is null and the field is written as null.
                    writer.writeObject($responseFields[0], a != null ? a.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            return "Data{updateAppInstallation=" + a + "}";
        }

        /** Reads Data from a response. */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * One nested mapper, built with this Data.Mapper, is reused for every reply it maps.
             */
            final UpdateAppInstallation.Mapper itemMapper = new UpdateAppInstallation.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // The nested reader for updateAppInstallation goes to itemMapper::map, and a
                // missing object leaves Data.a null.
                return new Data(reader.readObject($responseFields[0], itemMapper::map));
            }
        }
    }

    /** One updateAppInstallation. */
    public static final class UpdateAppInstallation {
        /**
         * Two required entries: index 0 is __typename and index 1 is id. The constructor,
         * Mapper.map and marshaller all rely on this order.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList())
        };

        /** __typename */
        public final String a;
        /** id */
        public final String b;

        public UpdateAppInstallation(String a, String b) {
            // Either value being null throws, so a reply object without __typename or id cannot be
            // built.
            this.a = Utils.checkNotNull(a, "__typename == null");
            this.b = Utils.checkNotNull(b, "id == null");
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes a to index 0 and b to index 1, mirroring the read order in
                    // Mapper.map.
                    writer.writeString($responseFields[0], a);
                    writer.writeString($responseFields[1], b);
                }
            };
        }

        @Override
        public String toString() {
            return "UpdateAppInstallation{" + "__typename=" + a + ", " + "id=" + b + "}";
        }

        /** Reads one UpdateAppInstallation from a response. */
        public static final class Mapper implements ResponseFieldMapper<UpdateAppInstallation> {
            @Override
            public UpdateAppInstallation map(ResponseReader reader) {
                // The first string read becomes __typename and the second becomes id; swapping the
                // indices would swap the two fields.
                return new UpdateAppInstallation(reader.readString($responseFields[0]),
                        reader.readString($responseFields[1]));
            }
        }
    }

    /**
     * For "input" this yields the read-only map {kind=Variable, variableName=input}, with kind
     * first because the map is linked.
     */
    static Map<String, Object> variableRef(String name) {
        Map<String, Object> ref = new LinkedHashMap<>();
        ref.put("kind", "Variable");
        ref.put("variableName", name);
        return Collections.unmodifiableMap(ref);
    }
}
