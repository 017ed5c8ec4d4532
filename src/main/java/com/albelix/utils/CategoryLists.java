/*
 * Two getters, each returning a list of four CodeType constants in a fixed order, built from a new
 * array on every call.
 */
package com.albelix.utils;

import java.util.List;

public final class CategoryLists {

    public final List<CodeType> getഗുണനിലവാരപട്ടിക () {
        return kotlin.collections.CollectionsKt.listOf(new CodeType[]{
                CodeType.M,
                CodeType.C,
                CodeType.V,
                CodeType.K});
    }

    public final List<CodeType> getഉത്പ്പാദനസൂചിക () {
        return kotlin.collections.CollectionsKt.listOf(new CodeType[]{
                CodeType.T,
                CodeType.S,
                CodeType.R,
                CodeType.H});
    }

}
