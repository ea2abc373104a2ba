/*
 * Signs a manager in from a username and password and opens the main screen. The button handler
 * checks that both fields are non-empty. getLogin then sends them through CallRequest and
 * AsyncHttpRequest while a non-cancelable progress dialog blocks the screen. On a success reply
 * the first details entry is saved to the shared preferences file with the login flag set, and its
 * id is copied to Constant.uId. The splash screen later restores that id from the same
 * preferences, and the notification screen sends it as managerid.
 */
package shek.sports.manager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shek.sports.manager.Utils.AsyncHttpRequest;
import shek.sports.manager.Utils.CallRequest;
import shek.sports.manager.Utils.Constant;
import shek.sports.manager.Utils.Utils;

public class LoginActivity extends AppCompatActivity {

    public EditText etUsername,etPassword;
    public AppCompatButton tvLogin;

    public SharedPreferences pref;
    public ProgressDialog pb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        pref= getSharedPreferences(Utils.prefName,MODE_PRIVATE);
        tvLogin= (AppCompatButton)findViewById(R.id.tvLogin);
        etUsername= (EditText) findViewById(R.id.etUsername);
        etPassword= (EditText) findViewById(R.id.etPassword);

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one error is shown per tap, and an empty username is reported before the
                // password is checked. Whitespace counts as input, because only an exact empty
                // string fails.
                if(etUsername.getText().toString().equalsIgnoreCase("")){
                    etUsername.setError("Enter Username");
                }
                else if(etPassword.getText().toString().equalsIgnoreCase("")){
                    etPassword.setError("Enter Password");
                }
                else{
                    getLogin();
                }
            }
        });
    }

    private void getLogin() {
        // The request map comes from CallRequest.getLogin instead of being filled in here.
        Map<String,String> hashMap=new CallRequest().getLogin(""+etUsername.getText().toString(),""+etPassword.getText().toString());

        new AsyncHttpRequest(){
            @Override
            protected void onPreExecute() {
                // The dialog is created for each request and kept in pb so onPostExecute can
                // dismiss it on both the empty-result path and the parsed path.
                pb=new ProgressDialog(LoginActivity.this);
                pb.setMessage("Please wait");
                pb.setCancelable(false);
                pb.show();
            }

            @Override
            protected void onPostExecute(String result) {
                if(result==null||result.equalsIgnoreCase("")){
                    pb.dismiss();
                    Toast.makeText(LoginActivity.this, "Try Again!", Toast.LENGTH_SHORT).show();
                }
                else {
                    Log.i("Taggie", "Taggie result is : " + result);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        // A reply whose success is not true shows the server's message. A true
                        // reply with an empty details array does nothing beyond closing the
                        // dialog.
                        if(jsonObject.optString("success").equalsIgnoreCase("true")){
                            JSONArray detailsArray = jsonObject.getJSONArray("details");
                            if(detailsArray!=null&&detailsArray.length()>0){
                                JSONObject detailsObject = detailsArray.getJSONObject(0);
                                SharedPreferences.Editor editor=pref.edit();
                                editor.putString(Utils.userId,detailsObject.optString("am_id"));
                                editor.putString(Utils.userName,detailsObject.optString("am_username"));
                                editor.putString(Utils.userEmail,detailsObject.optString("am_email"));
                                editor.putString(Utils.userImage,detailsObject.optString("am_image"));
                                editor.putBoolean(Utils.isLogin,true);
                                // commit writes synchronously, so the flag and id are stored
                                // before MainActivity starts and before a later splash screen
                                // reads them.
                                editor.commit();
                                Constant.uId= detailsObject.optString("am_id");
                                startActivity(new Intent(LoginActivity.this,MainActivity.class));
                                // Finishing the login screen removes it from the back stack, so
                                // pressing back on the main screen does not return here.
                                LoginActivity.this.finish();
                            }
                        }
                        else {
                            Toast.makeText(LoginActivity.this, ""+jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(LoginActivity.this, "Try Again!", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after both the success and the error branches, including after finish
                    // has been requested on success.
                    pb.dismiss();
                }
            }
        }.execute(hashMap);
    }
}
