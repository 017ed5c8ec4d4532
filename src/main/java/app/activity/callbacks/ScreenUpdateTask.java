/*
 * Applies one UI update on the main screens for the result of a network, device or auth callback.
 * The integer kind given at construction picks the branch. That branch then casts the owner to the
 * holder type it expects and the payload to the result it expects, such as an ApiError, a response
 * object, a token-bearing MemberProfile or a count. Branches read their target screen from the
 * holder and update views, flash messages and shared preferences, and several record analytics
 * events through EventRecorder. Some branches attach new ClickAction, FavouriteState or
 * LegendLicenceCallback instances built from this task to retry buttons. Any kind not matched by a
 * case runs the playlist-detail error branch.
 */
package app.activity.callbacks;

import app.feed.CompletionListener;
import app.feed.ErrorListener;
import app.feed.InfoListener;
import app.feed.TouchListener;
import app.account.ObjectUtils;
import app.client.MultiHandler;
import app.dispatch.DispatchHolder;
import app.ralrilix.GSTokenRequest;
import app.home.HomeFragment;
import app.home.HomeScreenRequest;
import app.home.ActivityCallbackAdapter;
import app.home.ActivityRef;
import app.home.ApiCallbackDispatcher;
import app.home.ApiResponseHandler;
import app.home.ClubHomeFragment;
import app.home.HomeScreenFragment;
import app.home.MainActivityHolder;
import app.session.AppSession;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.chip.ChipGroup;
import com.albelix.bettergll.R;
import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.home.DynamicContentConfig;
import com.albelix.home.HomeTile;
import com.albelix.home.MainActivity;
import com.albelix.home.NFCReader;
import com.albelix.mfClass.ImageLoadTarget;
import com.albelix.module.Module;
import com.albelix.module.NativeAppModule;
import com.albelix.myfitapplib.App;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.utils.AuthFlowHandler;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;
import com.albelix.v2.profile.ProfileActivity;
import com.albelix.videoPlayer.MFVideoView;
import com.albelix.videoPlayer.MediaPreparedListener;
import com.albelix.videoPlayer.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.member.MemberProfile;
import app.store.UserStore;
import network.ApiError;
import network.RequestInfo;
import api.SettingsRequest;
import app.bookings.BookingsResponse;
import app.modules.ModuleLaunchHolder;
import app.actions.ClickAction;
import callbacks.FavouriteState;
import app.listeners.LegendLicenceCallback;
import app.club.Club;
import com.google.android.material.snackbar.Snackbar;
import bradalor.PlayListDetailClickListener;

/**
 * A Runnable that carries everything it needs in three final fields. The same instance can be
 * handed to a UI-thread post and run later without further arguments.
 */
public final class ScreenUpdateTask implements Runnable {
    /**
     * Holder object whose runtime type depends on kind, for example FavouriteState for 23,
     * DispatchHolder for 0 and 6, and NFCReader directly for 20. A mismatched kind and owner fails
     * with a ClassCastException inside run.
     */
    public final Object owner;
    /**
     * Result for the branch, cast per kind. It is an ApiError for the error branches, a Boolean
     * for 22, an Integer for 14 and 18, a JSONObject for 6, and a RequestInfo for 1, 19 and 21.
     */
    public final Object payload;
    /**
     * Branch selector read once by run. Cases exist for 0 through 23, and every other value falls
     * to default.
     */
    public final int kind;

