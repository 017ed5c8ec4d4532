package com.albelix.module;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * A feature of the club's app as configured on the backend (a tile's linked module or a
 * provider's settings): its id, type, name, identity provider and the settings shared by all kinds.
 */
@Parcel
public class Module {

    /** The module kinds the backend sends; {@link #getValue()} is the numeric type id. */
    public enum ModuleType {
        UNKNOWN(0),
        WEB_VIEW(1),
        NEWS(2),
        INFO(3),
        MF_BOOKING(4),
        GS_LIST(5),
        BL_LIST(6),
        LEGEND_LIST(7),
        GS_ACTIVITY(8),
        SCREEN(9),
        CLUB_SWITCH(10),
        NATIVE_APP(11),
        PERSONAL_COMM(12),
        EGYM(13),
        MY_WELLNESS(14),
        MY_ZONE(15),
        REWARDS(16),
        EVENT_TYPE(17),
        AGREEMENTS(18),
        QR_CODE_SCANNER(19),
        BRADA_LOR(20),
        MEMBERSHIP_CARD(21),
        TELEPHONE(22),
        EMAIL(23),
        ES_WEB(24),
        CUSTOMER_CLEVER(25),
        ACHIEVEMENTS(26),
        NPS(27),
        FITNESS(28),
        SESSION(29),
        GS2_LIST(30),
        TRIAL_OFFERS(31),
        APPOINTMENTS(32);

        private final int value;

        ModuleType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The type with this id, or UNKNOWN. */
        public static ModuleType fromInt(int value) {
            for (ModuleType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    public Long id;
    public ModuleType type;
    public String name;
    public Integer identityProviderId;
    public String providerId;
    public String smallIcon;
    public Integer srcType;
    public boolean licenceCheckEnabled;
    /** First free parameter of the module (e.g. the scope id of a provider's booking events). */
    public String param1;
    /** The club the module belongs to, when the server names it. */
    public Integer clubId;
    /** Schedule filter preset as a JSON string. */
    public String filters;
    /** Filter of a favourite (saved search) as a JSON string. */
    public String favouriteFilters;

    public Module() {
    }

    public Module(ModuleType type) {
        this.type = type;
    }

    /**
     * Reads the common fields from a module JSON object ({@code id}, {@code name}, {@code type},
     * {@code identityProviderId}, ...); missing keys keep their defaults.
     */
    public Module(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.has("id") && !json.isNull("id")) {
            this.id = json.optLong("id");
        }
        this.name = optString(json, "name");
        if (json.has("type")) {
            this.type = ModuleType.fromInt(json.optInt("type"));
        }
        if (json.has("identityProviderId") && !json.isNull("identityProviderId")) {
            this.identityProviderId = json.optInt("identityProviderId");
        }
        this.providerId = optString(json, "providerId");
        this.smallIcon = optString(json, "smallIcon");
        if (json.has("srcType") && !json.isNull("srcType")) {
            this.srcType = json.optInt("srcType");
        }
        this.licenceCheckEnabled = json.optBoolean("licenceCheckEnabled", false);
        this.param1 = optString(json, "param1");
        if (json.has("clubId") && !json.isNull("clubId")) {
            this.clubId = json.optInt("clubId");
        }
        JSONObject settings = settingsOf(json);
        this.filters = optString(settings, "filters");
        this.favouriteFilters = optString(settings, "favouriteFilters");
    }

    /**
     * Builds the module of a JSON object as the subclass of its type (e.g. a WebModule for
     * WEB_VIEW); types without own settings give a plain Module. Null for a null object.
     */
    public static Module fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ModuleType moduleType = ModuleType.fromInt(json.optInt("type"));
        switch (moduleType) {
            case WEB_VIEW:
            case CUSTOMER_CLEVER:
                return new WebModule(json);
            case ES_WEB:
                return new ESWebModule(json);
            case NEWS:
                return new NewsModule(json);
            case INFO:
                return new InfoModule(json);
            case MF_BOOKING:
                return new MFBookingModule(json);
            case GS_LIST:
            case GS_ACTIVITY:
                return new GSActivityModule(json);
            case BL_LIST:
                return new BLModule(json);
            case LEGEND_LIST:
                return new LegendModule(json);
            case SCREEN:
                return new ScreenModule(json);
            case CLUB_SWITCH:
                return new ClubSwitchModule(json);
            case NATIVE_APP:
                return new NativeAppModule(json);
            case REWARDS:
                return new RewardsModule(json);
            case EVENT_TYPE:
                return new EventTypeModule(json);
            case AGREEMENTS:
                return new AgreementsModule(json);
            case BRADA_LOR:
                return new BradaLorModule(json);
            case MEMBERSHIP_CARD:
                // a Legend member's card is read with the Legend module's login (LegendMembershipActivity)
                return "legend".equals(optString(settingsOf(json), "providerType")) ? new LegendModule(json) : new MembershipCardModule(json);
            case QR_CODE_SCANNER:
                return new QRCodeScanner(json);
            default:
                return new Module(json);
        }
    }

    /** The module's "settings" object, or the object itself when it has none. */
    public static JSONObject settingsOf(JSONObject json) {
        JSONObject settings = json.optJSONObject("settings");
        return settings != null ? settings : json;
    }

    /** The string at key, or null when it is missing or JSON null; nested objects as JSON text. */
    public static String optString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        Object value = json.opt(key);
        return value == null ? null : value.toString();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ModuleType getType() {
        return type;
    }

    public void setType(ModuleType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIdentityProviderId() {
        return identityProviderId;
    }

    public void setIdentityProviderId(Integer identityProviderId) {
        this.identityProviderId = identityProviderId;
    }

    /** The identity provider as a string id (the provider id, else the numeric id), or null. */
    public String getProviderIdAsString() {
        if (providerId != null) {
            return providerId;
        }
        return identityProviderId != null ? String.valueOf(identityProviderId) : null;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public Integer getSrcType() {
        return srcType;
    }

    public boolean isLicenceCheckEnabled() {
        return licenceCheckEnabled;
    }

    public Integer getClubId() {
        return clubId;
    }

    public String getParam1() {
        return param1;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public String getFavouriteFilters() {
        return favouriteFilters;
    }

    public void setFavouriteFilters(String favouriteFilters) {
        this.favouriteFilters = favouriteFilters;
    }
}
