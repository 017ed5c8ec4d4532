package callbacks;

/**
 * The video-library request callback (RequestTarget) under the name the playlist, recently-viewed
 * and tag-list screens use.
 */
public final class ResponseCallback extends RequestTarget {

    public ResponseCallback(Object owner, int kind) {
        super(owner, kind);
    }
}
