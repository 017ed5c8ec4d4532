package theme

import com.albelix.bettergll.R

/** The colour a pressed or hovered element takes in a scheme. */
class HoverColorImpl(private val scheme: ColorScheme) : HoverColors {
    override fun hoverColor(): Int = scheme.pick(R.color.booking_waiting_list_pos_bg, R.color.android_gray_dark)
}
