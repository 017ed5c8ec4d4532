/*
 * Holds the views of one agreement row in a RecyclerView list. Each view is looked up once from
 * the inflated item view, so the adapter's binding code can fill the name, date, sessions, renewal
 * and cancellation parts without searching the layout again on every bind.
 */
package app.agreement.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelix.bettergll.R;

import adapters.AgreementsAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class AgreementViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final AgreementsAdapter adapter;
    public final TextView agreementName;
    public final TextView dateView;
    public final TextView sessionsView;
    public final TextView renewalHeader;
    public final TextView renewalDateView;
    public final LinearLayout cancellationView;
    public final LinearLayout renewalLayout;
    public final Button cancelButton;

    /**
     * Each lookup expects the item layout to contain the matching id. A missing id leaves that
     * field null, and because the fields are final they cannot be replaced after construction.
     */
    public AgreementViewHolder(AgreementsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.agreementName = itemView.findViewById(R.id.agreement_name);
        this.dateView = itemView.findViewById(R.id.date_view);
        this.sessionsView = itemView.findViewById(R.id.sessions);
        this.renewalHeader = itemView.findViewById(R.id.renewalHeader);
        this.renewalDateView = itemView.findViewById(R.id.renewal_date);
        this.cancellationView = itemView.findViewById(R.id.cancellation_view);
        this.renewalLayout = itemView.findViewById(R.id.renewalLayout);
        this.cancelButton = itemView.findViewById(R.id.cancel_button);
    }

    // Clicks on the item itself are not handled.
    @Override
    public void onClick(View view) {
    }
}
