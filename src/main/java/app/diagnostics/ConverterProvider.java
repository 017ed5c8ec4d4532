/*
 * Returns an empty list whenever it is asked for the required converters.
 */
package app.diagnostics;

import java.util.List;

import kotlin.collections.m0_2;

public final class ConverterProvider {
    public final List<rn.c_2> getRequiredConverters() {
        return m0_2.emptyList();
    }
}
