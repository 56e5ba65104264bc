/*
 * Shows appointment time, day and date fields plus a button, all set in Roboto-Regular, and the
 * button opens NavigationHomeActivity.
 */
package com.ralsarix.mechdirect;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PriceAppointmentActivity extends AppCompatActivity {
    private Button appontment_btn;
    private TextView time_et,date_et,day_et;
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_appointment);
        initlayout();
    }

    private void initlayout() {
        // The font is loaded from assets each time the activity is created, before any view uses
        // it.
        typeface=Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
        time_et=findViewById(R.id.time_et);
        day_et=findViewById(R.id.day_et);
        date_et=findViewById(R.id.date_et);
        appontment_btn=findViewById(R.id.appontment_btn);

        time_et.setTypeface(typeface);
        day_et.setTypeface(typeface);
        date_et.setTypeface(typeface);
        appontment_btn.setTypeface(typeface);

        // The home screen is pushed on top without flags, so pressing back there returns to this
        // screen, and the field values are not passed along.
        appontment_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(PriceAppointmentActivity.this,NavigationHomeActivity.class);
                startActivity(in);
            }
        });

    }
}
