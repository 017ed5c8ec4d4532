/*
 * Marker interface with no methods; FlashMessageListener implements it.
 */
package com.albelix.videoPlayer;

public interface MessageHandler {
}
