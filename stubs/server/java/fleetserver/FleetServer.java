// A small stand-in for the fleet web service that the app talks to, for local runs and tests.
// It answers every URL of com.lannomex.owner.Utility.Links by its path, with the request and reply keys the app
// uses (the contract in ../shared/JOBS.md), keeps its state in memory and starts from stubs/server/fleet-data.json.
// It also serves the document pictures at https://www.vehicle-owner.example/document/<file>. Both are HTTPS, with
// the self-signed certificate in stubs/server/fleet-stand-in.p12.
package fleetserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FleetServer {

    /** The service's commission on the fare of every completed booking, in percent (the owner's "due"). */
    static final int SERVICE_COMMISSION_PERCENT = 5;
    /** What the owner and the driver keep of a fare, in percent (the 95% the app shows); sent as trip_percentage. */
    static final int OWNER_SHARE_PERCENT = 100 - SERVICE_COMMISSION_PERCENT;
    /** An agent's commission on the fares of its sub-ordinate owners' bookings, in percent. */
    static final int AGENT_COMMISSION_PERCENT = 2;
    /** Document type names by type code "1".."4". */
    static final String[] DOC_TYPES = {"", "Registration", "Tax Token", "Fitness", "Insurance certificate"};

    static final String HOST = "www.fleet-service.example";
    static final String DEFAULT_DATA = "stubs/server/fleet-data.json";
    /** The host of the document pictures; it and HOST are served over HTTPS on port 443 with the certificate in KEYSTORE. */
    static final String PICTURE_HOST = "www.vehicle-owner.example";
    static final String KEYSTORE = "stubs/server/fleet-stand-in.p12", KEYSTORE_PASSWORD = "fleet-stand-in";
    static final String[] STEP_TWO = {"occupation", "company_name", "fb_id", "address", "alt_contact_number"};
    static final String[] TRIP_KEYS = {"driver_id", "vehicle_id", "country_id", "city_id", "location_id", "comments",
            "today_serve", "trip_start", "trip_end", "point_start_id", "point_end_name"};

    private interface Route { JSONObject answer(JSONObject in) throws JSONException; }

    private static FleetServer shared;

    private final String dataFile;
    private final Map<String, Route> routes = new HashMap<>();
    /** Every table of the data file (countries, users, bookings...) plus what the app adds, row by row. */
    private final Map<String, List<JSONObject>> db = new HashMap<>();
    /** Uploaded document pictures by the file name given to them. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** The last id given out per table, so that an id is never given twice, even after a delete. */
    private final Map<String, Integer> lastIds = new HashMap<>();
    private String ownerTerms = "", driverTerms = "";
    private HttpsServer https;
    /** For tests: while true, no request gets a reply (its connection is closed), as when the service can't be reached. */
    public volatile boolean unreachable;

    private FleetServer(String dataFile) {
        this.dataFile = dataFile;
        addRoutes();
        reset();
    }

    /** Serves on www.fleet-service.example:443 (and www.vehicle-owner.example) with the data file args[0]
     *  (default stubs/server/fleet-data.json). */
    public static void main(String[] args) throws Exception {
        FleetServer server = new FleetServer(args.length > 0 ? args[0] : DEFAULT_DATA);
        server.start();
        System.out.println("Fleet server listening on https://" + HOST + " and https://" + PICTURE_HOST + " ("
                + server.https.getAddress().getAddress().getHostAddress() + ":443)");
        Thread.currentThread().join();
    }

    /** The server of this JVM, started on first use with the default data file or the one named by -Dfleet.data. */
    public static synchronized FleetServer shared() {
        if (shared == null) {
            FleetServer server = new FleetServer(System.getProperty("fleet.data", DEFAULT_DATA));
            try {
                server.start();
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot listen on " + HOST + ":443", e);
            }
            shared = server;
        }
        return shared;
    }

    /** Reloads the data file and forgets everything the app added. */
    public synchronized void reset() {
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
            unreachable = false;
            db.clear();
            files.clear();
            lastIds.clear();
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String table = keys.next();
                JSONArray rows = data.optJSONArray(table);
                for (int i = 0; rows != null && i < rows.length(); i++) rows(table).add(rows.getJSONObject(i));
            }
            // A seeded document carries its picture, in Base64, as "picture".
            for (JSONObject document : rows("documents"))
                if (document.has("picture"))
                    files.put(document.optString("file"), Base64.getDecoder().decode((String) document.remove("picture")));
            ownerTerms = data.optString("owner_terms");
            driverTerms = data.optString("driver_terms");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("Bad data file " + dataFile, e);
        }
    }

    /** The names are mapped to one loopback address by the hosts file given as -Djdk.net.hosts.file (see stubs/hosts). */
    private void start() throws IOException {
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::serve);
        https.createContext("/document/", this::servePicture);
        https.setExecutor(Executors.newFixedThreadPool(8, task -> {
            Thread thread = new Thread(task, "fleet-server");
            thread.setDaemon(true);
            return thread;
        }));
        // Started from a daemon thread: the dispatcher thread it makes inherits that, so it never keeps a test JVM alive.
        Thread starter = new Thread(https::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static SSLContext sslContext() throws IOException {
        try (FileInputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("Bad keystore " + KEYSTORE, e);
        }
    }

    /** GET /document/<file>: the stored picture of that document, or 404. */
    private void servePicture(HttpExchange exchange) throws IOException {
        try {
            byte[] picture;
            synchronized (this) {
                picture = files.get(exchange.getRequestURI().getPath().substring("/document/".length()));
            }
            if (picture == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, picture.length);
                exchange.getResponseBody().write(picture);
            }
        } finally {
            exchange.close();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            if (unreachable) return;
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            Route route = routes.get(path);
            byte[] reply = (route == null ? "{\"status\":\"0\",\"msg\":\"Not found\"}" : answer(path, route, body))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(route == null ? 404 : 200, reply.length);
            exchange.getResponseBody().write(reply);
        } finally {
            exchange.close();
        }
    }

    /** Any method; the body, if any, is the JSON request. A bad request gets status "0". */
    private synchronized String answer(String path, Route route, String body) {
        try {
            return route.answer(body.isEmpty() ? new JSONObject() : new JSONObject(body)).toString();
        } catch (Exception e) {
            System.err.println("Fleet server: " + path + ": " + e);
            return "{\"status\":\"0\",\"msg\":\"Bad request\"}";
        }
    }

    private void addRoutes() {
        String p = "/loginpage/";
        routes.put(p + "owner_login", this::login);
        routes.put(p + "wregistration_info", this::registerOne);
        routes.put(p + "wregi_info_two", this::registerTwo);
        routes.put(p + "country_info", in -> list("data", rows("countries")));
        routes.put(p + "city_info", in -> list("data", where("cities", "country_id", in.optString("country_id"))));
        routes.put(p + "location_info", in -> list("data", rows("locations")));
        routes.put(p + "owner_terms", in -> terms(ownerTerms));
        routes.put(p + "driver_terms", in -> terms(driverTerms));
        routes.put(p + "owners_data", in -> list("driver_exp", rows("driver_exp")).put("model", array(rows("vehicle_models")))
                .put("deposit_number", array(rows("deposit_number"))).put("deposit_name", array(rows("deposit_name"))));
        routes.put(p + "vehicle_type_info", in -> list("data", rows("vehicle_types")));
        routes.put(p + "vehicle_type_sub_info", in -> list("data", where("vehicle_sub_types", "vehicle_id", in.optString("vehicle_id"))));
        routes.put(p + "vehicle_package", this::vehiclePackage);
        routes.put(p + "add_vehicle", this::addVehicle);
        routes.put(p + "all_vehicle", in -> new JSONObject().put("vehicle", vehicles(in.optString("regi_id"))));
        routes.put(p + "allow_vehicle", this::allowVehicle);
        routes.put(p + "add_driver", this::addDriver);
        routes.put(p + "all_driver", in -> new JSONObject().put("driver", drivers(in.optString("regi_id"))));
        routes.put(p + "driver_active", this::driverActive);
        routes.put(p + "Userwise_list", in -> new JSONObject().put("driver", drivers(in.optString("regi_id")))
                .put("vehicle", vehicles(in.optString("regi_id"))));
        routes.put(p + "add_assign", in -> saveAssignment(in, null));
        routes.put(p + "edit_assign", in -> saveAssignment(in, in.optString("assign_id")));
        routes.put(p + "all_assign", this::assignments);
        routes.put(p + "delete_assign", in -> status(remove("assignments", "assing_id", in.optString("assign_id"))));
        routes.put(p + "add_trip", in -> saveTrip(in, null));
        routes.put(p + "edit_trip", in -> saveTrip(in, in.optString("trip_id")));
        routes.put(p + "all_owner_trip_list", this::trips);
        routes.put(p + "delete_trip", in -> status(remove("trips", "trip_id", in.optString("trip_id"))));
        routes.put(p + "data_list", this::driverData);
        routes.put(p + "payment_list", this::payments);
        routes.put(p + "payment_add", this::addPayment);
        routes.put(p + "pay_status", this::payStatus);
        routes.put(p + "owner_paid_trip_list_group", this::earnings);
        routes.put(p + "owner_paid_trip_list", in -> new JSONObject().put("trip", bookings(bookingsOf(in.optString("regi_id")))));
        routes.put(p + "paid_trip_list", in -> new JSONObject().put("trip", bookings(where("bookings", "driver_id", in.optString("driver_id")))));
        routes.put(p + "document_list", this::documents);
        routes.put("/doc_upload.php", this::uploadDocument);
        routes.put(p + "complaint", this::complaint);
    }

    // ---- users ----

    private JSONObject login(JSONObject in) throws JSONException {
        String id = in.optString("email").trim(), password = in.optString("password");
        for (JSONObject u : rows("users")) {
            boolean named = id.equalsIgnoreCase(u.optString("email")) || id.equals(u.optString("phone"));
            if (!id.isEmpty() && named && password.equals(u.optString("password"))) {
                JSONObject data = copy(u, "regi_id", "regi_type", "name", "email", "phone", "dateofcreation",
                        "alt_contact_number", "occupation", "company_name", "fb_id", "address", "image_name");
                data.put("user_id", u.optString("regi_id"))
                        .put("city_name", field("cities", "city_id", u.optString("city"), "city_name"))
                        .put("country_name", field("countries", "country_id", u.optString("country"), "country_name"));
                return status(true).put("data", data);
            }
        }
        return status(false).put("msg", "Wrong email or password");
    }

    private JSONObject registerOne(JSONObject in) throws JSONException {
        String email = in.optString("email").trim();
        for (JSONObject u : rows("users")) if (email.equalsIgnoreCase(u.optString("email"))) email = "";
        if (email.isEmpty()) return new JSONObject().put("msg", "0");
        String id = nextId("users", "regi_id");
        JSONObject user = copy(in, "name", "password", "phone", "country", "city", "regi_type");
        for (String key : STEP_TWO) user.put(key, "");
        rows("users").add(user.put("regi_id", id).put("email", email).put("dateofcreation", today())
                .put("image_name", "").put("agent_id", ""));
        return new JSONObject().put("msg", "1").put("regi_id", id);
    }

    private JSONObject registerTwo(JSONObject in) throws JSONException {
        JSONObject user = find("users", "regi_id", in.optString("regi_id"));
        if (user == null) return status(false);
        for (String key : STEP_TWO) user.put(key, in.optString(key));
        return status(true);
    }

    // ---- vehicles, drivers, assignments ----

    private JSONArray vehicles(String user) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject v : where("vehicles", "user_id", user)) out.put(vehicle(v));
        return out;
    }

    private JSONObject vehicle(JSONObject v) throws JSONException {
        return new JSONObject(v.toString()).put("add_id", v.optString("user_id")).put("is_owner", "1")
                .put("vehicle_name", field("vehicle_types", "vehicle_id", v.optString("vehicle_type"), "vehicle_name"))
                .put("Sub_type_name", field("vehicle_sub_types", "sub_type_id", v.optString("vehicle_sub_type"), "sub_type_name"))
                .put("model_name", field("vehicle_models", "model_id", v.optString("vehicle_model"), "model_name"));
    }

    private JSONObject addVehicle(JSONObject in) throws JSONException {
        String user = in.optString("regi_id");
        if (find("users", "regi_id", user) == null || in.optString("vehicle_number").trim().isEmpty()
                || find("vehicle_types", "vehicle_id", in.optString("vehicle_type")) == null
                || find("vehicle_sub_types", "sub_type_id", in.optString("vehicle_sub_type")) == null
                || find("vehicle_models", "model_id", in.optString("vehicle_model")) == null) return status(false);
        JSONObject v = copy(in, "vehicle_type", "vehicle_sub_type", "vehicle_model", "vehicle_number", "registration_date", "is_ac");
        rows("vehicles").add(v.put("vehicle_id", nextId("vehicles", "vehicle_id")).put("user_id", user)
                .put("agent_status", "0").put("active", "1").put("image_name", ""));
        return status(true);
    }

    private JSONObject allowVehicle(JSONObject in) throws JSONException {
        JSONObject v = find("vehicles", "vehicle_id", in.optString("v_id"));
        String value = in.optString("val");
        if (v == null || !value.matches("[01]")) return status(false);
        v.put("agent_status", value);
        return status(true);
    }

    private JSONArray drivers(String user) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject d : where("drivers", "user_id", user)) out.put(new JSONObject(d.toString()).put("add_id", user));
        return out;
    }

    private JSONObject addDriver(JSONObject in) throws JSONException {
        String user = in.optString("regi_id");
        if (find("users", "regi_id", user) == null || in.optString("driver_name").trim().isEmpty()) return status(false);
        JSONObject d = copy(in, "driver_name", "licence_number", "license_issue_date", "experience", "contact_no", "username", "password");
        rows("drivers").add(d.put("driver_id", nextId("drivers", "driver_id")).put("user_id", user)
                .put("active", "1").put("image_name", ""));
        return status(true);
    }

    private JSONObject driverActive(JSONObject in) throws JSONException {
        JSONObject d = find("drivers", "driver_id", in.optString("driver_id"));
        String value = in.optString("status");
        if (d == null || !value.matches("[01]")) return status(false);
        d.put("active", value);
        return status(true);
    }

    /** Adds (assignId null) or edits an assignment of one of the owner's drivers to one of the owner's vehicles. */
    private JSONObject saveAssignment(JSONObject in, String assignId) throws JSONException {
        String user = in.optString("regi_id");
        JSONObject a = assignId == null ? new JSONObject() : owned("assignments", "assing_id", assignId, user);
        if (a == null || owned("drivers", "driver_id", in.optString("driver_id"), user) == null
                || owned("vehicles", "vehicle_id", in.optString("vehicle_id"), user) == null) return status(false);
        a.put("driver_id", in.optString("driver_id")).put("vehicle_id", in.optString("vehicle_id"));
        if (assignId == null) rows("assignments").add(a.put("assing_id", nextId("assignments", "assing_id"))
                .put("user_id", user).put("assign_date", today()).put("active", "1"));
        return status(true);
    }

    private JSONObject assignments(JSONObject in) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject a : where("assignments", "user_id", in.optString("regi_id"))) {
            String driver = a.optString("driver_id"), vehicle = a.optString("vehicle_id");
            out.put(new JSONObject(a.toString())
                    .put("driver_name", field("drivers", "driver_id", driver, "driver_name"))
                    .put("licence_number", field("drivers", "driver_id", driver, "licence_number"))
                    .put("vehicle_number", field("vehicles", "vehicle_id", vehicle, "vehicle_number"))
                    .put("vehicle_name", field("vehicle_types", "vehicle_id", field("vehicles", "vehicle_id", vehicle, "vehicle_type"), "vehicle_name")));
        }
        return new JSONObject().put("assign", out);
    }

    // ---- trips (the owner's schedules) ----

    /** Adds (tripId null) or edits a trip of user_id with one of that user's drivers and vehicles. */
    private JSONObject saveTrip(JSONObject in, String tripId) throws JSONException {
        String user = in.optString("user_id");
        JSONObject t = tripId == null ? new JSONObject() : owned("trips", "trip_id", tripId, user);
        if (t == null || find("users", "regi_id", user) == null
                || owned("drivers", "driver_id", in.optString("driver_id"), user) == null
                || owned("vehicles", "vehicle_id", in.optString("vehicle_id"), user) == null
                || find("locations", "location_id", in.optString("location_id")) == null) return status(false);
        for (String key : TRIP_KEYS) t.put(key, in.optString(key));
        if (tripId == null) rows("trips").add(t.put("trip_id", nextId("trips", "trip_id")).put("user_id", user)
                .put("trip_date", today()).put("trip_type", "1").put("active", "1"));
        return status(true);
    }

    private JSONObject trips(JSONObject in) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject t : where("trips", "user_id", in.optString("regi_id"))) {
            out.put(new JSONObject(t.toString()).put("add_id", t.optString("user_id"))
                    .put("trip_percentage", String.valueOf(OWNER_SHARE_PERCENT))
                    .put("city_name", field("cities", "city_id", t.optString("city_id"), "city_name"))
                    .put("country_name", field("countries", "country_id", t.optString("country_id"), "country_name"))
                    .put("location_name", field("locations", "location_id", t.optString("location_id"), "location_name"))
                    .put("vehicle_number", field("vehicles", "vehicle_id", t.optString("vehicle_id"), "vehicle_number"))
                    .put("driver_name", field("drivers", "driver_id", t.optString("driver_id"), "driver_name"))
                    .put("serves_title", field("packages", "serves_id", t.optString("today_serve"), "serves_title")));
        }
        return new JSONObject().put("trip", out);
    }

    /** v_id is the id of one of the owner's vehicles; the packages are those of its vehicle type. */
    private JSONObject vehiclePackage(JSONObject in) throws JSONException {
        JSONObject v = find("vehicles", "vehicle_id", in.optString("v_id"));
        return list("data", v == null ? new ArrayList<>() : where("packages", "vehicle_id", v.optString("vehicle_type")));
    }

    /** The user's drivers and vehicles; with a driver_id, only that driver and the vehicles assigned to it. */
    private JSONObject driverData(JSONObject in) throws JSONException {
        String user = in.optString("user_id"), driver = in.optString("driver_id");
        JSONArray drivers = new JSONArray(), vehicles = new JSONArray();
        for (JSONObject d : where("drivers", "user_id", user))
            if (driver.isEmpty() || driver.equals(d.optString("driver_id"))) drivers.put(copy(d, "driver_id", "driver_name", "licence_number"));
        for (JSONObject v : where("vehicles", "user_id", user)) {
            boolean assigned = false;
            for (JSONObject a : where("assignments", "driver_id", driver)) assigned |= a.optString("vehicle_id").equals(v.optString("vehicle_id"));
            if (driver.isEmpty() || assigned) vehicles.put(copy(vehicle(v), "vehicle_id", "vehicle_name", "vehicle_number"));
        }
        return new JSONObject().put("driver", drivers).put("vehicle", vehicles);
    }

    // ---- payments and totals ----

    private JSONObject payments(JSONObject in) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject p : where("payments", "user_id", in.optString("regi_id"))) {
            out.put(copy(p, "payment_id", "amount", "agent_number", "trx_id", "pay_time", "payment_date", "current_pay_date",
                    "user_id", "status", "bstatus", "dstatus")
                    .put("account_type", p.optString("account_type_id"))
                    .put("account_name", field("deposit_name", "account_id", p.optString("account_type_id"), "account_name"))
                    .put("bkash_number", field("deposit_number", "id", p.optString("account_number_id"), "bkash_number")));
        }
        return new JSONObject().put("payamount", out);
    }

    /** A payment into one of the service's numbers; it waits for the service's check (status "0"). */
    private JSONObject addPayment(JSONObject in) throws JSONException {
        String user = in.optString("regi_id"), type = in.optString("account_type_id");
        JSONObject number = find("deposit_number", "id", in.optString("account_number_id"));
        if (find("users", "regi_id", user) == null || number == null || !type.equals(number.optString("account_name_id"))
                || number(in.optString("amount")) <= 0 || in.optString("trxid").trim().isEmpty()) return status(false);
        rows("payments").add(new JSONObject().put("payment_id", nextId("payments", "payment_id")).put("user_id", user)
                .put("account_type_id", type).put("account_number_id", number.optString("id"))
                .put("amount", in.optString("amount").trim()).put("agent_number", in.optString("marchent_number"))
                .put("trx_id", in.optString("trxid")).put("pay_time", in.optString("pay_time"))
                .put("payment_date", in.optString("payment_date")).put("current_pay_date", today())
                .put("status", "0").put("bstatus", "0").put("dstatus", "0"));
        return status(true);
    }

    /**
     * Totals of the user's completed bookings: total_earning is the sum of their fares, yearly_earning that of this
     * calendar year, lannomex_due the service's commission on total_earning, you_deposited the sum of the user's
     * payments, promo_discount the riders' promo discounts (borne by the service), balance = you_deposited +
     * promo_discount - lannomex_due. An agent also gets its sub-ordinates' bookings with its commission on each.
     */
    private JSONObject payStatus(JSONObject in) throws JSONException {
        String user = in.optString("regi_id"), year = String.valueOf(LocalDate.now().getYear());
        double total = 0, yearly = 0, promo = 0, deposited = 0, subEarning = 0;
        for (JSONObject b : bookingsOf(user)) {
            double fare = number(b.optString("fare"));
            total += fare;
            if (b.optString("pick_date").startsWith(year)) yearly += fare;
            promo += Math.min(fare * number(b.optString("amount_percentage")) / 100, number(b.optString("upto_amount")));
        }
        for (JSONObject p : where("payments", "user_id", user)) deposited += number(p.optString("amount"));
        JSONArray subList = new JSONArray();
        for (JSONObject sub : where("users", "agent_id", user)) {
            for (JSONObject b : bookingsOf(sub.optString("regi_id"))) {
                double fare = number(b.optString("fare")), mine = fare * AGENT_COMMISSION_PERCENT / 100;
                subEarning += mine;
                subList.put(new JSONObject().put("book_id", b.optString("book_id"))
                        .put("commision_rate", String.valueOf(AGENT_COMMISSION_PERCENT))
                        .put("date", b.optString("pick_date")).put("time", b.optString("pick_time"))
                        .put("total_fare", money(fare)).put("your_earning", money(mine))
                        .put("vehicle_no", field("vehicles", "vehicle_id", b.optString("vehicle_id"), "vehicle_number")));
            }
        }
        double due = total * SERVICE_COMMISSION_PERCENT / 100;
        return status(find("users", "regi_id", user) != null).put("total_earning", money(total))
                .put("lannomex_due", money(due)).put("you_deposited", money(deposited))
                .put("balance", money(deposited + promo - due)).put("yearly_earning", money(yearly))
                .put("sub_earning", money(subEarning)).put("promo_discount", money(promo)).put("sub_list", subList);
    }

    // ---- completed bookings ----

    /** The completed bookings made with the user's drivers. */
    private List<JSONObject> bookingsOf(String user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : rows("bookings")) if (owned("drivers", "driver_id", b.optString("driver_id"), user) != null) out.add(b);
        return out;
    }

    /** Bookings joined to their driver, vehicle and package; total_amt is the fare. */
    private JSONArray bookings(List<JSONObject> rows) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject b : rows) {
            String driver = b.optString("driver_id"), vehicle = b.optString("vehicle_id");
            out.put(new JSONObject(b.toString()).put("total_amt", b.optString("fare"))
                    .put("driver_name", field("drivers", "driver_id", driver, "driver_name"))
                    .put("driver_image", field("drivers", "driver_id", driver, "image_name"))
                    .put("contact_no", field("drivers", "driver_id", driver, "contact_no"))
                    .put("vehicle_number", field("vehicles", "vehicle_id", vehicle, "vehicle_number"))
                    .put("vehicle_type", field("vehicles", "vehicle_id", vehicle, "vehicle_type"))
                    .put("car_name", field("vehicle_models", "model_id", field("vehicles", "vehicle_id", vehicle, "vehicle_model"), "model_name"))
                    .put("serves_title", field("packages", "serves_id", b.optString("serves_id"), "serves_title")));
        }
        return out;
    }

    /** One row per driver of the owner's completed bookings, with the driver's phone and the sum of the fares. */
    private JSONObject earnings(JSONObject in) throws JSONException {
        Map<String, JSONObject> byDriver = new LinkedHashMap<>();
        for (JSONObject b : bookingsOf(in.optString("regi_id"))) {
            String driver = b.optString("driver_id");
            JSONObject row = byDriver.get(driver);
            if (row == null) {
                JSONObject d = find("drivers", "driver_id", driver);
                row = copy(d, "driver_id", "driver_name", "contact_no")
                        .put("phone_number", d.optString("contact_no")).put("driver_image", d.optString("image_name"));
                byDriver.put(driver, row);
            }
            row.put("total_amt", money(number(row.optString("total_amt")) + number(b.optString("fare"))));
        }
        return list("trip", byDriver.values());
    }

    // ---- documents and complaints ----

    private JSONObject documents(JSONObject in) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject d : where("documents", "v_id", in.optString("v_id"))) {
            int type = (int) number(d.optString("type"));
            out.put(new JSONObject(d.toString()).put("type_name", type >= 1 && type <= 4 ? DOC_TYPES[type] : ""));
        }
        return new JSONObject().put("doc", out);
    }

    /** Stores the picture under a new file name; it replaces the vehicle's document of that type and waits for the check. */
    private JSONObject uploadDocument(JSONObject in) throws JSONException {
        String vehicle = in.optString("v_id"), type = in.optString("type"), user = in.optString("user_id");
        byte[] picture;
        try {
            picture = Base64.getDecoder().decode(in.optString("file").trim());
        } catch (IllegalArgumentException e) {
            picture = new byte[0];
        }
        if (owned("vehicles", "vehicle_id", vehicle, user) == null || !type.matches("[1-4]")
                || in.optString("exp_date").trim().isEmpty() || picture.length == 0) return status(false);
        String id = nextId("documents", "id"), name = "doc_" + vehicle + "_" + type + "_" + id + ".jpg";
        for (JSONObject old : where("documents", "v_id", vehicle))
            if (old.optString("type").equals(type)) { rows("documents").remove(old); files.remove(old.optString("file")); }
        files.put(name, picture);
        rows("documents").add(new JSONObject().put("id", id).put("v_id", vehicle).put("user_id", user).put("type", type)
                .put("exp_date", in.optString("exp_date").trim()).put("file", name).put("active", "0"));
        return status(true);
    }

    private JSONObject complaint(JSONObject in) throws JSONException {
        String user = in.optString("user_id"), issue = in.optString("issue"), details = in.optString("details");
        if (find("users", "regi_id", user) == null || (issue.trim().isEmpty() && details.trim().isEmpty()))
            return status(false).put("msg", "Complaint not sent");
        rows("complaints").add(new JSONObject().put("complaint_id", nextId("complaints", "complaint_id"))
                .put("user_id", user).put("issue", issue).put("details", details).put("date", today()));
        return status(true).put("msg", "Thank you. Your complaint has been received.");
    }

    // ---- helpers ----

    /** For tests: a table's rows as they are now (the same row objects), to read what the app sent or adjust a row. */
    public synchronized List<JSONObject> table(String name) {
        return new ArrayList<>(rows(name));
    }

    private List<JSONObject> rows(String table) {
        return db.computeIfAbsent(table, name -> new ArrayList<>());
    }

    /** The rows whose key equals value; none for an empty value. */
    private List<JSONObject> where(String table, String key, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows(table)) if (!value.isEmpty() && value.equals(row.optString(key))) out.add(row);
        return out;
    }

    private JSONObject find(String table, String key, String value) {
        List<JSONObject> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The row with that id if it belongs to the user, else null. */
    private JSONObject owned(String table, String key, String id, String user) {
        JSONObject row = find(table, key, id);
        return row != null && row.optString("user_id").equals(user) ? row : null;
    }

    /** One field of the row with that id, or "". */
    private String field(String table, String key, String id, String field) {
        JSONObject row = find(table, key, id);
        return row == null ? "" : row.optString(field);
    }

    private String nextId(String table, String key) {
        int max = lastIds.getOrDefault(table, 0);
        for (JSONObject row : rows(table)) max = Math.max(max, (int) number(row.optString(key)));
        lastIds.put(table, max + 1);
        return String.valueOf(max + 1);
    }

    private boolean remove(String table, String key, String id) {
        return rows(table).removeAll(where(table, key, id));
    }

    private static JSONObject copy(JSONObject row, String... keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : keys) out.put(key, row.optString(key));
        return out;
    }

    private static JSONArray array(Iterable<JSONObject> rows) {
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) out.put(row);
        return out;
    }

    private static JSONObject list(String key, Iterable<JSONObject> rows) throws JSONException {
        return new JSONObject().put(key, array(rows));
    }

    private static JSONObject terms(String text) throws JSONException {
        return list("data", List.of(new JSONObject().put("terms_id", "1").put("terms_details", text)));
    }

    private static JSONObject status(boolean done) throws JSONException {
        return new JSONObject().put("status", done ? "1" : "0");
    }

    private static double number(String text) {
        try {
            double value = Double.parseDouble(text.trim());
            return Double.isFinite(value) ? value : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Numeric text with at most two decimals: 42.5, 8075, 0. */
    private static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String today() {
        return LocalDate.now().toString();
    }
}
