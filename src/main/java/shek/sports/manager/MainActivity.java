/*
 * Home screen with two buttons that each start another screen: one opens NotificationActivity and
 * the other BlockUnblockTimeSlotActivity. It keeps no state and does not finish itself, so
 * pressing back returns here.
 */
package shek.sports.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnNotification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NotificationActivity.class));
            }
        });
        findViewById(R.id.btnBlockTimeSlot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, BlockUnblockTimeSlotActivity.class));
            }
        });
    }
}
