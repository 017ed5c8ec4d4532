package app.favourite;

/**
 * A stored favourite (table favourites): id and type pick the row; name is shown, meta1 is the site
 * name, meta2 the schedule filters, meta4 the kind of item (e.g. "Activity").
 */
public class FavouriteItem {

    public final String id;
    public final int type;
    public final String name;
    public final String meta1;
    public final String meta2;
    public final String meta3;
    public final String meta4;

    public FavouriteItem(String id, int type, String name, String meta1, String meta2, String meta3, String meta4) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.meta1 = meta1;
        this.meta2 = meta2;
        this.meta3 = meta3;
        this.meta4 = meta4;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getMeta1() {
        return meta1;
    }

    public String getMeta2() {
        return meta2;
    }

    public String getMeta3() {
        return meta3;
    }

    public String getMeta4() {
        return meta4;
    }
}
