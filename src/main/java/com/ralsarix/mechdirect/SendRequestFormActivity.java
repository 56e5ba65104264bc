/*
 * Shows a work request form with type and description fields. The activity itself is the click
 * listener for continue and cancel and dispatches on the view id. Continue only shows a toast,
 * cancel shows a toast and goes back, and the back bar also goes back.
 */
package com.ralsarix.mechdirect;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class SendRequestFormActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout backrel;
    private Button btn_continue, cancel_btn;
    private EditText worktype, workdescription;
    private String worktype_str, workdescription_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_request_form);
        initlayout();

        //ui onclick
        onUIClick();
    }

    private void onUIClick() {
        btn_continue.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
    }

    private void initlayout() {
        backrel = findViewById(R.id.backrel);
        worktype = findViewById(R.id.type_et);
        workdescription = findViewById(R.id.workdesc_et);
        btn_continue = findViewById(R.id.btn_continue);
        cancel_btn = findViewById(R.id.cancel);

        // Both texts are read once during setup, when the fields hold only the layout's initial
        // text, so later typing is not reflected in these strings.
        worktype_str = worktype.getText().toString();
        workdescription_str = workdescription.getText().toString();

        backrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    @Override
    public void onClick(View view) {


        // Only the two buttons registered in onUIClick reach this switch; any other id falls
        // through with no action.
        switch (view.getId()){
            case R.id.btn_continue:
                Toast.makeText(getApplicationContext(), "Button clicked", Toast.LENGTH_SHORT).show();
                break;

            case R.id.cancel:
                Toast.makeText(getApplicationContext(), "cncel clicked", Toast.LENGTH_SHORT).show();
                onBackPressed();
                break;

        }


    }


    /**
     * Runs the default back handling and then finish(), so both cancel and the back bar end here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
