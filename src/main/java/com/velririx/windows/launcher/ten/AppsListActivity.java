package com.velririx.windows.launcher.ten;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.neon.studio.wp.launcher.R;

/**
 * The app picker for a tile. It lists HomeActivity.apps in their order, and a tap on row i
 * finishes with result code 5588 and the "index" extra i, which HomeFragment reads back from the
 * same list.
 */
public class AppsListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_list);

        ListView list = (ListView) findViewById(R.id.apps_list);
        // The adapter holds HomeActivity.apps itself rather than a copy. So row i is apps.get(i),
        // and the index returned below is read back from that same list.
        list.setAdapter(new ArrayAdapter<AppDetail>(this, R.layout.list_item, HomeActivity.apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row has both its icon and its label set again, so nothing from its
                // earlier item stays.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.list_item, parent, false);
                }
                ((ImageView) convertView.findViewById(R.id.item_app_icon)).setImageDrawable(getItem(position).icon);
                ((TextView) convertView.findViewById(R.id.item_app_label)).setText(getItem(position).label);
                return convertView;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a row tap sets 5588. Leaving with back gives RESULT_CANCELED, and the tile
                // stays as it was.
                setResult(5588, new Intent().putExtra("index", position));
                finish();
            }
        });
    }
}
