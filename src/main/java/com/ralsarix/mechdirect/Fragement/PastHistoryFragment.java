/*
 * Inflates the fragment_past_history layout and hands it back as this fragment's view. No list,
 * dialog or request data is set up in the code shown.
 */
package com.ralsarix.mechdirect.Fragement;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ralsarix.mechdirect.Model.Quotation;
import com.ralsarix.mechdirect.R;

import java.util.ArrayList;

public class PastHistoryFragment extends Fragment {
    private FrameLayout mainframe;

    ListView listView;
    ProgressDialog pDialog;
    private ArrayList<Quotation> allrequest = new ArrayList<>();
    String TAG="history";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager, which adds it to
        // container itself. Passing true would attach it a second time.
        View rootview = inflater.inflate(R.layout.fragment_past_history, container, false);

        return rootview;
    }
}
