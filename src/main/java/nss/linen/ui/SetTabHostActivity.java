/*
 * Hosts the settings screen as three tabs, each running its own activity. Before building the
 * tabs, it asks SizeLib for the total and available size of external storage. Each size is
 * formatted as a two-decimal number in B, KB, MB or GB and shown in the window title. Afterwards
 * it makes sure the LinenData folder exists.
 */
package nss.linen.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TabHost;

import java.io.File;

import nss.linen.R;
import nss.linen.com.SizeLib;

public class SetTabHostActivity extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs_main);

		// The branches below treat both values as byte counts.
		long TotalSize = SizeLib.getTotalSize(Environment.getExternalStorageDirectory().getPath());
		long AvailableSize = SizeLib.getAvailableSize(Environment.getExternalStorageDirectory().getPath());

		String TotalSize_s = null;
		String AvailableSize_s = null;
		double dSize = 0;

		// 全体
		if (TotalSize >= 0 && TotalSize < 1024) {
			dSize = (double)TotalSize;
			TotalSize_s = String.valueOf(String.format("%1$.2f",dSize)) + "B";

		} else if (TotalSize >= 1024 && TotalSize < 1024*1024) {
			dSize = (double)TotalSize/(double)1024;
			TotalSize_s = String.valueOf(String.format("%1$.2f",dSize)) + "KB";

		} else if (TotalSize >= 1024*1024 && TotalSize < 1024*1024*1024) {
			dSize = (double)TotalSize/(double)(1024*1024);
			TotalSize_s = String.valueOf(String.format("%1$.2f",dSize)) + "MB";
		} else {

			dSize = (double)TotalSize/(double)(1024*1024*1024);
			TotalSize_s = String.valueOf(String.format("%1$.2f",dSize)) + "GB";
		}

		// 空き容量
		if (AvailableSize >= 0 && AvailableSize < 1024) {

			dSize = (double)AvailableSize;
			AvailableSize_s = String.valueOf(String.format("%1$.2f",dSize)) + "B";
		} else if (AvailableSize >= 1024 && AvailableSize < 1024*1024) {
			dSize = (double)AvailableSize/(double)1024;
			AvailableSize_s = String.valueOf(String.format("%1$.2f",dSize)) + "KB";

		} else if (AvailableSize >= 1024*1024 && AvailableSize < 1024*1024*1024) {
			dSize = (double)AvailableSize/(double)(1024*1024);
			AvailableSize_s = String.valueOf(String.format("%1$.2f",dSize)) + "MB";
		} else {
			dSize = (double)AvailableSize/(double)(1024*1024*1024);
			AvailableSize_s = String.valueOf(String.format("%1$.2f",dSize)) + "GB";
		}

		// The title shows free space first and then the total, for example "空き容量（1.50GB／8.00GB）".
		setTitle("空き容量（" + AvailableSize_s + "／" + TotalSize_s + "）");

		initTabs();

		// データフォルダがない場合は作成する
		String Path = Environment.getExternalStorageDirectory().getPath()+ "/" + "LinenData" + "/";
		// Same folder check as the print settings tab, so the folder exists whichever path reaches
		// it first.
		File dirs = new File(Path);
       if (!dirs.exists()) {
           dirs.mkdirs();
       }

	}

	/**
	 * タブエリアを初期化するメソッド
	 */
	protected void initTabs() {
		// Each tab launches its activity through an Intent inside the host. The order of addTab
		// calls fixes the tab order, so the terminal tab comes first and the print tab last.
		TabHost tabHost = getTabHost();
		// タブ１をアクティビティで構成
		TabHost.TabSpec tab1 = tabHost.newTabSpec("tab1");
		tab1.setIndicator("端末");
		tab1.setContent(new Intent(this,SetTab1Activity.class));
		tabHost.addTab(tab1);

		// タブ２をアクティビティで構成
		TabHost.TabSpec tab2 = tabHost.newTabSpec("tab2");
		tab2.setIndicator("入力");
		tab2.setContent(new Intent(this,SetTab2Activity.class));
		tabHost.addTab(tab2);

		// タブ３をアクティビティで構成
		TabHost.TabSpec tab3 = tabHost.newTabSpec("tab3");
		tab3.setIndicator("印刷");
		tab3.setContent(new Intent(this,SetTab3Activity.class));
		tabHost.addTab(tab3);
	}
}
