package com.albelix.utils;

/**
 * toString returns the mapped string, not the constant name; for example, Tags gives "tag".
 */
public enum CollectionType {
    LivestreamCollection("livestreams"),
    Bradalor("bradalor"),
    BradalorWidget("bradalor-widget"),
    Collection("collection"),
    Video("video"),
    Player("player"),
    Tags("tag"),
    BradalorWithDiscover("bradalor-with-discover"),
    BradalorWithHistory( "bradalor-with-history"),
    BradalorWithDiscoverAndHistory( "bradalor-with-discover-and-history"),
    CompletedWorkouts( "completed_workouts"),
    RecentlyViewed("recently_viewed"),
    Cart("cart"),
    MyBooking("mybooking"),
    BadgeConfig("badgeConfig"),
    Fav("fav");

    private final String name;

     CollectionType(String s) {
        name = s;
    }

    /**
     * This is an overload, not Object.equals. It compares case-sensitively against the mapped
     * string, unlike fromString.
     */
    public boolean equals(String otherName) {
        if(otherName ==null) return false;
        return name.equals(otherName);
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Returns the constant whose string name matches the given one, ignoring case.
     * Returns <tt>null</tt> if the name is null or not found.
     * @param name name to match
     * @return the matching constant, or null
     */
    public static CollectionType fromString(String name) {
        // Case-insensitive, so "BRADALOR" gives Bradalor. A null or unknown name gives null.
        if (name != null) {
            for (CollectionType id : values()) {
                if(name.equalsIgnoreCase(id.name))
                    return id;
            }
        }
        return null;
    }

}
