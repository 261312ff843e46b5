/*
 * Holder for one entry of an id, a title and an active flag, all strings with a getter and a
 * setter each; nothing is validated or converted.
 */
package com.lannomex.owner.Model;

public class Driver_exp_Model {

    private String exp_id;
    private String exp_title;
    private String active;

    public String getExp_id() {
        return exp_id;
    }

    public void setExp_id(String exp_id) {
        this.exp_id = exp_id;
    }

    public String getExp_title() {
        return exp_title;
    }

    public void setExp_title(String exp_title) {
        this.exp_title = exp_title;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
