/*
 * Plain holder for one account entry: an id, a name and an active flag, all kept as strings, with
 * a getter and a setter for each and no checks.
 */
package com.lannomex.owner.Model;

public class Deposit_name_Model {

    private String account_id;
    private String account_name;
    private String active;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
