/*
 * Lists general-knowledge quizzes stored in a local table, and first pulls any newer entries from
 * a server when the device is online. onCreate reads the server's quiz count from the launching
 * intent and calls checklatest. checklatest compares that count with the local row count, then
 * either fetches the missing rows with loaddetails or goes straight to showdata. loaddetails
 * inserts each received object through DataManipulatorCategoryGk and then calls showdata, which
 * rebuilds the title list and the parallel arrays that the item click handler reads. When offline
 * with no stored rows, the screen hands over to NoInternet and finishes.
 */
package com.mineno.feehost1;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.mineno.feehost1.adater.CustomListAdapter;
import com.mineno.feehost1.app.AppController;
import com.mineno.feehost1.help.AppStatus;
import com.mineno.feehost1.model.Movie;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostListOneCatSaralDbGK extends ListActivity {
	private ProgressBar bar;
	private List<Movie> movieList = new ArrayList<Movie>();
	DataManipulatorCategoryGk dm;
    private DataManipulatorCategoryGk ddhc;
	private ListView listView;
	private CustomListAdapter adapter;
	private ProgressDialog pDialog;
	List<String[]> list = new ArrayList<String[]>();
	/**
	 * Parallel arrays filled by showdata from the same rows, so index i in each array refers to
	 * the same stored row and to list position i.
	 */
	String[] ids ;
	String[] titles;
	String[] post_ids;
	List<String[]> rows = null;
	String cat_id;
	/**
	 * Row count of historymaintable, taken in checklatest and reused as the offset sent to the
	 * server.
	 */
	long gk_local_count ;
	/**
	 * Server-side quiz count as a decimal string from the launching intent; checklatest parses it
	 * with Integer.parseInt, which throws if it is null or not a number.
	 */
	String gk_server_count;
	int limit;
	String urlsingle;
	String urlonecat;
	String urlvar;
	private static final String TAG = PostListOneCatSaralDbGK.class.getSimpleName();
	String url ;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catlist_offline);
        Toolbar toolbar = findViewById(R.id.toolbar);
     
        Intent i = getIntent();
       limit =0;
       gk_server_count = i.getStringExtra("gk_server_count");
    
       
    
		bar = findViewById(R.id.progressBar);
		bar.setVisibility(View.VISIBLE);
       
       checklatest();
   
	      
		ListView lv = getListView();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		    @Override
		    public void onItemClick(AdapterView<?> av, View v, int position, long id) {
			
		        Intent i = new Intent(getApplicationContext(),QuizLoad.class);
		        // The position indexes the arrays built in showdata, which follow the adapter's
		        // row order. Column 3 of that row is sent to QuizLoad as cat_id with a "gk" prefix.
		        String post_id = post_ids[position];
			    i.putExtra("cat_id", "gk"+post_id);
				startActivity(i);
			}
		});
		
		Button btnLoadMore = findViewById((R.id.loadmore));
		btnLoadMore.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				// Clears the stored table through deletall; the adapter keeps its current rows
				// until showdata runs again.
				deletall();
							}
		});
      
    }
	private void deletall(){
		  ddhc = new DataManipulatorCategoryGk(this);
			ddhc.deletefromtbl();
	}
	
	
	
	
  /**
   * Counts rows in historymaintable through the static db handle of DataManipulatorCategoryGk and
   * closes that handle afterwards; checklatest constructs a new manager right before each call.
   */
  public long getLocalCount() {
	     long cnt  = DatabaseUtils.queryNumEntries(DataManipulatorCategoryGk.db, "historymaintable");
	     DataManipulatorCategoryGk.db.close();
	        return cnt;
	 }

	private void checklatest(){
		
		if (AppStatus.getInstance(this).isOnline()) {
			limit++;
		 ddhc = new DataManipulatorCategoryGk(this);
		 gk_local_count = getLocalCount();
			DataManipulatorCategoryGk.db.close();
			// fetch only when the server has more quizzes than stored locally
			if(Integer.parseInt(gk_server_count) >  gk_local_count){
			    loaddetails();
			        	}else{
						Toast.makeText(this, "No More New Quiz", Toast.LENGTH_SHORT).show();
			        	showdata();
			        	bar.setVisibility(View.GONE);
						}	
		}else{
		 ddhc = new DataManipulatorCategoryGk(this);
		 gk_local_count = getLocalCount();
			DataManipulatorCategoryGk.db.close();
			// When offline, an empty table leaves nothing to show, so NoInternet is opened with
			// the "internet_no_quiz" message and this activity finishes instead of drawing an
			// empty list.
			if(gk_local_count < 1){
				Intent st = new Intent(this, NoInternet.class);
				st.putExtra("msg", "internet_no_quiz");
				startActivity(st);
				finish();
				
			}else{
				showdata();
				hidePDialog();
			}
		}
		
		
	
	}
	
	
	
	private void loaddetails(){
    
	   // The offset is the local row count, so the server is asked only for entries after those
	   // already stored.
	   url = getString(R.string.list_server) + "/mapi/PostlistOneCatSqlite.php?key=YOUR_API_KEY&cat_id=742&offset="
	           + gk_local_count;
	  
       JsonArrayRequest quizListReq = new JsonArrayRequest(url,
               new Response.Listener<JSONArray>() {
       		public DataManipulatorCategoryGk ddhc;
		@Override
                   public void onResponse(JSONArray response) {
                       Log.d(TAG, response.toString());
                       hidePDialog();
                		// Parsing json
                       for (int i = 0; i < response.length(); i++) {
                           try {
                               JSONObject obj = response.getJSONObject(i);
                               ddhc = new DataManipulatorCategoryGk(PostListOneCatSaralDbGK.this);	
                   			// Stored fields come from the keys rating, title and releaseYear;
                   			// releaseYear must be numeric for getInt and is stored in its string
                   			// form.
                   			ddhc.insert(obj.getString("rating"),obj.getString("title"),String.valueOf(obj.getInt("releaseYear")));
                		   
                               	                } catch (JSONException e) {
                           	   e.printStackTrace();
                           }
                       }
                   		showdata();
                   }
               }, new Response.ErrorListener() {
                   @Override
                   public void onErrorResponse(VolleyError error) {
                       // On failure the progress bar is hidden and the stored list is drawn.
                       VolleyLog.d(TAG, "Error: " + error.getMessage());
                       hidePDialog();
                       showdata();
                   }
               });

       // Adding request to request queue
       AppController.getInstance().addToRequestQueue(quizListReq);
	
	}
	
	/**
	 * Reloads all stored rows and replaces both the arrays and the adapter, so it can run after
	 * each fetch; with no rows the arrays are empty and the list shows nothing.
	 */
	private void showdata(){
	dm =  new DataManipulatorCategoryGk(this);
	rows = dm.selectAll();
	ids = new String[rows.size()];
	titles = new String[rows.size()];
	post_ids = new String[rows.size()];
	int x =0;
	int y =0;
	int id = 0;
	// Columns 0, 2 and 3 of each row go to ids, titles and post_ids, and the three counters always
	// advance together.
	for(String[] row : rows){
		ids[id]=row[0];
		titles[x]=row[2];
		post_ids[y]=row[3];
		id ++;
		x++;
		y++;
		}

	// Only titles are shown; a click at position p is matched to post_ids[p] because both arrays
	// share the row order.
	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.list_row_simple,titles);
	setListAdapter(adapter);
	selection = findViewById(R.id.title);
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        bar.setVisibility(View.GONE);
    }

    /**
     * Hides the progress bar; no dialog is involved.
     */
    private void hidePDialog() {
   	 bar.setVisibility(View.GONE);   }

	TextView selection;
			
}
