/*
 * Defines eight constants, each paired with a fixed four-character string returned by getValue().
 * The static block builds the Kotlin EnumEntries list from values(), so getEntries() returns the
 * constants in declaration order. Companion holds a CategoryLists instance.
 */
package com.albelix.utils;

public enum CodeType {
    T("UCFH"),
    C("GqSE"),
    R("JXdD"),
    M("yq2j"),
    H("CahY"),
    S("ycLV"),
    K("NFgO"),
    V("uRY5");
    
    private final String value;
    
    private static final kotlin.enums.EnumEntries ENTRIES;
    
    public static final CategoryLists Companion = new CategoryLists();
    
    CodeType(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return this.value;
    }
    
    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
    
    static {
        ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
}
