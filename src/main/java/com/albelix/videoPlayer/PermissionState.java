/*
 * Five values for tracking a permission request: FAILED, GRANTED, DENIED, REQUESTING and NONE.
 */
package com.albelix.videoPlayer;

public enum PermissionState {
	FAILED,
	GRANTED,
	DENIED,
	REQUESTING,
	NONE
}
