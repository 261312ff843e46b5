/*
 * Holder for one row of seven string fields; every field has a getter and a setter except book_id,
 * which can only be set. total_fare, commision_rate and your_earning are kept as text, so any
 * arithmetic on them must parse them first.
 */
package com.lannomex.owner.Model;

public class ModelAgentSublist {

    /**
     * No getter exists for this field, so a value set here cannot be read back through this class.
     */
    private String book_id;
    private String commision_rate;
    private String date;
    private String time;
    private String total_fare;
    private String vehicle_no;
    private String your_earning;

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getCommision_rate() {
        return commision_rate;
    }

    public void setCommision_rate(String commision_rate) {
        this.commision_rate = commision_rate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTotal_fare() {
        return total_fare;
    }

    public void setTotal_fare(String total_fare) {
        this.total_fare = total_fare;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getYour_earning() {
        return your_earning;
    }

    public void setYour_earning(String your_earning) {
        this.your_earning = your_earning;
    }
}
