/*
 * Forms the base activity for themed screens: it localizes each screen's context and layout
 * direction, and colours the toolbar, content, status bar and navigation bar from
 * GSSessionManager's background and item colours. Edge-to-edge support resolves a target view,
 * view_container or else the content frame's first child. It then either pads that view by the
 * bottom system bar inset or lets it fit system windows. Several methods set the decor view's
 * system UI flags to a single value, replacing what was there, so the last such call in a screen
 * decides the status bar icons.
 */
package app.sso;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.session.AppSession;

import com.albelix.bettergll.R;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.utils.AppUtils;
import com.albelix.views.MFToolbar;

public abstract class BaseThemedActivity extends AppCompatActivity {

    /**
     * Weighs the channels by perceived brightness and ignores alpha. White gives 255 and counts as
     * light, while pure red gives about 76 and mid-grey 128 gives 128, both dark, since only
     * values above 186 count.
     */
    public static boolean isLightColor(final int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        double luminance = (0.299 * red + 0.587 * green + 0.114 * blue);

        // Threshold to determine if it's a light color
        return luminance > 186;
    }
    
    /**
     * Wraps the incoming context in one for the saved language before super attaches it, so
     * resource lookups in the screen use that language; being final, subclasses cannot bypass it.
     */
    @Override
    public final void attachBaseContext(final Context newBase) {
        final AppSession session = AppSession.getInstance();
        super.attachBaseContext(session.createLocalizedContext(newBase, session.getLanguage()));
    }

    /**
     * Cache for getModule; null until the intent extra is first read.
     */
    public com.albelix.module.Module module;
    public ActionBar toolbarDelegate;

    /**
     * A null target falls back to view_container, then to the content frame's first child. The
     * window stops fitting system windows even when no target is found, so content draws behind
     * the bars.
     */
    public void enableEdgeToEdge(View targetView) {
        if(targetView == null){
            targetView = findViewById(R.id.view_container);
            if(targetView == null){
                ViewGroup vg = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                if(vg != null && vg.getChildCount() > 0){
                    targetView = vg.getChildAt(0);
                }
            }
        }
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (targetView != null) {
            targetView.setFitsSystemWindows(false);
        }
    }

