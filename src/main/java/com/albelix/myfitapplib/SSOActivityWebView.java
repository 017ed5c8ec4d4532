/*
 * Opens a web page with single sign-on data applied to it. loadPage first makes sure the module's
 * injection script and stylesheet have been fetched. It then reads the provider type and id from
 * the module's SSO template and gets a token, either through a server request or from the stored
 * member via resolveToken. With a token at hand, it writes the token and the ##key## template
 * params into the template, whose URL, headers, cookies and query params then shape the final
 * load. When no usable token exists, loadPage starts a request and stops; onSettingsResult and
 * onActivityResult later call loadPage again, and ssoToken and identityProviderId carry over
 * between these calls.
 */
package com.albelix.myfitapplib;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import androidx.compose.runtime.q2_2;

import network.ApiError;
import api.SettingsRequest;

import auth.TokenCallback;

import app.callbacks.TaggedHolder;

import com.albelix.utils.AppUtils;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import exceptions.MissingPasswordException;

import app.identity.IdentityProviderType;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Iterator;

import app.member.MemberProfile;

import api.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ProviderRequest;

import app.sso.ExerpPaymentBridge;
import app.sso.ProviderSettingsRequest;
import app.sso.TokenExpiredException;
import app.sso.WebViewAuthCallback;
import app.sso.WebViewResultCallback;
import app.sso.WebViewSsoCallback;

import app.store.UserStore;

public class SSOActivityWebView extends ActivityWebView {
    /**
     * Holds keys already wrapped as ##key## by setTemplateParams, so loadPage can replace them in
     * the template text directly.
     */
    public JSONObject templateParams;
    /**
     * Every occurrence of this marker in the SSO template's JSON text is replaced by the token, in
     * keys as well as values.
     */
    public final String tokenPlaceholder = "##TOKEN##";
    /**
     * While false, an EASYSOLUTION member with no stored token makes resolveToken throw
     * TokenExpiredException; when true, resolveToken returns null instead.
     */
    public Boolean easySolutionTokenAllowed = false;
    /**
     * While false, resolveToken throws TokenExpiredException for any BRIGHTLIME member it finds,
     * so no stored token is used.
     */
    public Boolean brightlimeTokenAllowed = false;
    /**
     * Both are set by loadPage and survive reloads; once ssoToken is non-null, the server fetch is
     * skipped on later calls.
     */
    public String identityProviderId, ssoToken;
    public IdentityProviderType identityProviderType;
    public final WebViewAuthCallback authCallback = new WebViewAuthCallback(this);
    public final WebViewSsoCallback ssoCallback = new WebViewSsoCallback(this);

