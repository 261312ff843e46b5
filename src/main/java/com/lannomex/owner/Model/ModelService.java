/*
 * Holds a service entry as an id and a title, both private Strings exposed through getters and
 * setters and null until set.
 */
package com.lannomex.owner.Model;

public class ModelService {
    public String getServes_id() {
        return serves_id;
    }

    public void setServes_id(String serves_id) {
        this.serves_id = serves_id;
    }

    public String getServes_title() {
        return serves_title;
    }

    public void setServes_title(String serves_title) {
        this.serves_title = serves_title;
    }

    private String serves_id;
    private String serves_title;
}
