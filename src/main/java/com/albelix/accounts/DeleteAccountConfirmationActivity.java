/*
 * Shows a confirmation screen for deleting the account and logs that the page was opened. The
 * button label, an HTML message and an acknowledgement line all come from intent extras. The
 * delete button starts dimmed and disabled, and taps on it and on the checkbox both go to
 * AccountClickListener, told apart by selector 0 or 1.
 */
package com.albelix.accounts;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.albelix.bettergll.R;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import account.AccountClickListener;

public class DeleteAccountConfirmationActivity extends BaseActivity {
    public WebView webView;
    public TextView confirmationTextView;
    public MaterialButton deleteButton;
    public CheckBox acknowledgeCheckBox;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account_confirmation);

        webView = findViewById(R.id.wvConfirmMessage);
        confirmationTextView = findViewById(R.id.confirmation_txt);
        deleteButton = findViewById(R.id.btnConfirm);
        acknowledgeCheckBox = findViewById(R.id.checkbox);

        setupToolbar();

        AppUtils.setHomeButtonEnabled(this, true);


        getDelegate().invalidateOptionsMenu();

        String deleteButtonTitle = getIntent().getStringExtra("delete_button_title");
        deleteButton.setText(deleteButtonTitle);

        String confirmMessage = getIntent().getStringExtra("confirm_message");
        // The message is rendered as HTML in the WebView rather than as plain text.
        webView.loadData(confirmMessage, "text/html", "UTF-8");

        String ackConfirmMessage = getIntent().getStringExtra("confirm_Ack_message");
        confirmationTextView.setText(ackConfirmMessage);

        deleteButton.setOnClickListener(new AccountClickListener(this, 0));
        // Half opacity together with setEnabled(false) makes the button both look and act inactive
        // when the screen opens.
        deleteButton.setAlpha(0.5f);
        deleteButton.setEnabled(false);

        acknowledgeCheckBox.setOnClickListener(new AccountClickListener(this, 1));

        EventRecorder eventRecorder = createEventLogger();
        // putHeadAttribute takes the value first and the attribute name second; sourceId is
        // recorded as null.
        eventRecorder.putHeadAttribute(EventType.DELETE_ACCOUNT_PAGE_OPENED.getValue(), "eventType");
        eventRecorder.putHeadAttribute(null, "sourceId");
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
    }
}
