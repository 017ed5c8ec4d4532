/*
 * Empty final class: it declares no fields, methods or constructors.
 */
package com.albelix.mfClass;

@SuppressWarnings("unused")
public final class MFClassHolder {
}
