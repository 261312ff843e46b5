/*
 * Holds one trip as twenty-four String fields: the ids of the trip, owner, driver, vehicle,
 * country, city and location, the matching display names, start and end markers, the date, the
 * type and a percentage. The accessor pairs come before the field declarations, which Java allows
 * because field order has no effect on methods. Every field starts null, and each setter stores
 * its value with no check.
 */
package com.lannomex.owner.Model;

/**
 * Ids and names are held side by side, such as city_id and city_name, and no accessor looks one up
 * from the other, so changing an id does not change the name kept with it.
 */
public class ModelTrip {

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getAdd_id() {
        return add_id;
    }

    public void setAdd_id(String add_id) {
        this.add_id = add_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Returns today_serve as stored; the class does not read it as a number or a flag.
     */
    public String getToday_serve() {
        return today_serve;
    }

    public void setToday_serve(String today_serve) {
        this.today_serve = today_serve;
    }

    /**
     * trip_start and trip_end are separate strings from point_start_id and point_end_name, and no
     * accessor links those pairs.
     */
    public String getTrip_start() {
        return trip_start;
    }

    public void setTrip_start(String trip_start) {
        this.trip_start = trip_start;
    }

    public String getTrip_end() {
        return trip_end;
    }

    public void setTrip_end(String trip_end) {
        this.trip_end = trip_end;
    }

    public String getPoint_start_id() {
        return point_start_id;
    }

    public void setPoint_start_id(String point_start_id) {
        this.point_start_id = point_start_id;
    }

    public String getPoint_end_name() {
        return point_end_name;
    }

    public void setPoint_end_name(String point_end_name) {
        this.point_end_name = point_end_name;
    }

    public String getTrip_date() {
        return trip_date;
    }

    public void setTrip_date(String trip_date) {
        this.trip_date = trip_date;
    }

    public String getTrip_type() {
        return trip_type;
    }

    public void setTrip_type(String trip_type) {
        this.trip_type = trip_type;
    }

    /**
     * The trip percentage is kept as text, so any sum using it needs a parse by the caller.
     */
    public String getTrip_percentage() {
        return trip_percentage;
    }

    public void setTrip_percentage(String trip_percentage) {
        this.trip_percentage = trip_percentage;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getServes_title() {
        return serves_title;
    }

    public void setServes_title(String serves_title) {
        this.serves_title = serves_title;
    }

    /**
     * Declared after the methods, yet set up before any constructor body runs, so every getter
     * sees null until the matching setter has run.
     */
    private String trip_id;
    /**
     * active is a string, not a boolean, so any test on it is a string comparison made outside
     * this class.
     */
    private String active;
    private String add_id;
    private String user_id;
    private String driver_id;
    private String vehicle_id;
    private String country_id;
    private String city_id;
    private String location_id;
    private String comments;
    private String today_serve;
    private String trip_start;
    private String trip_end;
    private String point_start_id;
    private String point_end_name;
    /**
     * trip_date is plain text with no format enforced, so sorting trips by it compares characters,
     * not dates.
     */
    private String trip_date;
    private String trip_type;
    private String trip_percentage;
    private String city_name;
    private String country_name;
    private String location_name;
    private String vehicle_number;
    private String driver_name;
    private String serves_title;
}
