/*
 * Renders building entries for both a plain list and a spinner dropdown through one shared
 * initView, which tells the two apart by its parent argument: getDropDownView always passes null.
 * Each row gets a count badge from Application.getBuildingCount, an indent derived from the
 * building's level, a level title and a path built from its code. Colors then mark the user's own
 * building (Application.G_USER_BUILDINGID) and the buildings whose code contains it, but only in
 * the dropdown.
 */
package com.lorsaro.app;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsaro.expert.R;

import java.util.List;

public class AdapterBuildings extends ArrayAdapter<ObjBuildings> {

    private String TAG = "AdapterBuildings";
    private List<ObjBuildings> objlist;
    Context context;

    public AdapterBuildings(Context context, int textViewResourceId, List<ObjBuildings> list) {
        super(context, textViewResourceId, list);
        this.context = context;
        this.objlist = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, null);
    }

    private View initView(final int position, final View convertView, ViewGroup parent) {
        // Reads from the list given to the constructor.
        final ObjBuildings obj = objlist.get(position);
        View v = null;
        // Without a parent the layout is inflated with no root; with one it is inflated against
        // the parent but not attached, since an AdapterView does not accept added children.
        if (convertView == null) {
            if (parent == null) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.listitem_buildings, null);
            } else {
                v = LayoutInflater.from(getContext()).inflate(R.layout.listitem_buildings, parent, false);
            }
        } else {
            v = convertView;
        }

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.BuildingLayout);
        if (layout != null)
            layout.setVisibility(View.VISIBLE);

        LinearLayout layoutRow = (LinearLayout) v.findViewById(R.id.BuildingRow);
        LinearLayout layoutLevel = (LinearLayout) v.findViewById(R.id.BuildingLevel);
        TextView txtLevelTitle = (TextView) v.findViewById(R.id.BuildingLevelTitle);
        TextView txtName = (TextView) v.findViewById(R.id.BuildingName);
        TextView txtCount = (TextView) v.findViewById(R.id.BuildingCount);

        if (txtCount != null) {
            // A zero count hides the badge, so a recycled row doesn't keep an old number.
            int count = Application.getBuildingCount(obj.ID, "spt");
            if (count == 0) {
                txtCount.setVisibility(View.GONE);
            } else {
                txtCount.setVisibility(View.VISIBLE);
                txtCount.setText(String.valueOf(count));
            }
        }

        // calculate padding
        int level = 0;
        // An entry with an empty ID stands for the select-a-building choice and is indented as
        // level 1; otherwise a Level that does not parse as an integer leaves the level at 0.
        if (obj.ID.length() == 0) { // select a building
            level = 1;
        } else {
            try {
                level = Integer.parseInt(obj.Level.toString());
            } catch (NumberFormatException nfe) {
            }
        }
        // In the dropdown the minimum width grows by 20 per level, so level 3 gives 60; list rows
        // always use 20.
        int indent = level * 20;
        int minWidth = parent == null ? indent : 20;

        if (layoutLevel != null)
            layoutLevel.setMinimumWidth(minWidth);

        if (txtLevelTitle != null)
            txtLevelTitle.setText(" " + obj.LevelTitle + " ");

        if (txtName != null)
            txtName.setText(Application.getBuildingPathByCodes(obj.Code, "/"));

        if (layoutRow != null) {
            // The user's own building is highlighted only in the dropdown; in a list row its
            // colors are not touched.
            if (Application.G_USER_BUILDINGID.equals(obj.ID)) {
                if (parent == null) {
                    // text color for primary color
                    if (txtName != null)
                        txtName.setTextColor(Color.WHITE);
                    // background color for primary dark color
                    layoutRow.setBackgroundColor(Tools.getThemeColor(context, R.attr.colorPrimaryDark));
                }
            } else {
                if (parent != null) {
                    // list row: nothing to do here
                } else {
                    // the dropdown row:
                    boolean subtree = false;
                    // The subtree test reads Application.buildingsList at the same position, not
                    // objlist, and looks for the user's building ID wrapped in commas, so ID 12
                    // matches a code like ",3,12,40," but not one holding only 120.
                    ObjBuildings obji = Application.buildingsList.get(position);
                    if (obji.Code.indexOf("," + Application.G_USER_BUILDINGID + ",") != -1) {
                        subtree = true;
                    }
                    if (subtree) {
                        if (txtName != null)
                            txtName.setTextColor(Color.BLACK);
                        layoutRow.setBackgroundColor(context.getResources().getColor(R.color.material_grey_100));
                    } else {
                        // background color for white color
                        if (txtName != null)
                            txtName.setTextColor(Color.BLACK);
                        layoutRow.setBackgroundColor(Color.WHITE);
                    }
                }
            }
        }

        return v;
    }
}
