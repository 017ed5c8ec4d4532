/*
 * Holds the data for a club's home screen: ids, name, background colour and image settings, the
 * visible content height, a GSGlobalInfoParcel config and an array of HomeTile. All fields are
 * public and have plain getters and setters, which the parcel wrapper uses to copy values in and
 * out. The JSON constructor hands its object to readIO.
 */
package com.albelix.myfitapplib.model;

import android.graphics.Bitmap;

import com.albelix.myfitapplib.model.gs.GSGlobalInfoParcel;

import tiles.HomeTile;

import org.json.JSONObject;

public class ModelHomeScreen {

    public final static String PARCEL_KEY = "ModelHomeScreen_PARCEL_KEY";
    public int clubId;
    public int clubBgColor;
    public String clubBgImageMode;
    /**
     * Decoded background bitmap, kept alongside the clubBgImage string. The wrapper writes it as a
     * Parcelable, so its size adds directly to the parcel.
     */
    public Bitmap clubBgImageImg;
    public String clubBgImage;
    public int visibleContentHeight;

    public String clubName;

    public int getClubBgColor() {
        return clubBgColor;
    }

    public String getClubBgImage() {
        return clubBgImage;
    }

    public Bitmap getClubBgImageImg() {
        return clubBgImageImg;
    }

    public String getClubBgImageMode() {
        return clubBgImageMode;
    }

    public int getClubId() {
        return clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public GSGlobalInfoParcel getGsConfig() {
        return gsConfig;
    }

    public int getVisibleContentHeight() {
        return visibleContentHeight;
    }

    /**
     * The parcel wrapper does not write this field, so a model rebuilt from a parcel has tiles
     * left null.
     */
    public HomeTile tiles[];

    public void setClubBgColor(int clubBgColor) {
        this.clubBgColor = clubBgColor;
    }

    public void setClubBgImage(String clubBgImage) {
        this.clubBgImage = clubBgImage;
    }

    public void setClubBgImageImg(Bitmap clubBgImageImg) {
        this.clubBgImageImg = clubBgImageImg;
    }

    public void setClubBgImageMode(String clubBgImageMode) {
        this.clubBgImageMode = clubBgImageMode;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setGsConfig(GSGlobalInfoParcel gsConfig) {
        this.gsConfig = gsConfig;
    }

    public void setVisibleContentHeight(int visibleContentHeight) {
        this.visibleContentHeight = visibleContentHeight;
    }

    /**
     * Written nested through writeParcelable, so the config is carried inside the same parcel as
     * the model.
     */
    public GSGlobalInfoParcel gsConfig;

    public final void readIO(JSONObject jsonObject){

    }

    /**
     * The parcel wrapper's read needs this constructor: it builds the model empty and then fills
     * it through the setters.
     */
    public ModelHomeScreen(){}

    /**
     * Builds the model from JSON by passing the object to readIO.
     */
    public ModelHomeScreen(JSONObject jsonObject){
        readIO(jsonObject);
    }
}
