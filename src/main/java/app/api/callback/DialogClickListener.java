/*
 * Answers dialog button presses with a fixed action per kind value, chosen once at construction.
 * Kinds 20 to 23 cancel the dialog, kind 24 dismisses it, and kind 26 opens a store listing
 * through the App.instance context. Kinds 0 to 19, 25 and any unknown value return without
 * touching the dialog.
 */
package app.api.callback;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.albelix.myfitapplib.App;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Read on every click; the owner given to the second constructor is not kept, so this listener
     * holds no reference to the screen.
     */
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    /** The screen that showed the dialog is passed too; none of the kinds needs it. */
    public DialogClickListener(Object owner, int kind) {
        this.kind = kind;
    }

    private void onDismissDialog(DialogInterface dialog, int which) {
        // No-op
    }
    private void onReport(DialogInterface dialog, int which) {
        // No-op
    }
    private void onShare(DialogInterface dialog, int which) {
        // No-op
    }
    private void onToggle(DialogInterface dialog, int which) {
        // No-op
    }
    private void onSelect(DialogInterface dialog, int which) {
        // No-op
    }
    private void onRefresh(DialogInterface dialog, int which) {
        // No-op
    }
    private void onEdit(DialogInterface dialog, int which) {
        // No-op
    }
    private void onDelete(DialogInterface dialog, int which) {
        // No-op
    }
    private void onSave(DialogInterface dialog, int which) {
        // No-op
    }
    private void onClose(DialogInterface dialog, int which) {
        // No-op
    }
    private void onOpen(DialogInterface dialog, int which) {
        // No-op
    }
    private void onClear(DialogInterface dialog, int which) {
        // No-op
    }
    private void onSubmit(DialogInterface dialog, int which) {
        // No-op
    }
    private void onReset(DialogInterface dialog, int which) {
        // No-op
    }
    private void onDecline(DialogInterface dialog, int which) {
        // No-op
    }
    private void onAccept(DialogInterface dialog, int which) {
        // No-op
    }
    private void onSkip(DialogInterface dialog, int which) {
        // No-op
    }
    private void onRetry(DialogInterface dialog, int which) {
        // No-op
    }
    private void onCancelAction(DialogInterface dialog, int which){

    }
    private void onConfirm(DialogInterface dialog,int which){

    }
    private void onFilter(DialogInterface dialog, int which) {
        // No-op
    }
    private void onSort(DialogInterface dialog, int which) {
        // No-op
    }
    private void onExpand(DialogInterface dialog, int which) {
        // No-op
    }
    private void onApply(DialogInterface dialog, int which) {
        // No-op
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which, the index of the pressed button, is never read, so the same listener acts
        // identically on positive, negative or list taps.
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            case 8:
                return;
            case 9:
                return;
            case 10:
                return;
            case 11:
                return;
            case 12:
                return;
            case 13:
                return;
            case 14:
                return;
            case 15:
                return;
            case 16:
                return;
            case 17:
                return;
            case 18:
                return;
            case 19:
                return;
            case 20:
                // cancel() first runs any OnCancelListener set on the dialog and then dismisses
                // it, so kinds 20 to 23 behave like pressing Back on a cancelable dialog.
                dialog.cancel();
                return;
            case 21:
                dialog.cancel();
                return;
            case 22:
                dialog.cancel();
                return;
            case 23:
                dialog.cancel();
                return;
            case 24:
                // dismiss() closes the dialog without calling its cancel listener; only a dismiss
                // listener runs.
                dialog.dismiss();
                return;
            case 25:
                return;
            case 26:
                // Falls back to the web store when no market app is installed
                try {
                    // Only an installed store app handles the market: scheme; without one,
                    // startActivity throws ActivityNotFoundException and the catch branch takes
                    // over.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.technogym.mywellness"));
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000), which lets the
                    // activity start from a context that is not itself an activity, as
                    // App.instance may be.
                    intent.setFlags(268435456);
                    App.instance.startActivity(intent);
                    return;
                }catch (ActivityNotFoundException e) {
                    // The same listing as an https web address, which a browser can open; this
                    // call sits outside any try, so if nothing handles it the exception leaves
                    // onClick.
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.technogym.mywellness"));
                    intent2.setFlags(268435456);
                    App.instance.startActivity(intent2);
                    return;
                }
            default:
                return;
        }
    }

}
