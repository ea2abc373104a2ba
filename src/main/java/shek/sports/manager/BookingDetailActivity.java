/*
 * Shows one court booking and lets the manager confirm it by typing its ticket number. onCreate
 * picks one of two lookups from the launching Intent: by booking id when a courtbookid extra is
 * present, otherwise by court, date and time slot. Both lookups fill the same views and set
 * bookingid and TicketNO from the first entry of the response's details array, and they show the
 * verify button only while the booking is unverified. The verify button checks the typed text
 * against TicketNO on the device, then posts bookingid to the verify endpoint, which removes the
 * button on success.
 */
package shek.sports.manager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shek.sports.manager.Utils.AsyncHttpRequest;
import shek.sports.manager.Utils.CallRequest;

public class BookingDetailActivity extends AppCompatActivity {

    /**
     * edtRegno is bound to an EditText but typed here as TextView, which is enough for the
     * getText, setText and setFocusable calls below.
     */
    public TextView tvName, tvSportName, tvCourtName, tvDate, tvTimeSlot, tvAmount, tvcoupon, edtRegno;
    public AppCompatButton btnVerify;
    /**
     * bookingid and TicketNO stay null until a details response arrives. otpVerify mirrors the
     * server's verify flag, where 0 means not yet verified.
     */
    public String bookingid, TicketNO, otpVerify = "0", courtbookid, courtid, Date, slotid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        edtRegno = (EditText) findViewById(R.id.edtRegno);
        tvName = (TextView) findViewById(R.id.tvName);
        tvSportName = (TextView) findViewById(R.id.tvSportName);
        tvCourtName = (TextView) findViewById(R.id.tvCourtName);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvTimeSlot = (TextView) findViewById(R.id.tvTimeSlot);
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        tvcoupon = (TextView) findViewById(R.id.tvcoupon);
        btnVerify = (AppCompatButton) findViewById(R.id.btnVerify);
        // A courtbookid extra takes priority, and the Courtid, Date and slotid extras are read
        // only when it is absent.
        if (getIntent().hasExtra("courtbookid")) {
            courtbookid = getIntent().getStringExtra("courtbookid");
            getBookingDetailsAPI();
        } else {
            courtid = getIntent().getStringExtra("Courtid");
            Date = getIntent().getStringExtra("Date");
            slotid = getIntent().getStringExtra("slotid");
            getBookingDetailsBySlotAPI();
        }

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check rejects taps made before any details response has loaded, so the
                // verify request never runs before bookingid is set. String.matches treats
                // TicketNO as a regular expression over the whole entry, which for a ticket made
                // only of digits amounts to an exact match.
                if (TicketNO != null && edtRegno.getText().toString().matches(TicketNO)) {
                    getOtpVerifyAPI();
                } else {
                    Toast.makeText(getApplicationContext(), "Invalid OTP", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts the loaded booking id as court_bookid. Only a success value of true, in any letter
     * case, counts as verified. The entry is then locked and the button removed so the request
     * cannot be sent again.
     */
    private void getOtpVerifyAPI() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("url", CallRequest.getOtpVerify);
        hashMap.put("method", "POST");
        hashMap.put("court_bookid", "" + bookingid);

        new AsyncHttpRequest() {
            @Override
            protected void onPostExecute(String result) {
                Log.d("otpverify", "result is" + result);
                // A null or empty body gets the same message as a refused verification.
                if (result == null || result.equalsIgnoreCase("")) {
                    Toast.makeText(BookingDetailActivity.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("success").equalsIgnoreCase("true")) {
                            Toast.makeText(BookingDetailActivity.this, "OTP Verified Successfully", Toast.LENGTH_SHORT).show();
                            edtRegno.setFocusable(false);
                            btnVerify.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(BookingDetailActivity.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(BookingDetailActivity.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }.execute(hashMap);
    }

    /**
     * Looks the booking up by court, booking date and time slot, sending the date in whatever text
     * form the launching screen put in the Date extra.
     */
    private void getBookingDetailsBySlotAPI() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("url", CallRequest.getCourtbookByTimeslot);
        hashMap.put("method", "POST");
        hashMap.put("courtid", "" + courtid);
        hashMap.put("booking_date", "" + Date);
        hashMap.put("timeslotid", "" + slotid);

        new AsyncHttpRequest() {
            @Override
            protected void onPostExecute(String result) {
                Log.d("mydata1", "data1 is" + result);
                if (result == null || result.equalsIgnoreCase("")) {
                    Toast.makeText(BookingDetailActivity.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("success").equalsIgnoreCase("true")) {
                            JSONArray detailArray = jsonObject.getJSONArray("details");
                            // Only the first entry of details is used. An empty array, or a
                            // success flag other than true, leaves the screen unchanged with no
                            // message.
                            if (detailArray.length() > 0) {
                                JSONObject detailObject = detailArray.getJSONObject(0);
                                bookingid = detailObject.optString("cb_id");
                                // The ticket number is written into the entry and then, for an
                                // unverified booking, cleared again below so the manager must type
                                // it. For a verified booking it stays visible and read-only.
                                edtRegno.setText(detailObject.optString("cb_ticket_no"));
                                TicketNO = detailObject.optString("cb_ticket_no");
                                tvName.setText(detailObject.optString("cb_name_for"));
                                tvSportName.setText(detailObject.optString("sports_name"));
                                tvCourtName.setText(detailObject.optString("court_name"));
                                tvDate.setText(detailObject.optString("cb_booking_date"));
                                tvTimeSlot.setText(detailObject.optString("timeslots"));
                                // The amount string is shown after a rupee sign exactly as
                                // received, with no number formatting.
                                tvAmount.setText("₹" + detailObject.optString("cb_final_amount"));
                                otpVerify = detailObject.optString("cb_is_otp_verify");
                                // Any value other than 0 counts as already verified. This includes
                                // the empty string optString returns when the field is missing.
                                if (otpVerify.equalsIgnoreCase("0")) {
                                    btnVerify.setVisibility(View.VISIBLE);
                                    edtRegno.setText("");
                                } else {
                                    btnVerify.setVisibility(View.GONE);
                                    edtRegno.setFocusable(false);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A body that is not JSON, or a details key that is missing or not an
                        // array, ends here.
                        e.printStackTrace();
                        Toast.makeText(BookingDetailActivity.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.execute(hashMap);
    }

    /**
     * Works the same way as the slot lookup, but finds the booking directly by the courtbookid
     * extra, which is the extra a tapped notification sends.
     */
    private void getBookingDetailsAPI() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("url", CallRequest.getBookingDetails);
        hashMap.put("method", "POST");
        hashMap.put("courtbookid", "" + courtbookid);
        new AsyncHttpRequest() {
            @Override
            protected void onPostExecute(String result) {

                Log.d("mydata1", "data2 is" + result);
                if (result == null || result.equalsIgnoreCase("")) {
                    Toast.makeText(BookingDetailActivity.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("success").equalsIgnoreCase("true")) {
                            JSONArray detailArray = jsonObject.getJSONArray("details");
                            if (detailArray.length() > 0) {
                                JSONObject detailObject = detailArray.getJSONObject(0);
                                bookingid = detailObject.optString("cb_id");
                                TicketNO = detailObject.optString("cb_ticket_no");
                                edtRegno.setText(detailObject.optString("cb_ticket_no"));
                                tvName.setText(detailObject.optString("cb_name_for"));
                                tvSportName.setText(detailObject.optString("sports_name"));
                                tvCourtName.setText(detailObject.optString("court_name"));
                                tvDate.setText(detailObject.optString("cb_booking_date"));
                                tvTimeSlot.setText(detailObject.optString("timeslots"));
                                tvAmount.setText("₹" + detailObject.optString("cb_final_amount"));
                                otpVerify = detailObject.optString("cb_is_otp_verify");
                                if (otpVerify.equalsIgnoreCase("0")) {
                                    btnVerify.setVisibility(View.VISIBLE);
                                    edtRegno.setText("");
                                } else {
                                    btnVerify.setVisibility(View.GONE);
                                    edtRegno.setFocusable(false);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(BookingDetailActivity.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }.execute(hashMap);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes this screen the same way as the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
