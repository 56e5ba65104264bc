/*
 * Shows a static about screen: after the layout is inflated, the Roboto-Regular font from assets
 * is applied to nine text views, and tapping the back bar returns to the previous screen through
 * onBackPressed.
 */
package com.ralsarix.mechdirect;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AboutActivity extends AppCompatActivity {
    private TextView Ntext_view_cash1,Ntext_view_cash,Ntext_view_cash3,Ntext_view_cash4,Ntext_view_cash5,Npayment_method,Nlegal,Nmesh,Nnigeria;
    private Typeface Ntypeface;
    private RelativeLayout Nbackrel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Ntypeface=Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
        initlayout();
    }

    private void initlayout() {
        // The font is loaded here as well as in onCreate, and this second instance is the one the
        // views below receive, so initlayout does not depend on onCreate having set Ntypeface
        // first.
        Ntypeface=Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
        Nbackrel=findViewById(R.id.backrel);
        Npayment_method=findViewById(R.id.payment_method);
        Ntext_view_cash1=findViewById(R.id.text_view_cash1);
        Ntext_view_cash=findViewById(R.id.text_view_cash);
        Ntext_view_cash3=findViewById(R.id.text_view_cash3);
        Ntext_view_cash4=findViewById(R.id.text_view_cash4);
        Ntext_view_cash5=findViewById(R.id.text_view_cash5);
        Nlegal=findViewById(R.id.legal);
        Nmesh=findViewById(R.id.mesh);
        Nnigeria=findViewById(R.id.nigeria);


        // Each id must exist in activity_about; a missing view makes findViewById return null and
        // the setTypeface call throw.
        Npayment_method.setTypeface(Ntypeface);
        Ntext_view_cash1.setTypeface(Ntypeface);
        Ntext_view_cash.setTypeface(Ntypeface);
        Ntext_view_cash3.setTypeface(Ntypeface);
        Ntext_view_cash4.setTypeface(Ntypeface);
        Ntext_view_cash5.setTypeface(Ntypeface);
        Nlegal.setTypeface(Ntypeface);
        Nmesh.setTypeface(Ntypeface);
        Nnigeria.setTypeface(Ntypeface);

        // The back bar behaves exactly like the system back key.
        Nbackrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


}
