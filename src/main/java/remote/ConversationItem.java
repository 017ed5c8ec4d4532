/*
 * Holds one conversation's name, description, picture url and deleted flag; the constructor sets
 * them, and the getters only read them back.
 */
package remote;

/** A conversation as the conversations API lists it inside a user's conversation entry. */
public class ConversationItem {

    private String name;
    private String description;
    private String displayPictureUrl;
    private Boolean deleted;

    public ConversationItem(String name, String description, String displayPictureUrl, Boolean deleted) {
        this.name = name;
        this.description = description;
        this.displayPictureUrl = displayPictureUrl;
        this.deleted = deleted;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayPictureUrl() {
        return displayPictureUrl;
    }

    /**
     * Boxed, so it can return null; unboxing it directly into a boolean then throws.
     */
    public Boolean getDeleted() {
        return deleted;
    }
}
