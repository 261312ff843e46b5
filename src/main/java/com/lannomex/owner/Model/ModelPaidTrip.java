/*
 * Holds one paid trip as nineteen String fields: the booking and service ids, the rider's name,
 * phone and photo, pick-up details, start and end times, distance, rating, comments and the total
 * amount. Every field is null until its setter runs, and each value is kept just as it was given,
 * with no parsing or checks.
 */
package com.lannomex.owner.Model;

public class ModelPaidTrip {

    /**
     * serves_id and serves_title are separate strings, and nothing here keeps the id and the title
     * in step.
     */
    private String serves_id;
    private String book_id;
    private String comments;
    /**
     * start_time and end_time are stored apart from pick_date and pick_time, and nothing in this
     * class orders them against each other or works out a duration from them.
     */
    private String end_time;
    private String message;
    private String name;
    private String phone_number;
    private String pick_address;
    private String pick_date;
    private String pick_time;
    /**
     * The rating is text, so a value like "4.5" has to be parsed before any number can be computed
     * from it.
     */
    private String rating;
    private String rider_photo;
    private String serves_title;
    private String start_time;
    private String total_distance;
    private String trip_end_location;
    /**
     * This is the one camelCase field name in the class, so its accessors are getTripStartId and
     * setTripStartId, not the snake_case form used for the other fields.
     */
    private String tripStartId;
    /**
     * The total amount is stored as given and is not checked against total_distance or any other
     * field.
     */
    private String total_amt;
    private String user_id;

    public String getServes_id() {
        return serves_id;
    }

    public void setServes_id(String serves_id) {
        this.serves_id = serves_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public String getPick_address() {
        return pick_address;
    }

    public void setPick_address(String pick_address) {
        this.pick_address = pick_address;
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

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRider_photo() {
        return rider_photo;
    }

    public void setRider_photo(String rider_photo) {
        this.rider_photo = rider_photo;
    }

    public String getServes_title() {
        return serves_title;
    }

    public void setServes_title(String serves_title) {
        this.serves_title = serves_title;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(String total_distance) {
        this.total_distance = total_distance;
    }

    public String getTrip_end_location() {
        return trip_end_location;
    }

    public void setTrip_end_location(String trip_end_location) {
        this.trip_end_location = trip_end_location;
    }

    /**
     * Returns the trip start id as stored, or null if setTripStartId was never called.
     */
    public String getTripStartId() {
        return tripStartId;
    }

    public void setTripStartId(String tripStartId) {
        this.tripStartId = tripStartId;
    }

    public String getTotal_amt() {
        return total_amt;
    }

    /**
     * Replaces the total text; no other field changes with it.
     */
    public void setTotal_amt(String total_amt) {
        this.total_amt = total_amt;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
