/*
 * Maps named text styles to typefaces, with each function passing a font resource to
 * FontLoader.load and returning its nullable result unchanged. Apart from copy05MediumTypeface,
 * every style uses one of three resources: manrope medium, semibold or bold. So, for example,
 * copy01BoldTypeface and title02BoldTypeface load the same file. Callers supply the Context each
 * time, and the object keeps no state of its own.
 */
package theme

import android.content.Context
import android.graphics.Typeface

import com.albelix.bettergll.R

import fonts.FontLoader

object TypefaceProvider {

    /**
     * The copy01 through copy03 groups each offer medium, semibold and bold over the same three
     * resources.
     */
    fun copy01MediumTypeface(context: Context): Typeface? =
        FontLoader.load(context, R.font.manrope_medium_file)

    fun copy01SemiBoldTypeface(context: Context): Typeface? =
        FontLoader.load(context, R.font.manrope_semibold_file)

    fun copy01BoldTypeface(context: Context): Typeface? =
        FontLoader.load(context, R.font.manrope_bold_file)

    fun copy02MediumTypeface(context: Context): Typeface? =
        FontLoader.load(context, R.font.manrope_medium_file)

    fun copy02SemiBoldTypeface(context: Context): Typeface? =
        FontLoader.load(context, R.font.manrope_semibold_file)

    fun copy02BoldTypeface(context: Context): Typeface? =
        FontLoader.load(context, R.font.manrope_bold_file)

    fun copy03MediumTypeface(context: Context): Typeface? =
        FontLoader.load(context, R.font.manrope_medium_file)

    fun copy03SemiBoldTypeface(context: Context): Typeface? =
        FontLoader.load(context, R.font.manrope_semibold_file)

    fun copy03BoldTypeface(context: Context): Typeface? =
        FontLoader.load(context, R.font.manrope_bold_file)

    /**
     * The copy04 group stops at semibold and has no bold function.
     */
    fun copy04MediumTypeface(context: Context): Typeface? =
        FontLoader.load(context, R.font.manrope_medium_file)

    fun copy04SemiBoldTypeface(context: Context): Typeface? =
        FontLoader.load(context, R.font.manrope_semibold_file)

    /**
     * This is the only function that loads copy05_medium instead of a manrope resource.
     */
    fun copy05MediumTypeface(context: Context): Typeface? =
        FontLoader.load(context, R.font.copy05_medium)

    /**
     * The title01 and title02 groups follow the same medium, semibold and bold pattern.
     */
    fun title01MediumTypeface(context: Context): Typeface? =
        FontLoader.load(context, R.font.manrope_medium_file)

    fun title01SemiBoldTypeface(context: Context): Typeface? =
        FontLoader.load(context, R.font.manrope_semibold_file)

    fun title01BoldTypeface(context: Context): Typeface? =
        FontLoader.load(context, R.font.manrope_bold_file)

    fun title02MediumTypeface(context: Context): Typeface? =
        FontLoader.load(context, R.font.manrope_medium_file)

    fun title02SemiBoldTypeface(context: Context): Typeface? =
        FontLoader.load(context, R.font.manrope_semibold_file)

    /**
     * A null result from FontLoader is passed through, so callers must handle a missing typeface.
     */
    fun title02BoldTypeface(context: Context): Typeface? =
        FontLoader.load(context, R.font.manrope_bold_file)
}
