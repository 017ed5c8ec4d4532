package content;

import java.util.Map;

/**
 * The account-deletion setup the backend sends for the accounts screens: whether deletion is
 * enabled, the confirmation message (one text, or one per language code), the acknowledgement
 * text and the delete button's title.
 */
public class ContentInfo {

    public boolean accountDeletionEnabled;
    public String message;
    public Map<String, String> messages;
    public String ackMessage;
    public String deleteButtonTitle;

    public boolean getCanDelete() {
        return accountDeletionEnabled;
    }

    public String getTitle() {
        return message;
    }

    public Map<String, String> getLocalizedTitles() {
        return messages;
    }

    public String getDescription() {
        return ackMessage;
    }

    public String getConfirmLabel() {
        return deleteButtonTitle;
    }
}