    @Override
    public final void setupWebView() {
        super.setupWebView();
        // The bridge is added only when enabled and the view exists; any failure while adding it
        // is swallowed, so the page still loads without the bridge.
        if( bridgeEnabled && webView!=null ) {
            try {
                webView.addJavascriptInterface(new ExerpPaymentBridge(this), "ExerpBridge");
            } catch (Exception err) {}
        }

    }
    @Override
    public final void applyInjectJs() {
        if (injectJs != null) {
            super.applyInjectJs();
            try {
                // The member is looked up by the provider id taken from the SSO template in
                // loadPage. A missing password becomes an empty string, so the ##PASSWORD## marker
                // is still removed.
                MemberProfile member = UserStore.getUserByProviderId(identityProviderId);
                if (member != null) {
                    injectJs = injectJs.replace("##USERNAME##", member.getUserName());
                    injectJs = injectJs.replace("##PASSWORD##", member.getPassword() != null ? member.getPassword() : "");
                    injectJs = injectJs.replace("##STUDIO_ID##", UserStore.getESUserGymId(member));
                }
            } catch (Exception err) {
                // On any failure the script keeps whatever replacements were already made before
                // the exception.
                err.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the map from scratch, so earlier params are dropped. For example,
     * {"firstName":"Ann"} becomes {"##firstName##":"Ann"}, ready to be matched in the template
     * text.
     */
    public final void setTemplateParams( JSONObject templateParams ){
        JSONObject jsonTemplate = new JSONObject();
        Iterator<String> iterator = templateParams.keys();

        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                Object value = templateParams.get(key);
                String keyInBraces = "##"+key+"##";
                jsonTemplate.put(keyInBraces,value);
            } catch (JSONException e) {

            }
        }
        this.templateParams = jsonTemplate;
    }

    public static String appendQueryParam(String url, String name, String value) {
        // A '?' anywhere in the URL means parameters already exist, so '&' is used; otherwise the
        // new parameter starts the query with '?'.
        int pound = url.indexOf('#');
        int question = url.indexOf('?');
        char separator = question != -1 ? '&' : '?';
        String encodedName;
        try {
            // UTF-8 is a charset every Java platform must support, so these catch blocks are not
            // expected to run.
            encodedName = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        String encodedValue;
        try {
            encodedValue = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        String param = separator + encodedName + '=' + encodedValue;
        if (pound == -1) {
            return q2_2.C(url, param);
        } else {
            // the parameter goes before the fragment
            return url.substring(0, pound) + param + url.substring(pound);
        }
    }

    @Override
    public final void loadPage(String url) {
        // While a valid injection URL exists and its content has not been loaded yet, only that
        // download is started and this call ends without loading the page; the script is fetched
        // before the stylesheet.
        if( getWebModule().getInjectJsUrl()!=null && URLUtil.isValidUrl(getWebModule().getInjectJsUrl()) && injectJs==null) {
            loadInjection("js", getWebModule().getInjectJsUrl());
            return;
        }
        if( getWebModule().getInjectCssUrl()!=null && URLUtil.isValidUrl(getWebModule().getInjectCssUrl()) && injectCss==null) {
            loadInjection("css", getWebModule().getInjectCssUrl());
            return;
        }
        JSONObject ssoTemplate = getWebModule().getSSOTemplate();
        String ssoUrl = url;

        //APPLY SSO_TEMPLATE
        JSONObject headers = new JSONObject();
        JSONObject cookies = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            // A missing key or a value of 0 leaves the field as it was, so a type set by an
            // earlier call is kept.
            int type = ssoTemplate.getInt("identityProviderType");
            if (type != 0) {
                identityProviderType = IdentityProviderType.fromInt(type);
            }
        } catch(JSONException err){
            err.printStackTrace();
        }
        try {
            int id = ssoTemplate.getInt("identityProviderId");
            if (id != 0) {
                identityProviderId = Integer.toString(id);
            }
        } catch (JSONException err){
            err.printStackTrace();
        }

        // Without both a provider id and a type, no SSO work is done and the url is loaded
        // unchanged.
        if (identityProviderId!=null && identityProviderType!=null) {
            Boolean getTokenFromServer = false;
            try {
                JSONObject t = getWebModule().getSSOTemplate();
                // A missing flag leaves it false, which selects the local resolveToken path.
                getTokenFromServer = t.getBoolean("getTokenFromServer");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (getTokenFromServer) {
                if( ssoToken == null ) {
                    // optInt yields 0 for a missing key, which selects the provider request
                    // instead of the settings request.
                    int settingsId = ssoTemplate.optInt("settingsId");
                    if (settingsId != 0) {
                        String providerId = identityProviderId;
                        showLoading();
                        ApiRequest settingsRequest = new SettingsRequest(new TaggedHolder(20, SSOActivityWebView.this, providerId));
                        settingsRequest.putParam(settingsId, "settingsId");
                        settingsRequest.putParam(providerId, "providerId");
                        settingsRequest.execute();
                    } else {
                        showLoading();
                        ApiRequest providerRequest = new ProviderRequest(new WebViewSsoCallback(SSOActivityWebView.this));
                        providerRequest.addParam("providerId", identityProviderId);
                        com.albelix.module.Module module = getWebModule();
                        if (module != null) {
                            Long moduleId = module.id;
                            if (moduleId != null)
                                providerRequest.addParam("moduleId", moduleId);
                        }
                        providerRequest.execute();
                    }
                    // The page is not loaded now; a fetched token only takes effect when loadPage
                    // runs again.
                    return;
                }
            } else {
                try {
                    // If resolveToken throws, ssoToken keeps its previous value.
                    ssoToken = resolveToken(identityProviderType, identityProviderId);
                } catch (Exception err) {
                    // An expired token asks for a new one with checkLocalStore true; a missing
                    // password asks with false; any other error is only printed.
                    if(err instanceof TokenExpiredException) {
                        requestToken(identityProviderId, true);
                        return;
                    }
                    else if( err instanceof MissingPasswordException ) {
                        requestToken(identityProviderId, false);
                        return;
                    }
                    else
                        err.printStackTrace();
                }
                // A null result, including a null from the allowed EASYSOLUTION case or an unknown
                // provider type, also triggers a token request.
                if (ssoToken == null) {
                    requestToken(identityProviderId, false);
                    return;
                }
            }

            String token = ssoToken;
            String json = ssoTemplate.toString();
            // The substitution works on the serialized JSON text; if the result no longer parses,
            // the template still holding the placeholder is used.
            String newJSON = json.replaceAll(tokenPlaceholder, token);
            JSONObject newSSOTemplate = null;

            // replace the token placeholder
            try {
                newSSOTemplate = new JSONObject(newJSON);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            if (newSSOTemplate != null) {
                ssoTemplate = newSSOTemplate;
            }

            // interpolate the template params
            if (templateParams != null) {
                JSONObject newTemplate = null;
                newJSON = ssoTemplate.toString();
                Iterator<String> keys = templateParams.keys();

                while ( keys.hasNext() ) {
                    String key = keys.next();
                    try {
                        // JSONObject.quote escapes the value and adds surrounding quotes, which
                        // substring removes so the text fits inside an existing JSON string. For
                        // example, a"b becomes a\"b. Entries whose getString fails are skipped.
                        String quotedValue = JSONObject.quote(templateParams.getString(key));
                        newJSON = newJSON.replace(key, quotedValue.substring(1, quotedValue.length() - 1));
                    } catch (JSONException err) {
                    }
                }

                try {
                    newTemplate = new JSONObject(newJSON);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                if (newTemplate != null) {
                    ssoTemplate = newTemplate;
                }
            }

            try {
                String templateSSOURL = ssoTemplate.getString("ssoUrl");
                // The literal text "null" counts as absent, so the url passed in is kept.
                if( templateSSOURL!=null && !templateSSOURL.equals("null") )
                    ssoUrl = templateSSOURL;
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            try {
                // When a section is missing, the empty object created above stays in place and the
                // matching loop below does nothing.
                headers = ssoTemplate.getJSONObject("headers");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            try {
                cookies = ssoTemplate.getJSONObject("cookies");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            try {
                params = ssoTemplate.getJSONObject("params");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            Iterator<String> keys = headers.keys();

            while ( keys.hasNext() ) {
                String key = keys.next();

                try {
                    String header = headers.getString(key);
                    requestHeaders.put(key, header);
                } catch (JSONException err) {

                }
            }

            keys = cookies.keys();

            while (keys.hasNext()) {
                String key = keys.next();

                try {
                    String cookie = cookies.getString(key);
                    try {
                        // Each cookie is set as key=value for the host of the template URL; if
                        // that URL is malformed, the cookie is skipped.
                        String domain = new URL(ssoUrl).getHost();
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setCookie(domain, key + "=" + cookie);
                    } catch (MalformedURLException ma) {
                        ma.printStackTrace();
                    }
                } catch (JSONException err) {

                }
            }
            keys = params.keys();

            while ( keys.hasNext() ) {

                String key = keys.next();

                try {
                    // Params are appended one at a time in the JSON object's key order, each
                    // through appendQueryParam's separator logic.
                    ssoUrl = appendQueryParam(ssoUrl, key, params.getString(key));
                } catch (JSONException err) {

                }
            }
        }

        super.loadPage(ssoUrl);
    }

    /** The provider token answer's profile fills the page's ##key## template placeholders. */
    public final void applyProfile(JSONObject profile) {
        setTemplateParams(profile);
    }

    /** Shows a failed provider login on the flash message; its retry reloads the page. */
    public final void showLoginError(ApiError error) {
        hideLoading();
        errorView.setTitleText(error.getTitle());
        errorView.setSubTitleText(error.getMessage());
        errorView.setReTryButtonText(getString(com.albelix.bettergll.R.string.re_try));
        errorView.setOnButtonClickListener(new WebViewResultCallback(this, 1));
        errorView.show();
    }

    /**
     * On failure, the error view ends up with the localized settings-failure title and message and
     * a retry button tagged 0. On success, loadPage runs again from the start with the current
     * url.
     */
    public final void onSettingsResult(ApiError error) {
        if (error.hasError()) {
            errorView.setTitleText(error.getTitle());
            errorView.setSubTitleText(error.getMessage());
            if (error.hasError()) {
                errorView.setTitleText(getString(com.albelix.bettergll.R.string.provider_type_settings_api_failed_in_sso_context_title));
                errorView.setSubTitleText(getString(com.albelix.bettergll.R.string.provider_type_settings_api_failed_in_sso_context_message));
            }
            errorView.setReTryButtonText(getString(com.albelix.bettergll.R.string.re_try));
            errorView.setOnButtonClickListener(new WebViewResultCallback(this, 0));
            errorView.show();
        } else {
            hideLoading();
            loadPage(url);
        }
    }

    public final String resolveToken(final IdentityProviderType type, String providerId) throws MissingPasswordException, TokenExpiredException, JSONException {
       String token = null;
       // For a provider id with no stored member, every case returns null. Types not listed here
       // also return null.
       switch( type ) {
           case EASYSOLUTION:
               MemberProfile user = null;
               user = UserStore.getUserByProviderId(providerId);
               if( user==null )
                   break;
               if (user.getToken() != null) {
                   String password = user.getPassword();
                   // an MD5-style password is reported and gets no token
                   if (password != null && password.matches("^[a-fA-F0-9]{32}$")) {
                       EventRecorder recorder = createEvent();
                       recorder.setString(EventType.ES_OLD_PASSWORD_FOUND.getValue(), "eventType");
                       recorder.finish();
                       recorder.send();
                       token = null;
                       break;

                   }
                   token = user.getToken();

               }
               else if( !easySolutionTokenAllowed ){
                   throw new TokenExpiredException("" );
               }
               break;
           case LEGEND:
               user = UserStore.getUserByProviderId(providerId);
               if( user!=null ) {
                   if (user.getPassword() == null) {
                       throw new MissingPasswordException("");
                   }
                   String base64 = user.getToken();
                   // The token is read as a JWT whose payload must hold an exp in seconds; a
                   // missing exp throws JSONException to the caller.
                   String base64Payload = AppUtils.decodeJwtPayload(base64);
                   JSONObject jsonPayload = new JSONObject(base64Payload);
                   long expiry = jsonPayload.getLong("exp");
                   // Milliseconds are divided by 1000 to compare in seconds. For example, exp 1000
                   // against a clock of 1000500 ms gives 1000 <= 1000, which counts as expired.
                   if (expiry <= (new Date()).getTime() / 1000) {
                       // The stored token is cleared for the member found by the
                       // identityProviderId field, which loadPage sets to the same value it passes
                       // as providerId.
                       user = UserStore.getUserByProviderId(identityProviderId);
                       if (user != null) {
                           user = user.withToken(null);
                           UserStore.save(user);
                       }
                       throw new TokenExpiredException("");
                   }
                   token = user.getToken();
               }
               break;
           case BRIGHTLIME:
               user = UserStore.getUserByProviderId(providerId);
               if( user==null )
                   break;
               if( !brightlimeTokenAllowed ){
                   throw new TokenExpiredException("" );
               }
               token = user.getToken();
               break;
       }

       return token;
    }

    /**
     * Shows loading and starts a provider settings request whose TokenCallback carries
     * checkLocalStore, the provider id and the value 7.
     */
    public final void requestToken(final String providerId, final boolean checkLocalStore ){
        showLoading();
        ProviderSettingsRequest request = new ProviderSettingsRequest(providerId, new TokenCallback(this, checkLocalStore, providerId, 7));
        request.start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSsoPage = true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 112 is handled here. Result 4 or 5 hides the error and reloads; any
        // other result shows a login prompt whose button is tagged 2.
        if( requestCode == 112 ){
            if( resultCode == 5 || resultCode == 4 ){
                errorView.hide(true);
                loadPage(url);
            }
            else{
                errorView.setTitleText(getString(com.albelix.bettergll.R.string.sso_web_login_request_title));
                errorView.setSubTitleText(getString(com.albelix.bettergll.R.string.sso_web_login_request_message));
                errorView.setReTryButtonText(getString(com.albelix.bettergll.R.string.login));
                errorView.setOnButtonClickListener(new WebViewResultCallback(this, 2));
                errorView.show();
            }
        }
    }

}
