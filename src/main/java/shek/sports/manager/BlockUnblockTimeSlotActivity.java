/*
 * Lets the user pick a date and a court, showing the chosen date as text and revealing the panel
 * only once a court other than the first spinner entry is selected. The shared myCalendar holds
 * the picked date. The date TextView opens a DatePickerDialog seeded from it, the dialog's
 * listener writes back into it, and updateLabel renders it, so the label and the next dialog
 * agree.
 */
package shek.sports.manager;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BlockUnblockTimeSlotActivity extends AppCompatActivity {

    /**
     * Starts at the current date and time, and only its year, month and day are ever overwritten.
     */
    final Calendar myCalendar = Calendar.getInstance();
    public TextView tvDate;
    public Spinner spCourt;
    public RelativeLayout relPanel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeslot_block);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvDate = (TextView) findViewById(R.id.tvDate);
        spCourt = (Spinner) findViewById(R.id.spCourt);
        relPanel = (RelativeLayout) findViewById(R.id.relPanel);

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date listener field is assigned when the activity object is built, before
                // onCreate runs, so it is not null here.
                new DatePickerDialog(BlockUnblockTimeSlotActivity.this, date,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH))
                        .show();
            }
        });

        spCourt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is treated as the no-court entry, so the panel stays hidden until a
                // real court is chosen.
                if (i == 0) {
                    relPanel.setVisibility(View.GONE);
                } else {
                    relPanel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Fills the label with today's date before the user touches the picker.
        updateLabel();
    }

    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            // DatePicker and Calendar both count months from 0, so monthOfYear is stored
            // unchanged.
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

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

    private void updateLabel() {
        String myFormat = "MM/dd/yy";
        // Locale.US keeps the digits and separators fixed: month index 2 and day 5 print as 03/05,
        // followed by the two-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        tvDate.setText(sdf.format(myCalendar.getTime()));
    }
}
