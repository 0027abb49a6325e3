/*
 * Shows a numeric entry pad that starts from the caller's "VAL" extra and returns the entered
 * number as "VAL" when M is pressed. Unlike the calculator, it performs no arithmetic. value2_
 * holds the entry being typed and value1_ only keeps the initial value. bope_ records whether a
 * digit, 00 or 000 has been entered, so M knows which of the two values to return.
 */
package nss.linen.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import nss.linen.R;

public class DialogTenkey extends Activity
						implements View.OnKeyListener
{

	/**
	 * These codes are also the indices into button_ope_ set up in onCreate, so the two must stay
	 * in the same order.
	 */
	private final int OPE_CLR = 0;
	private final int OPE_BS = 1;
	private final int OPE_SIGN = 2;
	private final int OPE_M = 3;
	private final int OPE_00 = 4;
	private final int OPE_000 = 5;

	private Button[] button_num_ = null;
	private Button[] button_ope_ = null;

	private TextView calc_result_ = null;
	private int value1_ = 0;
	private int value2_ = 0;
	private boolean bope_ = true;
	private boolean berror_ = false;

	private Long val = 0l;
	private String title_ = null;

	//---初期化
	@SuppressLint("SetTextI18n")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tenkey);
		//---値の取得
		Intent intent = getIntent();
		if (intent != null) {
			title_ = intent.getStringExtra("TITLE");
			val = intent.getLongExtra("VAL", 0);
			// intValue keeps only the low 32 bits, so a long VAL outside int range wraps.
			value1_ = val.intValue();
		}
		if (title_ == null) {
			this.setTitle("テンキー");
		} else {
			this.setTitle(title_);
		}
		//---集計結果ボタン
		TextView tv = findViewById(R.id.CalcResult);
		tv.setOnKeyListener(this);
		//---テンキーボタン
		button_num_ = new Button[10];
		button_num_[0] = findViewById(R.id.Button0);
		button_num_[1] = findViewById(R.id.Button1);
		button_num_[2] = findViewById(R.id.Button2);
		button_num_[3] = findViewById(R.id.Button3);
		button_num_[4] = findViewById(R.id.Button4);
		button_num_[5] = findViewById(R.id.Button5);
		button_num_[6] = findViewById(R.id.Button6);
		button_num_[7] = findViewById(R.id.Button7);
		button_num_[8] = findViewById(R.id.Button8);
		button_num_[9] = findViewById(R.id.Button9);
		for (int i=0;i<button_num_.length;i++) {
			button_num_[i].setOnClickListener(createClickListener_Number(i));
		}
		//---演算子ボタン
		button_ope_ = new Button[6];
		button_ope_[0] = findViewById(R.id.Button_Clr);
		button_ope_[1] = findViewById(R.id.Button_Bs);
		button_ope_[2] = findViewById(R.id.Button_Sign);
		button_ope_[3] = findViewById(R.id.Button_M);
		button_ope_[4] = findViewById(R.id.Button00);
		button_ope_[5] = findViewById(R.id.Button000);
		for (int i=0;i<button_ope_.length;i++) {
			button_ope_[i].setOnClickListener(createClickListener_Operator(i));
		}
		//---計算結果
		calc_result_ = findViewById(R.id.CalcResult);
		calc_result_.setText(val.toString());
	}

	//---テンキーからの入力／メニューからの入力
	private void pushValue(int num)
	{
		// Appends a digit in int arithmetic: 12 then 3 gives 123. Overflow wraps silently.
		value2_ = value2_*10 + num;
		calc_result_.setText(""+value2_);
		showResult(value2_, berror_);
		bope_ = false;
	}

	//---演算子からの入力
	@SuppressLint("SetTextI18n")
	private void pushOperator(int ope)
	{
		if (ope == OPE_CLR) {
			value2_ = value1_ = 0;
			// Because bope_ becomes false, pressing M after CLR returns the cleared entry 0
			// instead of the initial value.
			bope_ = false;
			berror_ = false;
			showResult(0, berror_);
		} else if (ope == OPE_BS) {
			value2_ = value2_/10;
			showResult(value2_, berror_);
		} else if (ope == OPE_SIGN) {
			// SIGN and BS leave bope_ unchanged, so before any digit is typed, M still returns the
			// untouched initial value.
			value2_ = value2_*-1;
			showResult(value2_, berror_);
		} else if (ope == OPE_M) {
			// bope_ is still true only if no digit, 00 or 000 has been entered since the dialog
			// opened.
			if (bope_) {
				val = (long) value1_;
			} else {
				val = (long) value2_;
			}
			Intent intent = new Intent();
			intent.putExtra("VAL", val);
			setResult(RESULT_OK, intent);
			finish();
		} else if (ope == OPE_00) {
			// Appends two zeros: 12 becomes 1200.
			value2_ = value2_*100;
			calc_result_.setText(""+value2_);
			showResult(value2_, berror_);
			bope_ = false;
		} else if (ope == OPE_000) {
			// Appends three zeros: 12 becomes 12000. Large entries overflow int.
			value2_ = value2_*1000;
			calc_result_.setText(""+value2_);
			showResult(value2_, berror_);
			bope_ = false;
		}
	}

	private void showResult(int val, boolean err)
	{
		if (!err) {
			calc_result_.setText(""+val);
		} else {
			calc_result_.setText("error");
		}
	}

	//---キー押下
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		boolean ret = false;
		// Only digit keys are handled, on key-down, and they feed the same path as the digit
		// buttons. Other keys return false.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int i = keyCode - KeyEvent.KEYCODE_0;
			if ((i>=0) && (i<=9)) {
				pushValue(i);
				ret = true;
			}
		}
		return ret;
	}

	//---数値ボタン押下
	private View.OnClickListener createClickListener_Number(final int num)
	{
		return new View.OnClickListener() {
			public void onClick(View view) {
				pushValue(num);
			}
		};
	}

	//---演算子ボタン押下
	private View.OnClickListener createClickListener_Operator(final int ope)
	{
		return new View.OnClickListener() {
			public void onClick(View view) {
				pushOperator(ope);
			}
		};
	}


}
