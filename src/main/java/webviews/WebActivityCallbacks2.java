package webviews;

/**
 * The same web page served by ActivityWebClient's kind-3 branches (page loads, setlanguage links).
 * No screen in the tree opens it.
 */
public class WebActivityCallbacks2 extends WebActivityCallbacks {

    @Override
    protected int clientKind() {
        return 3;
    }
}
