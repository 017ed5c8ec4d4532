package app.gsdata;

import com.albelix.myfitapplib.model.gs.GSGlobalInfo;

/** The GS global info answer of the login screen (ApiResultTask 6): field labels and keyboards of the GS login. */
public class GlobalInfoResult {
    public GSGlobalInfo globalInfo;

    public GlobalInfoResult(GSGlobalInfo globalInfo) {
        this.globalInfo = globalInfo;
    }
}
