/*
 * Carries the fields of one item-comment input and writes them through its marshaller. The three
 * plain strings are written on every call, and the three Input values only when defined. A defined
 * Input with a null value is still written.
 */
package app.client;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputType;

/**
 * Groups three strings and three handles: the AppSync AddItemCommentInput, written by its
 * marshaller.
 */
public final class ParamsBundle implements InputType {
    public final Input start;

    public final String message;
    public final Input end;

    public final String subtitle;
    public final String title;
    public final Input anchor;

    /**
     * Argument-to-field mapping is not positional: the start argument is not stored, field start
     * takes end, and field end takes mid.
     */
    public ParamsBundle(
            Input anchor,
            Input start,
            String title,
            String subtitle,
            String message,
            Input end,
            Input mid) {
        this.anchor = anchor;
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.start = end;
        this.end = mid;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        // Field names map as title to itemId, subtitle to comment and message to userId.
        return writer -> {
            if (anchor.defined) {
                writer.writeString("type", (String) anchor.value);
            }
            writer.writeString("itemId", title);
            writer.writeString("comment", subtitle);
            writer.writeString("userId", message);
            // Field start holds the constructor's end argument and is written as commentId.
            if (start.defined) {
                writer.writeString("commentId", (String) start.value);
            }
            // Field end holds the constructor's mid argument and is written as locale.
            if (end.defined) {
                writer.writeString("locale", (String) end.value);
            }
        };
    }
}
