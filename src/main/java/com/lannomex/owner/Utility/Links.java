/*
 * Collects server endpoint addresses as public static String fields, read through the class name
 * without creating an instance. Most point to paths under a loginpage folder; DocUpload and
 * UPLOAD_URL point to PHP scripts at the root instead. The fields are not final, so any code may
 * reassign one at runtime, and every later reader then sees the new address.
 */
package com.lannomex.owner.Utility;

public class Links {


    /**
     * Every address is a complete literal, and none is built from a shared base string, so
     * changing the host means editing each field.
     */
    public static String login = "https://www.fleet-service.example/loginpage/owner_login";
    /**
     * These two upload addresses name .php scripts directly and sit outside the loginpage folder
     * that the other entries share.
     */
    public static String DocUpload = "https://www.fleet-service.example/doc_upload.php";
    public static String UPLOAD_URL = "https://www.fleet-service.example/image_upload.php";
    public static String Registration_one = "https://www.fleet-service.example/loginpage/wregistration_info";
    public static String Registration_two = "https://www.fleet-service.example/loginpage/wregi_info_two";
    public static String AddVehicle = "https://www.fleet-service.example/loginpage/add_vehicle";
    public static String VehicleType = "https://www.fleet-service.example/loginpage/vehicle_type_info";
    public static String VehicleSubType = "https://www.fleet-service.example/loginpage/vehicle_type_sub_info";
    public static String VehiclePackage = "https://www.fleet-service.example/loginpage/vehicle_package";
    public static String CountryUrl = "https://www.fleet-service.example/loginpage/country_info";
    public static String CityUrl = "https://www.fleet-service.example/loginpage/city_info";
    public static String LocationUrl = "https://www.fleet-service.example/loginpage/location_info";
    public static String AllTrip = "https://www.fleet-service.example/loginpage/all_owner_trip_list";
    /**
     * MyTriPList and TripView differ only by an owner_ prefix in the final path segment, so they
     * are distinct endpoints.
     */
    public static String MyTriPList = "https://www.fleet-service.example/loginpage/paid_trip_list";
    public static String addTrip = "https://www.fleet-service.example/loginpage/add_trip";
    public static String AddDiver = "https://www.fleet-service.example/loginpage/add_driver";
    public static String AllDriver = "https://www.fleet-service.example/loginpage/all_driver";
    public static String AllVehicle = "https://www.fleet-service.example/loginpage/all_vehicle";
    public static String AssignEdit = "https://www.fleet-service.example/loginpage/edit_assign";
    public static String AssignDelete = "https://www.fleet-service.example/loginpage/delete_assign";
    public static String VehicleActive = "https://www.fleet-service.example/loginpage/allow_vehicle";
    public static String AddAssignments = "https://www.fleet-service.example/loginpage/add_assign";
    public static String AllAssignments = "https://www.fleet-service.example/loginpage/all_assign";
    public static String AssignDriver = "https://fleet-service.example/loginpage/Userwise_list";
    /**
     * OwnersTermsandConditions and owner_terms hold identical addresses but are separate fields,
     * so changing one leaves the other as it was.
     */
    public static String OwnersTermsandConditions = "https://www.fleet-service.example/loginpage/owner_terms";
    public static String TermsAndConditons = "https://www.fleet-service.example/loginpage/rider_terms";
    public static String DriverTermsandConditons = "https://www.fleet-service.example/loginpage/driver_terms";
    public static String Paymentlist = "https://www.fleet-service.example/loginpage/payment_list";
    public static String AddPayment = "https://www.fleet-service.example/loginpage/payment_add";
    public static String PayStatus = "https://www.fleet-service.example/loginpage/pay_status";
    /**
     * TripView and Earning_histry hold the same address in separate fields, so an edit to one does
     * not carry over to the other.
     */
    public static String TripView = "https://www.fleet-service.example/loginpage/owner_paid_trip_list";
    public static String DeleteTrip = "https://www.fleet-service.example/loginpage/delete_trip";
    public static String Earnings = "https://www.fleet-service.example/loginpage/owner_paid_trip_list_group";
    public static String owner_terms = "https://www.fleet-service.example/loginpage/owner_terms";
    public static String EDIT_TRIP = "https://www.fleet-service.example/loginpage/edit_trip";
    public static String DriverDataList = "https://www.fleet-service.example/loginpage/data_list";
    public static String DriverActive = "https://www.fleet-service.example/loginpage/driver_active";
    public static String Complain = "https://www.fleet-service.example/loginpage/complaint";
    public static String Earning_histry = "https://www.fleet-service.example/loginpage/owner_paid_trip_list";
    public static String DocumentList = "https://www.fleet-service.example/loginpage/document_list";
    /**
     * Field names mix case styles, such as ALLDATA, EDIT_TRIP, AllTrip and addTrip, so callers
     * must use each field's exact spelling.
     */
    public static String ALLDATA = "https://www.fleet-service.example/loginpage/owners_data";



}
