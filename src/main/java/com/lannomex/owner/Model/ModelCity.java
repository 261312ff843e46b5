/*
 * Holds one city record in four public String fields. Each field can also be reached through a
 * getter and setter, and all start null.
 */
package com.lannomex.owner.Model;

public class ModelCity {
    public String getCity_id() {
        return City_id;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment writes the field without needing this.
     */
    public void setCity_id(String city_id) {
        City_id = city_id;
    }

    public String getCountry_id() {
        return Country_id;
    }

    public void setCountry_id(String country_id) {
        Country_id = country_id;
    }

    public String City_id;
    public String Country_id;
    public String City_name;
    public String Active;

    public String getCity_name() {
        return City_name;
    }

    public void setCity_name(String city_name) {
        City_name = city_name;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }
}
