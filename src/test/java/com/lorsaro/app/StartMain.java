/*
 * A test run for its printed output rather than for assertions. It prints the local server and
 * camera ports, the launcher class and the texts of the first screen. After logging in the seed
 * user, it prints the user's name, the action-bar subtitle, the requests, tasks and contacts
 * counts, and the link state. LoginFixture does the setup and is closed in finally, so a failure
 * still stops the server and service.
 */
package com.lorsaro.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsaro.expert.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (README): the stand-in server with its seed data, then ViewMain created as the launcher;
 * prints its first screen and where a login with the seed user lands. Run alone: mvn -B -q test -Dtest=StartMain
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {
    @Test
    public void start() throws Exception {
        LoginFixture fx = new LoginFixture();
        try {
            System.out.println("Stand-in server: https://localhost:" + fx.server.port + " (seed data stubs/server/seed.json)");
            System.out.println("Stand-in camera: http://localhost:" + fx.server.cameras.get(0).port + " (Hans Weber's \"Entrance\")");
            System.out.println("Launcher: " + fx.activity().getComponentName().getClassName());
            System.out.println("First screen:" + shown(fx.activity().findViewById(android.R.id.content)));
            ViewMain main = fx.login(LoginFixture.ANNA, LoginFixture.ANNA_PASSWORD);
            ExpandableListAdapter contacts = ((ExpandableListView) main.findViewById(R.id.lvExp)).getExpandableListAdapter();
            int people = 0;
            // Only children are summed across all groups, so group headers are not counted as
            // contacts.
            for (int g = 0; g < contacts.getGroupCount(); g++) people += contacts.getChildrenCount(g);
            System.out.println("Login as " + LoginFixture.ANNA + " lands on the main screen of " + Application.G_USER_FULL_NAME + ", "
                    + main.getSupportActionBar().getSubtitle() + ": " + fx.app.getString(R.string.txt_tab_requests) + " " + ((ListView) main.findViewById(R.id.alarms_listview)).getCount()
                    + ", " + fx.app.getString(R.string.txt_tab_tasks) + " " + ((ListView) main.findViewById(R.id.listView_online_users)).getCount()
                    + ", " + fx.app.getString(R.string.txt_tab_contacts) + " " + people + "; real-time link " + (Application.G_FMSCLIENT.getConnectionState() ? "connected" : "down"));
        } finally {
            fx.close();
        }
    }

    /** The texts of the shown views, an empty field by its hint. */
    private static String shown(View v) {
        // Invisible and gone views add nothing, and neither does anything inside them.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Checked before TextView because EditText extends it; an empty field still shows its
        // hint.
        if (v instanceof EditText) return " [" + ((EditText) v).getHint() + ": " + ((EditText) v).getText() + "]";
        // Newlines become spaces so that the whole screen prints on one line.
        if (v instanceof TextView) return ((TextView) v).getText().length() > 0 ? " | " + ((TextView) v).getText().toString().replace('\n', ' ') : "";
        StringBuilder s = new StringBuilder();
        // Other groups concatenate their children's texts depth-first, in child order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(shown(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }
}
