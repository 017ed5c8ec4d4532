/*
 * The three panels of the share sheet; updateSharePage shows the view matching the current value.
 */
package com.albelix.videoPlayer;

public enum SharePage {
	List,
	ShareToLap,
	ShareViaCable
}
