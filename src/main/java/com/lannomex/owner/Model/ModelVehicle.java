/*
 * Holds one vehicle's id, name and active flag as strings, each with a getter and setter; all
 * three stay null until set, and active is compared as text, never as a boolean.
 */
package com.lannomex.owner.Model;

public class ModelVehicle {

    private String vehicle_id;
    private String vehicle_name;
    private String active;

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

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
