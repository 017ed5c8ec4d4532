package fonts;

import android.graphics.Typeface;

import api.ApiRequest;
import api.RequestListener;
import com.albelix.bettergll.R;
import com.albelix.mfClass.ActionRunnable;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.myfitapplib.App;
import com.albelix.utils.EventRecorder;
import com.albelix.views.AlertDialogBuilder;
import com.albelix.views.DialogClickListener;
import network.ApiError;

/**
 * Two app roles R8 merged into one class: getInstance() holds the app's text typefaces (Manrope
 * regular and bold); built with (screen, recorder, button, action, kind) it is the listener of a
 * schedule button's payment-flow request (kind 7 the MF details screen, 8 the MF cart); kind 6 is
 * the "Purchase" button of the payment dialog (detail, response, payment Intent, dialog).
 */
public final class FontResult implements RequestListener, DialogClickListener {
    private static FontResult instance;

    public Typeface regular;
    public Typeface bold;

    public final int kind;
    /** The screen that sent the request. */
    public final Object activity;
    /** The analytics event of the request. */
    public final Object recorder;
    /** The schedule button whose request this is (kind 6: the payment web view's Intent). */
    public final Object scheduleButtons;
    /** The button's next action (kind 6: the dialog the Purchase button sits in). */
    public final Object action;
    /** The screen again, as the message-action role reads it (UiActionRunnable 3: a MessageListActivity). */
    public final Object owner;
    /** The second constructor value as the message-action role reads it (UiActionRunnable 3: the PCMessage). */
    public final Object payload;

    public FontResult(Object activity, Object recorder, Object scheduleButtons, Object action, int kind) {
        this.activity = activity;
        this.recorder = recorder;
        this.scheduleButtons = scheduleButtons;
        this.action = action;
        this.owner = activity;
        this.payload = recorder;
        this.kind = kind;
    }

    public FontResult(int kind) {
        this(null, null, null, null, kind);
    }

    /** The app's typefaces, loaded once from res/font (null where a font can't be loaded). */
    public static synchronized FontResult getInstance() {
        if (instance == null) {
            FontResult fonts = new FontResult(0);
            fonts.regular = FontLoader.load(App.instance, R.font.manrope_medium_file);
            fonts.bold = FontLoader.load(App.instance, R.font.manrope_bold_file);
            instance = fonts;
        }
        return instance;
    }

    /** The regular text typeface. */
    public Typeface getTypeface() {
        return regular;
    }

    @Override
    public void onRequestSuccess(ApiRequest request, Object result) {
        switch (kind) {
            case 7:
                ((MFActivityScheduleDetail) activity).runOnUiThread(new ActionRunnable(this, result, request, 4));
                return;
            case 8: {
                // As the failure (ActionRunnable 13) without the error: the step is logged as
                // "<event>success" and the cart is shown again.
                MFCartListActivity cart = (MFCartListActivity) activity;
                cart.runOnUiThread(() -> {
                    cart.hideProgress();
                    ((EventRecorder) recorder).putRequestResult(request, true);
                    cart.logEvent((EventRecorder) recorder, request, cart.pendingEventName + "success");
                    cart.fetchCart(false);
                });
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onRequestError(ApiRequest request, ApiError error) {
        switch (kind) {
            case 7:
                ((MFActivityScheduleDetail) activity).runOnUiThread(new ActionRunnable(this, error, request, 5));
                return;
            case 8:
                ((MFCartListActivity) activity).runOnUiThread(new ActionRunnable(this, error, request, 13));
                return;
            default:
                return;
        }
    }

    /** Kind 6: the payment dialog's Purchase button opens the payment web view (request 44, as without a proceed button). */
    @Override
    public void onClick() {
        if (kind == 6) {
            ((AlertDialogBuilder) action).dismiss();
            ((MFActivityScheduleDetail) activity).startActivityForResult((android.content.Intent) scheduleButtons, 44);
        }
    }
}
