/*
 * Holder for one document record with eight string fields, all null until set. type, type_name,
 * exp_date, file and active have getters and setters. id, user_id and v_id have setters only, so
 * values written there cannot be read back through this class.
 */
package com.lannomex.owner.Model;

public class DocumentModel {
    private String id, type, type_name, exp_date, file, active, user_id, v_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getExp_date() {
        return exp_date;
    }

    public void setExp_date(String exp_date) {
        this.exp_date = exp_date;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setV_id(String v_id) {
        this.v_id = v_id;
    }
}
