/*
 * Offers to share the device's current Wi-Fi network with a chosen user. It shows the connected
 * network name and collects a password, service and memo. On confirm it sends them as one
 * pipe-separated message through Application.G_FMSCLIENT. The recipient's user id is stored in the
 * fragment arguments, so it survives the fragment being re-created.
 */
package com.lorsaro.wifi;

import android.app.DialogFragment;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorsaro.app.AdapterSpinner;
import com.lorsaro.app.Application;
import com.lorsaro.app.ObjServices;
import com.lorsaro.app.ObjUsers;
import com.lorsaro.expert.R;

@SuppressWarnings("deprecation")
public class DialogWifi extends DialogFragment {

    public static DialogWifi newInstance(String userid) {
        DialogWifi dialog = new DialogWifi();
        Bundle args = new Bundle();
        args.putString("userid", userid);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_view_wifi, container, false);

        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getSSID wraps a UTF-8 network name in double quotes; removing them gives the bare name
        // that is shown and sent.
        final String ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
        ((TextView) view.findViewById(R.id.tvApSssidConnected)).setText(ssid);

        final EditText edtApPassword = (EditText) view.findViewById(R.id.edtApPassword);
        final EditText edtMemo = (EditText) view.findViewById(R.id.edtMemo);
        final Spinner spinner = (Spinner) view.findViewById(R.id.spinner_service);
        spinner.setAdapter(new AdapterSpinner(getActivity(), R.layout.listitem_spinner, Application.servicesList));

        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is looked up at tap time; an unknown id or a missing client skips
                // sending, but the dialog still closes.
                ObjUsers user = Application.getUser(getArguments().getString("userid"));
                ObjServices service = (ObjServices) spinner.getSelectedItem();
                if (user != null && Application.G_FMSCLIENT != null) {
                    // Fields in order: wifi, sender user name, sender full name, network name,
                    // password, service ID or empty, memo.
                    Application.G_FMSCLIENT.SendMessage(user.UserName, "wifi|" + Application.G_USER_NAME + "|" + Application.G_USER_FULL_NAME + "|" + ssid + "|" + edtApPassword.getText() + "|" + (service != null ? service.ID : "") + "|" + edtMemo.getText());
                }
                dismiss();
            }
        });

        return view;
    }
}
