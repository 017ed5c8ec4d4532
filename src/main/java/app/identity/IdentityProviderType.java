package app.identity;

/**
 * The kind of identity provider a module signs its members in with (provider settings field
 * "identityProviderTypeId"); NONE when the module has no provider login.
 */
public enum IdentityProviderType {
    NONE(0),
    BRIGHTLIME(1),
    LEGEND(2),
    INTRATECH(3),
    GLADSTONE(4),
    EASYSOLUTION(5);

    private final int value;

    IdentityProviderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type with this id; NONE for an unknown id. */
    public static IdentityProviderType fromInt(int value) {
        for (IdentityProviderType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NONE;
    }
}
