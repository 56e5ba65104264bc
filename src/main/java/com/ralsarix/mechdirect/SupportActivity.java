/*
 * Shows a static support page. onCreate loads Roboto-Regular from assets before calling
 * initlayout, which looks up eight text views, applies that font to them and makes the back bar
 * return through onBackPressed.
 */
package com.ralsarix.mechdirect;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SupportActivity extends AppCompatActivity {
    private TextView  Ntext_view_cash1,Ntext_view_two,Ntext_view_three,Ntext_view_forth,Ntext_view_five,Nissues,Npayment_method,NtextViewAdCard;
    private Typeface Ntypeface;
    private RelativeLayout Nbackrel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // This load must come before initlayout, which uses Ntypeface without loading it; with the
        // order swapped, setTypeface would receive null and the views would keep the default font.
        Ntypeface=Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
        initlayout();
    }

    private void initlayout() {
        // Every id must exist in activity_support, or the setTypeface or setOnClickListener call
        // on the missing view throws NullPointerException.
        Nbackrel=findViewById(R.id.backrel);
        Npayment_method=findViewById(R.id.payment_method);
        Ntext_view_cash1=findViewById(R.id.text_view_cash1);
        Ntext_view_two=findViewById(R.id.text_view_two);
        Ntext_view_three=findViewById(R.id.text_view_three);
        Ntext_view_forth=findViewById(R.id.text_view_forth);
        Ntext_view_five=findViewById(R.id.text_view_five);
        Nissues=findViewById(R.id.issues);
        NtextViewAdCard=findViewById(R.id.textViewAdCard);

        Npayment_method.setTypeface(Ntypeface);
        Ntext_view_cash1.setTypeface(Ntypeface);
        Ntext_view_two.setTypeface(Ntypeface);
        Ntext_view_three.setTypeface(Ntypeface);
        Ntext_view_forth.setTypeface(Ntypeface);
        Ntext_view_five.setTypeface(Ntypeface);
        Nissues.setTypeface(Ntypeface);
        NtextViewAdCard.setTypeface(Ntypeface);

        // The back bar behaves exactly like the system back key.
        Nbackrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
