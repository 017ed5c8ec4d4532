package com.albelix.v2.cart.repository

import com.albelix.mfClass.model.MFCartItem

/** One row of the cart list: its position and the cart item it shows. */
data class CartListItem(val index: Int, val item: MFCartItem) {
    companion object {
        /** The row of a cart item; items without event details are not shown. */
        @JvmStatic
        fun mapCartListItem(item: MFCartItem, index: Int): CartListItem? =
            if (item.detail != null) CartListItem(index, item) else null
    }
}
