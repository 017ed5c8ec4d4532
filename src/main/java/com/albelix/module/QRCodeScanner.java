package com.albelix.module;

import org.json.JSONObject;
import org.parceler.Parcel;

/** QR code scanner module: whether the NFC reader is offered too, and the page its info button opens. */
@Parcel
public class QRCodeScanner extends Module {

    public Boolean nfcEnabled = Boolean.FALSE;
    public String moreInfoUrl;

    public QRCodeScanner() {
        this.type = ModuleType.QR_CODE_SCANNER;
    }

    public QRCodeScanner(JSONObject json) {
        super(json);
        if (this.type == null) {
            this.type = ModuleType.QR_CODE_SCANNER;
        }
        JSONObject settings = settingsOf(json);
        this.nfcEnabled = settings.optBoolean("nfcEnabled", false);
        this.moreInfoUrl = optString(settings, "moreInfoUrl");
    }

    public Boolean getNfcEnabled() {
        return nfcEnabled;
    }

    public String getMoreInfoUrl() {
        return moreInfoUrl;
    }
}
