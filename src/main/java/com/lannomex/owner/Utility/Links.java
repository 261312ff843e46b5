package com.lannomex.owner.Utility;

public class Links {


    public static String login = "http://www.fleet-service.example/loginpage/owner_login";
    public static String DocUpload = "http://www.fleet-service.example/doc_upload.php";
    public static String UPLOAD_URL = "http://www.fleet-service.example/image_upload.php";
    public static String Registration_one = "http://www.fleet-service.example/loginpage/wregistration_info";
    public static String Registration_two = "http://www.fleet-service.example/loginpage/wregi_info_two";
    public static String AddVehicle = "http://www.fleet-service.example/loginpage/add_vehicle";
    public static String VehicleType = "http://www.fleet-service.example/loginpage/vehicle_type_info";
    public static String VehicleSubType = "http://www.fleet-service.example/loginpage/vehicle_type_sub_info";
    public static String VehiclePackage = "http://www.fleet-service.example/loginpage/vehicle_package";
    public static String CountryUrl = "http://www.fleet-service.example/loginpage/country_info";
    public static String CityUrl = "http://www.fleet-service.example/loginpage/city_info";
    public static String LocationUrl = "http://www.fleet-service.example/loginpage/location_info";
    public static String AllTrip = "http://www.fleet-service.example/loginpage/all_owner_trip_list";
    public static String MyTriPList = "http://www.fleet-service.example/loginpage/paid_trip_list";
    public static String addTrip = "http://www.fleet-service.example/loginpage/add_trip";
    public static String AddDiver = "http://www.fleet-service.example/loginpage/add_driver";
    public static String AllDriver = "http://www.fleet-service.example/loginpage/all_driver";
    public static String AllVehicle = "http://www.fleet-service.example/loginpage/all_vehicle";
    public static String AssignEdit = "http://www.fleet-service.example/loginpage/edit_assign";
    public static String AssignDelete = "http://www.fleet-service.example/loginpage/delete_assign";
    public static String VehicleActive = "http://www.fleet-service.example/loginpage/allow_vehicle";
    public static String AddAssignments = "http://www.fleet-service.example/loginpage/add_assign";
    public static String AllAssignments = "http://www.fleet-service.example/loginpage/all_assign";
    public static String AssignDriver = "http://fleet-service.example/loginpage/Userwise_list";
    public static String OwnersTermsandConditions = "http://www.fleet-service.example/loginpage/owner_terms";
    public static String TermsAndConditons = "http://www.fleet-service.example/loginpage/rider_terms";
    public static String DriverTermsandConditons = "http://www.fleet-service.example/loginpage/driver_terms";
    public static String Paymentlist = "http://www.fleet-service.example/loginpage/payment_list";
    public static String AddPayment = "http://www.fleet-service.example/loginpage/payment_add";
    public static String PayStatus = "http://www.fleet-service.example/loginpage/pay_status";
    public static String TripView = "http://www.fleet-service.example/loginpage/owner_paid_trip_list";
    public static String DeleteTrip = "http://www.fleet-service.example/loginpage/delete_trip";
    public static String Earnings = "http://www.fleet-service.example/loginpage/owner_paid_trip_list_group";
    public static String owner_terms = "http://www.fleet-service.example/loginpage/owner_terms";
    public static String EDIT_TRIP = "http://www.fleet-service.example/loginpage/edit_trip";
    public static String DriverDataList = "http://www.fleet-service.example/loginpage/data_list";
    public static String DriverActive = "http://www.fleet-service.example/loginpage/driver_active";
    public static String Complain = "http://www.fleet-service.example/loginpage/complaint";
    public static String Earning_histry = "http://www.fleet-service.example/loginpage/owner_paid_trip_list";
    public static String DocumentList = "http://www.fleet-service.example/loginpage/document_list";
    public static String ALLDATA = "http://www.fleet-service.example/loginpage/owners_data";



}
