/*
 * Stream states WAIT, LIVE, PAUSED, DONE and NONE, each keeping its own name as a string in a
 * package-private field.
 */
package com.albelix.videoPlayer;

public enum StreamState {
	WAIT("WAIT"),
	LIVE("LIVE"),
	PAUSED("PAUSED"),
	DONE("DONE"),
	NONE("NONE");
	
	String name;
	StreamState(String objectName) {
		name = objectName;
	}
}
