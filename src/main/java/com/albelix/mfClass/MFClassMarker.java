/*
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
package com.albelix.mfClass;

@SuppressWarnings("unused")
public interface MFClassMarker {
}
