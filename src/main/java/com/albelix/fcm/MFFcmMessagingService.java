/*
 * Receives Firebase push messages, turns them into system notifications, and keeps the device's
 * push registration current. onMessageReceived merges the notification payload and the data
 * payload into a title, body and link. For conversation links it keeps a per-conversation list of
 * recent messages in AppSession preferences. The notification builder reads that list back to show
 * the newest lines under one fixed notification id. Messages missing a title or a body only
 * produce an analytics event. onNewToken stores the token in push_notification.xml, registers it
 * with the backend and the topics, and on failure clears it and records a retry time.
 */
package com.albelix.fcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import app.session.AppSession;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.SourceInfo;
import com.albelix.utils.EventType;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.PushRegistrationRequest;
import com.albelix.utils.SpacingConfig;
import com.albelix.utils.SourceType;
import com.albelix.utils.DeepLinkUtils;
import com.albelix.utils.ModuleLauncher;

import java.util.ArrayList;
import java.util.Map;

import push.NotificationIdGenerator;
import app.push.registration.PushEndpointRegistrationTask;

import net.zetetic.database.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

public class MFFcmMessagingService extends FirebaseMessagingService {

    /**
     * Topics the device joins after each new token.
     */
    public static final String[] defaultTopics = new String[] { "global" };

    /**
     * Returns null until saveRegistrationId has stored a token, and again after onNewToken's
     * failure branch clears it.
     */
    public static String getRegistrationId() {
        SharedPreferences pref = App.instance.getSharedPreferences("push_notification.xml", Context.MODE_PRIVATE);
        return pref.getString("push_registration_id", null);
    }

