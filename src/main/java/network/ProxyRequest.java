package network;

/** Proxy API request for one item (news or info article) by absolute url. */
public class ProxyRequest extends BaseRequest {

    public ProxyRequest(AsyncCallback callback) {
        super(callback);
    }
}
