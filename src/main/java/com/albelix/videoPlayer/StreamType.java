/*
 * Stream kinds VOD, LIVE and NONE, each keeping its own name as a string in a package-private
 * field.
 */
package com.albelix.videoPlayer;

public enum StreamType {
	VOD("VOD"),
	LIVE("LIVE"),
	NONE("NONE");
	
	String name;
	StreamType(String objectName) {
		name = objectName;
	}
}
