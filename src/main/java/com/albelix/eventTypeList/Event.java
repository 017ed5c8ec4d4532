/*
 * Data holder for one event type, filled by setters, by Event$$Parcelable, or from one JSON item
 * of a server reply. The JSON constructor reads each field in its own try block, so a missing or
 * mistyped key leaves only that field at its default while the rest still load. The CSS path is
 * built from cssBaseUrl and defaultCssUrl, which EventTypeListRequest sets after construction from
 * the reply's config block rather than from the item.
 */
package com.albelix.eventTypeList;

import androidx.compose.runtime.q2_2;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import org.json.JSONObject;

public class Event {


    /**
     * The detail activity reads the wrapped Event from its intent extras under this key.
     */
    public static final String PARCEL_KEY = "News_PARCEL_KEY";

    protected String longDescription;
    protected String image;
    protected String defaultCssUrl;
    protected String color;
    protected String eventSource;
    protected String eventTypeDetailUrl;
    protected String shortDescription;
    protected String cssBaseUrl;
    /**
     * Unlike the other strings, this one starts non-null, so it stays non-null when
     * links.events.href is absent.
     */
    protected String eventTypeUrl = "";
    protected String name;
    protected String id;
    /**
     * This starts as false, so an Event built from JSON without that key reports false and not
     * null. A setter can still store null, and the parcel format keeps that null.
     */
    protected Boolean isShowFavourite = false;
    protected EventTypeCategory category;
    public EventTypeCategory getCategory() {
        return category;
    }
    public String getColor() {
        return color;
    }
    public String getCssPath() {
        // With no default CSS URL, this returns null without calling q2_2.C, and the detail page
        // then fills the CSS placeholder with an empty string. Otherwise the base URL, which may
        // itself be null, and the default CSS URL are passed to q2_2.C.
        if(this.getDefaultCssUrl() != null) {
            return q2_2.C(this.getEventBaseUrl(), this.getDefaultCssUrl());
        }
        else{
            return null;
        }
    }
    public String getDefaultCssUrl() {
        return defaultCssUrl;
    }
    /**
     * This reads cssBaseUrl, which setEventBaseUrl writes. The getter and setter names differ from
     * the field name.
     */
    public String getEventBaseUrl() {
        return cssBaseUrl;
    }
    public String getEventSource() {
        return eventSource;
    }
    public String getEventTypeDetailUrl() {
        return eventTypeDetailUrl;
    }
    public String getEventTypeUrl() {
        return eventTypeUrl;
    }
    public String getId() {
        return id;
    }
    public String getImage() {
        return image;
    }
    public String getLongDescription() {
        return longDescription;
    }
    public String getName() {
        return name;
    }
    public String getShortDescription() {
        return shortDescription;
    }
    public Boolean getShowFavourite() {
        return isShowFavourite;
    }

    public void setCategory(EventTypeCategory category) {
        this.category = category;
    }
    public void setColor(String color) {
        this.color = color;
    }
    public void setDefaultCssUrl(String defaultCssUrl) {
        this.defaultCssUrl = defaultCssUrl;
    }
    public void setEventBaseUrl(String cssBaseUrl) {
        this.cssBaseUrl = cssBaseUrl;
    }
    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }
    public void setEventTypeDetailUrl(String eventTypeDetailUrl) {
        this.eventTypeDetailUrl = eventTypeDetailUrl;
    }
    public void setEventTypeUrl(String eventTypeUrl) {
        this.eventTypeUrl = eventTypeUrl;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }
    public void setShowFavourite(Boolean showFavourite) {
        isShowFavourite = showFavourite;
    }

    /**
     * No setter or JSON key fills this field, so in the code here only the parcel read assigns it.
     * It is null after either constructor.
     */
    Boolean featuredImageAuto;

    /**
     * Event$$Parcelable.read needs this no-argument constructor, because it creates an empty Event
     * and then assigns the fields directly.
     */
    public Event () {

    }

    public Event(JSONObject json) {
        try {
            // Every key is optional. A getter that throws for a missing or wrongly typed value is
            // caught, so that field keeps its default.
            this.setId(json.getString("id"));
        } catch (Exception e) {
        }
        try {
            // A missing links or links.events object throws and is caught, which leaves
            // eventTypeUrl as it was initialised.
            JSONObject links = json.getJSONObject("links");
            if (links != null) {
                JSONObject newsLink = links.getJSONObject("events");
                if (newsLink != null) {
                    this.setEventTypeUrl(newsLink.getString("href"));
                }
            }
        } catch (Exception e) {
        }
        try {
            // The detail URL comes from self.href, separate from the events link above.
            JSONObject self = json.getJSONObject("self");
            if (self != null) {
                this.setEventTypeDetailUrl(self.getString("href"));
            }
        } catch (Exception e) {

        }
        try {
            this.setShowFavourite(json.getBoolean("isShowFavourite"));
        } catch (Exception e) {
        }

        try {
            this.setName(json.getString("name"));
        } catch (Exception e) {
        }
        try {
            this.setShortDescription(json.getString("shortDescription"));
        } catch (Exception e) {
        }
        try {
            this.setImage(json.getString("image"));
        } catch (Exception e) {
        }
        try {
            this.setLongDescription(json.getString("longDescription"));
        } catch (Exception e) {
        }
        try {
            this.setEventSource(json.getString("eventSource"));
        } catch (Exception e) {
        }

        try {
            this.setColor(json.getString("color"));
        } catch (Exception e) {

        }
        try {
            // The category is parsed by EventTypeCategory's JSON constructor. Unlike the other
            // fields, a failure here prints a stack trace, and category stays null.
            JSONObject category = json.getJSONObject("category");
            if (category != null) {
                EventTypeCategory eventCategory = new EventTypeCategory(category);
                this.category = eventCategory;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Preferences.getServerUrl(App.instance);
    }
}
