/*
 * Carries one vehicle assignment record as thirteen String fields: ids, vehicle details and
 * several flags. Each field is public and also has a getter and setter, so code may read or write
 * it either way, and both routes touch the same value. There is no constructor or check: fields
 * start null, and setters accept any string, including null or empty.
 */
package com.lannomex.owner.Model;

public class ModelAssignVehicle {


    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    /**
     * Public fields bypass the accessors entirely; a value written directly here is what the
     * matching getter later returns.
     */
    public String vehicle_id;
    public String add_id;

    public String getAdd_id() {
        return add_id;
    }

    public void setAdd_id(String add_id) {
        this.add_id = add_id;
    }

    public String user_id;
    public String vehicle_type;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getVehicle_sub_type() {
        return vehicle_sub_type;
    }

    public void setVehicle_sub_type(String vehicle_sub_type) {
        this.vehicle_sub_type = vehicle_sub_type;
    }

    public String getVehicle_name() {
        return vehicle_name;
    }

    public void setVehicle_name(String vehicle_name) {
        this.vehicle_name = vehicle_name;
    }

    public String getVehicle_model() {
        return vehicle_model;
    }

    public void setVehicle_model(String vehicle_model) {
        this.vehicle_model = vehicle_model;
    }

    /**
     * The registration date is kept as a raw string with no parsing, so whatever format the setter
     * receives is returned unchanged.
     */
    public String getRegistration_date() {
        return registration_date;
    }

    public void setRegistration_date(String registration_date) {
        this.registration_date = registration_date;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    /**
     * The flag is text, not a boolean, so callers compare strings and must agree on the exact
     * values stored.
     */
    public String getIs_ac() {
        return is_ac;
    }

    public void setIs_ac(String is_ac) {
        this.is_ac = is_ac;
    }

    public String getAgent_status() {
        return agent_status;
    }

    public void setAgent_status(String agent_status) {
        this.agent_status = agent_status;
    }

    public String getIs_owner() {
        return is_owner;
    }

    public void setIs_owner(String is_owner) {
        this.is_owner = is_owner;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    /**
     * These nine fields are declared after the accessors. With the four above, they match name for
     * name the thirteen private fields of ModelVehicleList.
     */
    public String vehicle_sub_type;
    public String vehicle_name;
    public String vehicle_model;
    public String registration_date;
    public String vehicle_number;
    public String is_ac;
    public String agent_status;
    public String is_owner;
    public String active;
}
