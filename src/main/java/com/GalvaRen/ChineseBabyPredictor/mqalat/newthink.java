/*
 * Fragment that lists the titles from the newthink_list string array and opens a tapped entry as a
 * bundled HTML page in the webView activity. onCreateView inflates fragment_one and stores the
 * root in view. onActivityCreated needs that root to find the list, so the inflate must run first.
 */
package com.GalvaRen.ChineseBabyPredictor.mqalat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.GalvaRen.ChineseBabyPredictor.R;
import com.GalvaRen.ChineseBabyPredictor.webView;

import java.util.Arrays;
import java.util.List;

public class newthink extends Fragment {


    View view;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_one, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        List <String> titles = Arrays.asList(
                getResources().getStringArray(R.array.newthink_list)
        );

        ListView listView = view.findViewById(R.id.listView1);
        ArrayAdapter arrayAdapter =new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,titles);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long rowId) {


                // Pages are picked by zero-based position, so the first title opens 0.html; the
                // array order must match the asset file names.
                String url = "file:///android_asset/mqalat/newthink/" + position + ".html";
                Intent intent = new Intent(getActivity(), webView.class);
                // webView receives the page address under the "url" key.
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }
}
