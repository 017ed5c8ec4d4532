/*
 * Single-method callback stored by FlashMessage.setOnButtonClickListener; it receives a
 * FlashMessage.
 */
package com.albelix.utils;

public interface FlashMessageListener {
    void onButtonClick(FlashMessage fl);
}
