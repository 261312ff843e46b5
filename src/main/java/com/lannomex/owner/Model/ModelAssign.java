/*
 * Plain holder for one assignment record: nine string fields, each with a matching getter and
 * setter, and no constructor, so every field is null until its setter runs. Nothing is parsed or
 * checked, and dates and the active flag stay as the text given.
 */
package com.lannomex.owner.Model;

public class ModelAssign {

    /**
     * assing_id keeps this exact spelling in its accessors getAssing_id and setAssing_id, so
     * callers must use that name.
     */
    private String assing_id, assign_date, driver_id, active, driver_name, licence_number, vehicle_id, vehicle_name, vehicle_number;

    public String getAssing_id() {
        return assing_id;
    }

    public void setAssing_id(String assing_id) {
        this.assing_id = assing_id;
    }

    public String getAssign_date() {
        return assign_date;
    }

    public void setAssign_date(String assign_date) {
        this.assign_date = assign_date;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getLicence_number() {
        return licence_number;
    }

    public void setLicence_number(String licence_number) {
        this.licence_number = licence_number;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getVehicle_name() {
        return vehicle_name;
    }

    public void setVehicle_name(String vehicle_name) {
        this.vehicle_name = vehicle_name;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }
}
