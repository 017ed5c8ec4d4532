/*
 * Keeps a process-wide light or dark flag and turns it into a style resource or a colour scheme.
 * Call init before getTheme, because ctx is lateinit and reading it earlier throws.
 */
package theme

import android.content.Context

import androidx.annotation.StyleRes

import com.albelix.bettergll.R

object ThemeManager {
    @JvmField
    var darkEnabled: Boolean = false
    /**
     * Holds the application context stored by init.
     */
    private lateinit var ctx: Context

    @StyleRes
    @JvmStatic
    fun themeStyle(): Int = if (darkEnabled) R.style.MFA_Dark else R.style.MFA_Light

    /**
     * Each call builds a new scheme object from the current flag.
     */
    @JvmStatic
    fun getTheme(): ColorScheme {
        return if (darkEnabled) DarkThemeImpl(ctx)
        else LightThemeImpl(ctx)
    }

    /**
     * Returns the manager so calls can be chained.
     */
    @JvmStatic
    fun setDarkEnabled(enabled: Boolean): ThemeManager {
        darkEnabled = enabled
        return this
    }

    @JvmStatic
    fun init(context: Context, defaultDarkEnabled: Boolean) {
        // Storing the application context keeps the singleton from holding an Activity.
        ctx = context.applicationContext
        darkEnabled = defaultDarkEnabled
    }
}
