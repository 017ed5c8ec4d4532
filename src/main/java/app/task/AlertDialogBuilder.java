package app.task;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import alert.AlertDialogParams;

import app.dispatch.DispatchHolder;
import app.listeners.AnalyticsEvent;
import app.session.AppSession;

import com.albelix.bettergll.R;
import com.albelix.module.Module;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.AuthFlowHandler;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.ModuleLauncher;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;

/**
 * Alert dialog builder whose title and message can be written into {@link #params} before
 * {@link #create()}; also opens a module for its owner screen (after the licence check when the
 * module asks for one); as the "add this club?" bottom dialog's footer listener it adds clubId.
 */
public class AlertDialogBuilder extends AlertDialog.Builder implements OnClickListener {

    /** Title and message applied on create(). */
    public final AlertDialogParams params = new AlertDialogParams();
    /** The screen the builder belongs to. */
    public final Object owner;
    /** Id of the club the owner screen offers to add (0: none). */
    public int clubId;

    public AlertDialogBuilder(Context context) {
        super(context);
        this.owner = context;
    }

    public AlertDialogBuilder(Object owner) {
        super((Context) owner);
        this.owner = owner;
    }

    public AlertDialogBuilder(Object owner, int clubId) {
        this(owner);
        this.clubId = clubId;
    }

    @Override
    public AlertDialog create() {
        if (params.title != null) {
            setTitle(params.title);
        }
        if (params.message != null) {
            setMessage(params.message);
        }
        return super.create();
    }

    /**
     * Opens the module from the owner screen; a module with a licence check goes through the auth
     * flow first, which opens it on success (DispatchHolder).
     */
    public void openModule(Module module) {
        if (module == null) {
            return;
        }
        if (module.isLicenceCheckEnabled()) {
            AuthFlowHandler.getInstance().start((Context) owner, "module.open", String.valueOf(module.getId()), null, new DispatchHolder(1, this, module));
            return;
        }
        ModuleLauncher.launch((Context) owner, module, AppSession.getInstance().getState().value, EventSourceType.NATURAL, String.valueOf(module.getId()));
    }

    /**
     * Footer of the "add this club?" dialog (ActivityRunnable 0): the confirm button fetches club
     * clubId for the owner screen (its DispatchCallback 16 stores and shows it, as the footer
     * dialog of ClickDispatcher 11 does); any footer click closes the dialog.
     */
    @Override
    public void onClick(DialogPlus dialog, View view) {
        if (view.getId() == R.id.footer_confirm_button && clubId != 0) {
            new AnalyticsEvent(((BaseActivity) owner).retryCallback, clubId).send();
        }
        dialog.dismiss();
    }
}
