/*
 * Holds whether the agreements list lets the member cancel; the JSON constructor reads the shared
 * fields through Module first, then this flag.
 */
package com.albelix.module;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Agreements list module: whether the member may cancel agreements from the list.
 */
@Parcel
public class AgreementsModule extends Module {

    public boolean allowAgreementCancellation;

    public AgreementsModule() {
        this.type = ModuleType.AGREEMENTS;
    }

    public AgreementsModule(JSONObject json) {
        super(json);
        if (this.type == null) {
            this.type = ModuleType.AGREEMENTS;
        }
        // A missing flag reads as false, so cancelling is off unless the settings turn it on.
        this.allowAgreementCancellation = settingsOf(json).optBoolean("allowAgreementCancellation", false);
    }

    public boolean isAllowAgreementCancellation() {
        return allowAgreementCancellation;
    }
}
