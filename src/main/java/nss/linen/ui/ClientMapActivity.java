/*
 * Shows one client, passed in the intent extra "tb_client", as a pin on a Google map, with its
 * distance from the device's position. onCreate starts a LocationClient. onConnected requests
 * updates. The first onLocationChanged centres the camera, stores the fix, disconnects and calls
 * loadData. loadData clears the old pins, shows a progress dialog, rebuilds customerList,
 * refreshes the gallery and starts a thread whose run only posts to handler. On the UI thread,
 * handler geocodes and places pins and fills MarkerIdxList, which lets a gallery tap open the
 * matching marker.
 */
package nss.linen.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import nss.linen.R;
import nss.linen.db.Client;
import nss.linen.db.ClientPos;
import nss.linen.db.ClientPosDao;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.Nokanri;
import nss.linen.db.NokanriDao;

public class ClientMapActivity extends FragmentActivity
					   implements
					       GooglePlayServicesClient.OnConnectionFailedListener,
					       LocationListener,
					       GooglePlayServicesClient.ConnectionCallbacks,
					       Runnable
{
	/**
	 * Only the first fix is used, because onLocationChanged disconnects the client, so the
	 * interval values matter only until that first update arrives.
	 */
	private static final LocationRequest REQUEST = LocationRequest.create()
                .setInterval(5000)         // 5 seconds
                .setFastestInterval(16)    // 16ms = 60fps
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

	private ProgressDialog dialog;

	GoogleMap googleMap;
	SupportMapFragment mapfragment;
	Location location;
	LocationManager locationManager;
	String provider;

	private Client client = null;

	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonAdd = null;
	private Nokanri nokanri = null;

	private LinearLayout bl = null;
	private Gallery g = null;

	/**
	 * Read from the start_no of the Nokanri row loaded with key "route_id"; list() puts it into
	 * its SQL to select that route's clients.
	 */
	private Long route_id = 0L;

	/**
	 * Last device fix. It stays 0.0 until the first onLocationChanged, and addPin's distances and
	 * the "現在" button both read it.
	 */
	private double latitude = 0.0;
	private double longitude = 0.0;

	private LocationClient mLocationClient = null;

	/**
	 * Index-aligned with the gallery positions; addPin writes geocoded coordinates back into these
	 * elements.
	 */
	private ArrayList<ClientPos> customerList=null;
	/**
	 * For each customerList index, holds the index into mMarkers, or -1 when no pin was placed.
	 * For example, three clients with the second not geocodable give [0, -1, 1].
	 */
	private ArrayList<Integer> MarkerIdxList =null;
	/**
	 * Holds only the pins actually placed, so loadData can remove them from the map before
	 * reloading.
	 */
	private ArrayList<Marker> mMarkers = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);

		client = (Client) getIntent().getSerializableExtra("tb_client");

		NokanriDao nokanridao = new NokanriDao(this);
		nokanri = nokanridao.load("route_id");
		route_id = nokanri.getStart_no();

		customerList=new ArrayList<ClientPos>();
		MarkerIdxList=new ArrayList<Integer>();
		mMarkers=new ArrayList<Marker>();

		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
		// On this path googleMap and mLocationClient stay null, so no location callback ever
		// starts loadData.
		if (status != ConnectionResult.SUCCESS) { // Google Play Services are not available
			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
			dialog.show();
		} else {
			// Google Play Services are available
			SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        	googleMap = fm.getMap();
        	googleMap.setMyLocationEnabled(true);
        	locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

			// The activity serves as both the connection callback and the failure listener;
			// onConnected is what registers for updates.
			mLocationClient = new LocationClient(getApplicationContext(), this, this);
			if (mLocationClient != null) {
				mLocationClient.connect();
			}
		}

		bl = (LinearLayout) findViewById(R.id.bottom);
		// Stays hidden until handler finishes a load with a non-null customerList.
		bl.setVisibility(View.GONE);

		g = (Gallery) findViewById(R.id.gallery);
		// The adapter reads customerList live, and the list is empty here, so the gallery shows
		// nothing until loadData installs a fresh adapter.
		g.setAdapter(new TextAdapter(this));
		g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView parent, View v, int position, long id) {

		    	if (position < customerList.size()) {
		    		double lat = customerList.get(position).getLat();
		    		double lon = customerList.get(position).getLon();

		    		// 0.0 in either coordinate means the address could not be located. Such
		    		// entries never got a pin, so the -1 slots in MarkerIdxList are not reached
		    		// below.
		    		if (lat == 0.0 || lon == 0.0) return;

					// MarkerIdxList is empty while handler has not yet run for the current load.
					if (MarkerIdxList.size() != 0) {
						mMarkers.get(MarkerIdxList.get(position)).showInfoWindow();
					}

					CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 15);
					googleMap.animateCamera(cu);
		    	}
		    }
		});

		registerForContextMenu(g);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("顧客マップ");

		ButtonRevert = (Button) findViewById(R.id.revert);
		ButtonRevert.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ButtonAdd = (Button) findViewById(R.id.add);
		ButtonAdd.setText("現在");
		// The listener below stays attached, but the hidden button cannot be tapped.
		ButtonAdd.setVisibility(View.INVISIBLE);
		ButtonAdd.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuffer strAddr = new StringBuffer();
				List<Address> lstAddrs;
				Address addr;
				int idx = 0;
				Geocoder gcoder = new Geocoder(ClientMapActivity.this, Locale.getDefault());
				try {
					// Reverse-geocodes the stored fix, asking for at most one result.
					lstAddrs = gcoder.getFromLocation(latitude, longitude, 1);
					for (Address temp:lstAddrs)
					{
						addr = temp;
						idx = addr.getMaxAddressLineIndex();
						for (int i = 1; i <= idx; i++){
							strAddr.append(addr.getAddressLine(i));
						}
					}
					Toast.makeText(ClientMapActivity.this, strAddr.toString(),Toast.LENGTH_LONG).show();
					return;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
		if (mLocationClient != null) {
			// Stops location updates; the shown code connects only in onCreate, so updates do not
			// resume after a pause.
			mLocationClient.disconnect();
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// Centres on the new fix at zoom 17 with north up.
		CameraPosition cameraPos = new CameraPosition.Builder().target(new LatLng(location.getLatitude(),location.getLongitude())).zoom(17).bearing(0).build();
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPos));

		latitude = location.getLatitude();
		longitude = location.getLongitude();

		// Disconnecting after the first fix keeps later updates from re-running loadData and
		// duplicating pins.
		if (mLocationClient != null) {
			mLocationClient.disconnect();
		}

		loadData();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mLocationClient.requestLocationUpdates(REQUEST, this);	// LocationListener
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.map, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.sync:
			// Reloads the same intent client and measures from the last stored fix; before any fix
			// that is 0.0, 0.0.
			loadData();
			return true;
		default:
			return false;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if (customerList != null) {
				// update_date must use the same yyyyMMdd form for a pin to be drawn in the "today"
				// hue.
				String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
				int pIdx = 0;

				for(ClientPos clientpos:customerList){
					int color = 0;
					if (clientpos.getUpdate_date().equals(today)) {
						color = 180;	// 水色
					}else{
						color = 0;	// 赤
					}

					// pIdx grows only on success, so it always equals the new marker's position in
					// mMarkers.
					if (addPin(clientpos, color)) {
						MarkerIdxList.add(pIdx);
						pIdx++;
					}else{
						MarkerIdxList.add(-1);
					}
				}
			}

			// dialog was created by loadData before the worker thread started, so it exists here.
			dialog.dismiss();
			if (customerList == null) {
				Toast.makeText(ClientMapActivity.this, "データの取得に失敗しました。", Toast.LENGTH_LONG).show();;
			} else {
				bl.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public void run() {
		// Runs on the worker thread and only posts an empty message, so all loading work happens
		// in handler.
		handler.sendEmptyMessage(0);
	}

	private void loadData() {

		// マーカーを削除する
		Iterator<Marker> i = mMarkers.iterator();
		Marker marker;
		while (i.hasNext()) {
			marker = i.next();
			marker.remove();
		}

		dialog = new ProgressDialog(this);
		dialog.setMessage("しばらくお待ちください...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.show();

		mMarkers.clear();
		MarkerIdxList.clear();
		// Builds a one-entry list from the intent client with coordinates 0.0, so addPin always
		// geocodes its address.
		customerList = (ArrayList<ClientPos>) list(client);

		// アダプターを再設定（再描画）する。
		g.setAdapter(new TextAdapter(ClientMapActivity.this));

		// スレッドの作成と実行
		Thread thread = new Thread(this);
		thread.start();
	}

	/**
	 * Returns true and stores a marker only when coordinates are known or found. It uses the
	 * stored coordinates when both are non-zero; otherwise it geocodes the address and writes the
	 * result back into clientpos.
	 */
	private boolean addPin(ClientPos clientpos, int color){
		Geocoder geocoder = new Geocoder(ClientMapActivity.this, Locale.getDefault());
		List<Address> addresses;
		Address address;

		boolean plot_fg = false;
		float[] results = new float[3];
		long kyori = 0;

		if (clientpos.getLat() != 0.0 && clientpos.getLon() != 0.0) {
			plot_fg = true;
		} else {
			try {
				addresses = geocoder.getFromLocationName(clientpos.getAddr(), 1);
				if (!addresses.isEmpty()) {
					address = addresses.get(0);
					clientpos.setLat(address.getLatitude());
					clientpos.setLon(address.getLongitude());
					plot_fg = true;
				}
			} catch (Exception e) {}
		}
		if (plot_fg) {
			Location.distanceBetween(latitude, longitude, clientpos.getLat(), clientpos.getLon(), results);
			// Adds half a metre and then drops to the multiple of 10 below. For example, 987.4 m
			// gives 98.79, which casts to 98 and becomes 980 m; 1234.6 m gives 1230, shown as
			// "1.23 km".
			kyori = (long)((results[0] + 0.5) / 10) * 10;
			String strKyori;
			if(kyori < 1000){
				strKyori = kyori + " m";
			}else{
				double dKyori = kyori / 1000.0;
				// Uses the default locale, so the decimal separator follows device settings.
				strKyori = String.format("%1$.2f", dKyori) + " km";
			}

			Marker marker = googleMap.addMarker(new MarkerOptions()
					.position(new LatLng(clientpos.getLat(),clientpos.getLon()))
					.title(clientpos.getClient_name())
					.snippet(strKyori)
					.icon(BitmapDescriptorFactory.defaultMarker(color)));

			mMarkers.add(marker);

		}
		return plot_fg;
	}

	public List<ClientPos> list1() {
		//顧客マスタに登録された個数、全て取得
		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();
		// The left join keeps clients that have no saved position; their pos columns come back
		// null.
		String sql = "select cli.client_id, cli.client_name, cli.addr1, cli.addr2, pos.lat, pos.lon, cli.update_date, cli.update_time, pos.addr";
			   sql += " from tb_client cli";
			   sql += " left outer join tb_clientpos pos";
			   sql += " on cli.client_id = pos.client_id";
			   sql += " order by cli.client_id";

		try {
			Cursor cursor = db.rawQuery(sql, null);
			List<ClientPos> customerList = new ArrayList<ClientPos>();

			cursor.moveToFirst();
			while(cursor.isAfterLast() == false) {
				ClientPos clientpos = new ClientPos();
				clientpos.setClient_id(cursor.getLong(0));
				clientpos.setClient_name(cursor.getString(1));
				clientpos.setAddr(cursor.getString(2) + cursor.getString(3));
				// Saved coordinates are trusted only while the saved address equals addr1 + addr2.
				// Any change zeroes them, which makes addPin geocode again.
				if (clientpos.getAddr().equals(cursor.getString(8))) {
					clientpos.setLat(cursor.getDouble(4));
					clientpos.setLon(cursor.getDouble(5));
				} else {
					clientpos.setLat(0.0);
					clientpos.setLon(0.0);
				}
				clientpos.setUpdate_date(cursor.getString(6));
				clientpos.setUpdate_time(cursor.getString(7));
				customerList.add(clientpos);
				cursor.moveToNext();
			}
			cursor.close();
			return customerList;
		} finally {
			db.close();
		}
	}

	public List<ClientPos> list() {
		//ルートマスタに登録された個数、全て取得
		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select cli.client_id, cli.client_name, cli.addr1, cli.addr2, cli.update_date, cli.update_time";
			   sql += " from tb_client cli, tb_route rou";
			   sql += " where rou.client_id = cli.client_id";
			   // route_id is concatenated into the SQL text rather than bound.
			   sql += "   and rou.route_id = " + route_id;
			   // route_jun sets the gallery order.
			   sql += " order by rou.route_jun";

		ClientPosDao dao = new ClientPosDao(this);
		ClientPos savedPos;
		try {
			Cursor cursor = db.rawQuery(sql, null);
			List<ClientPos> customerList = new ArrayList<ClientPos>();

			cursor.moveToFirst();
			while(cursor.isAfterLast() == false) {
				ClientPos clientpos = new ClientPos();
				clientpos.setClient_id(cursor.getLong(0));
				clientpos.setClient_name(cursor.getString(1));
				clientpos.setAddr(cursor.getString(2) + cursor.getString(3));
				clientpos.setUpdate_date(cursor.getString(4));
				clientpos.setUpdate_time(cursor.getString(5));
				// Looks up the saved position per client and applies the same address-match rule
				// as list1.
				savedPos = dao.load(clientpos.getClient_id());
				if (clientpos.getAddr().equals(savedPos.getAddr())) {
					clientpos.setLat(savedPos.getLat());
					clientpos.setLon(savedPos.getLon());
				} else {
					clientpos.setLat(0.0);
					clientpos.setLon(0.0);
				}

				customerList.add(clientpos);
				cursor.moveToNext();
			}
			cursor.close();
			return customerList;
		} finally {
			db.close();
		}
	}

	/**
	 * Copies the intent client into a one-element list; the zero coordinates make addPin geocode
	 * it.
	 */
	public List<ClientPos> list(Client client) {
		List<ClientPos> customerList = new ArrayList<ClientPos>();
		ClientPos clientpos = new ClientPos();
		clientpos.setClient_id(client.getClient_id());
		clientpos.setClient_name(client.getClient_name());
		clientpos.setAddr(client.getAddr1() + client.getAddr2());
		clientpos.setUpdate_date(client.getUpdate_date());
		clientpos.setUpdate_time(client.getUpdate_time());
		clientpos.setLat(0.0);
		clientpos.setLon(0.0);
		customerList.add(clientpos);

		return customerList;
	}

	public class TextAdapter extends BaseAdapter {
		private Context mContext;
		int mGalleryItemBackground;

		public TextAdapter(Context context) {
			mContext = context;

			// Reads the first attribute of the Gallery1 styleable, defaulting to 0 when it is
			// unset.
			TypedArray typedArray = obtainStyledAttributes(R.styleable.Gallery1);
			mGalleryItemBackground = typedArray.getResourceId(0, 0);
			typedArray.recycle();
		}

		public int getCount() {
			// Reads the outer customerList each time it is called, so the count follows whatever
			// list loadData last assigned.
			return customerList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new TextView is built on every call; convertView is not reused.
			TextView i = new TextView(mContext);
			// galleryにTextViewを追加
			i.setText(customerList.get(position).getClient_name() + "\n\n" + customerList.get(position).getAddr());	// "顧客名" "住所1" "住所2"
			i.setTextSize(20);
			// Height is a fixed 176 pixels.
			i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 176));
			i.setBackgroundResource(R.drawable.border_text);	// 枠線を追加

			return i;
		}
	}

	/**
	 * Inserts or updates one tb_clientpos row inside a transaction; endTransaction rolls back if
	 * an exception skips setTransactionSuccessful.
	 */
	private void ClientPosSave(ClientPos clientpos) {
		//クライアントマスタの登録
		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();
		try{
			String sql = "select count(*) from tb_clientpos";
				sql += " where client_id = " + clientpos.getClient_id();

				Cursor cursor = db.rawQuery(sql, null);
				long count = 0;
				cursor.moveToFirst();
				// Reads only the first row, then breaks; count(*) returns exactly one row.
				while(cursor.isAfterLast() == false) {
					count = cursor.getLong(0);
					break;
				}
				cursor.close();

			if (count == 0) {
				//顧客NOが未使用の場合、新規登録
				SQLiteStatement stmt = db.compileStatement("insert into tb_clientpos values (?,?,?,?,?,?,?);");
				stmt.bindLong(1, clientpos.getClient_id());
				stmt.bindString(2, clientpos.getClient_name());
				stmt.bindString(3, clientpos.getAddr());
				stmt.bindDouble(4, clientpos.getLat());
				stmt.bindDouble(5, clientpos.getLon());
				stmt.bindString(6, clientpos.getUpdate_date());
				stmt.bindString(7, clientpos.getUpdate_time());
				stmt.executeInsert();
			} else {
				//顧客NOが使用済みの場合、更新
				SQLiteStatement stmt = db.compileStatement("update tb_clientpos set client_name = ?, addr = ?, lat = ?, lon = ?, update_date = ?, update_time = ? where client_id = ?;");
				stmt.bindString(1, clientpos.getClient_name());
				stmt.bindString(2, clientpos.getAddr());
				stmt.bindDouble(3, clientpos.getLat());
				stmt.bindDouble(4, clientpos.getLon());
				stmt.bindString(5, clientpos.getUpdate_date());
				stmt.bindString(6, clientpos.getUpdate_time());
				stmt.bindLong(7, clientpos.getClient_id());
				stmt.execute();
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}
}
