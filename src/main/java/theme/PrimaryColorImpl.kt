package theme

import com.albelix.bettergll.R
import com.albelix.gsClass.modal.GSSessionManager

/** The primary colours of a scheme: text tone, its inverse background tone, and the club's brand colour. */
class PrimaryColorImpl(private val scheme: ColorScheme) : PrimaryColors {
    override fun mainColor(): Int = scheme.pick(R.color.black, R.color.white)

    override fun altColor(): Int = scheme.pick(R.color.white, R.color.black)

    override fun getColor(): Int = GSSessionManager.getInstance().getThemeColor()
}
