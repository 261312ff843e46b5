/*
 * Plain data holder for a deposit number record with four private String fields; there is no
 * constructor, so each field is null until its setter runs.
 */
package com.lannomex.owner.Model;

public class Deposit_number_Model {


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    private String active;

    public String getAccount_name_id() {
        return account_name_id;
    }

    public void setAccount_name_id(String account_name_id) {
        this.account_name_id = account_name_id;
    }

    /**
     * Declared below the accessors that use them, which Java allows for fields, so this order has
     * no effect.
     */
    private String bkash_number, account_name_id,id;

    public String getBkash_number() {
        return bkash_number;
    }

    public void setBkash_number(String bkash_number) {
        this.bkash_number = bkash_number;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }


}
