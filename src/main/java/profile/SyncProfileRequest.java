package profile;

import api.RequestListener;

import provider.ProviderLoginRequest;

/**
 * Provider login that also refreshes the stored partner profile: the same request as
 * ProviderLoginRequest, the callers add synProfile=true with the credentials.
 */
public class SyncProfileRequest extends ProviderLoginRequest {

    public SyncProfileRequest(String providerId, int clubId, RequestListener listener) {
        super(providerId, clubId, listener);
    }
}
