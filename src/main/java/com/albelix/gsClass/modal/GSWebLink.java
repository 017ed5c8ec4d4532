package com.albelix.gsClass.modal;

/**
 * A link shown on the GS login screen (e.g. register, forgot password): its title and URL. A URL
 * containing "#openexternal" is opened outside the app (ClickHandler kind 16).
 */
public class GSWebLink {
    public String title;
    public String url;

    public GSWebLink(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
