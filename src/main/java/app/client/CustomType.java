package app.client;

import com.apollographql.apollo.api.ScalarType;

/** The custom GraphQL scalars of the app's AppSync schema and the Java type each one is read as. */
public enum CustomType implements ScalarType {
    AWSJSON("AWSJSON", String.class),
    AWSDATETIME("AWSDateTime", String.class),
    ID("ID", String.class);

    private final String typeName;
    private final Class javaType;

    CustomType(String typeName, Class javaType) {
        this.typeName = typeName;
        this.javaType = javaType;
    }

    @Override
    public String typeName() {
        return typeName;
    }

    @Override
    public Class javaType() {
        return javaType;
    }
}