    /**
     * Stores the three values unchanged. No check ties kind to the owner or payload types, so
     * callers must pair them as the matching case expects.
     */
    public ScreenUpdateTask(final int kind, final Object owner, final Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    // Escapes text for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(final String value) {
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again. For example, a'b becomes a\'b and c:\x becomes c:\\x, and a
        // newline becomes the two characters backslash and n so the literal stays on one line.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public final void run() {
        // The fields are copied into locals once, and every branch works from these copies.
        final int kind = this.kind;
        final Object payload = this.payload;
        final Object owner = this.owner;
        switch (kind) {
            default: {
                // Fallback branch for any unmatched kind: the owner must be a FavouriteState whose
                // target is a PlayListActivityDetail, and the payload must be an ApiError.
                final PlayListActivityDetail target = (PlayListActivityDetail) ((FavouriteState) owner).target;
                final ApiError apiError = (ApiError) payload;
                final String errorTitle = apiError.getTitle();
                final String errorMessage = apiError.getMessage();
                // The flash view is looked up again and stored on the activity, so later code on
                // the target uses the same view instance.
                target.flashMessage = (FlashMessage) target.findViewById(R.id.flash_message);
                target.flashMessage.setTitleText(errorTitle);
                // The subtitle is set only when a message exists, which leaves whatever subtitle
                // the view already had when the error carries none.
                if (errorMessage != null) {
                    target.flashMessage.setSubTitleText(errorMessage);
                }
                target.flashMessage.setReTryButtonText(target.getString(R.string.re_try));
                // The retry button gets a ClickAction bound to the activity with code 13, which is
                // its own action and not this task.
                target.flashMessage.setOnButtonClickListener(new ClickAction(target, 13));
                target.flashMessage.show();
                // Progress is hidden only after the error is on screen, so the screen is never
                // left with neither indicator.
                target.hideProgress();
                break;
            }
            case 23: {
                // Stream-loaded branch for the playlist detail screen; the payload is a Stream
                // used only for the toolbar title.
                final PlayListActivityDetail target = (PlayListActivityDetail) ((FavouriteState) owner).target;
                try {
                    // A null toolbar or a null stream payload throws here and is swallowed, so the
                    // rest of the screen still renders.
                    target.getToolbar().setTitle(((Stream) payload).getTitle());
                } catch (final NullPointerException ex) {
                }
                target.hideProgress();
                final NestedScrollView scrollView = (NestedScrollView) target.findViewById(R.id.nested_view);
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                // The screen width in pixels drives the video container height computed below.
                target.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                final int displayWidth = displayMetrics.widthPixels;
                // The layout is filled from target.stream, not from the payload. When it is null
                // the content stays hidden, and a stream load is started only if an article id is
                // known; otherwise the branch ends with nothing shown.
                if (target.stream == null) {
                    scrollView.setVisibility(View.INVISIBLE);
                    if (target.articleId != null) {
                        target.loadStream();
                        break;
                    }
                    break;
                } else {
                    scrollView.setVisibility(View.VISIBLE);
                    // The favourite button and its progress wheel are fetched and stored before
                    // use. The wheel is hidden and the button shown so a finished toggle cannot
                    // leave both visible.
                    target.playButton = (ImageButton) target.findViewById(R.id.fav_button);
                    target.progressWheel = (MFProgressWheel) target.findViewById(R.id.fav_progress_wheel);
                    target.progressWheel.setVisibility(View.GONE);
                    target.playButton.setVisibility(View.VISIBLE);
                    final ImageView playButton = target.playButton;
                    final Resources resources = target.getResources();
                    int favIcon;
                    // The icon resource is chosen from the stream's favourite flag; case 22
                    // repeats the same choice after a toggle.
                    if (target.stream.getFavorite()) {
                        favIcon = 2131231393;
                    } else {
                        favIcon = 2131231391;
                    }
                    final Resources.Theme theme = target.getTheme();
                    playButton.setImageDrawable(resources.getDrawable(favIcon, theme));
                    // Clicking the button is handled by PlayListDetailClickListener with code 1 on
                    // this activity.
                    target.playButton.setOnClickListener(new PlayListDetailClickListener(target, 1));
                    target.previewOverlay = (ImageView) target.findViewById(R.id.mf_palyitem_image);
                    final View videoContainer = (FrameLayout) target.findViewById(R.id.mf_video_outer);
                    // Width is MATCH_PARENT (-1), and height is 56 percent of the display width,
                    // rounded up. For example, a 1080-pixel-wide display gives ceil(604.8) = 605
                    // pixels.
                    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) Math.ceil(displayWidth * 0.56));
                    if (videoContainer != null) {
                        videoContainer.setLayoutParams(layoutParams);
                    }
                    // A poster URL must be longer than five characters to count as present.
                    // Otherwise the whole video container is hidden.
                    if (target.stream.getPosterImage() != null && target.stream.getPosterImage().length() > 5) {
                        videoContainer.setVisibility(View.VISIBLE);
                        final Uri imageUri = Uri.parse(target.stream.getPosterImage());
                        // Glide loads are skipped once the activity is finishing or destroyed. The
                        // bitmap is delivered to ImageLoadTarget with code 1.
                        if (!target.isFinishing() && !target.isDestroyed()) {
                            final com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(target).asBitmap().load(imageUri);
                            requestBuilder.into(new ImageLoadTarget(target, 1));
                        }
                    } else {
                        videoContainer.setVisibility(View.GONE);
                    }
                    // Preview playback is set up only for preview streams, and every listener is
                    // attached before the URI is set and playback starts.
                    if (target.isPreview) {
                        target.videoView = (MFVideoView) target.findViewById(R.id.video_view);
                        target.videoView.setOnPreparedListener(new MediaPreparedListener(target, 1));
                        target.videoView.setOnCompletionListener(new CompletionListener(target, 2));
                        target.videoView.setOnInfoListener(new InfoListener(1));
                        target.videoView.setOnErrorListener(new ErrorListener(target, 2));
                        target.videoView.setOnTouchListener(new TouchListener(7));
                        // A fresh header map is built for each load. Each header is added only
                        // when its value is non-null, so a signed-out user sends only the stream
                        // id when present.
                        target.pendingParams = new HashMap<>();
                        if (target.stream.getId() != null) {
                            target.pendingParams.put("x-stream-id", target.stream.getId());
                        }
                        if (AppSession.getAuthId() != null) {
                            target.pendingParams.put("x-mfa-aid", AppSession.getAuthId());
                        }
                        final MemberProfile mfUserForCurrentAccount = UserStore.getMFUserForCurrentAccount();
                        if (mfUserForCurrentAccount != null) {
                            target.pendingParams.put("x-mfa-id", mfUserForCurrentAccount.getMemberId());
                        }
                        // The preview URL and the header map go to the video view together, so the
                        // headers apply to that request.
                        target.videoView.setVideoURI(Uri.parse(target.stream.getPreviewVideoUrl()), target.pendingParams);
                        target.startPlayback();
                    }
                    ((TextView) target.findViewById(R.id.mf_playitem_title)).setText(target.stream.getTitle());
                    final ChipGroup chipGroup = (ChipGroup) target.findViewById(R.id.chipGroup);
                    // Existing chips are removed first, so re-running this branch does not
                    // duplicate tags.
                    chipGroup.removeAllViews();
                    final Iterator<TagGroupListItem> iterator = target.stream.items.iterator();
                    while (iterator.hasNext()) {
                        final TagGroupListItem tagGroupListItem = (TagGroupListItem) iterator.next();
                        final View itemView = LayoutInflater.from(chipGroup.getContext()).inflate(R.layout.tag_chip, null, false);
                        final LinearLayout itemContainer = (LinearLayout) itemView.findViewById(R.id.item_container);
                        final TextView itemTitle = (TextView) itemView.findViewById(R.id.title);
                        // Density converts the 18 dp corner radius to pixels. For example, density
                        // 2.0 gives 36 pixels, while the 3-pixel stroke is not scaled.
                        final float density = target.getResources().getDisplayMetrics().density;
                        final GradientDrawable itemBackground = new GradientDrawable();
                        itemBackground.setColor(tagGroupListItem.bgColor());
                        itemBackground.setCornerRadius(18.0f * density);
                        itemBackground.setStroke(3, tagGroupListItem.borderColor());
                        itemContainer.setBackground(itemBackground);
                        itemTitle.setText(tagGroupListItem.titleText());
                        itemTitle.setTextColor(tagGroupListItem.textColor());
                        chipGroup.addView(itemView);
                    }
                    final TextView dateTextView = (TextView) target.findViewById(R.id.sub_view);
                    dateTextView.setText(target.stream.getSubTextWithDuration());
                    // The date line is set first and then hidden when empty, so an empty value
                    // takes no space in the layout.
                    if (target.stream.getSubTextWithDuration().isEmpty()) {
                        dateTextView.setVisibility(View.GONE);
                    }
                    final TextView descriptionTextView = (TextView) target.findViewById(R.id.description_view);
                    // The null check on stream is repeated here, and a missing or empty
                    // description hides its view instead of showing blank text.
                    if (target.stream == null || target.stream.getDescription() == null || target.stream.getDescription().length() <= 0) {
                        descriptionTextView.setVisibility(View.GONE);
                        break;
                    }
                    descriptionTextView.setText(target.stream.getDescription());
                    break;
                }
            }
            case 22: {
                // Favourite-toggle result: the owner is a LegendLicenceCallback and the payload is
                // the new favourite state as a Boolean.
                final PlayListActivityDetail target = (PlayListActivityDetail) ((LegendLicenceCallback) owner).target;
                // Re-enabling the button and hiding the wheel undoes the busy state shown while
                // the toggle request ran.
                target.playButton.setActivated(true);
                target.progressWheel.setVisibility(View.GONE);
                final Boolean favorite = (Boolean) payload;
                // The stream's flag is updated before the icon is chosen, so the icon below
                // reflects the server's answer.
                target.stream.setFavorite(favorite);
                final ImageView playButton = target.playButton;
                final Resources resources = target.getResources();
                int favIcon;
                if (target.stream.getFavorite()) {
                    favIcon = 2131231393;
                } else {
                    favIcon = 2131231391;
                }
                final Resources.Theme theme = target.getTheme();
                playButton.setImageDrawable(resources.getDrawable(favIcon, theme));
                break;
            }
            case 21: {
                // Developer-console login success on the profile screen; the payload describes the
                // request for the analytics event.
                final RequestInfo requestInfo4 = (RequestInfo) payload;
                // The activity is read through the ActivityRef held by the ClickAction. When it
                // comes back null, the whole branch is skipped and no event is recorded.
                final ProfileActivity profileActivity = (ProfileActivity) ((ActivityRef) ((ClickAction) owner).target).reference.get();
                if (profileActivity != null) {
                    profileActivity.hideProgress();
                    // The developer flag is written with commit, which writes synchronously, so it
                    // is stored before the view model reloads.
                    final SharedPreferences.Editor prefsEditor = App.instance.getApplicationContext().getSharedPreferences("MYFITAPP_PREFS", 0).edit();
                    prefsEditor.putInt("settings_developer", 1);
                    prefsEditor.commit();
                    profileActivity.getProfileViewModel().reload();
                    final EventRecorder eventRecorder = profileActivity.createEventRecorder();
                    eventRecorder.putHeadAttribute(EventType.DEVELOPER_CONSOLE_LOGIN_SUCCESS.getValue(), "eventType");
                    eventRecorder.putApiRequestAttribute(requestInfo4.url, "url");
                    eventRecorder.putApiRequestAttribute(requestInfo4.duration, "duration");
                    // Mode 1 logs the request data as the body with params null; any other mode
                    // logs it as params with body null.
                    if (requestInfo4.mode == 1) {
                        eventRecorder.putApiRequestAttribute(requestInfo4.data, "body");
                        eventRecorder.putApiRequestAttribute(null, "params");
                    } else {
                        eventRecorder.putApiRequestAttribute(null, "body");
                        eventRecorder.putApiRequestAttribute(requestInfo4.data, "params");
                    }
                    eventRecorder.putApiRequestAttribute(true, "success");
                    // Success and status 200 are fixed values here, not read from the request
                    // info.
                    eventRecorder.putApiRequestAttribute(200, "httpStatus");
                    eventRecorder.putDetailAttribute("passwordCorrect", true);
                    eventRecorder.putDetailAttribute("appConsoleEnabled", true);
                    eventRecorder.recordEvent();
                    // The event is recorded and then flushed in that order, so this event is in
                    // the batch being sent.
                    eventRecorder.flushEvents();
                    break;
                }
                break;
            }
            case 20: {
                // NFC tag read: the owner is the NFCReader activity itself and the payload is the
                // tag text, which is opened as a link.
                final NFCReader target = (NFCReader) owner;
                final Vibrator vibrator = (Vibrator) target.getSystemService("vibrator");
                // Vibration runs only on devices that report a vibrator, for 200 ms at the default
                // amplitude (-1).
                if (vibrator != null && vibrator.hasVibrator()) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200L, -1));
                }
                final SharedPreferences.Editor prefsEditor = AppSession.current().getPrefsEditor();
                prefsEditor.putString("SHARED_PREFERENCE_SCAN_TYPE", "NFC");
                // The scan type is saved with apply, asynchronously, before the link opens, so
                // whatever runs next can read NFC as the last scan type.
                prefsEditor.apply();
                final String data = (String) payload;
                target.openLink(data);
                break;
            }
            case 19: {
                // Same developer-console success as kind 21, but for MainActivity, which refreshes
                // its navigation menu instead of a profile view model.
                final MainActivity target = ((MainActivityHolder) owner).activity;
                target.hideProgress();
                final SharedPreferences.Editor prefsEditor = App.instance.getApplicationContext().getSharedPreferences("MYFITAPP_PREFS", 0).edit();
                prefsEditor.putInt("settings_developer", 1);
                prefsEditor.commit();
                // The menu is refreshed after the developer flag is committed, so it can reflect
                // the new setting.
                target.updateNavigationMenu();
                final EventRecorder eventRecorder = target.createEventRecorder();
                eventRecorder.putHeadAttribute(EventType.DEVELOPER_CONSOLE_LOGIN_SUCCESS.getValue(), "eventType");
                final RequestInfo requestInfo3 = (RequestInfo) payload;
                eventRecorder.putApiRequestAttribute(requestInfo3.url, "url");
                eventRecorder.putApiRequestAttribute(requestInfo3.duration, "duration");
                // Body or params are chosen from the request mode exactly as in kind 21.
                if (requestInfo3.mode == 1) {
                    eventRecorder.putApiRequestAttribute(requestInfo3.data, "body");
                    eventRecorder.putApiRequestAttribute(null, "params");
                } else {
                    eventRecorder.putApiRequestAttribute(null, "body");
                    eventRecorder.putApiRequestAttribute(requestInfo3.data, "params");
                }
                eventRecorder.putApiRequestAttribute(true, "success");
                eventRecorder.putApiRequestAttribute(200, "httpStatus");
                eventRecorder.putDetailAttribute("passwordCorrect", true);
                eventRecorder.putDetailAttribute("appConsoleEnabled", true);
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
                break;
            }
            case 18: {
                final MainActivity target = (MainActivity) ((ClickAction) owner).target;
                // Unboxing a null Integer payload would throw here before the badge is updated.
                final int badgeCount = (Integer) payload;
                target.updateBadgeCount(badgeCount);
                break;
            }
            case 17: {
                // Club home screen load failure: the flash message is configured inside a try so a
                // missing view cannot stop the failure event below.
                final ClubHomeFragment target = ((ApiCallbackDispatcher) owner).owner;
                final ApiError apiError = (ApiError) payload;
                try {
                    target.onRefreshComplete();
                    target.flashMessage.setTitleText(apiError.getTitle());
                    target.flashMessage.setSubTitleText(apiError.getMessage());
                    // The retry label is set first, and codes 1002, 1006 and 1004 replace it with
                    // the refresh label. For example, code 1006 shows the refresh text, while 1001
                    // keeps re-try.
                    target.flashMessage.setReTryButtonText(target.getLocalizedString(R.string.re_try));
                    target.updateChrome();
                    // The retry button gets a FavouriteState wrapping this task with code 13.
                    target.flashMessage.setOnButtonClickListener(new FavouriteState(this, 13));
                    if (apiError.getCode() == 1002 || apiError.getCode() == 1006 || apiError.getCode() == 1004) {
                        target.flashMessage.setReTryButtonText(target.getLocalizedString(R.string.HOME_ERR_VIEW_BTN_REFRESH));
                    }
                    target.flashMessage.show();
                } catch (final NullPointerException ex2) {
                    ex2.printStackTrace();
                } catch (final Exception ex3) {
                    ex3.printStackTrace();
                }
                // The failure event is recorded even if updating the flash view threw, with a null
                // sourceId.
                final EventRecorder eventRecorder = new EventRecorder();
                eventRecorder.putHeadAttribute(EventType.HOME_SCREEN_API_FAILURE.getValue(), "eventType");
                eventRecorder.putErrorAttributes(apiError);
                eventRecorder.putHeadAttribute(null, "sourceId");
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
                break;
            }
            case 16: {
                final ClubHomeFragment target = ((ApiCallbackDispatcher) owner).owner;
                // Club home screen load success: tiles and layout attributes are stored before
                // updateChrome and rendering read them.
                final HomeScreenRequest homeScreenResponse = (HomeScreenRequest) payload;
                target.tiles = homeScreenResponse.tiles;
                target.backgroundConfig = homeScreenResponse.layoutAttributes;
                target.updateChrome();
                final AppSession current = AppSession.current();
                final String accountIdStr = String.valueOf(AppSession.current().getAccountId());
                final SharedPreferences.Editor prefsEditor = current.getPrefsEditor();
                // The flag key is suffixed with the account id, so each account keeps its own
                // flag. For example, account 42 writes isThemeColorLoaded42.
                prefsEditor.putBoolean("isThemeColorLoaded" + accountIdStr, true);
                prefsEditor.apply();
                target.renderHomeTiles();
                target.onRefreshComplete();
                // Clearing needsReload after rendering marks the fragment as up to date.
                target.needsReload = false;
                try {
                    ((BaseActivity) target.getBaseActivity()).refreshData();
                } catch (final NullPointerException ex4) {
                }
                final Club club = AppSession.current().getClub();
                if (club != null) {
                    target.setClubName(club.getName());
                }
                // Dynamic content loads only after the tiles are rendered; kind 6 later fills the
                // web views that the tiles created.
                target.loadDynamicContent();
                final EventRecorder eventRecorder = new EventRecorder();
                // Success event with a null sourceId and the screen id from the response.
                q2_2.t(EventType.HOME_SCREEN_API_SUCCESS, eventRecorder, "eventType", "sourceId", null);
                q2_2.u(eventRecorder, "homeScreenId", homeScreenResponse.screenId);
                break;
            }
            case 15: {
                final ClubHomeFragment target = ((ApiResponseHandler) owner).owner;
                final ApiError apiError = (ApiError) payload;
                // When a club is set, the session is refreshed and a dialog is shown instead of
                // the flash error. Without a club, a retry flash message is wired to a ClickAction
                // with code 5 on this task.
                if (AppSession.current().getClub() != null) {
                    AppSession.current().refreshSession();
                    ClubHomeFragment.showDialog(target);
                } else {
                    target.onRefreshComplete();
                    target.flashMessage.setTitleText(apiError.getTitle());
                    target.flashMessage.setSubTitleText(apiError.getMessage());
                    target.flashMessage.setReTryButtonText(target.getLocalizedString(R.string.re_try));
                    target.flashMessage.setOnButtonClickListener(new ClickAction(this, 5));
                    target.flashMessage.show();
                }
                break;
            }
            case 14: {
                ((ActivityCallbackAdapter) owner).owner.updateScrollPosition((Integer) payload);
                break;
            }
            case 13: {
                final ClubHomeFragment target = ((ApiCallbackDispatcher) owner).owner;
                // The chosen module is stored before applyToken, so the token step can use it.
                target.selectedModule = (Module) payload;
                target.applyToken();
                break;
            }
            case 12: {
                final ActivityCallbackAdapter owner2 = (ActivityCallbackAdapter) owner;
                // Kinds 10, 11 and 12 all set accessToken and then call applyToken. They differ
                // only in the holder type and in where the token comes from, a MemberProfile or a
                // GSTokenRequest's jwt.
                owner2.owner.accessToken = ((MemberProfile) payload).getToken();
                owner2.owner.applyToken();
                break;
            }
            case 11: {
                final ClubHomeFragment target = ((ApiResponseHandler) owner).owner;
                target.accessToken = ((GSTokenRequest) payload).jwtToken;
                target.applyToken();
                final EventRecorder eventRecorder = new EventRecorder();
                // Only the GS token path records an event, tagged with the fetchTokenForProfile
                // source and a success status of 200.
                eventRecorder.putHeadAttribute(EventType.GS_TOKEN_SUCCESS.getValue(), "eventType");
                eventRecorder.putHeadAttribute("fetchTokenForProfile", "sourceId");
                ObjectUtils.sendFields(eventRecorder, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
            case 10: {
                final ApiCallbackDispatcher owner3 = (ApiCallbackDispatcher) owner;
                owner3.owner.accessToken = ((MemberProfile) payload).getToken();
                owner3.owner.applyToken();
                break;
            }
            case 9: {
                final HomeScreenFragment target = (HomeScreenFragment) ((FavouriteState) owner).target;
                final ApiError apiError = (ApiError) payload;
                // Code 1005 opens club search and leaves the progress indicator as it is. Any
                // other code hides progress and shows the message in a long Snackbar on the
                // fragment's root view.
                if (apiError.getCode() == 1005) {
                    Intent intent = new Intent(target.getBaseActivity(), ClubSearchActivity.class);
                    target.getBaseActivity().startActivity(intent);
                }
                else {
                    target.hideProgress();
                    Snackbar.make(target.rootView, apiError.getMessage(), Snackbar.LENGTH_LONG).show();
                }
                break;
            }
            case 8: {
                final HomeScreenFragment target = (HomeScreenFragment) ((ModuleLaunchHolder) owner).fragment;
                ((BaseActivity) target.getBaseActivity()).hideProgress();
                target.flashMessage.setTitleText(((ApiError) payload).getTitle());
                target.flashMessage.setSubTitleText(((ApiError) payload).getMessage());
                // Code 1005 gets no retry label or handler. Other codes retry through a
                // LegendLicenceCallback with code 10 on this task.
                if (((ApiError) payload).getCode() != 1005) {
                    target.flashMessage.setReTryButtonText(target.getLocalizedString(R.string.re_try));
                    target.flashMessage.setOnButtonClickListener(new LegendLicenceCallback(this, 10));
                }
                target.flashMessage.show();
                break;
            }
            case 7: {
                // Module launch settings result: the holder supplies the tapped tile, its native
                // module and the fragment.
                final ModuleLaunchHolder holder = (ModuleLaunchHolder) owner;
                final HomeTile homeTile = (HomeTile) holder.tile;
                final NativeAppModule nativeAppModule = (NativeAppModule) holder.module;
                final HomeScreenFragment target = (HomeScreenFragment) holder.fragment;
                ((BaseActivity) target.getBaseActivity()).hideProgress();
                final SettingsRequest settingsRequest = (SettingsRequest) payload;
                // SSO extra params are copied onto the module whenever present, whichever path
                // runs next.
                if (settingsRequest.ssoExtraParams != null) {
                    nativeAppModule.setSsoExtraParams(settingsRequest.ssoExtraParams);
                }
                // A non-empty token is attached as TOKEN and the module opens at once. Otherwise,
                // an auth payload starts the auth flow, and with neither nothing opens.
                if (settingsRequest.token != null && settingsRequest.token.length() > 0) {
                    nativeAppModule.addExtraParams("TOKEN", settingsRequest.token);
                    target.openLinkedModule(homeTile);
                }
                else if (settingsRequest.authPayload != null) {
                    // The callback is installed before handleAction, so the flow's result reaches
                    // a DispatchHolder with code 18 carrying this fragment and tile.
                    AuthFlowHandler.getInstance().callback = new DispatchHolder(18, target, homeTile);
                    AuthFlowHandler.getInstance().handleAction(settingsRequest.authPayload, false);
                }
                break;
            }
            case 6: {
                final DispatchHolder holder5 = (DispatchHolder) owner;
                // Dynamic content result: the holder's primary list holds the tiles and its
                // secondary is the fragment whose content layout hosts one WebView per tile.
                final List<HomeTile> list = (List<HomeTile>) holder5.primary;
                for (final HomeTile homeTile2 : list) {
                    // The tile id, cast to int, is both the WebView's view id and the payload key.
                    // For example, tile 12 reads payload["12"] and view 12.
                    final int widgetId = (int) homeTile2.getId();
                    JSONObject remoteData = new JSONObject();
                    try {
                        // A missing or non-object entry leaves remoteData as an empty object, so
                        // every field falls back to the tile's default content.
                        remoteData = ((JSONObject) payload).getJSONObject(String.valueOf(widgetId));
                    }
                    catch (final Exception ex5) {}
                    final WebView contentView = (WebView) ((HomeScreenFragment) holder5.secondary).contentLayout.findViewById(widgetId);
                    // Tiles with no matching WebView, or with no fallback content, are skipped.
                    // Only the fallback's keys are populated, and remote fields absent from it are
                    // ignored.
                    if (contentView == null) {
                        continue;
                    }
                    final DynamicContentConfig dynamicContent = homeTile2.dynamicContent;
                    JSONObject defaultContent = null;
                    if (dynamicContent != null) {
                        defaultContent = dynamicContent.fallbackContent;
                    }
                    if (defaultContent == null) {
                        continue;
                    }
                    final Iterator<String> fieldNames = defaultContent.keys();
                    while (fieldNames.hasNext()) {
                        final String fieldName = fieldNames.next();
                        String defaultValue = "";
                        try {
                            defaultValue = defaultContent.getString(fieldName);
                        }
                        catch (final Exception ex6) {}
                        String remoteValue = "";
                        try {
                            remoteValue = remoteData.getString(fieldName);
                        }
                        catch (final Exception ex7) {}
                        // A non-empty remote value wins; otherwise the fallback is used. For
                        // example, fallback title Gym with remote title Pool calls
                        // populate('title', 'Pool'), and an empty remote title calls
                        // populate('title', 'Gym').
                        if (remoteValue != null && remoteValue.length() > 0) {
                            // The name and value are escaped so quotes or newlines cannot end the
                            // single-quoted JavaScript arguments early.
                            contentView.loadUrl(ObjectUtils.concatFive("javascript:populate('", escapeJs(fieldName), "', '", escapeJs(remoteValue), "')"));
                        }
                        else if (defaultValue != null) {
                            contentView.loadUrl(ObjectUtils.concatFive("javascript:populate('", escapeJs(fieldName), "', '", escapeJs(defaultValue), "')"));
                        }
                    }
                }
                break;
            }
            case 5: {
                // HomeFragment load failure, handled like kind 17 but with a retry ClickAction
                // code 2 and a sourceId taken from the fragment's home info.
                final HomeFragment target = (HomeFragment) ((LegendLicenceCallback) owner).target;
                final ApiError apiError = (ApiError) payload;
                try {
                    target.onRefreshComplete();
                    target.flashMessage.setTitleText(apiError.getTitle());
                    target.flashMessage.setSubTitleText(apiError.getMessage());
                    target.flashMessage.setReTryButtonText(target.getLocalizedString(R.string.re_try));
                    target.flashMessage.setOnButtonClickListener(new ClickAction(this, 2));
                    // Codes 1002, 1006 and 1004 swap the retry label for the refresh label, as in
                    // kind 17.
                    if (apiError.getCode() == 1002 || apiError.getCode() == 1006 || apiError.getCode() == 1004) {
                        target.flashMessage.setReTryButtonText(target.getLocalizedString(R.string.HOME_ERR_VIEW_BTN_REFRESH));
                    }
                    target.flashMessage.show();
                }
                catch (final NullPointerException ex8) {
                    ex8.printStackTrace();
                }
                catch (final Exception ex9) {
                    ex9.printStackTrace();
                }
                // The failure event is recorded even if the flash update threw; getHomeInfo being
                // null would throw here.
                final EventRecorder eventRecorder = new EventRecorder();
                eventRecorder.putHeadAttribute(EventType.MF_SCREEN_API_FAILURE.getValue(), "eventType");
                eventRecorder.putErrorAttributes(apiError);
                eventRecorder.putHeadAttribute(target.getHomeInfo().id, "sourceId");
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
                break;
            }
            case 4: {
                final HomeFragment target = (HomeFragment) ((LegendLicenceCallback) owner).target;
                // HomeFragment load success. It runs in the same order as kind 16 but skips
                // updateChrome, the theme flag and the club name.
                final HomeScreenRequest homeScreenRequest = (HomeScreenRequest) payload;
                target.tiles = homeScreenRequest.tiles;
                target.backgroundConfig = homeScreenRequest.layoutAttributes;
                target.renderHomeTiles();
                target.onRefreshComplete();
                target.needsReload = false;
                try {
                    ((BaseActivity) target.getBaseActivity()).refreshData();
                }
                catch (final NullPointerException ex10) {}
                target.loadDynamicContent();
                final EventRecorder eventRecorder = new EventRecorder();
                eventRecorder.putHeadAttribute(EventType.MF_SCREEN_API_SUCCESS.getValue(), "eventType");
                eventRecorder.putHeadAttribute(target.getHomeInfo().id, "sourceId");
                // The response screen id is attached under screenId, where kind 16 uses
                // homeScreenId.
                q2_2.u(eventRecorder, "screenId", homeScreenRequest.screenId);
                break;
            }
            case 3: {
                final ApiError apiError11 = (ApiError) payload;
                // Bookings load failure: the list for the current filter (mode 0 booked, otherwise
                // virtual) and the shown items are cleared, and the adapter is notified so stale
                // rows disappear.
                final BLMyBookingsViewActivity target = (BLMyBookingsViewActivity) ((MultiHandler) owner).target;
                target.swipeRefresh.setRefreshing(false);
                if (target.myBookingsFilterMode == 0) {
                    target.booked.clear();
                }
                else {
                    target.virtual.clear();
                }
                target.items.clear();
                target.adapter.notifyDataSetChanged();
                target.hideProgress();
                // Code 1007 shows the not-logged-in state; other codes show the error with the
                // retry button hidden.
                if (apiError11.getCode() == 1007) {
                    target.showNotLoggedIn();
                }
                else {
                    target.flashMessage.setTitleText(apiError11.getTitle());
                    target.flashMessage.setSubTitleText(apiError11.getMessage());
                    target.flashMessage.hideRetryButton();
                    target.flashMessage.setOnButtonClickListener(new FavouriteState(this, 8));
                    target.flashMessage.show();
                }
                // Clearing loadingStarted on both paths lets a new load begin.
                target.loadingStarted = false;
                break;
            }
            case 2: {
                final BLMyBookingsViewActivity target = (BLMyBookingsViewActivity) ((MultiHandler) owner).target;
                final BookingsResponse bookingsResponse = (BookingsResponse) payload;
                // A null response skips the list update but still runs the empty check, so the
                // no-data message can still appear.
                if (bookingsResponse != null) {
                    final ArrayList items = bookingsResponse.items;
                    // Mode 0 replaces booked and sets filterState.synced; other modes replace
                    // virtual and set filterState.syncing. The shown items always mirror the new
                    // list.
                    if (target.myBookingsFilterMode == 0) {
                        target.booked.clear();
                        target.booked.addAll(items);
                        target.filterState.synced = true;
                    }
                    else {
                        target.virtual.clear();
                        target.virtual.addAll(items);
                        target.filterState.syncing = true;
                    }
                    target.items.clear();
                    target.items.addAll(items);
                    target.adapter.notifyDataSetChanged();
                    target.tabLayout.setVisibility(View.VISIBLE);
                    target.swipeRefresh.setRefreshing(false);
                }
                // The empty check uses the adapter's count after notification. The subtitle
                // depends on the filter mode, and the retry button is hidden in both modes.
                if (target.adapter.getItemCount() == 0) {
                    try {
                        if (target.myBookingsFilterMode == 0) {
                            target.flashMessage.setTitleText(target.getString(R.string.gs_activity_booking_history_nodata_found_title));
                            target.flashMessage.setSubTitleText(target.getString(R.string.gs_activity_booking_upcomming_nodata_found));
                            target.flashMessage.hideRetryButton();
                        }
                        else {
                            target.flashMessage.setTitleText(target.getString(R.string.gs_activity_booking_history_nodata_found_title));
                            target.flashMessage.setSubTitleText(target.getString(R.string.gs_activity_booking_history_nodata_found_summary));
                            target.flashMessage.hideRetryButton();
                        }
                        target.flashMessage.show();
                    }
                    catch (final NullPointerException ex11) {}
                }
                else {
                    // A non-empty list hides any earlier flash message.
                    target.flashMessage.hide(false);
                }
                target.hideProgress();
                target.loadingStarted = false;
                break;
            }
            case 1: {
                // Schedule details update success: the view mode switches to UpdateView before
                // refreshView, so the refresh renders that mode.
                final BLActivityScheduleDetails target = ((ScheduleDeepLinkCallback) owner).details;
                target.hideProgress();
                final RequestInfo requestInfo2 = (RequestInfo) payload;
                target.viewMode = BLActivityScheduleDetails.ViewMode.UpdateView;
                target.refreshView();
                target.hideProgress();
                final EventRecorder eventRecorder = target.createEventRecorder();
                eventRecorder.putHeadAttribute(EventType.BL_PROFILE_SUCCESS.getValue(), "eventType");
                // The event sourceId is the schedule item's id when both are present, else the
                // activity's stored sourceId.
                if (target.scheduleItem != null && target.scheduleItem.getId() != null) {
                    eventRecorder.putHeadAttribute(target.scheduleItem.getId(), "sourceId");
                }
                else {
                    eventRecorder.putHeadAttribute(target.sourceId, "sourceId");
                }
                eventRecorder.putApiRequestAttribute(requestInfo2.duration, "duration");
                eventRecorder.putApiRequestAttribute(requestInfo2.url, "url");
                ObjectUtils.sendFields(eventRecorder, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
            case 0: {
                final DispatchHolder holder2 = (DispatchHolder) owner;
                final BaseScheduleActivity target = (BaseScheduleActivity) holder2.secondary;
                // The attempt count is raised before the retry, so the retry logic sees this
                // attempt counted.
                ++target.attemptCount;
                // The holder's stored profile is combined with the new token from the payload and
                // provider type bl. It is saved before onLoginRetry runs.
                final MemberProfile memberProfile = ((MemberProfile) holder2.primary).withToken(((MemberProfile) payload).getToken()).withProviderType("bl");
                UserStore.save(memberProfile);
                target.onLoginRetry();
                break;
            }
        }
    }
}
