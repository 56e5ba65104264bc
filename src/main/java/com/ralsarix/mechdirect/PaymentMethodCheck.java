/*
 * Sets up the card payment layout. The payment_method label gets the Roboto Regular font from the
 * app's assets, and tapping the backrel row acts like the system back key.
 */
package com.ralsarix.mechdirect;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Card payment screen, opened from PaymentMethodsActivity. The back row closes it.
 */
public class PaymentMethodCheck extends AppCompatActivity {
    private RelativeLayout Nbackrel;
    private TextView Npayment_method;
    private Typeface Ntypeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method_check);
        initlayout();
    }

    private void initlayout() {
        // Loaded again on every create. createFromAsset throws if Roboto-Regular.ttf is missing
        // from assets.
        Ntypeface=Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
        Nbackrel=findViewById(R.id.backrel);
        Npayment_method=findViewById(R.id.payment_method);
        Npayment_method.setTypeface(Ntypeface);
        Nbackrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
