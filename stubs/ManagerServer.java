// Stand-in for the app's server, which can't be had: a small working replacement, JDK only.
// Start: java stubs/ManagerServer.java [port]   (default 8080, the port in Utils.CallRequest)
// It answers the app's six calls (form fields in, JSON out) from an in-memory store seeded below.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Function;
import java.util.function.Predicate;

public class ManagerServer {

    static final List<Map<String, String>> managers = new ArrayList<>();
    static final Map<String, String> passwords = new HashMap<>();
    static final List<Map<String, String>> bookings = new ArrayList<>();
    static final List<Map<String, String>> notifications = new ArrayList<>();

    static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    static void seed() {
        managers.add(row("am_id", "1", "am_username", "manager", "am_email", "manager@example.com", "am_image", ""));
        managers.add(row("am_id", "2", "am_username", "weekend", "am_email", "weekend@example.com", "am_image", ""));
        passwords.put("manager", "court123");
        passwords.put("weekend", "slot456");
        String[][] seeds = {
                {"1", "Asha Rao", "Badminton", "1", "Court 1", "2026-12-20", "3", "10:00 - 11:00", "400", "481516", "0"},
                {"2", "Vikram Shah", "Tennis", "2", "Court 2", "2026-12-21", "5", "17:00 - 18:00", "650", "234242", "1"},
                {"3", "Meera Iyer", "Squash", "3", "Court 3", "2026-12-22", "2", "08:00 - 09:00", "300", "907731", "0"}};
        for (String[] b : seeds) {
            bookings.add(row("cb_id", b[0], "cb_name_for", b[1], "sports_name", b[2], "cb_courtid", b[3],
                    "court_name", b[4], "cb_booking_date", b[5], "cb_timeslotid", b[6], "timeslots", b[7],
                    "cb_final_amount", b[8], "cb_ticket_no", b[9], "cb_is_otp_verify", b[10]));
            notifications.add(row("mn_id", b[0], "mn_managerid", "1", "mn_courtbookid", b[0],
                    "mn_message", "New booking by " + b[1] + " for " + b[4], "mn_booking_date", b[5],
                    "mn_created_at", "2026-12-16 09:0" + b[0] + ":00"));
        }
    }

    public static void main(String[] args) throws IOException {
        seed();
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        route(server, "login", f -> found(find(managers, m -> m.get("am_username").equals(f.get("username"))
                && passwords.get(m.get("am_username")).equals(f.get("password"))), "Invalid username or password"));
        route(server, "notification", f -> found(find(notifications,
                n -> n.get("mn_managerid").equals(f.get("managerid"))), "No notifications found"));
        route(server, "delete_notification", f -> notifications.removeIf(n -> n.get("mn_id").equals(f.get("notificationid")))
                ? "{\"success\":\"true\",\"message\":\"Notification deleted\"}" : failure("Notification not found"));
        route(server, "booking_details", f -> found(find(bookings,
                b -> b.get("cb_id").equals(f.get("courtbookid"))), "Booking not found"));
        route(server, "courtbook_by_timeslot", f -> found(find(bookings, b -> b.get("cb_courtid").equals(f.get("courtid"))
                && b.get("cb_booking_date").equals(f.get("booking_date"))
                && b.get("cb_timeslotid").equals(f.get("timeslotid"))), "No booking for this slot"));
        route(server, "otp_verify", f -> {
            List<Map<String, String>> booking = find(bookings, b -> b.get("cb_id").equals(f.get("court_bookid")));
            booking.forEach(b -> b.put("cb_is_otp_verify", "1"));
            return booking.isEmpty() ? failure("Booking not found") : "{\"success\":\"true\",\"message\":\"OTP verified\"}";
        });
        server.start();
        System.out.println("ManagerServer listening on port " + port);
    }

    static void route(HttpServer server, String path, Function<Map<String, String>, String> answer) {
        server.createContext("/" + path, exchange -> {
            String json;
            synchronized (ManagerServer.class) {
                json = answer.apply(form(exchange));
            }
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    static List<Map<String, String>> find(List<Map<String, String>> table, Predicate<Map<String, String>> test) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : table) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    static String found(List<Map<String, String>> rows, String message) {
        if (rows.isEmpty()) {
            return failure(message);
        }
        StringJoiner details = new StringJoiner(",", "{\"success\":\"true\",\"details\":[", "]}");
        for (Map<String, String> row : rows) {
            StringJoiner fields = new StringJoiner(",", "{", "}");
            row.forEach((key, value) -> fields.add(quote(key) + ':' + quote(value)));
            details.add(fields.toString());
        }
        return details.toString();
    }

    static String failure(String message) {
        return "{\"success\":\"false\",\"message\":" + quote(message) + "}";
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
