/*
 * Shows a pull-to-refresh list of articles fetched from the server's explore endpoint and opens
 * the article screen for a tapped row. onCreate wires the toolbar, the RecyclerView with its
 * adapter over the shared mArticle list, and the refresh listener, then starts the first load.
 * getExploreArticles empties the list and queues a GET through the shared Volley queue. On reply
 * it parses the JSON body, refills mArticle and notifies the adapter. The click listener indexes
 * the same mArticle list, so the list contents and the adapter notifications must stay in step.
 */
package com.fm618.dev.starringcheckon.Modules;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fm618.dev.starringcheckon.Adapters.ExploreAdapter;
import com.fm618.dev.starringcheckon.Helper.VolleySingleton;
import com.fm618.dev.starringcheckon.Libraries.API;
import com.fm618.dev.starringcheckon.Models.Article;
import com.fm618.dev.starringcheckon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExploreActivity extends AppCompatActivity {

    private String TAG = ExploreActivity.class.getSimpleName();

    private ExploreAdapter.OnItemClickListener articleClickListener;

    private SwipeRefreshLayout articleSwipeRefreshLayout;

    private RecyclerView articleRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager articleLayoutManager;

    /**
     * Backing list handed to the adapter in onCreate; getExploreArticles clears and refills it,
     * and the click listener reads from it by position.
     */
    private List<Article> mArticle = new ArrayList<>();
    /**
     * Page number taken from result.page of the last successfully parsed reply; it stays 0 until a
     * reply arrives and feeds the request's parameter map.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);

        /**
         * Init ToolBar
         */
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.explore);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        /**
         * Init onClick Events on ArticleItem
         */
        articleClickListener = new ExploreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

                Intent articleActivityIntent = new Intent(ExploreActivity.this, ArticleActivity.class);

                // The position comes from the adapter built over mArticle, so it indexes the same
                // rows; the article's id is passed to ArticleActivity under the key id.
                articleActivityIntent.putExtra("id", mArticle.get(position).id);

                startActivity(articleActivityIntent);
            }
        };

        /**
         * Init SwipeRefreshLayout
         */
        articleSwipeRefreshLayout = findViewById(R.id.articleSwipeRefreshLayout);
        articleRecyclerView = findViewById(R.id.articleRecyclerView);

        articleLayoutManager = new LinearLayoutManager(this);
        articleRecyclerView.setLayoutManager(articleLayoutManager);

        // The adapter must exist before getExploreArticles runs, because that method notifies it
        // immediately.
        mAdapter = new ExploreAdapter(this, mArticle, articleClickListener);

        articleRecyclerView.setAdapter(mAdapter);

        articleRecyclerView.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // A pull re-runs the full load, which discards the current rows instead of appending to
        // them.
        articleSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getExploreArticles();
            }
        });

        // First load; it runs last so that mAdapter and the refresh layout are already set.
        getExploreArticles();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow arrives as android.R.id.home; finishing returns to the previous
        // screen, and returning true marks the event as handled.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void getExploreArticles() {

        // The spinner is switched on here and switched off at the start of both the success and
        // the error listener, so each request ends it.
        articleSwipeRefreshLayout.setRefreshing(true);

        // Rows are dropped before the request and the adapter is told at once, so the view never
        // holds positions past the emptied list while the reply is pending.
        mArticle.clear();
        mAdapter.notifyDataSetChanged();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, API.makeUri("/api/starringcheckon/explore"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        articleSwipeRefreshLayout.setRefreshing(false);

                        Log.e(TAG, response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            int status = jsonObject.getInt("status");
                            Log.e(TAG, String.valueOf(status));

                            String message = jsonObject.getString("message");
                            Log.e(TAG, message);

                            // status is a code inside the JSON body, separate from the HTTP
                            // status. For example, a body of the form {status:200, message,
                            // result:{page:1, rows:[...]}} takes this branch, and any other value
                            // shows message in an error toast.
                            if(status == 200) {

                                JSONObject result = jsonObject.getJSONObject("result");

                                /**
                                 * Record Current Page Number
                                 */
                                currentPage = result.getInt("page");

                                JSONArray rows = result.getJSONArray("rows");

                                if(rows != null) {
                                    Log.e(TAG, "Get Row Count: " + rows.length());

                                    for(int i = 0; i < rows.length(); i++) {
                                        JSONObject jsonArticle = rows.getJSONObject(i);
                                        Article article = new Article();
                                        // Each getInt or getString throws on a missing key. That
                                        // ends the loop in the catch block, and rows already added
                                        // stay in mArticle and are shown.
                                        article.id = jsonArticle.getInt("id");
                                        article.title = jsonArticle.getString("title");
                                        article.summary = jsonArticle.getString("summary");
                                        article.url = jsonArticle.getString("url");
                                        article.thumb = jsonArticle.getString("thumb");
                                        article.thumb1 = jsonArticle.getString("thumb1");
                                        article.thumb2 = jsonArticle.getString("thumb2");
                                        article.author = jsonArticle.getString("author");
                                        article.publish_at = jsonArticle.getString("publish_at");

                                        mArticle.add(article);
                                    }

                                    // Reached only after every row has parsed; a parse failure
                                    // jumps to the catch block instead.
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }

                                // Shown for any status of 200, including a reply whose rows array
                                // is empty.
                                Toast.makeText(ExploreActivity.this, "数据已是最新", Toast.LENGTH_LONG).show();
                            }
                            else {
                                Toast.makeText(ExploreActivity.this, "请求出错：" + message, Toast.LENGTH_LONG).show();
                            }
                        }
                        catch(JSONException e) {
                            e.printStackTrace();
                            // Refreshes the view with whatever rows were added before the parse
                            // error, then reports the failure.
                            mAdapter.notifyDataSetChanged();

                            Toast.makeText(ExploreActivity.this, R.string.operation_failed, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        articleSwipeRefreshLayout.setRefreshing(false);

                        // Network, timeout and HTTP errors arrive here; mArticle stays empty
                        // because it was cleared before the request was queued.
                        VolleySingleton.showErrorMessage(error, ExploreActivity.this);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // currentPage is 0 until the first reply has been parsed.
                params.put("page", String.valueOf(currentPage));

                return params;
            }
        };

        VolleySingleton.getInstance(this.getApplicationContext()).addToRequestQueue(stringRequest);
    }
}
