/*
 * Shows the topics of one app: it fetches them as JSON from the URL in the intent's "url" extra,
 * stores them in a local database through DataBaseHelper, and lists them with a search filter.
 * onCreate opens the database before it starts the request, so processFinish can write rows into
 * it. Each rebuild of the list, whether after the answer, a search edit or a tap, reads back from
 * the database through ShowList.
 */
package net.galribex.com.superapp_v2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements AsyncResponse {
    DataBaseHelper myDbHelper;
    Mycustadapter adapter;
    ListView lst_topic;
    EditText txt_search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        lst_topic = (ListView) findViewById(R.id.lst_topic);
        txt_search = (EditText) findViewById(R.id.txt_search);
        myDbHelper = new DataBaseHelper(this);
        try {
            myDbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The database is opened even if createDataBase failed, because the IOException is only
        // printed.
        myDbHelper.openDataBase();
        // The activity is both the context and the delegate, so the response body arrives in
        // processFinish.
        PostResponseAsyncTask readData = new PostResponseAsyncTask(this, this);
        // processFinish receives this app's topics once this request completes.
        readData.execute(getIntent().getExtras().getString("url"));
        txt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit rebuilds the adapter, so the list follows the search field character
                // by character.
                ShowList();
            }
        });
        lst_topic.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                        // adapter is whatever ShowList last built, so position i refers to the
                        // filtered list while a search is active. The list is rebuilt afterwards
                        // so the updated row shows its new state.
                        myDbHelper.updaterow(adapter.getItem(i));
                        ShowList();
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
        // This runs even when parsing fails, so the topics already in the database stay listed.
        ShowList();
    }

    public void ReadFromJSON(String Json_file) throws JSONException {
        JSONObject jsonObject = new JSONObject(Json_file);
        // The stored topics are replaced only once a "deals" array has been read.
        JSONArray jsonArray = jsonObject.getJSONArray("deals");
        // A later element missing "title", "detail" or "photo" makes getString throw after this
        // clear, leaving only the rows added before it.
        myDbHelper.Clear_db();
        for(int i=0; i<jsonArray.length(); i++){
            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
            // New topics start with a null fav value.
            myDbHelper.addRow(new Listitem(jsonObject1.getString("title"),
                    jsonObject1.getString("detail"),
                    jsonObject1.getString("photo"), null));
        }
    }

    // An empty search field lists every topic in row_view; text lists the matching titles in row_view_2.
    void ShowList() {
        String text = txt_search.getText().toString();
        if (text.isEmpty()) {
            adapter = new Mycustadapter(myDbHelper.getAllrecord(), this, 1);
        } else {
            adapter = new Mycustadapter(myDbHelper.getFilterrecord(text), this, 2);
        }
        lst_topic.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // The helper is closed before the activity finishes destroying.
        myDbHelper.close();
        super.onDestroy();
    }
}