    /**
     * When the token is new or changed, the endpoint stored for the old token is cleared first.
     * The new token is then saved in every case.
     */
    public static void saveRegistrationId(Context context, String registrationId) {

        String previousId = getRegistrationId();
        // Check if the new ID is different from the old ID
        if (previousId==null || !previousId.equals(registrationId)) {

            // Clear the SNS endpoint stored for the old registration
            AppSession appSession = AppSession.getInstance();
            String oldId = getRegistrationId();
            appSession.getEditor().putString("SHARED_PREFERENCE_END_POINT_ARN_FOR_SNS", null);
            // The old token itself is the key of its per-token session entry.
            appSession.getEditor().putString(oldId, null);
            appSession.getEditor().commit();
        }

        SharedPreferences pref = context.getSharedPreferences("push_notification.xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("push_registration_id", registrationId);
        // Zero clears any retry time set by the failure branch of onNewToken.
        editor.putLong("push_registration_next_attempt", 0);
        editor.putLong("push_last_registration", System.currentTimeMillis());
        editor.commit();
    }

    public static void subscribeToGlobalTopic() {
        for (String topic : defaultTopics) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {

        // Notification-payload fields take priority; data-payload fields only fill values that are
        // still null.
        String mrid = null;
        String title = null;
        String body = null;
        String link = null;
        Integer badge = null;
        Map data = null;

        // Title
        if (message.getNotification() != null) {
            title = message.getNotification().getTitle();
            body = message.getNotification().getBody();
        }

        // Data
        if (message.getData() != null) {

            data = message.getData();
            // The link comes from the data key link, or from url when link is absent.
            link = message.getData().get("link");

            if (body==null)
                body = message.getData().get("message");
            if (title==null) {
                String titleTmp = message.getData().get("prefix");
                if (titleTmp!=null)
                    title = titleTmp;
            }

            mrid = message.getData().get("mrid");

            if (link==null) {
                link = message.getData().get("url");
            }

            // Handle conversation title override
            if (link != null) {
                // Only the link's host decides the conversation case, compared case-insensitively,
                // so a host of Conversations matches.
                Uri linkUri = Uri.parse(link);
                String path= linkUri.getHost();
                String destination = DeepLinkUtils.getLinkId(linkUri);
                if (path != null && path.toLowerCase().equals("conversations")) {
                    // For conversations, the data title replaces any notification title. The
                    // stored entry uses the raw data title and message even when they are null.
                    String messageTitle = message.getData().get("title");
                    String messageBody = message.getData().get("message");
                    // Check for data values
                    if (messageTitle != null)
                        title = messageTitle;

                    // Badge
                    String badgeTmp = message.getData().get("badge");
                    if (badgeTmp != null) {
                        // A non-numeric badge leaves badge unset.
                        try {
                            // For example, "3" gives 3.
                            badge = Integer.parseInt(badgeTmp);
                        } catch (NumberFormatException e) {
                        }
                    }

                    AppSession appSession = AppSession.getInstance();
                    // Save notification details to session
                    String messageListJson = appSession.getPreferences().getString("SHARED_PREFERENCE_CONVERSATION_NOTIFICATION_LIST", null);
                    JSONArray messageList = null;
                    if (messageListJson != null) {
                        try {
                            messageList = new JSONArray(messageListJson);
                        } catch (Throwable e) {
                        }
                    }
                    if (messageList == null)
                        messageList = new JSONArray();

                    // Remove old "summary" message for this conversation, if any.
                    try {
                        // Dropping the old entry with the same id and appending the new one keeps
                        // one entry per conversation, with the latest one last. A stored entry
                        // without an id aborts the filter, and the whole list is kept.
                        JSONArray refinedList = new JSONArray();
                        for (int i = 0; i < messageList.length(); i++) {
                            JSONObject savedNotification = messageList.getJSONObject(i);
                            if (!savedNotification.getString("id").equals(destination))
                                refinedList.put(savedNotification);
                        }
                        messageList = refinedList;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Insert message into existing array
                    try {
                        JSONObject nt = new JSONObject();
                        nt.put("id", destination);
                        nt.put("name", messageTitle);
                        nt.put("message", messageBody);
                        messageList.put(nt);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Save list in app session
                    appSession.getEditor().putString("SHARED_PREFERENCE_CONVERSATION_NOTIFICATION_LIST", messageList.toString());
                    appSession.getEditor().commit();

                    // Analytics
                    EventRecorder ae = new EventRecorder();
                    ae.putAttribute(EventSourceType.PUSH_MESSAGE.getValue(), "sourceTypeId");
                    ae.putAttribute(EventType.PC_NOTIFICATION_RECEIVED.getValue(), "eventType");
                    try {
                        ae.putAttribute(mrid, "sourceId");
                    } catch (Exception e) {
                    }
                    JSONObject payload = new JSONObject();
                    try {
                        payload.put("title", title);
                        payload.put("body", body);
                        payload.put("data", data);
                    } catch (JSONException e) {
                    }
                    ae.putAttribute(payload, "payload");
                    ae.prepare();
                    ae.send();
                }
            }
        }

        // Build a notification
        if (title == null || body == null) {
            // Analytics
            EventRecorder ae = new EventRecorder();
            ae.putAttribute(EventSourceType.PUSH_MESSAGE.getValue(), "sourceTypeId");
            ae.putAttribute(EventType.PUSH_OPEN_FAILED.getValue(), "eventType");
            try {
                ae.putAttribute(mrid, "sourceId");
            } catch (Exception e) {
            }
            JSONObject payload = new JSONObject();
            try {
                payload.put("title", title);
                payload.put("body", body);
                payload.put("data", data);
            } catch (JSONException e) {
            }
            ae.putAttribute(payload, "payload");
            ae.prepare();
            ae.send();

        } else {

            // The source type and mrid are attached as SOURCE_TYPE and SOURCE_ID extras on
            // whichever launch intents are built below.
            SourceInfo source = new SourceInfo(3, mrid);

            // Notification channel
            String pushChannel = "NEWS";

            // Check for supported deeplink mappings
            SourceType sourceType = null;
            if (link != null) {
                Uri linkUri = Uri.parse(link);
                String host = linkUri.getHost();
                sourceType = SourceType.fromString(host);
            }
            // Create pending intent for the notification
            TaskStackBuilder builder = TaskStackBuilder.create(MFFcmMessagingService.this);
            // Conversation links launch a prebuilt back stack on the PERSONAL_COMM channel. All
            // other links, and a missing link, go through ModuleLoaderActivity with the raw link
            // string.
            if (sourceType != null && sourceType == SourceType.Conversations) {

                pushChannel = "PERSONAL_COMM";
                ArrayList<Intent> deepLinkIntents = ModuleLauncher.buildIntents(this,
                        new Module(Module.ModuleType.PERSONAL_COMM),
                        new DeepLinkInfo(link), null, true);

                for (Intent intent : deepLinkIntents) {
                    intent.putExtra("SOURCE_TYPE", source.getSourceType());
                    intent.putExtra("SOURCE_ID", source.getSourceId());
                    // The parcel extras set by buildIntents are stripped, leaving only the source
                    // extras added here.
                    intent.removeExtra("DeepLinkInfo_PARCEL_KEY");
                    intent.removeExtra("Module_PARCEL_KEY");
                    builder.addNextIntent(intent);
                }
            } else {
                Intent myIntent = new Intent(MFFcmMessagingService.this, ModuleLoaderActivity.class);
                myIntent.putExtra("DEEP_LINK_PARCEL_KEY", link);
                myIntent.putExtra("SOURCE_TYPE", source.getSourceType());
                myIntent.putExtra("SOURCE_ID", source.getSourceId());
                // CLEAR_TOP with SINGLE_TOP reuses an existing ModuleLoaderActivity instead of
                // stacking another one.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                builder.addNextIntent(myIntent);
            }

            // A fresh request code for each message keeps each PendingIntent distinct. With a
            // repeated code, FLAG_UPDATE_CURRENT would overwrite the extras of an earlier
            // notification's intent.
            PendingIntent pendingIntent = builder.getPendingIntent(NotificationIdGenerator.nextId.incrementAndGet(),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Build notification object
            NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(this, pushChannel);
            notifBuilder.setSmallIcon(2131231099);

            notifBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), 2131231437));
            // Overwritten below by setContentTitle(title).
            notifBuilder.setContentTitle(App.instance.getResources().getString(R.string.app_name));

            // Default sound with notification audio attributes
            notifBuilder.setSound(defaultSoundUri);
            notifBuilder.setAutoCancel(true);
            // Priority applies on devices without notification channels; newer versions take
            // importance from the channel.
            notifBuilder.setPriority(Notification.PRIORITY_HIGH);
            notifBuilder.setContentIntent(pendingIntent);

            // All defaults, including lights
            notifBuilder.setDefaults(Notification.DEFAULT_ALL);

            // Conversation messages are shown as an inbox of recent lines from the saved list
            // instead of the single body.
            if (sourceType != null && sourceType.name().toLowerCase().equals("conversations")) {
                // Establish the shared part of the notification
                NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
                // Show different (possibly cropped) version in expanded view.
                String messageTitle = "";
                style.setBigContentTitle(messageTitle + "");
                // The summary text comes from the badge: 1 gives "1 unread message.", 3 gives "3
                // unread messages.", and null, zero or a negative badge leaves it empty. The
                // expanded title is always empty.
                if (badge != null && badge == 1)
                    messageTitle = badge + " unread message.";
                else if (badge != null && badge > 1)
                    messageTitle = badge + " unread messages.";
                style.setSummaryText(messageTitle);

                // Determine the number of notifications
                AppSession appSession = AppSession.getInstance();
                // Read saved notification details from session
                ArrayList<Spannable> spannables = new ArrayList<Spannable>();
                String messageListJson = appSession.getPreferences().getString("SHARED_PREFERENCE_CONVERSATION_NOTIFICATION_LIST", null);
                JSONArray messageList = null;
                if (messageListJson != null) {
                    try {
                        messageList = new JSONArray(messageListJson);
                    } catch (Throwable e) {
                    }
                }
                // Iterate through each to generate the correct spannables
                if (messageList != null && messageList.length() > 0) {
                    for (int i = 0; i < messageList.length(); i++) {
                        try {
                            Spannable sp;
                            JSONObject savedNotification = messageList.getJSONObject(i);
                            String pushTitle = savedNotification.getString("name");
                            String pushMessage = savedNotification.getString("message");
                            // A lone entry shows just its message. With several entries, the
                            // sender name is bolded ahead of the message; name Team and message Hi
                            // give "Team Hi" with the first four characters bold.
                            if (messageList.length() == 1) {
                                sp = new SpannableString(pushMessage);
                            } else {
                                sp = new SpannableString(pushTitle + " " + pushMessage);
                                sp.setSpan(
                                        new StyleSpan(Typeface.BOLD), // Make bold
                                        0,
                                        pushTitle.length(), // Sender name only
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                            }
                            spannables.add(sp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Add the last 5 messages
                for (int i = spannables.size() - 1; i >= 0; i--) {
                    // Latest message is the content text
                    if (i == spannables.size() - 1)
                        notifBuilder.setContentText(spannables.get(i));

                    // Render for summary
                    Spannable sp = spannables.get(i);
                    if (sp != null)
                        style.addLine(sp);

                    if (i > spannables.size() - 5) {
                        // Keep going if we have close or under 5
                    } else
                        break;
                }

                // A single message is shown as plain content text without the inbox style.
                if (spannables.size() > 1) {
                    notifBuilder.setStyle(style);
                }

                notifBuilder.setAutoCancel(true);

            } else {
                // Message
                notifBuilder.setContentText(body);

            }

            // Title
            notifBuilder.setContentTitle(title);

            // Every notification shares this group, whatever its channel.
            notifBuilder.setGroup("PERSONAL_COMM");

            // Show notification
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            int notificationId = 0;
            if (sourceType != null && sourceType.name().toLowerCase().equals("conversations")) {
                // A fixed id makes each conversation message replace the previous conversation
                // notification. Other messages take new ids and stack.
                notificationId = 237;
            } else {
                notificationId = NotificationIdGenerator.nextId.incrementAndGet();
            }

            Notification notification = notifBuilder.build();
            notificationManager.notify(null, notificationId, notification);
        }
    }

    /**
     * Runs the registration steps in order: save the token, sync with the backend, join the
     * default topics, then start endpoint registration with the stored token. Any exception along
     * the way marks the token as not sent, clears it, and sets the next attempt time.
     */
    @Override
    public final void onNewToken(String s) {

        // Default shared preferences
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {

            // Update locally
            MFFcmMessagingService.saveRegistrationId(App.instance, s);

            // Request the update
            PushRegistrationRequest request = new PushRegistrationRequest(new SpacingConfig(App.instance));
            // Blocks until the backend call finishes; an exception here skips the remaining steps.
            request.sendSync();

            // Subscribe
            MFFcmMessagingService.subscribeToGlobalTopic();

            // AWS
            String token = MFFcmMessagingService.getRegistrationId();
            // Reads back the token just saved, so an empty token skips endpoint registration.
            if (token != null && token.length() > 0) {
                PushEndpointRegistrationTask task = new PushEndpointRegistrationTask();
                task.execute(new String[] { token });
            }

            // Set registration flag
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();

        } catch (Exception e) {
            // Set registration flag
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();

            // Clear the token
            SharedPreferences pref = App.instance.getSharedPreferences("push_notification.xml", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("push_registration_id", null);
            editor.commit();

            // Retry in 60 secs
            pref = App.instance.getSharedPreferences("push_notification.xml", Context.MODE_PRIVATE);
            editor = pref.edit();
            // 1000 * 60 puts the next attempt 60000 ms after the failure; the next
            // saveRegistrationId resets it to 0.
            editor.putLong("push_registration_next_attempt", System.currentTimeMillis() + (1000 * 60));
            editor.commit();
        }
    }
}
