/*
 * Holds the server endpoint URLs, all built on one base string, plus a builder for the login
 * request map. AsyncHttpRequest consumes that map: its url and method entries choose the target
 * and the remaining entries become form fields.
 */
package shek.sports.manager.Utils;

import java.util.HashMap;
import java.util.Map;

public class CallRequest {

    // The server: this machine, on the port of the stand-in in stubs/
    public static final String URL = "http://localhost:8080/";

    public static final String getOtpVerify = URL + "otp_verify";
    public static final String getCourtbookByTimeslot = URL + "courtbook_by_timeslot";
    public static final String getBookingDetails = URL + "booking_details";
    public static final String getNotification = URL + "notification";
    public static final String deleteNotification = URL + "delete_notification";

    /**
     * Returns a new map on each call. For example, getLogin("a", "b") POSTs username=a and
     * password=b to the login path. A null argument is stored as a null value, which
     * AsyncHttpRequest's encoder rejects.
     */
    public Map<String, String> getLogin(String username, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("url", URL + "login");
        map.put("method", "POST");
        map.put("username", username);
        map.put("password", password);
        return map;
    }
}
