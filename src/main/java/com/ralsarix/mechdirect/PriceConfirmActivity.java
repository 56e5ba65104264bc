/*
 * Inflates the price confirmation layout and adds no behaviour of its own beyond it.
 */
package com.ralsarix.mechdirect;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;

public class PriceConfirmActivity extends AppCompatActivity {
    private Button Nsend;
    private EditText name_et,amount_et,workdesc_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_confirm);

    }

}
