/*
 * Shows the promotions layout and returns to the previous screen when either the back arrow or the
 * back bar is tapped, with both routed through onBackPressed.
 */
package com.ralsarix.mechdirect;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PromotionsActivity extends AppCompatActivity {
    private ImageView backarrow;
    private RelativeLayout Nbackrel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotions);
        initlayout();
    }

    private void initlayout() {
        // Both ids must exist in activity_promotions; if either is missing, its setOnClickListener
        // call throws NullPointerException.
        backarrow=findViewById(R.id.backarrow);
        Nbackrel=findViewById(R.id.backrel);

        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Nbackrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
