/*
 * Holds one location's id, name, city_id and active flag as strings. The fields sit below the
 * accessors, which Java allows, and every field stays null until its setter runs.
 */
package com.lannomex.owner.Model;

public class Modellocation {

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    /**
     * active is text, not a boolean, so any on/off test of it compares strings.
     */
    private String location_id;
    private String location_name;
    private String city_id;
    private String active;
}
