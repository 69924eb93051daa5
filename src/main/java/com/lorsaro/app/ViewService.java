/*
 * Lets the user pick a service from Application.servicesList and returns it to the caller.
 * initList copies the services whose UserTypeID is 3 or empty, whose Active is 1 and whose name
 * contains the search text, then binds a new adapter to the list; the search box reruns it after
 * each edit. A click puts the chosen service's fields into the result intent and closes the
 * activity.
 */
package com.lorsaro.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsaro.expert.R;

import java.util.ArrayList;
import java.util.List;

public class ViewService extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * This is passed to setResult as the result code, so the caller sees 200 rather than
     * RESULT_OK.
     */
    private final int REQ_CODE_SERVICE = 200;
    private String findText = "";
    private EditText editsearch;
    /**
     * Every initList call rebuilds this together with the adapter, so click positions always index
     * the list the adapter shows.
     */
    private List<ObjServices> servicesList = null;
    private AdapterServices arrayAdapter = null;
    private ListView lv = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_service);
        // light status bar
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // search
        editsearch = (EditText) findViewById(R.id.search);
        editsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                // search
                findText=editsearch.getText().toString().toLowerCase();
                initList();
                arrayAdapter.notifyDataSetChanged();
            }
            @Override public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
            @Override public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
        });
        // service list
        lv = (ListView) findViewById(R.id.service_listview);
        lv.setOnItemClickListener(this);
        initList();
    }

    private void initList() {
        servicesList = new ArrayList<ObjServices>();
        for (int i = 0; i < Application.servicesList.size(); i++) {
            // filter active user types services
            if (Application.servicesList.get(i).UserTypeID.equals("3") || Application.servicesList.get(i).UserTypeID.equals("")) {
                if (Application.servicesList.get(i).Active.equals("1")) {
                    // An empty search text keeps every active service of the allowed user types.
                    if ((findText.length() == 0) || Application.servicesList.get(i).Name.toLowerCase().contains(findText)) {
                        servicesList.add(Application.servicesList.get(i));
                    }
                }
            }
        }
        // show data
        arrayAdapter = new AdapterServices(this, R.layout.listitem_services, servicesList);
        lv.setAdapter(arrayAdapter);
        lv.setEmptyView(findViewById(R.id.EmptyMsgFrame));
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the filtered servicesList, not Application.servicesList.
        ObjServices objServices= servicesList.get(position);
        Intent intent = new Intent();
        intent.putExtra("ID", objServices.ID);
        intent.putExtra("DurationMinutes", objServices.DurationMinutes);
        intent.putExtra("Name", objServices.Name);
        intent.putExtra("SendRequest", objServices.SendRequest);
        intent.putExtra("AlarmRel", objServices.AlarmRel);
        setResult(REQ_CODE_SERVICE, intent);
        finish();
    }



}
