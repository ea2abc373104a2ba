/*
 * Shows a splash layout for a short delay, then opens the main screen for a remembered login or
 * the login screen otherwise, restoring Constant.uId from preferences first.
 */
package shek.sports.manager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import shek.sports.manager.Utils.Constant;
import shek.sports.manager.Utils.Utils;

public class SplashActivity extends AppCompatActivity {

    public Handler mHandler;
    public Runnable run;
    /**
     * Raised by 10 per tick. With the first post at 200 ms, the check sees 80 on the ninth run,
     * about 1.8 seconds after onCreate.
     */
    public int i=0;

    public SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        pref=getSharedPreferences(Utils.prefName,MODE_PRIVATE);

        // Ticks every 200 ms until the counter reaches 80, then routes to the next screen
        run =new Runnable(){
            @Override
            public void run(){
                if(i==80){
                    if(pref.getBoolean(Utils.isLogin,false)){
                        // The id saved at login is copied back to Constant.uId, so screens that
                        // send it as managerid work without logging in again.
                        Constant.uId= pref.getString(Utils.userId,"");
                        startActivity(new Intent(SplashActivity.this,MainActivity.class));
                        SplashActivity.this.finish();
                    }
                    else{
                        startActivity(new Intent(SplashActivity.this,LoginActivity.class));
                        SplashActivity.this.finish();
                    }

                }else{
                    i=i+10;
                    mHandler.postDelayed(run, 200);
                }
            }
        };

        mHandler=new Handler();
        mHandler.postDelayed(run, 200);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops a splash that closed early from opening the next screen
        // afterwards.
        mHandler.removeCallbacks(run);
        super.onDestroy();
    }
}
