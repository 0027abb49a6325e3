/*
 * Drives the preparation screen (準備処理), a fixed list of settings rows: route, staff member, slip
 * message and, when enabled, delivery date. onCreate reads the course id, then DataGet loads the
 * current route and staff ids from the tb_nokanri rows keyed 'route_id' and 'tanto_id', along with
 * the date settings from KankyoDao. ListViewSet rebuilds the rows from those fields. Tapping a row
 * or long-pressing the message row opens a dialog or calendar whose confirmation saves the choice
 * and, except for the message, reloads both steps. The positions handled in the click methods
 * depend on the order in which ListViewSet adds the rows.
 */
package nss.linen.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nss.linen.R;
import nss.linen.com.ItemBean2;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.Kankyo;
import nss.linen.db.KankyoDao;
import nss.linen.db.Nokanri;
import nss.linen.db.NokanriDao;
import nss.linen.db.Routemei;
import nss.linen.db.RoutemeiDao;
import nss.linen.db.Tanto;
import nss.linen.db.TantoDao;
import nss.linen.ui.adapter.ArrayAdapterItemBean2;
import nss.linen.ui.dialog.CustomDialogFragment;
import nss.linen.ui.dialog.DialogCalendar;
import nss.linen.ui.dialog.EditDialogFragment;
import nss.linen.ui.dialog.MultiEditDialogFragment;
import nss.linen.ui.dialog.SingleDialogFragment;

