/*
 * Abstract base fragment for a tile-based home screen that lays out tiles at absolute positions
 * over a configurable background and routes tile taps to modules. On start it sends one
 * dynamic-content request for the tiles chosen by a filter, and the reply goes to a
 * DispatchHolder. renderHomeTiles does nothing until tiles and backgroundConfig are both non-null,
 * and it sizes views from screenWidth and screenHeight, which start at -1. Tile taps go through
 * openTile to openLinkedModule, which picks the licence flow, club switching, an SSO settings
 * fetch or a direct launch. updateChrome switches the host MainActivity between a toolbar with a
 * drawer and bottom navigation.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.home.CustomScrollView;
import com.albelix.home.DynamicContentConfig;
import com.albelix.home.HomeTile;
import com.albelix.home.MainActivity;
import com.albelix.module.ClubSwitchModule;
import com.albelix.module.Module;
import com.albelix.module.NativeAppModule;
import com.albelix.module.ScreenModule;
import com.albelix.screen.ScreenActivity;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.AuthFlowHandler;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.ModuleLauncher;
import com.albelix.views.CustomBottomNavigationBar;
import com.albelix.views.MFToolbar;

import app.dispatch.DispatchRunnable;
import app.api.callback.ItemFilter;
import homescreen.Host;
import handlers.RequestCallback;
import app.dispatch.DispatchHolder;
import app.listeners.ClickHandler;
import api.SettingsRequest;
import api.requests.RequestFactory;
import app.session.AppSession;
import app.session.ClubManager;
import sso.SsoCallback;
import tiles.SelectableTileView;
import tiles.SelectionStyle;
import tiles.TileView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HomeScreenFragment extends BaseFragment {

    public static final int DEFAULT_VALUE = 0;

    public RelativeLayout contentLayout;

    public CustomScrollView backgroundScrollView;

    public View scrollView;

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Background settings read by renderHomeTiles: image URL, scale mode, content height and
     * background color.
     */
    public Host backgroundConfig;

    public ViewGroup rootView;

    public FlashMessage flashMessage;

    public ImageView backgroundImage;

    public FrameLayout imageWrapper;

    /**
     * Stays -1 until set; renderHomeTiles uses it as the width of the background image wrapper and
     * passes it to each TileView.
     */
    public int screenWidth = -1;

    // minimum height of the tile content
    public int screenHeight = -1;

    public boolean needsReload = false;

    /**
     * Raw list of HomeTile. While it is null, loadDynamicContent and renderHomeTiles both return
     * early, and onViewCreated resets it to null.
     */
    public ArrayList tiles = null;

    public Integer launchCount = 0;

    /**
     * Builds a single POST whose body maps each selected tile's id to its dynamic content spec,
     * then executes it; the DispatchHolder handling the reply is built with the same selected
     * list.
     */
    public final void loadDynamicContent() {
        if (this.tiles != null) {
            // ItemFilter(19) picks the tiles that take part; if none match, no request is sent.
            List list = (List) this.tiles.stream().filter(new ItemFilter(19)).collect(Collectors.toList());
            if (list == null || list.size() <= 0) {
                return;
            }
            RequestFactory requestFactory = new RequestFactory(new DispatchHolder(17, this, list), RequestFactory.DYNAMIC_CONTENT, false);
            requestFactory.httpMethod = "POST";
            for (HomeTile homeTile : (List<HomeTile>) list) {
                String tileId = String.valueOf(homeTile.getId());
                DynamicContentConfig dynamicContentConfig = homeTile.dynamicContent;
                JSONObject jsonObject = new JSONObject();
                // A tile with no dynamic config, or a banner, still gets a body entry, but its
                // value is an empty JSON object.
                if (tileId != null && dynamicContentConfig != null && !homeTile.isBanner) {
                    try {
                        jsonObject.put("dataSet", dynamicContentConfig.dataSet);
                        jsonObject.put("source", dynamicContentConfig.source);
                        jsonObject.put("templateId", dynamicContentConfig.templateId);
                        // The time is written into the tile's own params object, so it stays on
                        // the tile and is overwritten on every load. It is UTC with milliseconds
                        // and a literal Z.
                        if (dynamicContentConfig.params.optBoolean("deviceTimeRequired", false)) {
                            JSONObject params = dynamicContentConfig.params;
                            Date date = new Date();
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
                            format.setTimeZone(TimeZone.getTimeZone("UTC"));
                            params.put("deviceTime", format.format(date));
                        }
                        jsonObject.put("params", dynamicContentConfig.params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                requestFactory.putBody(tileId, jsonObject);
            }
            requestFactory.execute();
        }
    }

    /**
     * Needs swipeRefreshLayout already bound by onViewCreated. The activity's progress is hidden
     * only while the fragment is attached.
     */
    public final void stopRefreshing() {
        this.swipeRefreshLayout.setRefreshing(false);
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }

    /** Ends a reload: the pull-to-refresh spinner and the activity's progress stop. */
    public void onRefreshComplete() {
        stopRefreshing();
    }

    /**
     * Takes the first route that matches: a licence check through AuthFlowHandler, with a
     * TileActionListener to continue afterwards; a club switch; an SSO native app whose extra
     * params are still empty, which fetches settings first; otherwise a direct launch with the
     * current account id.
     */
    public final void openLinkedModule(HomeTile homeTile) {
        Module module = homeTile.getLinkedModule();
        if (module != null) {
            try {
                if (module.isLicenceCheckEnabled()) {
                    AuthFlowHandler.getInstance().start(getActivity(), "module.open", String.valueOf(module.getId()), null, new TileActionListener(this, module, homeTile));
                    return;
                }
                if (module.getType() == Module.ModuleType.CLUB_SWITCH) {
                    openClubSwitch((ClubSwitchModule) module, String.valueOf(homeTile.getId()));
                    return;
                }
                if (module instanceof NativeAppModule) {
                    final NativeAppModule nativeAppModule = (NativeAppModule) module;
                    // Because openTile clears the extra params just before calling here, any tile
                    // opened that way with an SSO settings id always fetches the settings. The
                    // result is handled by SsoCallback.
                    if (nativeAppModule.getSsoSettingsId() != null && nativeAppModule.getSsoExtraParams().size() == 0) {
                        ((BaseActivity) getActivity()).showProgress();
                        SettingsRequest settingsRequest = new SettingsRequest(new SsoCallback(this, nativeAppModule, homeTile, 20, false));
                        settingsRequest.addParameter(nativeAppModule.getSsoSettingsId(), "settingsId");
                        settingsRequest.execute();
                        return;
                    }
                }
                ModuleLauncher.launch(getActivity(), module, AppSession.getInstance().getAccount().id, EventSourceType.NATURAL, String.valueOf(homeTile.getId()));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts on the club switch type, then records the module-open event and analytics for every
     * type, including unknown ones that fall to default.
     */
    public final void openClubSwitch(ClubSwitchModule clubSwitchModule, String sourceId) {
        switch (clubSwitchModule.getClubSwitchType()) {
            case CLUB_SEARCH: {
                String searchTerm = clubSwitchModule.getSearchTerm();
                Intent searchIntent = new Intent(getActivity(), ClubSearchActivity.class);
                if (searchTerm != null) {
                    searchIntent.putExtra("searchTerm", searchTerm);
                }
                getActivity().startActivity(searchIntent);
                break;
            }
            case AUTO: {
                // AUTO shows the refresh spinner and asks the server for the user's clubs for this
                // module. RequestCallback(this, 12) receives the reply.
                this.swipeRefreshLayout.setRefreshing(true);
                RequestFactory clubRequest = new RequestFactory(new RequestCallback(this, 12), RequestFactory.USER_CLUBS);
                clubRequest.addParameter(clubSwitchModule.getId(), "moduleId");
                clubRequest.execute();
                break;
            }
            case FIXED: {
                ClubManager.setAsDefaultClub(clubSwitchModule.club);
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // 268468224 is 0x10008000, which is FLAG_ACTIVITY_NEW_TASK (0x10000000) combined
                // with FLAG_ACTIVITY_CLEAR_TASK (0x8000), so MainActivity starts as a fresh task
                // with the new default club.
                intent.addFlags(268468224);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
        EventSourceType eventSourceType = EventSourceType.NATURAL;
        EventRecorder eventRecorder = new EventRecorder();
        eventRecorder.putAttribute(new Integer(eventSourceType.getValue()), "sourceTypeId");
        eventRecorder.putAttribute(clubSwitchModule.getProviderIdAsString(), "externalIdentityProvider");
        eventRecorder.module = clubSwitchModule;
        eventRecorder.putAttribute(EventType.MODULE_OPEN.getValue(), "eventType");
        eventRecorder.putAttribute(clubSwitchModule.getId(), "sourceId");
        eventRecorder.record();
        AppUtils.logModuleEvent(AnalyticsEventType.MODULE_OPEN, clubSwitchModule, AppSession.getInstance().getAccount().id, eventSourceType, sourceId, "", "");
    }

    /**
     * Acts only when hosted by MainActivity. The session's bottom-navigation flag selects the
     * mode.
     */
    public final void updateChrome() {

            FragmentActivity activity = getActivity();
            if (activity == null || !(activity instanceof MainActivity)) return;

            boolean hide = AppSession.getInstance().isBottomNavigationEnabled();
            MainActivity mainActivity = (MainActivity) activity;

            // In bottom-navigation mode the toolbar is hidden and the drawer is locked shut before
            // the bottom bar is set up.
            if (hide) {
                ((MFToolbar) mainActivity.findViewById(com.albelix.bettergll.R.id.toolbar)).setVisibility(View.GONE);
                DrawerLayout drawerLayout = mainActivity.drawerLayout;
                if (drawerLayout != null) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                mainActivity.setupBottomNavigation();
            } else {
                ((MFToolbar) mainActivity.findViewById(com.albelix.bettergll.R.id.toolbar)).setVisibility(View.VISIBLE);
                DrawerLayout drawerLayout = mainActivity.drawerLayout;
                if (drawerLayout != null) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
                mainActivity.applyNavigationIconTint();
                // The bar is looked up again so that the stored reference points at the current
                // view before it is hidden.
                mainActivity.bottomNavBar = (CustomBottomNavigationBar) mainActivity.findViewById(com.albelix.bettergll.R.id.customBottomNav);
                if (mainActivity.bottomNavBar != null) {
                    mainActivity.bottomNavBar.setVisibility(View.GONE);
                }
            }
            mainActivity.refreshNavigation();
            if (this.swipeRefreshLayout != null) {
                // Posting defers the work until after the view's pending queue. onViewCreated
                // posts the same DispatchRunnable(this, 16).
                this.swipeRefreshLayout.post(new DispatchRunnable(this, 16));
            }

        }

    /**
     * Inside a ScreenActivity, a linked screen module is marked as not a tab root and given the
     * activity's current tab index before it opens.
     */
    public final void openTile(HomeTile homeTile) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ScreenActivity) {
            ScreenActivity screenActivity = (ScreenActivity) activity;
            if (homeTile != null && homeTile.getLinkedModule() != null) {
                Module linkedModule = homeTile.getLinkedModule();
                if (linkedModule instanceof ScreenModule) {
                    ((ScreenModule) linkedModule).setIsTabRoot(Boolean.FALSE);
                    ((ScreenModule) linkedModule).setSelectedTabIndex(screenActivity.selectedTabIndex);
                }
            }
        }
        // homeTile must be non-null from here on. Clearing the SSO extra params makes
        // openLinkedModule fetch the SSO settings again whenever the module has a settings id.
        if (homeTile.getLinkedModule() instanceof NativeAppModule) {
            ((NativeAppModule) homeTile.getLinkedModule()).getSsoExtraParams().clear();
        }
        openLinkedModule(homeTile);
    }

    /**
     * Rebuilds the tile layer each time: it sets up the background, sets the content height to at
     * least screenHeight, removes old children and adds views for each visible tile at its x and
     * y.
     */
    public final void renderHomeTiles() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }

        if (this.tiles == null || this.backgroundConfig == null) {
            return;
        }
        this.scrollView.setVisibility(View.VISIBLE);
        try {
            // With no image URL the content background is simply made transparent.
            if (this.backgroundConfig.imageUrl == null || this.backgroundConfig.imageUrl.length() <= 0) {
                this.contentLayout.setBackgroundResource(android.R.color.transparent);
            } else {
                // Any scale mode other than aspectFill hides both image views and loads the bitmap
                // into BannerImageTarget mode 1. aspectFill sizes and shows the wrapper and uses
                // mode 0.
                boolean aspectFill = this.backgroundConfig.scaleMode.equalsIgnoreCase("aspectFill");
                if (!aspectFill) {
                    this.backgroundImage.setVisibility(View.GONE);
                    this.imageWrapper.setVisibility(View.GONE);
                    // Glide is not started for an activity that is finishing or destroyed.
                    if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        FragmentActivity fragmentActivity = getActivity();
                        com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.get(fragmentActivity).getRequestManagerRetriever()
                                .get(fragmentActivity)
                                .asBitmap()
                                .load(this.backgroundConfig.imageUrl);
                        requestBuilder.into(new BannerImageTarget(this, 1));
                    }
                } else {
                    // The wrapper height is never below screenHeight: a config height of 800 with
                    // screenHeight 1200 gives 1200, while a height of 1500 stays 1500.
                    int height = (int) this.backgroundConfig.height;
                    if (height < this.screenHeight) {
                        height = this.screenHeight;
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.screenWidth, height);
                    this.imageWrapper.setLayoutParams(layoutParams);
                    this.backgroundImage.setVisibility(View.VISIBLE);
                    this.imageWrapper.setVisibility(View.VISIBLE);
                    if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        FragmentActivity fragmentActivity = getActivity();
                        com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.get(fragmentActivity).getRequestManagerRetriever()
                                .get(fragmentActivity)
                                .asBitmap()
                                .load(this.backgroundConfig.imageUrl);
                        requestBuilder.into(new BannerImageTarget(this, 0));
                    }
                    this.contentLayout.setBackgroundResource(android.R.color.transparent);
                }
            }
        } catch (NullPointerException e) {
        }
        // This runs even if the image setup above threw a NullPointerException; only the
        // background image is skipped in that case.
        this.rootView.setBackgroundColor(this.backgroundConfig.backgroundColor);
        ViewGroup.LayoutParams contentParams = this.contentLayout.getLayoutParams();
        // The same floor is applied to the content: config height 800 with screenHeight 1200 sets
        // 1200.
        contentParams.height = (int) this.backgroundConfig.height;
        int minHeight = this.screenHeight;
        if (contentParams.height < minHeight) {
            contentParams.height = minHeight;
        }
        this.contentLayout.removeAllViews();
        // 0 is LAYOUT_DIRECTION_LTR, so tile x margins always count from the left edge. 2 below is
        // IMPORTANT_FOR_ACCESSIBILITY_NO, which leaves the containers out of accessibility so
        // their children are read instead.
        this.contentLayout.setLayoutDirection(0);
        this.contentLayout.setContentDescription(null);
        this.contentLayout.setImportantForAccessibility(2);
        this.backgroundScrollView.setContentDescription(null);
        this.backgroundScrollView.setImportantForAccessibility(2);
        Iterator it = this.tiles.iterator();
        while (it.hasNext()) {
            HomeTile homeTile = (HomeTile) it.next();
            // Skips null and hidden tiles. getActivity() is checked again for every tile.
            if (homeTile != null && homeTile.visible && getActivity() != null) {
                try {
                    if (homeTile.isBanner()) {
                        Context context = getContext();
                        // A banner without dynamic content is skipped entirely, and nothing below
                        // runs for it.
                        if (homeTile.dynamicContent == null) {
                            continue;
                        }
                        // Banners are built only while a context exists and the fragment is added.
                        // Taps go to the b_2(this, 28) listener.
                        if (context != null && isAdded()) {
                            HomeBannerView homeBannerView = new HomeBannerView(context);
                            homeBannerView.setTile(homeTile);
                            homeBannerView.setBannerClickListener(new androidx.activity.compose.b_2(this, 28));
                            RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(homeTile.getWidth(), homeTile.getHeight());
                            bannerParams.leftMargin = homeTile.x;
                            bannerParams.topMargin = homeTile.y;
                            homeBannerView.setContentDescription(homeTile.getLinkedModule() != null ? homeTile.getLinkedModule().getName() : "");
                            this.contentLayout.addView(homeBannerView, bannerParams);
                        }
                    } else {
                        // Unlike the banner, web and overlay views, TileView is added without
                        // explicit layout params.
                        TileView tileView = new TileView(getActivity(), homeTile, this.screenWidth);
                        this.contentLayout.addView(tileView);
                    }
                    // Type-2 non-banner tiles with HTML content get a WebView at the tile's
                    // bounds, added after the TileView so it draws above it. Its view id is the
                    // tile id narrowed to int.
                    if (homeTile.type == 2 && !homeTile.isBanner && homeTile.dynamicContent != null && homeTile.dynamicContent.isHtml) {
                        try {
                            RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(homeTile.getWidth(), homeTile.getHeight());
                            webParams.leftMargin = homeTile.x;
                            webParams.topMargin = homeTile.y;
                            WebView webView = new WebView(getActivity());
                            webView.setId((int) homeTile.id);
                            // 2 is OVER_SCROLL_NEVER, and a background color of 0 is fully
                            // transparent, so the tile shows through.
                            webView.setOverScrollMode(2);
                            webView.setBackgroundColor(0);
                            webView.setClickable(false);
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.getSettings().setBuiltInZoomControls(false);
                            webView.getSettings().setSupportZoom(false);
                            webView.loadDataWithBaseURL(null, homeTile.dynamicContent.html, "text/html", "UTF-8", null);
                            this.contentLayout.addView(webView, webParams);
                        } catch (Exception ignored) {
                        }
                    }

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                // Selectable non-banner tiles get an overlay added after their other views at the
                // same bounds, so it sits on top and takes the tap. It uses an anti-aliased mask
                // of black at alpha 126/255 and the tile's corner radius.
                if (homeTile.isSelectable() && !homeTile.isBanner) {
                    RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(-1, -1);
                    parentParams.alignWithParent = true;
                    SelectableTileView selectableTileView = new SelectableTileView(getActivity());
                    RelativeLayout.LayoutParams tileParams = new RelativeLayout.LayoutParams(homeTile.getWidth(), homeTile.getHeight());
                    tileParams.leftMargin = homeTile.x;
                    tileParams.topMargin = homeTile.y;
                    selectableTileView.setLayoutParams(tileParams);
                    selectableTileView.selectionStyle = SelectionStyle.DEFAULT;
                    selectableTileView.maskPaint = new Paint(1);
                    selectableTileView.maskPaint.setColor(Color.argb(126, 0, 0, 0));
                    selectableTileView.bounds = new RectF(0.0f, 0.0f, homeTile.getWidth(), homeTile.getHeight());
                    selectableTileView.cornerRadius = homeTile.cornerRadius;
                    selectableTileView.setContentDescription(homeTile.getLinkedModule() != null ? homeTile.getLinkedModule().getName() : "");
                    this.contentLayout.addView(selectableTileView);
                    // Each overlay gets its own ClickHandler(20, this, homeTile) bound to this
                    // tile.
                    selectableTileView.setOnClickListener(new ClickHandler(20, this, homeTile));
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dynamic content is reloaded on every start, but only once tiles have been populated.
        loadDynamicContent();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Opting in to the options menu lets the invalidateOptionsMenu call in renderHomeTiles
        // rebuild it.
        setHasOptionsMenu(true);
        return layoutInflater.inflate(com.albelix.bettergll.R.layout.home_fragment, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.rootView = (ViewGroup) view.findViewById(com.albelix.bettergll.R.id.root_view);

        this.flashMessage = (FlashMessage) view.findViewById(com.albelix.bettergll.R.id.flash_message);
        // Resetting tiles means a recreated view renders nothing until tiles are assigned again.
        this.tiles = null;
        this.scrollView = view.findViewById(com.albelix.bettergll.R.id.home_screen_scrollview);
        this.contentLayout = (RelativeLayout) view.findViewById(com.albelix.bettergll.R.id.home_screen_content);
        this.backgroundImage = (ImageView) view.findViewById(com.albelix.bettergll.R.id.bg_image);
        // getView() already returns the view passed in here, because onCreateView has returned.
        this.imageWrapper = (FrameLayout) getView().findViewById(com.albelix.bettergll.R.id.image_wrapper);
        this.backgroundScrollView = (CustomScrollView) view.findViewById(com.albelix.bettergll.R.id.bg_image_scroll);
        // The background scroll view is not scrolled by the user.
        this.backgroundScrollView.setEnableScrolling(false);
        ViewGroup bodyContainer = (ViewGroup) view.findViewById(com.albelix.bettergll.R.id.body_container);
        this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(com.albelix.bettergll.R.id.swipe_container);
        this.swipeRefreshLayout.setColorSchemeResources(com.albelix.bettergll.R.color.android_violet_dark,
                com.albelix.bettergll.R.color.android_red, com.albelix.bettergll.R.color.android_green_dark);
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
        if (swipeRefreshLayout == null) {
            return;
        }
        // The same deferred DispatchRunnable(this, 16) as in updateChrome runs once the view's
        // queue is processed.
        swipeRefreshLayout.post(new DispatchRunnable(this, 16));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
