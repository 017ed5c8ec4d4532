package com.albelix.locationFinder;

import java.util.Locale;

import org.parceler.Parcel;

/**
 * A club location of the location finder, as the nearest-clubs answer gives it and as saved
 * favourites keep it (table myfitapp_locations): address, contact, coordinates and the distance
 * to the user.
 */
@Parcel
public class Location {

    public static final String TABLE_NAME = "myfitapp_locations";

    public int id;
    public int locationId;
    public String name;
    public String street;
    public String postcode;
    public String city;
    public String email;
    public String phone;
    public String websiteUrl;
    public String description;
    public double lat;
    public double lng;
    /** Distance to the user in metres, when known. */
    public Double distance;

    public Location() {
    }

    /** The table of saved locations. */
    public static String createDBQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "locationId INTEGER, name TEXT, street TEXT, postcode TEXT, city TEXT, email TEXT, "
                + "phone TEXT, websiteUrl TEXT, description TEXT, lat REAL, lng REAL)";
    }

    public int getId() {
        return id;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getDescription() {
        return description;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /** Street, then postcode and city, each part only when present. */
    public String getAddress() {
        StringBuilder address = new StringBuilder();
        if (street != null && !street.isEmpty()) {
            address.append(street);
        }
        String place = ((postcode != null ? postcode : "") + " " + (city != null ? city : "")).trim();
        if (!place.isEmpty()) {
            if (address.length() > 0) {
                address.append(", ");
            }
            address.append(place);
        }
        return address.toString();
    }

    /** The distance as "850 m" or "2.4 km"; empty when unknown. */
    public String getPrintableDistance() {
        if (distance == null) {
            return "";
        }
        if (distance < 1000) {
            return String.format(Locale.getDefault(), "%d m", Math.round(distance));
        }
        return String.format(Locale.getDefault(), "%.1f km", distance / 1000d);
    }
}
