package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.agreements.MFAgreement;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.bettergll.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.agreement.ui.AgreementViewHolder;
import app.login.ui.ClickDispatcher;

/** The member's agreements on MFAgreementsListActivity: name, period, sessions left, renewal and a cancel button. */
public class AgreementsAdapter extends RecyclerView.Adapter<AgreementViewHolder> {

    /** MFAgreement rows; replaced by the agreements request's answer (ResultRunnable 28). */
    public ArrayList items = new ArrayList();
    /** The module allows cancelling agreements from the app; otherwise the cancel area is hidden. */
    public boolean allowCancellation;
    public Context context;
    /** The screen; the cancel button's confirm dialog (ClickDispatcher 3) opens on it. */
    public MFAgreementsListActivity activity;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public AgreementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mf_agreement_list_cell, parent, false);
        return new AgreementViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(AgreementViewHolder holder, int position) {
        MFAgreement agreement = (MFAgreement) items.get(position);
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
        setText(holder.agreementName, agreement.name);
        String start = agreement.startDate != null ? format.format(agreement.startDate) : null;
        String end = agreement.endDate != null ? format.format(agreement.endDate) : null;
        setText(holder.dateView, start == null ? end : end == null ? start : start + " - " + end);
        setText(holder.sessionsView, agreement.remainingSessions != null ? String.valueOf(agreement.remainingSessions) : null);
        // The renewal row shows only for an auto-renewed agreement with a known renewal date.
        Date renewal = agreement.renewalDate;
        if (holder.renewalLayout != null) {
            holder.renewalLayout.setVisibility(agreement.isAutoRenewed() && renewal != null ? View.VISIBLE : View.GONE);
        }
        if (renewal != null) {
            setText(holder.renewalDateView, format.format(renewal));
        }
        if (holder.cancellationView != null) {
            holder.cancellationView.setVisibility(allowCancellation ? View.VISIBLE : View.GONE);
        }
        if (holder.cancelButton != null) {
            // ClickDispatcher 3 reads the agreement from the tag and asks for confirmation.
            holder.cancelButton.setTag(agreement);
            holder.cancelButton.setOnClickListener(new ClickDispatcher(holder, 3));
        }
    }

    private static void setText(android.widget.TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