public class ReadyActivity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Last tb_nokanri row loaded; DataGet reuses it for both keys, so afterwards it holds the
	 * 'tanto_id' row.
	 */
	private Nokanri nokanri = null;
	private Routemei                        routemei = null;
	private Tanto                           tanto = null;

    private  ListView                      listView = null;
    private TextView                       titleView = null;	
    private Button                       ButtonRevert = null;
    private Button                       ButtonPrint = null;

    private CustomDialogFragment         mDialog_msg = null;
    private EditDialogFragment           mDialog_edt = null;
    private MultiEditDialogFragment      mDialog_multi = null;
    private SingleDialogFragment         mDialog_sgl = null;

    /**
     * Read once in onCreate and used only to filter the route list in the row 0 dialog.
     */
    private Long     	                 course_id = (long) 0;
	/**
	 * A route_id of 0 stands for the "指定なし" (none) choice in the route dialog.
	 */
	private Long                         route_id = (long) 0;
	private Long                         tanto_id = (long) 0;
	private String                       den_msg = null;
	/**
	 * When this is 1 the delivery date row is added and tapping it opens the calendar; input_date
	 * is a yyyyMMdd string.
	 */
	private int                          input_date_fg = 0;
	private String                       input_date = null;

	/**
	 * Kept as fields because the dialog callbacks index into them after onItemClick has returned;
	 * each opening of a dialog replaces them.
	 */
	private List<Routemei>               RoutemeiList = null;
	private List<Tanto>                  TantoList = null; 

	private ArrayAdapter<ItemBean2>      arrayAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listprint);
        
	    titleView = (TextView)findViewById(R.id.title);
	    titleView.setText("準備処理");
 	    
        listView = (ListView) findViewById(R.id.list);
        arrayAdapter = new ArrayAdapterItemBean2(ReadyActivity.this);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener((AdapterView.OnItemClickListener) this);
        listView.setOnItemLongClickListener((AdapterView.OnItemLongClickListener) this);

        ButtonRevert = (Button)findViewById(R.id.revert);
        ButtonRevert.setOnClickListener(
    		new View.OnClickListener() {
	      	  public void onClick(View v) {
	            ReadyActivity.this.finish();
	            }
	        });

        ButtonPrint = (Button)findViewById(R.id.print);
        // The shared layout's print button is not used here; INVISIBLE keeps its space in the
        // layout.
        ButtonPrint.setVisibility(View.INVISIBLE);

 	    KankyoDao kankyodao = new  KankyoDao(ReadyActivity.this);
	    // course_id must be set before row 0 is tapped, since the route query depends on it.
	    course_id = kankyodao.getCourse_id();
	    
 	    DataGet();
 	    ListViewSet();

    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  
		// Preselected dialog index; it stays 0 when the stored id matches no entry.
		Integer                     kubun = 0;
		int                         i = 0;
    	
        switch (position) {
        case 0:
    	    RoutemeiDao routemeidao = new RoutemeiDao(ReadyActivity.this);
    	    RoutemeiList = routemeidao.list(course_id);
    	    
    	    final ArrayList<String> message = new ArrayList<String>();
    	    message.clear();
    	    // Index 0 is the "none" entry, so route names are shifted by one: if route_id matches
    	    // the third route (i = 2), kubun becomes 3, and picking item 3 later maps back to
    	    // RoutemeiList.get(2).
    	    message.add("指定なし");
    	    for (Routemei routemei : RoutemeiList) {
       	        message.add(routemei.getRoute_name());
    	    }
    	    i = 0;
    	    for (Routemei routemei : RoutemeiList) {
       	        if (routemei.getRoute_id().equals(route_id)) {
       	    		kubun = i + 1;
       	    		break;
       	        }
       	        i++;     	    	
    	    }
    		mDialog_sgl = SingleDialogFragment.newInstance("ルート選択", message, kubun);
    		mDialog_sgl.setCallbackListener(
    				new View.OnClickListener() {
    			        @Override
    			        public void onClick(View v) {
    			        	if(v.getId() == R.id.positive_button) {
    			        		int item = SingleDialogFragment.item;
    			        		// Valid picks run from 0 to size inclusive because of the extra
    			        		// "none" entry; with 4 routes, items 0 to 4 are accepted.
    			        		if ((item >= 0) && (item < RoutemeiList.size() + 1)) {
    			        			if (item == 0) {
    			        				route_id = (long) 0;
    			        			} else {
	    			        			route_id = RoutemeiList.get(item -1).getRoute_id();
    			        			}
	    			        		
	    			        		// Writes straight to the same tb_nokanri row that DataGet
	    			        		// reads with load("route_id"), so the reload that follows
	    			        		// picks up the new value.
	    			        		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		        		 		    SQLiteDatabase db = helper.getReadableDatabase();
		        		 		    SQLiteStatement stmt = db.compileStatement("update tb_nokanri set start_no = ? where item_id = 'route_id';");
		        		 		    stmt.bindLong(1, route_id);
		        		 		    stmt.execute();
		        		 		    stmt.close();
		        		 		    helper.close();
	    			        		
	    			        		DataGet();
	    			        		ListViewSet();
    			        			
    			        		}
    			        	}
    		      	        // Dismiss runs for any button, so a non-positive button just closes
    		      	        // the dialog without saving.
    		      	        mDialog_sgl.dismiss();
    		            }
    		        });

    		mDialog_sgl.show(getFragmentManager(), "dialog_fragment");
            break;
        case 1: 
    		TantoDao tantodao = new TantoDao(ReadyActivity.this);
    		TantoList = tantodao.list();
    	    
    	    // This list has no "none" entry, so dialog indices map directly to TantoList; an
    	    // unmatched tanto_id preselects the first name.
    	    ArrayList<String> messagex = new ArrayList<String>();
    	    messagex.clear();
    	    for (Tanto tanto : TantoList) {
       	        messagex.add(tanto.getTanto_name());
    	    }
    	    i = 0;
    	    for (Tanto tanto : TantoList) {
       	        if (tanto.getTanto_id().equals(tanto_id)) {
       	    		kubun = i;
       	    		break;
       	        }
       	        i++;     	    	
    	    }
    		mDialog_sgl = SingleDialogFragment.newInstance("担当者選択", messagex, kubun);
    		mDialog_sgl.setCallbackListener(
    				new View.OnClickListener() {
    			        @Override
    			        public void onClick(View v) {
    			        	if(v.getId() == R.id.positive_button) {
    			        		int item = SingleDialogFragment.item;
    			        		if ((item >= 0) && (item < TantoList.size())) {
       			        		tanto_id = TantoList.get(item).getTanto_id();
	    			        		
           			        	DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		        		 		    SQLiteDatabase db = helper.getReadableDatabase();
		        		 		    // Stores the chosen staff id in the 'tanto_id' row, which
		        		 		    // DataGet reads back into tanto_id and tanto.
		        		 		    SQLiteStatement stmt = db.compileStatement("update tb_nokanri set start_no = ? where item_id = 'tanto_id';");
		        		 		    stmt.bindLong(1, tanto_id);
		        		 		    stmt.execute();
		        		 		    stmt.close();
		        		 		    helper.close();
    			        		
	    			        		DataGet();
	    			        		ListViewSet();
    			        		}
    			        	}
    		      	        mDialog_sgl.dismiss();
    		            }
    		        });

    		mDialog_sgl.show(getFragmentManager(), "dialog_fragment");
            break;
        // Row 3 exists only when input_date_fg is 1, and the check is repeated here. The row
        // position doubles as the request code that onActivityResult matches.
        case 3:
            if (input_date_fg == 1) {
               	Intent intent = new Intent(ReadyActivity.this, DialogCalendar.class);
              	intent.putExtra("TITLE", "納品日");
              	intent.putExtra("DATE", input_date);
               	startActivityForResult(intent, position);
            }
        	break;
        }
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		KankyoDao    kankyodao = null;
    	int pos = position;
    	    	
        switch (pos) {
        case 2:      	  

    	    kankyodao = new KankyoDao(ReadyActivity.this);
    	    // Reloads the stored message each time, so the dialog opens with the saved text rather
    	    // than a stale field.
    	    den_msg = kankyodao.getDen_msg();

        	mDialog_multi = MultiEditDialogFragment.newInstance("伝票メッセージ", den_msg);
        	mDialog_multi.setCallbackListener(
        			new View.OnClickListener() {
        		        @Override
        		        public void onClick(View v) {
                  	        if(v.getId() == R.id.positive_button) {
            		        	// The trimmed text is saved as the 'den_msg' setting with item_val
            		        	// 0 and empty naiyo2. The list is not rebuilt because row 2 never
            		        	// displays the message.
            		        	den_msg = mDialog_multi.messageText.getText().toString().trim();
            		        	Kankyo kankyo = new Kankyo();
               	        	    kankyo.setItem_id("den_msg");
               	        	    kankyo.setItem_val((long) 0);
               	        	    kankyo.setNaiyo1(den_msg);
                		        kankyo.setNaiyo2("");
            		        	KankyoDao kankyodao = new KankyoDao(ReadyActivity.this);
            		        	kankyodao.Save(kankyo);
                  	        }
                		    mDialog_multi.dismiss();
		            	}
            	    });

        	mDialog_multi.show(getFragmentManager(), "dialog_fragment");
        	break;
        }
    	// Returns false, so the long press is not reported as consumed.
    	return false;
   }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Kankyo       kankyo = new Kankyo();
 		KankyoDao kankyodao = null;
        String date_ = null;

    	
  	    // Request code 3 comes from tapping the delivery date row in onItemClick.
  	    switch (requestCode) {
        case 3:
            if (resultCode == RESULT_OK){
               	// The calendar's DATE extra is saved as the 'input_date' setting, which DataGet
               	// reads through getInput_date.
               	date_ = data.getStringExtra("DATE");
		        kankyo.setItem_id("input_date");
		        kankyo.setItem_val((long) 0);
		        kankyo.setNaiyo1(date_);
		        kankyo.setNaiyo2("");
	        	kankyodao = new KankyoDao(ReadyActivity.this);
	        	kankyodao.Save(kankyo);
	        	DataGet();
	        	ListViewSet();
            }
            break;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
 	    DataLoadTask task = new DataLoadTask();
        task.execute();
    }
    
    /**
     * Fills the fields that ListViewSet reads, so it must run before each rebuild. Each id is read
     * first and then used to load its record.
     */
    private void DataGet() {

		NokanriDao nokanridao = new NokanriDao(ReadyActivity.this);
		nokanri = nokanridao.load("route_id");
		route_id = nokanri.getStart_no();
		 
		RoutemeiDao routemeidao = new RoutemeiDao(ReadyActivity.this);
		routemei = routemeidao.load(route_id);
		
		// Overwrites nokanri; route_id has already been copied out of it.
		nokanri = nokanridao.load("tanto_id");
		tanto_id = nokanri.getStart_no();
		TantoDao tantodao = new TantoDao(ReadyActivity.this);
		tanto = tantodao.load(tanto_id);
		
  	    KankyoDao dao = new KankyoDao(ReadyActivity.this);
	    input_date_fg = dao.getInput_date_fg();
   	    input_date = dao.getInput_date();
		// Falls back to today's date in yyyyMMdd form when nothing is stored, giving ListViewSet's
		// slicing eight characters in that case.
		if (input_date == null || input_date.equals("")) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			input_date = sdf.format(new Date());
		}
    
    }
    
    /**
     * Rebuilds the rows in a fixed order that defines the positions 0 to 3 used by the click
     * handlers. Clearing the adapter first keeps repeated calls from duplicating rows.
     */
    private void ListViewSet() {
    	ItemBean2   item = null;
    	String           date_ = null;
    	
        arrayAdapter.clear();
 
        item = new ItemBean2();
        item.setTextView01("ルート選択");
        // ListViewSet shows 指定なし whenever no route record was loaded, including when route_id is
        // 0.
        if (routemei == null) {
            item.setTextView02("指定なし");
       } else {
            item.setTextView02(routemei.getRoute_name());
       }
       arrayAdapter.add(item);
       
       item = new ItemBean2();
       item.setTextView01("担当者");
       // When no staff record was loaded, the row shows empty text.
       if (tanto == null) {
           item.setTextView02("");
      } else {
           item.setTextView02(tanto.getTanto_name());
      }
      arrayAdapter.add(item);

       ItemBean2 item1 = new ItemBean2();
       item1.setTextView01("伝票メッセージ");
       // The message row always shows empty text; the current message appears only in the
       // long-press dialog.
       item1.setTextView02("");
       arrayAdapter.add(item1);

       // The list has three rows, or four when the date is enabled.
       if (input_date_fg == 1) {
           item = new ItemBean2();
           item.setTextView01("納品日");
           // Slices yyyyMMdd into characters 0–3, 4–5 and 6–7, adding 年, 月, 日 and a trailing
           // space, so input_date needs at least eight characters here.
           date_ = input_date.substring(0, 4) + "年" + 
                          input_date.substring(4, 6) + "月" + 
                          input_date.substring(6, 8) + "日" + " ";
           item.setTextView02(date_);
           arrayAdapter.add(item);
       }
    }

	/**
	 * Background task that onResume creates and executes with no arguments on each resume.
	 */
	public class DataLoadTask extends AsyncTask<Object, Integer, List<ItemBean2>> {

        @Override
        protected List<ItemBean2> doInBackground(Object... object) {
            return null;
        }
    }

}
