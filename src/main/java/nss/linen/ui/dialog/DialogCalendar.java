/*
 * Shows one month as a 6-week grid of 42 day cells starting on Sunday, lets the user page through
 * months, and returns the tapped day. The month shown is kept in year_ and month_. showMonth
 * redraws every cell from these fields and stores each real day number in the cell's tag. onClick
 * uses that tag both to ignore blank cells and to build the result. The selected date and today's
 * date are compared as yyyyMMdd strings to colour their cells.
 */
package nss.linen.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import nss.linen.R;

/**
 * 日付選択カレンダー。"TITLE" と "DATE"(yyyyMMdd、null/空なら本日)を受け取り、
 * 日付がタップされたら RESULT_OK と "DATE"(yyyyMMdd)を返す。
 * 戻るキーでは RESULT_CANCELED と受け取った "DATE" を返す(結果コードを見ない呼び出し元のため)。
 */
public class DialogCalendar extends Activity implements View.OnClickListener
{
	/**
	 * Cells run row by row from Sunday to Saturday. 42 cells fit any month: a 31-day month
	 * starting on Saturday needs 6+31=37 cells, which is six rows.
	 */
	private static final int[] DAY_IDS = {
		R.id.Text1,  R.id.Text2,  R.id.Text3,  R.id.Text4,  R.id.Text5,  R.id.Text6,  R.id.Text7,
		R.id.Text8,  R.id.Text9,  R.id.Text10, R.id.Text11, R.id.Text12, R.id.Text13, R.id.Text14,
		R.id.Text15, R.id.Text16, R.id.Text17, R.id.Text18, R.id.Text19, R.id.Text20, R.id.Text21,
		R.id.Text22, R.id.Text23, R.id.Text24, R.id.Text25, R.id.Text26, R.id.Text27, R.id.Text28,
		R.id.Text29, R.id.Text30, R.id.Text31, R.id.Text32, R.id.Text33, R.id.Text34, R.id.Text35,
		R.id.Text36, R.id.Text37, R.id.Text38, R.id.Text39, R.id.Text40, R.id.Text41, R.id.Text42 };

	private String title_ = null;
	private String date_ = null;		// 選択中の日付(yyyyMMdd)
	private String today_ = null;
	private int year_;
	private int month_;					// 0～11

	private TextView month_view_ = null;
	private TextView[] day_views_ = new TextView[DAY_IDS.length];

	//---初期化
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);
		//---値の取得
		Intent intent = getIntent();
		title_ = intent.getStringExtra("TITLE");
		date_ = intent.getStringExtra("DATE");
		if (title_ == null) {
			this.setTitle("日付選択");
		} else {
			this.setTitle(title_);
		}
		// 戻るキーの結果(受け取った日付をそのまま返す)
		setResult(RESULT_CANCELED, new Intent().putExtra("DATE", date_));

		today_ = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// The date must begin with yyyyMM digits. Other text makes parseInt throw.
		String date = (date_ == null || date_.equals("")) ? today_ : date_;
		year_ = Integer.parseInt(date.substring(0, 4));
		// month_ is 0-based like Calendar.MONTH, so 01 becomes 0.
		month_ = Integer.parseInt(date.substring(4, 6)) - 1;

		month_view_ = findViewById(R.id.title);
		findViewById(R.id.prev).setOnClickListener(this);
		findViewById(R.id.next).setOnClickListener(this);
		for (int i = 0; i < DAY_IDS.length; i++) {
			day_views_[i] = findViewById(DAY_IDS[i]);
			day_views_[i].setOnClickListener(this);
		}
		showMonth();
	}

	//---月の表示(日曜始まり６週)
	private void showMonth()
	{
		month_view_.setText(String.format("%04d年%02d月", year_, month_ + 1));
		Calendar cal = Calendar.getInstance();
		// clear drops the current time fields, so only the year, the month and day 1 are set.
		cal.clear();
		cal.set(year_, month_, 1);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so offset is the number of blank
		// cells before day 1. Example: a month starting on Wednesday gives 4-1=3, so cell 3 shows
		// day 1 and cells 0 to 2 are blank.
		int offset = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int last = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < day_views_.length; i++) {
			TextView tv = day_views_[i];
			int day = i - offset + 1;
			// Cells before day 1 or after the last day are blanked and lose their tag, so a tap on
			// them is ignored.
			if (day < 1 || day > last) {
				tv.setText("");
				tv.setTag(null);
				tv.setBackgroundColor(Color.TRANSPARENT);
				continue;
			}
			tv.setText(String.valueOf(day));
			tv.setTag(day);
			String ymd = toDate(day);
			// When the selected date and today fall on the same cell, the selected colour wins.
			if (ymd.equals(date_)) {
				tv.setBackgroundColor(Color.rgb(0xff, 0xcc, 0x66));	// 選択日
			} else if (ymd.equals(today_)) {
				tv.setBackgroundColor(Color.rgb(0xcc, 0xe5, 0xff));	// 本日
			} else {
				tv.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	private String toDate(int day)
	{
		// Builds yyyyMMdd for the shown month. For example, month_ 0 and day 5 end in 0105.
		return String.format("%04d%02d%02d", year_, month_ + 1, day);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.prev || v.getId() == R.id.next) {
			//---前月／翌月
			Calendar cal = Calendar.getInstance();
			cal.clear();
			cal.set(year_, month_, 1);
			// Calendar.add rolls the year over, so stepping back from month_ 0 gives month_ 11 of
			// the previous year.
			cal.add(Calendar.MONTH, v.getId() == R.id.prev ? -1 : 1);
			year_ = cal.get(Calendar.YEAR);
			month_ = cal.get(Calendar.MONTH);
			showMonth();
			return;
		}
		//---日付の選択(空欄は無視)
		Integer day = (Integer) v.getTag();
		if (day == null) {
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("DATE", toDate(day)));
		finish();
	}
}
