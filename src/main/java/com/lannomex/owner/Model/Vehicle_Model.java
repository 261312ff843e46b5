/*
 * Holds one vehicle model's id, name and active flag as strings, each behind a getter and setter;
 * nothing is checked, and every field is null until its setter runs.
 */
package com.lannomex.owner.Model;

public class Vehicle_Model {

    private String model_id;
    private String model_name;
    private String active;

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
