package alert;

/** Title and message of an alert dialog, applied by AlertDialogBuilder when it creates the dialog. */
public class AlertDialogParams {

    public CharSequence title;
    public CharSequence message;
}
