/*
 * Lists the signed-in manager's notifications and opens the related booking when one is tapped.
 * nfcArr is the list handed to NotificationAdapter. getNotificationAPI clears and refills it from
 * the server, using Constant.uId as managerid, and then notifies the adapter.
 * onDeleteNotification, the NotificationDetailsInterface callback, posts the notification id and
 * on success reloads the whole list instead of removing the row locally. Tapping a row starts
 * BookingDetailActivity with that row's court booking id, which makes that screen look the booking
 * up by id.
 */
package shek.sports.manager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shek.sports.manager.Adapter.NotificationAdapter;
import shek.sports.manager.Interface.NotificationDetailsInterface;
import shek.sports.manager.Model.Notification;
import shek.sports.manager.Utils.AsyncHttpRequest;
import shek.sports.manager.Utils.CallRequest;
import shek.sports.manager.Utils.Constant;

public class NotificationActivity extends AppCompatActivity implements NotificationDetailsInterface {

    public ListView lvNoti;
    public TextView tvNfcMSg;
    NotificationAdapter nfcAdapter;
    /**
     * This list is passed to the adapter in onCreate. It is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    ArrayList<Notification> nfcArr = new ArrayList<>();
    ProgressDialog pb;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lvNoti = (ListView) findViewById(R.id.lvNoti);
        tvNfcMSg = (TextView) findViewById(R.id.tvNfcMSg);
        // The empty-list message starts hidden and is shown only by a load that returns no entries
        // or no success.
        tvNfcMSg.setVisibility(View.GONE);
        nfcAdapter = new NotificationAdapter(this, nfcArr);
        lvNoti.setAdapter(nfcAdapter);

        lvNoti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(NotificationActivity.this, BookingDetailActivity.class);
                // The id is passed as courtbookid, the extra that makes BookingDetailActivity load
                // by booking id rather than by slot.
                mIntent.putExtra("courtbookid", "" + nfcArr.get(position).getNfcCourtBookId());
                startActivity(mIntent);
            }
        });
        getNotificationAPI();
    }

    private void getNotificationAPI() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("url", CallRequest.getNotification);
        hashMap.put("method", "POST");
        // Constant.uId is set at login or restored by the splash screen.
        hashMap.put("managerid", "" + Constant.uId);

        new AsyncHttpRequest() {
            @Override
            protected void onPreExecute() {
                // A new dialog is made for each load, including the reload after a delete, and
                // onPostExecute dismisses it before anything else.
                pb = new ProgressDialog(NotificationActivity.this);
                pb.setMessage("loading");
                pb.show();
            }

            @Override
            protected void onPostExecute(String result) {
                pb.dismiss();
                Log.d("notification", "result is" + result);
                if (result == null || result.equalsIgnoreCase("")) {
                    Toast.makeText(NotificationActivity.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                } else {
                    // Clearing before parsing means a response that fails to parse leaves the list
                    // empty rather than showing old rows.
                    nfcArr.clear();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("success").equalsIgnoreCase("true")) {
                            JSONArray detailArray = jsonObject.getJSONArray("details");
                            if (detailArray.length() > 0) {
                                // Each details entry becomes one Notification in server order, and
                                // fields missing from an entry become empty strings through
                                // optString.
                                for (int i = 0; i < detailArray.length(); i++) {
                                    JSONObject tempObject = detailArray.getJSONObject(i);
                                    Notification notificationObj = new Notification();
                                    notificationObj.setNfcID(tempObject.optString("mn_id"));
                                    notificationObj.setNfcManagerid(tempObject.optString("mn_managerid"));
                                    notificationObj.setNfcCourtBookId(tempObject.optString("mn_courtbookid"));
                                    notificationObj.setNfcText(tempObject.optString("mn_message"));
                                    notificationObj.setNfcBookingDate(tempObject.optString("mn_booking_date"));
                                    notificationObj.setNfcCreatedDate(tempObject.optString("mn_created_at"));
                                    nfcArr.add(notificationObj);
                                }
                                nfcAdapter.notifyDataSetChanged();
                            } else {
                                // An empty details array and a success value other than true both
                                // show the no-notifications message.
                                tvNfcMSg.setVisibility(View.VISIBLE);
                                nfcAdapter.notifyDataSetChanged();
                            }
                        } else {
                            tvNfcMSg.setVisibility(View.VISIBLE);
                            nfcAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        nfcAdapter.notifyDataSetChanged();
                        Toast.makeText(NotificationActivity.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                    }

                }
            }

        }.execute(hashMap);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDeleteNotification(Notification notificationOBJ) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("url", CallRequest.deleteNotification);
        hashMap.put("method", "POST");
        hashMap.put("notificationid", notificationOBJ.getNfcID());

        new AsyncHttpRequest() {
            @Override
            protected void onPostExecute(final String result) {
                Log.d("notification", "result is" + result);
                if (result == null || result.equalsIgnoreCase("")) {
                    Toast.makeText(NotificationActivity.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("success").equalsIgnoreCase("true")) {
                            getNotificationAPI();
                        } else {
                            // A refused delete shows the server's message, while a reply that is
                            // not JSON is only logged, with no toast.
                            Toast.makeText(NotificationActivity.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }.execute(hashMap);
    }
}
