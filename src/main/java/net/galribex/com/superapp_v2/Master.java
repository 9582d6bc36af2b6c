/*
 * Shows a list of apps fetched from a server. onCreate starts a background request, and
 * processFinish receives the response text. ReadFromJSON then fills two parallel lists from the
 * deals array, and the list view is bound to the names. Tapping a row opens SplashActivity with a
 * URL under the key "url", built from the id at the same position.
 */
package net.galribex.com.superapp_v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Master extends AppCompatActivity implements AsyncResponse {
    /**
     * appNames holds display names and appIds holds ids, filled in the same order, so a list
     * position picks the matching id in both.
     */
    ArrayList appNames;
    ListView lst_all;
    ArrayList appIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);

        appNames = new ArrayList();
        appIds = new ArrayList();
        lst_all = (ListView) findViewById(R.id.lst_item_all);
        // This activity is the callback, so the response arrives in processFinish; until then both
        // lists are empty and no rows can be tapped.
        PostResponseAsyncTask readData = new PostResponseAsyncTask(this, this);
        readData.execute("http://appsite.example/superapp/allapp.php");
        lst_all.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                        Intent intent  = new Intent(Master.this,SplashActivity.class);
                        Bundle b=new Bundle();
                        // Position i indexes appIds directly, which holds because the adapter
                        // shows appNames, filled in step with appIds.
                        b.putString("url"," http://www.appsite.example/superapp/jsonfile.php?cat="+appIds.get(i).toString());
                        intent.putExtras(b);
                        startActivity(intent);
                    }

                }
        );
    }

    @Override
    public void processFinish(String output) {
        try {
            ReadFromJSON(output);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is set even when parsing throws, so an unparsable response shows the names
        // added before the failure, or an empty list.
        ArrayAdapter adapter=new ArrayAdapter(this, android.R.layout.simple_list_item_1,appNames);
        lst_all.setAdapter(adapter);

    }

    /**
     * Expects an object whose "deals" array holds objects with string fields app_name and App_id;
     * e.g. {"deals":[{"app_name":"A","App_id":"7"}]} adds "A" and "7" at index 0, and a missing
     * key throws JSONException.
     */
    public void ReadFromJSON(String Json_file) throws JSONException {
        JSONObject jsonObject = new JSONObject(Json_file);
        JSONArray jsonArray = jsonObject.getJSONArray("deals");
        for(int i=0; i<jsonArray.length(); i++){
            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
            appNames.add(jsonObject1.getString("app_name"));
            appIds.add(jsonObject1.getString("App_id"));
        }

    }
}
