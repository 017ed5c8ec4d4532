package com.albelix.gsActivity.entity;

import org.json.JSONObject;

/**
 * A GS identity provider (the answer of the provider-identity lookup): its id is stored on the
 * module (setIdentityProviderId) before the login continues or the page reloads.
 */
public class IdentityProvider {
    public Integer id;
    public String name;

    public IdentityProvider() {
    }

    public IdentityProvider(JSONObject json) {
        if (json.has("id") && !json.isNull("id")) {
            this.id = json.optInt("id");
        }
        this.name = json.optString("name", null);
    }
}
