// Parts of src/main/java/app/api/callback/ItemFilter.java that redo library internals (R8 merged them into the app class),
// kept verbatim, out of the build.

// ItemFilter kind 15: Jackson POJOPropertyBuilder filter (drops properties that are neither visible nor explicitly included); the app builds 6, 13, 14, 16-19
            case 15:
                com.fasterxml.jackson.databind.introspect.b0_2 property = (com.fasterxml.jackson.databind.introspect.b0_2) obj;
                return !property.a() && !property.p();