    /**
     * The listener replaces only the bottom padding with the system bar inset each time insets
     * arrive and keeps the other sides, so repeated dispatches do not add up. The insets are
     * returned unconsumed for child views.
     */
    public void enableEdgeToEdgeWithBottomPadding(View targetView){
        if(targetView == null){
            targetView = findViewById(R.id.view_container);
            if(targetView == null){
                ViewGroup vg = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                if(vg != null && vg.getChildCount() > 0){
                    targetView = vg.getChildAt(0);
                }
            }
        }
        enableEdgeToEdge(targetView);
        if(targetView != null){
            ViewCompat.setOnApplyWindowInsetsListener(targetView, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bars.bottom);
                return insets;
            });
        }
    }

    public com.albelix.module.Module getModule() {
        // Unwraps the module from the Module_PARCEL_KEY extra through Parceler and caches it;
        // while the cache is null, each call reads the intent again.
        if (this.module == null) {
            this.module = (com.albelix.module.Module) org.parceler.Parcels.unwrap(getIntent().getParcelableExtra("Module_PARCEL_KEY"));
        }
        return module;
    }

    public final ActionBar getToolbarDelegate() {
        // Prepares the action bar and caches getSupportActionBar; while the cache is null, each
        // call prepares the bar again.
        if (toolbarDelegate == null){
            AppUtils.prepareActionBar(this,false);
            toolbarDelegate = getSupportActionBar();
        }
        return toolbarDelegate;
    }

    /** The same action bar as getToolbarDelegate(); the name many screens call. */
    public final ActionBar getActionBarHelper() {
        return getToolbarDelegate();
    }

    /** Applies the theme colours to the toolbar and the screen (applyThemeColors); the name many screens call. */
    public void setupToolbar() {
        applyThemeColors();
    }

    /** Same as setupToolbar; the name the developer screen calls. */
    public final void prepareToolbar() {
        setupToolbar();
    }

    /** Same as setupToolbar; the name the QR scanner screen calls. */
    public final void applyToolbarStyle() {
        setupToolbar();
    }

    /** Same as applyWindowInsets; the name the developer screen calls. */
    public final void prepareWindow() {
        applyWindowInsets();
    }

    /** Same as applyStatusBarStyle; the name the notifications screen calls. */
    public final void setupStatusBar() {
        applyStatusBarStyle();
    }

    /** Same as applyNavigationBarColor (the system navigation bar); the name the screen module's activity calls. */
    public final void setupNavigation() {
        applyNavigationBarColor();
    }

    /** Same as applySwipeRefreshColors; the name some list screens call. */
    public final void styleSwipeRefresh(SwipeRefreshLayout swipeRefresh) {
        applySwipeRefreshColors(swipeRefresh);
    }

    /**
     * Needs both spinner_nav and spinner_wrapper in the layout; the spinner background is tinted
     * with the item colour through SRC_ATOP.
     */
    public final void setSpinnerVisibility(int visibility){
        Spinner spinner = (Spinner) findViewById(R.id.spinner_nav);
        spinner.setVisibility(visibility);
        spinner.getBackground().setColorFilter(GSSessionManager.getInstance().getItemColor(), PorterDuff.Mode.SRC_ATOP);
        RelativeLayout spinnerWrapper = (RelativeLayout) findViewById(R.id.spinner_wrapper);
        spinnerWrapper.setVisibility(visibility);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Only "ar" switches the window to right-to-left; any other saved language sets
        // left-to-right, and with no saved language the direction is left as it is.
        final String language = AppSession.getInstance().getLanguage();
        if(language != null){
            if("ar".equals(language)){
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            else{
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Only ever sets the light status bar flag, and that flag replaces all other system UI flags;
     * on a dark background the flags are left as they were rather than cleared.
     */
    @Override
    public final void onPostCreate(final Bundle savedInstanceState) {

        // Inside onPostCreate, we can ensure the layout has been inflated
        super.onPostCreate(savedInstanceState);

        // Now, it's safe to set the status bar icon colors
        if (isLightColor(GSSessionManager.getInstance().getBackgroundColor())) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
        /**
         * The toolbar background sits inside a try, so a screen without an action bar still
         * continues, and a missing view_container is ignored, but R.id.toolbar must exist.
         * applyNavigationBarColor runs before the last line, which overrides its flag: a dark
         * background ends with flags 0, a light one with the light status bar flag.
         */
        public void applyThemeColors() {
            try {
                Drawable d = new ColorDrawable(GSSessionManager.getInstance().getBackgroundColor());
                getToolbarDelegate().setBackgroundDrawable(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MFToolbar toolbar = (MFToolbar) findViewById(R.id.toolbar);
            toolbar.setItemColor(GSSessionManager.getInstance().getItemColor());

            try {
                ViewGroup view_container = (ViewGroup) findViewById(R.id.view_container);
                view_container.setBackgroundColor(GSSessionManager.getInstance().getBackgroundColor());
            } catch (NullPointerException e) {

            }
        applyNavigationBarColor();
        Window window = getWindow();
        int flags = isLightColor(GSSessionManager.getInstance().getBackgroundColor()) ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Tints each item's icon with the item colour; an item that throws is skipped without stopping
     * the loop, and items without icons are left alone.
     */
    public final void tintMenuIcons(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            try {
                Drawable drawable = menu.getItem(i).getIcon();
                if (drawable != null) {
                    drawable.setTint(GSSessionManager.getInstance().getItemColor());
                    menu.getItem(i).setIcon(drawable);
                }
            } catch (Exception e) {
                // Icons that cannot be tinted are left as they are
            }
        }

    }

    /**
     * Apply a white navigation bar and dark status bar icons
     */
    public final void applyLightNavigationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Window window = getWindow();
            window.setNavigationBarColor(Color.WHITE);
            window.setNavigationBarContrastEnforced(true);
        }
        // Set on every API level, and it replaces any other system UI flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Apply the theme-matched navigation bar color and dark status bar icons
     */
    public final void applyNavigationBarColor() {
        // Below Android 10 the navigation bar is left untouched, and only the status bar flag at
        // the end applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Window window = getWindow();

            // With edge-to-edge the bar takes the saved themeColor. An unparseable value becomes
            // black, and so does fully transparent: "#00000000" gives black, while "#80000000"
            // stays half-transparent. Without edge-to-edge the bar is always black.
            if (AppSession.getInstance().isEdgeToEdgeEnabled()) {
                try {
                    final GSSessionManager sessionManager = GSSessionManager.getInstance();
                    int themeColor;
                    try {
                        String themeColorString = sessionManager.getPreferences().getString("themeColor", "#000000");
                        themeColor = Color.parseColor(themeColorString);
                    } catch (Exception e) {
                        themeColor = Color.parseColor("#000000");
                    }
                    if (themeColor == Color.TRANSPARENT) {
                        themeColor = Color.BLACK;
                    }
                    window.setNavigationBarColor(themeColor);

                } catch (Exception e) {
                    e.printStackTrace();
                    window.setNavigationBarColor(Color.BLACK);
                }
            } else {

                window.setNavigationBarColor(Color.BLACK);
            }

            window.setNavigationBarContrastEnforced(true);
        }

        // Always use dark status bar icons
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }


    /**
     * Helper methods for common scenarios
     */

    public final void applySwipeRefreshColors(androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh) {
        // The refresh spinner cycles through these three colours in this order.
        swipeRefresh.setColorSchemeResources(
                R.color.android_violet_dark,
                R.color.android_red,
                R.color.android_green_dark
        );
    }

    public final void applyStatusBarStyle() {
        // Uses the insets controller, which changes only the light status bar appearance and not
        // other flags; without edge-to-edge it does nothing.
        if (AppSession.getInstance().isEdgeToEdgeEnabled()) {
            final Window window = getWindow();
            WindowCompat.getInsetsController(window, window.getDecorView())
                    .setAppearanceLightStatusBars(isLightColor(GSSessionManager.getInstance().getBackgroundColor()));
        }
    }

    public final void applyWindowInsets() {
        View targetView = findViewById(R.id.view_container);
        if(targetView == null){
            ViewGroup vg = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            if(vg != null && vg.getChildCount() > 0){
                targetView = vg.getChildAt(0);
            }
        }
        // Edge-to-edge screens draw under the bars and pad the target by the bottom inset; other
        // screens set fitsSystemWindows on the target so the system pads it instead.
        if(AppSession.getInstance().isEdgeToEdgeEnabled()){
            enableEdgeToEdgeWithBottomPadding(targetView);
        }
        else{
            if (targetView != null) {
                targetView.setFitsSystemWindows(true);
            }
        }
    }

    public final void applyTransparentStatusBar() {
        try {
            ViewGroup view_container = findViewById(R.id.view_container);
            view_container.setBackgroundColor(Color.WHITE);
        } catch (NullPointerException e) {

        }
        Window window = getWindow();
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, hence the two flag calls before it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
