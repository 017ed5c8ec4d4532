/*
 * Host callback told, when BookForOtherSheet closes, whether its selection changed.
 */
package app.fentelor;

public interface DismissCallback {
    void onSelectionDismissed(boolean changed);
}
