/*
 * Shows the phone keypad layout; it only inflates that layout and keeps no listeners or state of
 * its own.
 */
package com.lorsaro.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorsaro.expert.R;

public class FragmentPhoneKeys  extends Fragment
{

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          return inflater.inflate(R.layout.fragment_phonebuttons, container, false);
     }
}
