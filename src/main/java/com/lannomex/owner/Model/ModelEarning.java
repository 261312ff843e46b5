/*
 * Carries one earning entry as forty-two String fields covering the booking, its start and end
 * points, the item carried, the vehicle, the driver, the rider and the amounts. There is no
 * constructor and no check, so each field stays null until its setter is called, and the object
 * keeps whatever text it is given, whatever the order of the calls. Nothing here works one value
 * out from another: every amount, distance and coordinate is held exactly as it was handed in.
 */
package com.lannomex.owner.Model;

public class ModelEarning {

    private String app_clock;
    private String book_id;
    private String car_name;
    private String contact_no;
    private String driver_id;
    private String driver_image;
    private String driver_name;
    /**
     * The end point's latitude and longitude are kept as text, so turning them into map
     * coordinates needs a parse by the caller, and a null or non-numeric value is not caught here.
     */
    private String e_lat;
    private String e_lon;
    /**
     * The fare is stored apart from total_amt, amount_percentage and upto_amount, and this class
     * computes none of them from another, so setting a new fare leaves total_amt as it was.
     */
    private String fare;
    private String fit_status;
    private String item_category_name;
    /**
     * Height, width and weight carry no unit in this class, so any unit has to travel inside the
     * text itself.
     */
    private String item_height;
    private String item_width;
    private String item_weight;
    /**
     * Both floor numbers are strings, so a value such as "3" is never compared or summed here.
     */
    private String pick_floor_number;
    private String drop_floor_number;
    private String phone_number;
    private String total_amt;
    private String total_distance;
    private String pack_status;
    private String rider_photo;
    /**
     * The start point's pair is stored apart from e_lat and e_lon, so nothing here would notice if
     * the start and end values were swapped.
     */
    private String s_lat;
    private String s_lon;
    private String user_id;
    /**
     * truck_number and vehicle_number are two separate fields, and nothing in this class ties one
     * to the other.
     */
    private String truck_number;
    private String pack_quantity;
    private String vehicle_number;
    private String vehicle_id;
    private String status;
    /**
     * The pick-up date and time are separate strings, so getting a single moment from them means
     * joining and parsing the two outside this class.
     */
    private String pick_date;
    private String pick_time;
    private String pick_address;
    private String vehicle_type;
    private String name;
    private String trip_end_location;
    private String serves_title;
    private String serves_id;
    private String message;
    private String trip_start_id;
    /**
     * A percentage is kept exactly as given, so "10" stays the text "10" and is never turned into
     * 0.10 here.
     */
    private String amount_percentage;
    private String upto_amount;

    public void setApp_clock(String app_clock) {
        this.app_clock = app_clock;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getDriver_image() {
        return driver_image;
    }

    public void setDriver_image(String driver_image) {
        this.driver_image = driver_image;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public void setE_lat(String e_lat) {
        this.e_lat = e_lat;
    }

    public void setE_lon(String e_lon) {
        this.e_lon = e_lon;
    }

    /**
     * Returns the fare text as stored, or null when setFare was never called.
     */
    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public void setFit_status(String fit_status) {
        this.fit_status = fit_status;
    }

    public void setItem_category_name(String item_category_name) {
        this.item_category_name = item_category_name;
    }

    public void setItem_height(String item_height) {
        this.item_height = item_height;
    }

    public void setItem_width(String item_width) {
        this.item_width = item_width;
    }

    public void setItem_weight(String item_weight) {
        this.item_weight = item_weight;
    }

    public void setPick_floor_number(String pick_floor_number) {
        this.pick_floor_number = pick_floor_number;
    }

    public void setDrop_floor_number(String drop_floor_number) {
        this.drop_floor_number = drop_floor_number;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setTotal_amt(String total_amt) {
        this.total_amt = total_amt;
    }

    /**
     * Gives back the distance string unchanged, with no unit added and no rounding.
     */
    public String getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(String total_distance) {
        this.total_distance = total_distance;
    }

    public void setPack_status(String pack_status) {
        this.pack_status = pack_status;
    }

    public String getRider_photo() {
        return rider_photo;
    }

    public void setRider_photo(String rider_photo) {
        this.rider_photo = rider_photo;
    }

    public void setS_lat(String s_lat) {
        this.s_lat = s_lat;
    }

    public void setS_lon(String s_lon) {
        this.s_lon = s_lon;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setTruck_number(String truck_number) {
        this.truck_number = truck_number;
    }

    public void setPack_quantity(String pack_quantity) {
        this.pack_quantity = pack_quantity;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPick_date() {
        return pick_date;
    }

    public void setPick_date(String pick_date) {
        this.pick_date = pick_date;
    }

    public String getPick_time() {
        return pick_time;
    }

    public void setPick_time(String pick_time) {
        this.pick_time = pick_time;
    }

    public void setPick_address(String pick_address) {
        this.pick_address = pick_address;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTrip_end_location() {
        return trip_end_location;
    }

    public void setTrip_end_location(String trip_end_location) {
        this.trip_end_location = trip_end_location;
    }

    public String getServes_title() {
        return serves_title;
    }

    public void setServes_title(String serves_title) {
        this.serves_title = serves_title;
    }

    public void setServes_id(String serves_id) {
        this.serves_id = serves_id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The snake_case trip_start_id here is a different name from ModelPaidTrip's tripStartId, so
     * code that reads both classes has to call getTrip_start_id on one and getTripStartId on the
     * other.
     */
    public String getTrip_start_id() {
        return trip_start_id;
    }

    public void setTrip_start_id(String trip_start_id) {
        this.trip_start_id = trip_start_id;
    }

    public String getAmount_percentage() {
        return amount_percentage;
    }

    public void setAmount_percentage(String amount_percentage) {
        this.amount_percentage = amount_percentage;
    }

    /**
     * Returns upto_amount as plain text, with nothing checking it against the fare or total_amt.
     */
    public String getUpto_amount() {
        return upto_amount;
    }

    public void setUpto_amount(String upto_amount) {
        this.upto_amount = upto_amount;
    }
}
