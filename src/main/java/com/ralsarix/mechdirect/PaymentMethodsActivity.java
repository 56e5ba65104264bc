/*
 * Presents payment choices: tapping cash opens NavigationHomeActivity and tapping card opens
 * PaymentMethodCheck. Both the apply bar and the back bar return to the previous screen through
 * onBackPressed. Only the title view gets the Roboto-Regular font.
 */
package com.ralsarix.mechdirect;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PaymentMethodsActivity extends AppCompatActivity {
    private RelativeLayout Ncashrel,Ncardrel,Napplyrel,Nbackrel;
    private TextView Ntext_view_cash,NtextViewAdCard,Npayment_method,Napply;
    private Typeface Ntypeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_methods);
        initlayout();
    }

    private void initlayout() {
        Ntypeface=Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
        // All four bars must exist in activity_payment_methods, or the setOnClickListener calls
        // below throw NullPointerException.
        Ncardrel=findViewById(R.id.cardrel);
        Ncashrel=findViewById(R.id.cashrel);
        Napplyrel=findViewById(R.id.applyrel);
        Nbackrel=findViewById(R.id.backrel);
        Npayment_method=findViewById(R.id.payment_method);
        Npayment_method=findViewById(R.id.payment_method);
        Nbackrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Npayment_method.setTypeface(Ntypeface);
        Ncashrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No intent flags are set, so this activity stays on the back stack beneath the
                // home screen, and no choice is stored before leaving.
                Intent in=new Intent(PaymentMethodsActivity.this,NavigationHomeActivity.class);
                startActivity(in);
            }
        });
        Ncardrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card choice opens PaymentMethodCheck the same way, leaving this screen
                // underneath it.
                Intent in=new Intent(PaymentMethodsActivity.this,PaymentMethodCheck.class);
                startActivity(in);
            }
        });
        // Apply does exactly what back does; nothing in this method records a selection first.
        Napplyrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
