/*
 * Shows a searchable list of phone numbers built from the shared user list and reports the tapped
 * entry to the host activity. onAttach binds the host as the selection callback. onCreateView
 * flattens Application.usersList into one row per non-empty number and hands those rows to an
 * AdapterPhoneContacts. The search box re-filters that adapter after every edit, and onItemClick
 * reads the number and name at the clicked position back from the adapter. The rows are built only
 * when the view is created.
 */
package com.lorsaro.app;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lorsaro.expert.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentPhoneContacts  extends Fragment
        implements  AdapterView.OnItemClickListener
{
     private AdapterPhoneContacts adapter;
     /**
      * Host activity, set in onAttach; onItemClick relies on it being set before any row can be
      * clicked.
      */
     OnPhoneContactSelectedListener mCallback;

     /**
      * Host activities implement this to receive the chosen number together with the contact's
      * full name.
      */
     public interface OnPhoneContactSelectedListener {
          public void onPhoneContactSelected(String mPhoneNumber, String mDisplayName);
     }

     @Override
     public void onAttach(Activity activity) {
          super.onAttach(activity);
          try {
               // A host that does not implement the interface fails here at attach time with a
               // ClassCastException, not later on the first click.
               mCallback = (OnPhoneContactSelectedListener) activity;
          } catch (ClassCastException e) {
               throw new ClassCastException(activity.toString()
                       + " must implement OnLogSelectedListener");
          }
     }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          View view = inflater.inflate(R.layout.fragment_phonecontacts, container, false);
          ListView listView = (ListView) view.findViewById(R.id.listViewContacts);
          if (listView != null) {
               List<ObjPhones> objPhones = new ArrayList<ObjPhones>();
               objPhones.clear();
               // Each user yields up to four rows, one per non-empty number, in the order SIP,
               // home, office, mobile. For example, a user with a SIP number and a mobile number
               // gives two rows with the same UserID and name, labelled "Software" and "Mobile".
               for (int i = 0; i< Application.usersList.size(); i++) {
                    if (Application.usersList.get(i).SIPNumber.length()>0){
                         objPhones.add(new ObjPhones(Application.usersList.get(i).UserID, Application.usersList.get(i).UserFullName, Application.usersList.get(i).SIPNumber, "Software", true));
                    }
                    if (Application.usersList.get(i).PhoneNumber.length()>0){
                         objPhones.add(new ObjPhones(Application.usersList.get(i).UserID, Application.usersList.get(i).UserFullName, Application.usersList.get(i).PhoneNumber, "Home", true));
                    }
                    if (Application.usersList.get(i).OfficePhone.length()>0){
                         objPhones.add(new ObjPhones(Application.usersList.get(i).UserID, Application.usersList.get(i).UserFullName, Application.usersList.get(i).OfficePhone, "Office", true));
                    }
                    if (Application.usersList.get(i).MobilePhone.length()>0){
                         objPhones.add(new ObjPhones(Application.usersList.get(i).UserID, Application.usersList.get(i).UserFullName, Application.usersList.get(i).MobilePhone, "Mobile", true));
                    }
               }
               // The adapter receives the complete row list; the search box narrows what it shows
               // through filter.
               adapter = new AdapterPhoneContacts(view.getContext(), R.layout.listitem_alarm, objPhones);
               listView.setAdapter(adapter);
               listView.setOnItemClickListener(this);
          }
          final EditText phonesearch = (EditText) view.findViewById(R.id.phonesearch);
          if (phonesearch != null) {
               phonesearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                         // The whole field text is read on each edit, so the filter always gets
                         // the current search string, and clearing the box passes an empty string.
                         String text = phonesearch.getText().toString();
                         adapter.filter(text);
                    }
               });
          }
          return view;
     }

     @Override
     public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
          // The number and name are read from the adapter at the clicked position and passed
          // straight to the host activity.
          mCallback.onPhoneContactSelected(adapter.getPhoneNumber(position), adapter.getDisplayName(position));
     }
}
