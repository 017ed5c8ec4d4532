/*
 * Defines eight storage kinds, each paired with a fixed four-character string returned by
 * getValue(). The static block builds the Kotlin EnumEntries list from values(), so getEntries()
 * returns the constants in declaration order. Companion holds a StorageSourceSummary instance.
 */
package com.albelix.utils;

public enum StorageType {
    FileSystem("Qx51"),
    Cloud("r9iW"),
    Realm("AqSb"),
    CoreData("tUje"),
    Sqlite("xksE"),
    Plist("JfVh"),
    UserDefaults("OCUm"),
    Custom("uvFr");
    
    private final String value;
    
    private static final kotlin.enums.EnumEntries ENTRIES;
    
    public static final StorageSourceSummary Companion = new StorageSourceSummary();
    
    StorageType(String value) {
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
