package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.albelix.bettergll.R;

/**
 * Asks the member to confirm deleting the account: confirm dismisses the dialog and runs
 * confirmClickListener (the screen's delete action), cancel only dismisses (DelegatingClickListener
 * modes 0 and 1).
 */
public class DeleteAccountDialog extends DialogFragment {
    public final View.OnClickListener confirmClickListener;

    public DeleteAccountDialog(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_delete_account, container, false);
        view.findViewById(R.id.confirm_button).setOnClickListener(new DelegatingClickListener(this, 0));
        view.findViewById(R.id.cancel_button).setOnClickListener(new DelegatingClickListener(this, 1));
        return view;
    }
}
