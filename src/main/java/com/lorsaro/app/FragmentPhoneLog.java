/*
 * Shows the call log and reports the tapped entry to the host activity. onAttach binds the host as
 * the OnLogSelectedListener, and onCreateView attaches an AdapterPhoneLog built from the context
 * alone. onItemClick forwards the number and display name that the adapter gives for the clicked
 * position.
 */
package com.lorsaro.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lorsaro.expert.R;

public class FragmentPhoneLog  extends Fragment
        implements  AdapterView.OnItemClickListener
{
     private AdapterPhoneLog adapter;
     OnLogSelectedListener mCallback;

     public interface OnLogSelectedListener {
          public void onLogSelected(String mPhoneNumber, String mDisplayName);
     }

     @Override
     public void onAttach(Activity activity) {
          super.onAttach(activity);
          try {
               // The cast makes a host that lacks the interface fail at attach time rather than on
               // the first tap.
               mCallback = (OnLogSelectedListener) activity;
          } catch (ClassCastException e) {
               throw new ClassCastException(activity.toString()
                       + " must implement OnLogSelectedListener");
          }
     }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          View view = inflater.inflate(R.layout.fragment_phonelogs, container, false);
          ListView listView = (ListView) view.findViewById(R.id.listViewLog);
          if (listView != null) {
               adapter = new AdapterPhoneLog(view.getContext());
               listView.setAdapter(adapter);
               listView.setOnItemClickListener(this);
          }
          return view;
     }


     @Override
     public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
          // mCallback is set in onAttach, which runs before the view exists, so it is already
          // available once rows can be clicked.
          mCallback.onLogSelected(adapter.getPhoneNumber(position), adapter.getDisplayName(position));
     }
}
