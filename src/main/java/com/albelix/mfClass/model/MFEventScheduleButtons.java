package com.albelix.mfClass.model;

import java.util.ArrayList;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * One action button of a schedule item (an entry of its "allowedActions"): how it looks, what it
 * calls (licence check, API request, link, live stream) and what follows a success. createActions
 * turns it into a chain of NextAction steps that the booking screens run one by one.
 */
@Parcel
public class MFEventScheduleButtons {

    /** The kinds of step; the server's "type" names the main one. */
    public enum ActionType {
        eligibility,
        apiRequest,
        livestream,
        appLink,
        deepLink,
        successAction;

        /** The licence check step under the name the Kotlin screens use. */
        public static final ActionType licenceCheck = eligibility;

        /** The type with this name (any case), or null. */
        public static ActionType fromString(String value) {
            if (value == null) {
                return null;
            }
            for (ActionType type : values()) {
                if (type.name().equalsIgnoreCase(value.trim())) {
                    return type;
                }
            }
            return null;
        }
    }

    /** What the screen shows after a successful request. */
    public enum ClientSuccessAction {
        None,
        ShowOkButton,
        ShowToast,
        ShowSuccessAnimation
    }

    /** The success action's "type". */
    public enum SuccessActionType {
        NAVIGATION("NAVIGATION");

        private final String value;

        SuccessActionType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Button titles the screens treat specially. */
    public enum ButtonTitle {
        BOOK("BOOK"),
        CHECKOUT("CHECKOUT"),
        ADDTOCART("ADD TO CART"),
        ADDTOWAITLIST("ADD TO WAITLIST");

        private final String value;

        ButtonTitle(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** The licence the member needs before the button's request, and its context. */
    @Parcel
    public static class Eligibility {
        public String licence;
        public String contextId;

        public Eligibility() {
        }

        public Eligibility(JSONObject json) {
            this.licence = opt(json, "licence");
            this.contextId = opt(json, "contextId");
        }
    }

    public String type;
    public String title;
    public String buttonName;
    public String buttonType;
    public String url;
    public String method;
    public String bodyString;
    public String linkUrl;
    public String eventName;
    public String alertTitle;
    public String alertMessage;
    public String buttonBgColor;
    public String buttonBorderColor;
    public String buttonTextColor;
    public Eligibility eligibility;
    public String successActionType;
    public boolean showOkButton;
    public boolean showSuccessAnimation;
    public boolean showToast;
    public ArrayList<NextAction> actions = new ArrayList<>();

    public MFEventScheduleButtons() {
    }

    public MFEventScheduleButtons(JSONObject json) {
        this.type = opt(json, "type");
        this.title = opt(json, "title");
        this.buttonName = json.has("buttonName") ? opt(json, "buttonName") : this.title;
        this.buttonType = opt(json, "buttonType");
        this.url = opt(json, "url");
        this.method = opt(json, "method");
        Object body = json.opt("body");
        this.bodyString = body == null || body == JSONObject.NULL ? null : body.toString();
        this.linkUrl = opt(json, "linkUrl");
        this.eventName = opt(json, "eventName");
        this.alertTitle = opt(json, "alertTitle");
        this.alertMessage = opt(json, "alertMessage");
        this.buttonBgColor = opt(json, "buttonBgColor");
        this.buttonBorderColor = opt(json, "buttonBorderColor");
        this.buttonTextColor = opt(json, "buttonTextColor");
        JSONObject eligibilityJson = json.optJSONObject("eligibility");
        this.eligibility = eligibilityJson != null ? new Eligibility(eligibilityJson) : null;
        JSONObject successAction = json.optJSONObject("successAction");
        if (successAction != null) {
            this.successActionType = opt(successAction, "type");
            this.showOkButton = successAction.optBoolean("showOkButton", false);
            this.showSuccessAnimation = successAction.optBoolean("showSuccessAnimation", false);
            this.showToast = successAction.optBoolean("showToast", false);
        }
    }

    static String opt(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }

    /**
     * Builds the chain anew: the licence check when the button needs a licence, then the
     * button's own step, then the success action when it has one.
     */
    public void createActions() {
        actions = new ArrayList<>();
        if (eligibility != null && eligibility.licence != null && !eligibility.licence.trim().isEmpty()) {
            actions.add(new NextAction(ActionType.eligibility));
        }
        ActionType main = ActionType.fromString(type);
        if (main != null && main != ActionType.eligibility && main != ActionType.successAction) {
            actions.add(new NextAction(main));
        }
        if (successActionType != null) {
            actions.add(new NextAction(ActionType.successAction));
        }
    }

    /** The first step not yet handled, or null when the chain is done (or was never built). */
    public NextAction getNextAction() {
        if (actions == null) {
            return null;
        }
        for (NextAction action : actions) {
            if (!action.handled) {
                return action;
            }
        }
        return null;
    }

    /** What to show after a successful request, from the success action's flags. */
    public ClientSuccessAction getClientSuccessAction() {
        if (showOkButton) {
            return ClientSuccessAction.ShowOkButton;
        }
        if (showToast) {
            return ClientSuccessAction.ShowToast;
        }
        if (showSuccessAnimation) {
            return ClientSuccessAction.ShowSuccessAnimation;
        }
        return ClientSuccessAction.None;
    }

    public Eligibility getEligibility() {
        return eligibility;
    }

    public String getSuccessActionType() {
        return successActionType;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonName() {
        return buttonName;
    }

    /** The label the button shows: its name, or its title when it has none. */
    public String getResolvedActionButtonLabel() {
        return buttonName != null && !buttonName.trim().isEmpty() ? buttonName : title;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getButtonBgColor() {
        return buttonBgColor;
    }

    public String getButtonBorderColor() {
        return buttonBorderColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }
}
