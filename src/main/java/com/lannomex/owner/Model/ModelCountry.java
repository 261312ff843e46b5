/*
 * Holds one country record as three private String fields with matching getters and setters and no
 * validation.
 */
package com.lannomex.owner.Model;

public class ModelCountry {
    public String getCountry_id() {
        return Country_id;
    }

    /**
     * Parameter and field names differ in case, so assigning without this still targets the field.
     */
    public void setCountry_id(String country_id) {
        Country_id = country_id;
    }

    public String getCountry_name() {
        return Country_name;
    }

    public void setCountry_name(String country_name) {
        Country_name = country_name;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    private String Country_id;
    private String Country_name;
    private String Active;
}
