/*
 * Shows one conversation's settings: picture, name, description and a notification switch. All of
 * them come from a PCConversation passed in the launching intent. Pressing home returns the
 * conversation's notificationStatus as the activity result. buildExtraParams adds the conversation
 * id to this screen's analytics event.
 */
package com.albelix.personalComm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Switch;

import com.albelix.bettergll.R;
import com.albelix.extend.MFRobotoTextView;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

import com.bumptech.glide.request.RequestOptions;
import parcel.ParcelHelper;

public class ConversationInfoActivity extends BaseActivity {

    public PCConversation conversation;
    public MFRobotoTextView titleView;
    public MFRobotoTextView descriptionView;
    public ImageView imageView;
    public Switch notificationSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is in place while the base class's onCreate runs.
        pendingRequest = AnalyticsEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mf_conversation_info_activity);

        this.setTitle(R.string.conversations_settings_title);
        AppUtils.styleActionBar(this, Boolean.TRUE);
        initToolbar();

        // If the extra is missing, conversation can be null; the filling steps below each catch
        // the resulting NullPointerException.
        conversation = (PCConversation) ParcelHelper.unwrap(getIntent().getParcelableExtra("PCConversation_PARCEL_KEY"));

        this.titleView = findViewById(R.id.mf_conversation_settings_item_title);
        this.descriptionView = findViewById(R.id.mf_conversation_settings_item_desc);
        this.imageView = findViewById(R.id.mf_conversation_settings_item_image);
        this.notificationSwitch = findViewById(R.id.notificationSwitch);
        try {
            // With no conversation, the switch keeps its state from the layout.
            notificationSwitch.setChecked(conversation.notificationStatus);
        } catch (NullPointerException ignored) {}
        // The listener is attached after setChecked, so setting the initial state does not fire
        // it.
        this.notificationSwitch.setOnCheckedChangeListener(new NotificationSwitchListener(this));

        try {
            Uri uri = Uri.parse(conversation.displayPictureUrl);
            // Glide refuses to start a load for a destroyed activity, so the picture is loaded
            // only while the activity is still alive.
            if(!this.isFinishing() && !this.isDestroyed()) {
                com.bumptech.glide.Glide.with(this).load(uri).centerCrop().apply(RequestOptions.circleCropTransform()).into(imageView);
            }
        } catch (NullPointerException ignored) {}

        // Only a null conversation throws here, and then the text is blanked.
        try { this.titleView.setText(conversation.name); } catch (NullPointerException e) {
            this.titleView.setText("");
        }
        try { this.descriptionView.setText(conversation.description); } catch (NullPointerException e) {
            this.descriptionView.setText("");
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every menu item is reported as handled by returning true, but only home sends a result
        // and closes the screen.
        if (id == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("PCUserConversation_PARCEL_RESULT_KEY", conversation.notificationStatus);
            setResult(RESULT_OK, intent);
            finish();
        }
        return true;
    }

    @Override
    public final AnalyticsEvent buildExtraParams() {
        AnalyticsEvent event = super.buildExtraParams();
        // The id is added only when present, so the event never carries a null conversationId.
        if(conversation.conversationId != null)
            event.putDetailAttribute("conversationId", conversation.conversationId);
        return event;
    }

}
