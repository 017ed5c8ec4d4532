package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.Error;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ScalarType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the AWS AppSync client stand-in (aws-android-sdk-appsync is not served): writes an
 * operation's variables as JSON and reads a GraphQL JSON answer through the operation's own
 * response mappers, as the real client's Apollo runtime does.
 */
final class GraphQLJson {
    private GraphQLJson() {
    }

    /** The request body: {operationName, query, variables}. */
    static JSONObject request(Operation operation) throws IOException {
        try {
            JSONObject body = new JSONObject();
            body.put("operationName", operation.name().name());
            body.put("query", operation.queryDocument());
            body.put("variables", write(operation.variables().marshaller()));
            return body;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** An answer {data, errors} as the operation's Response. */
    @SuppressWarnings("unchecked")
    static <T> Response<T> response(Operation operation, JSONObject answer) {
        JSONObject data = answer.optJSONObject("data");
        Object mapped = data == null ? null : operation.wrapData((Operation.Data) operation.responseFieldMapper().map(new Reader(data)));
        List<Error> errors = new ArrayList<>();
        JSONArray list = answer.optJSONArray("errors");
        for (int i = 0; list != null && i < list.length(); i++) {
            // Only each error's message is kept, with empty locations and custom attributes, where
            // Apollo's own response parser fills those from the answer.
            errors.add(new Error(list.optJSONObject(i).optString("message"), Collections.emptyList(), Collections.emptyMap()));
        }
        return Response.<T>builder(operation).data((T) mapped).errors(errors).build();
    }

    static JSONObject write(InputFieldMarshaller marshaller) throws IOException {
        JSONObject out = new JSONObject();
        marshaller.marshal(new InputFieldWriter() {
            void put(String name, Object value) throws IOException {
                try {
                    out.put(name, value == null ? JSONObject.NULL : value);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }

            @Override public void writeString(String name, String value) throws IOException { put(name, value); }
            @Override public void writeInt(String name, Integer value) throws IOException { put(name, value); }
            @Override public void writeLong(String name, Long value) throws IOException { put(name, value); }
            @Override public void writeDouble(String name, Double value) throws IOException { put(name, value); }
            @Override public void writeBoolean(String name, Boolean value) throws IOException { put(name, value); }
            // Custom scalars are written as their toString text and the type is ignored; Apollo's
            // client encodes them through the adapter registered for that type.
            @Override public void writeCustom(String name, ScalarType type, Object value) throws IOException { put(name, value == null ? null : value.toString()); }
            @Override public void writeObject(String name, InputFieldMarshaller value) throws IOException { put(name, value == null ? null : write(value)); }
            @Override public void writeList(String name, ListWriter listWriter) throws IOException {
                if (listWriter == null) {
                    put(name, null);
                    return;
                }
                JSONArray array = new JSONArray();
                listWriter.write(new ListItemWriter() {
                    @Override public void writeString(String value) { array.put(value); }
                    @Override public void writeInt(Integer value) { array.put(value); }
                    @Override public void writeLong(Long value) { array.put(value); }
                    @Override public void writeDouble(Double value) { array.put(value); }
                    @Override public void writeBoolean(Boolean value) { array.put(value); }
                    @Override public void writeCustom(ScalarType type, Object value) { array.put(value == null ? null : value.toString()); }
                    @Override public void writeObject(InputFieldMarshaller value) throws IOException { array.put(write(value)); }
                });
                put(name, array);
            }
        });
        return out;
    }

    /** Reads the fields of one JSON object by their response names. */
    static final class Reader implements ResponseReader {
        final JSONObject object;

        Reader(JSONObject object) {
            this.object = object;
        }

        private Object value(ResponseField field) {
            Object value = object.opt(field.responseName());
            return value == JSONObject.NULL ? null : value;
        }

        @Override public String readString(ResponseField field) { Object v = value(field); return v == null ? null : v.toString(); }
        @Override public Integer readInt(ResponseField field) { Object v = value(field); return v == null ? null : ((Number) v).intValue(); }
        @Override public Long readLong(ResponseField field) { Object v = value(field); return v == null ? null : ((Number) v).longValue(); }
        @Override public Double readDouble(ResponseField field) { Object v = value(field); return v == null ? null : ((Number) v).doubleValue(); }
        @Override public Boolean readBoolean(ResponseField field) { Object v = value(field); return v == null ? null : (Boolean) v; }

        @Override
        public <T> T readObject(ResponseField field, ObjectReader<T> reader) {
            Object v = value(field);
            return v == null ? null : reader.read(new Reader((JSONObject) v));
        }

        @Override
        public <T> List<T> readList(ResponseField field, ListReader<T> reader) {
            Object v = value(field);
            if (v == null) return null;
            JSONArray array = (JSONArray) v;
            List<T> out = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                Object item = array.opt(i);
                out.add(reader.read(new Item(item == JSONObject.NULL ? null : item)));
            }
            return out;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T readCustomType(ResponseField.CustomTypeField field) {
            Object v = value(field);
            // A custom scalar comes back as its JSON text whatever the field's type, where
            // Apollo's client decodes it through the registered custom type adapter.
            return v == null ? null : (T) v.toString();
        }

        @Override
        public <T> T readConditional(ResponseField field, ConditionalTypeReader<T> reader) {
            return reader.read(object.optString("__typename"), this);
        }
    }

    /** One item of a JSON list. */
    static final class Item implements ResponseReader.ListItemReader {
        final Object value;

        Item(Object value) {
            this.value = value;
        }

        @Override public String readString() { return value == null ? null : value.toString(); }
        @Override public Integer readInt() { return value == null ? null : ((Number) value).intValue(); }
        @Override public Long readLong() { return value == null ? null : ((Number) value).longValue(); }
        @Override public Double readDouble() { return value == null ? null : ((Number) value).doubleValue(); }
        @Override public Boolean readBoolean() { return (Boolean) value; }

        @SuppressWarnings("unchecked")
        @Override public <T> T readCustomType(ScalarType type) { return value == null ? null : (T) value.toString(); }

        @Override public <T> T readObject(ResponseReader.ObjectReader<T> reader) { return value == null ? null : reader.read(new Reader((JSONObject) value)); }

        @Override
        public <T> List<T> readList(ResponseReader.ListReader<T> reader) {
            if (value == null) return null;
            JSONArray array = (JSONArray) value;
            List<T> out = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                out.add(reader.read(new Item(array.opt(i))));
            }
            return out;
        }
    }
}
