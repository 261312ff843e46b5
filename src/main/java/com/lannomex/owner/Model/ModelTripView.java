/*
 * Gathers everything about one trip for display as forty-two String fields: driver and vehicle,
 * status, pick-up date, time and address, start and end coordinates, rider details, service, item
 * and packing details, ratings and comments, coupon, amount terms and start and end times. Each
 * field has a getter and a setter that store and return the value unchanged, and every field is
 * null until it is set. Nothing is derived or validated here: the coordinates, distance,
 * percentages and ratings all stay as text.
 */
package com.lannomex.owner.Model;

public class ModelTripView {

    /**
     * driver_name and contact_no belong to the driver, while name and phone_number are separate
     * fields; swapping the two pairs would not be noticed by this class.
     */
    private String driver_name;
    private String vehicle_type;
    private String car_name;
    private String vehicle_number;
    private String contact_no;
    private String vehicle_id;
    /**
     * status is free text, so any branch on it compares strings outside this class.
     */
    private String status;
    private String pick_date;
    private String pick_time;
    private String pick_address;
    private String book_id;
    /**
     * The start and end coordinates are four separate strings, so a map point needs two of them
     * parsed, and a null or malformed value reaches the caller unchanged.
     */
    private String s_lat;
    private String s_lon;
    private String e_lat;
    private String e_lon;
    private String name;
    private String phone_number;
    /**
     * trip_start_id and trip_end_location are separate strings, and nothing here ties one to the
     * other.
     */
    private String trip_start_id;
    private String trip_end_location;
    /**
     * total_distance has no unit and is not computed from the coordinates above it.
     */
    private String total_distance;
    private String serves_title;
    private String serves_id;
    /**
     * rider_photo holds whatever string was set, and this class never loads or checks it.
     */
    private String rider_photo;
    /**
     * truck_number sits beside vehicle_number and vehicle_id, and nothing here keeps the three
     * consistent.
     */
    private String truck_number;
    /**
     * The pick and drop floor numbers are strings, so "0" and an empty string are different values
     * here.
     */
    private String pick_floor_number;
    private String drop_floor_number;
    /**
     * pack_status and fit_status are text, so any yes/no test on them is a string comparison made
     * elsewhere.
     */
    private String pack_status;
    private String fit_status;
    private String item_category_name;
    /**
     * item_height, item_width and item_weight are declared apart but mean nothing to this class;
     * they carry no unit and are never multiplied or compared here.
     */
    private String item_height;
    /**
     * rating and comments are one pair and r_rating and r_comment another; each has its own
     * accessors, and nothing here copies one pair into the other.
     */
    private String rating;
    private String comments;
    private String r_comment;
    private String r_rating;
    /**
     * coupon is kept as given and is not applied to any amount in this class.
     */
    private String coupon;
    private String item_weight;
    private String item_width;
    private String pack_quantity;
    /**
     * amount_percentage and upto_amount are two separate strings, and nothing here limits one by
     * the other, so "10" and "500" stay exactly "10" and "500".
     */
    private String amount_percentage;
    private String upto_amount;
    /**
     * start_time and end_time are text, so working out a trip length from them needs parsing
     * outside this class.
     */
    private String start_time;
    private String end_time;

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getStatus() {
        return status;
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

    public String getPick_address() {
        return pick_address;
    }

    public void setPick_address(String pick_address) {
        this.pick_address = pick_address;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getS_lat() {
        return s_lat;
    }

    public void setS_lat(String s_lat) {
        this.s_lat = s_lat;
    }

    public String getS_lon() {
        return s_lon;
    }

    public void setS_lon(String s_lon) {
        this.s_lon = s_lon;
    }

    public String getE_lat() {
        return e_lat;
    }

    public void setE_lat(String e_lat) {
        this.e_lat = e_lat;
    }

    public String getE_lon() {
        return e_lon;
    }

    public void setE_lon(String e_lon) {
        this.e_lon = e_lon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getTrip_start_id() {
        return trip_start_id;
    }

    public void setTrip_start_id(String trip_start_id) {
        this.trip_start_id = trip_start_id;
    }

    public String getTrip_end_location() {
        return trip_end_location;
    }

    public void setTrip_end_location(String trip_end_location) {
        this.trip_end_location = trip_end_location;
    }

    /**
     * Returns the distance text unchanged, or null if it was never set.
     */
    public String getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(String total_distance) {
        this.total_distance = total_distance;
    }

    public String getServes_title() {
        return serves_title;
    }

    public void setServes_title(String serves_title) {
        this.serves_title = serves_title;
    }

    public String getServes_id() {
        return serves_id;
    }

    public void setServes_id(String serves_id) {
        this.serves_id = serves_id;
    }

    public String getRider_photo() {
        return rider_photo;
    }

    public void setRider_photo(String rider_photo) {
        this.rider_photo = rider_photo;
    }

    public String getTruck_number() {
        return truck_number;
    }

    public void setTruck_number(String truck_number) {
        this.truck_number = truck_number;
    }

    public String getPick_floor_number() {
        return pick_floor_number;
    }

    public void setPick_floor_number(String pick_floor_number) {
        this.pick_floor_number = pick_floor_number;
    }

    public String getDrop_floor_number() {
        return drop_floor_number;
    }

    public void setDrop_floor_number(String drop_floor_number) {
        this.drop_floor_number = drop_floor_number;
    }

    public String getPack_status() {
        return pack_status;
    }

    public void setPack_status(String pack_status) {
        this.pack_status = pack_status;
    }

    public String getFit_status() {
        return fit_status;
    }

    public void setFit_status(String fit_status) {
        this.fit_status = fit_status;
    }

    public String getItem_category_name() {
        return item_category_name;
    }

    public void setItem_category_name(String item_category_name) {
        this.item_category_name = item_category_name;
    }

    public String getItem_height() {
        return item_height;
    }

    public void setItem_height(String item_height) {
        this.item_height = item_height;
    }

    /**
     * Returns rating, not r_rating; the two come from separate setters.
     */
    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getR_comment() {
        return r_comment;
    }

    public void setR_comment(String r_comment) {
        this.r_comment = r_comment;
    }

    public String getR_rating() {
        return r_rating;
    }

    public void setR_rating(String r_rating) {
        this.r_rating = r_rating;
    }

    /**
     * Returns the coupon string, or null when no coupon was set.
     */
    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getItem_weight() {
        return item_weight;
    }

    public void setItem_weight(String item_weight) {
        this.item_weight = item_weight;
    }

    public String getItem_width() {
        return item_width;
    }

    public void setItem_width(String item_width) {
        this.item_width = item_width;
    }

    public String getPack_quantity() {
        return pack_quantity;
    }

    public void setPack_quantity(String pack_quantity) {
        this.pack_quantity = pack_quantity;
    }

    /**
     * Returns the percentage text as given, with no conversion to a fraction.
     */
    public String getAmount_percentage() {
        return amount_percentage;
    }

    public void setAmount_percentage(String amount_percentage) {
        this.amount_percentage = amount_percentage;
    }

    public String getUpto_amount() {
        return upto_amount;
    }

    public void setUpto_amount(String upto_amount) {
        this.upto_amount = upto_amount;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Returns end_time as stored; nothing checks that it comes after start_time.
     */
    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
