/*
 * Runnable that drives an IapWebviewController's progress indicator by mode: mode 0 shows it, and
 * any other mode hides it and opens the error dialog.
 */
package app.billing;

import com.albelix.IAP.IapWebviewController;

public final class ControllerTask implements Runnable {
    //region Fields
    public final int mode;
    public final IapWebviewController controller;
    //endregion
    //region Implementation
    @Override
    public void run() {
        switch (mode) {
            case 0:
                // A NullPointerException here, such as from a null controller, is swallowed, so
                // mode 0 then does nothing.
                try {
                    this.controller.setProgressVisible(Boolean.TRUE);
                } catch (NullPointerException ignore) {
                }
                break;
            default:
                Boolean value = Boolean.FALSE;
                controller.setProgressVisible(value);
                IapWebviewController v = controller;
                // The error dialog gets a null argument, and unlike mode 0 this path catches no
                // exceptions.
                v.showErrorDialog(null);
                break;
        }
    }
    //endregion
    //region Constructor
    public ControllerTask(IapWebviewController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }
    //endregion
}
