/*
 * Shows an integer four-function calculator, starts it from the caller's "VAL" extra, and returns
 * the shown value as "VAL" when M is pressed. Digit buttons and hardware digit keys go through
 * pushValue, which builds the entry in value2_. Operator buttons go through pushOperator, which
 * uses calculate to fold value2_ into the running total value1_ with the pending operator.
 * showResult writes either the number or "error" to the display.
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

public class DialogCalculator extends Activity
						implements View.OnKeyListener
{

	/**
	 * These codes are also the indices into button_ope_, so the order of the findViewById calls in
	 * onCreate must match them.
	 */
	private final int OPE_PLUS = 0;
	private final int OPE_MINUS = 1;
	private final int OPE_MUL = 2;
	private final int OPE_DIV = 3;
	private final int OPE_EQU = 4;
	private final int OPE_CLR = 5;
	private final int OPE_BS = 6;
	private final int OPE_SIGN = 7;
	private final int OPE_M = 8;
	private final int OPE_00 = 9;

	private Button[] button_num_ = null;
	private Button[] button_ope_ = null;

	private TextView calc_result_ = null;
	/**
	 * value1_ is the running total and starts as the passed VAL; value2_ is the number being
	 * typed; operate_ is the operator still waiting to combine them.
	 */
	private int value1_ = 0;
	private int value2_ = 0;
	private int operate_ = OPE_EQU;
	/**
	 * bope_ is true right after an operator, meaning no digit has been typed since then; berror_
	 * stays set after a division by zero until CLR.
	 */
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
		setContentView(R.layout.calculator);
		//---値の取得
		Intent intent = getIntent();
		if (intent != null) {
			title_ = intent.getStringExtra("TITLE");
			val = intent.getLongExtra("VAL", 0);
			// intValue keeps only the low 32 bits, so a long VAL outside int range wraps.
			value1_ = val.intValue();
		}
		if (title_ == null) {
			this.setTitle("電卓");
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
		button_ope_ = new Button[10];
		button_ope_[0] = findViewById(R.id.Button_Plus);
		button_ope_[1] = findViewById(R.id.Button_Minus);
		button_ope_[2] = findViewById(R.id.Button_Mul);
		button_ope_[3] = findViewById(R.id.Button_Div);
		button_ope_[4] = findViewById(R.id.Button_Enter);
		button_ope_[5] = findViewById(R.id.Button_Clr);
		button_ope_[6] = findViewById(R.id.Button_Bs);
		button_ope_[7] = findViewById(R.id.Button_Sign);
		button_ope_[8] = findViewById(R.id.Button_M);
		button_ope_[9] = findViewById(R.id.Button00);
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
		// Appends a digit in int arithmetic: with 12 shown, pressing 3 gives 123. Very long
		// entries overflow and wrap.
		value2_ = value2_*10 + num;
		calc_result_.setText(""+value2_);
		// showResult overwrites the text set just above, so while berror_ is set the display keeps
		// showing "error".
		showResult(value2_, berror_);
		bope_ = false;
	}

	//---演算子からの入力
	@SuppressLint("SetTextI18n")
	private void pushOperator(int ope)
	{
		if (ope == OPE_CLR) {
			value2_ = value1_ = 0;
			// With bope_ false, the next operator runs calculate(0, OPE_EQU, value2_), whose
			// default case simply takes value2_.
			bope_ = false;
			operate_ = OPE_EQU;
			berror_ = false;
			showResult(0, berror_);
		} else if (ope == OPE_BS) {
			// Integer division drops the last digit toward zero: 123 becomes 12, and -37 becomes
			// -3.
			value2_ = value2_/10;
			showResult(value2_, berror_);
		} else if (ope == OPE_SIGN) {
			value2_ = value2_*-1;
			showResult(value2_, berror_);
		} else {
			if (ope == OPE_M) {
				// 「M」キー: 現在値を呼び出し元へ返す
				if (bope_) {
					val = (long) value1_;
				} else {
					val = (long) value2_;
				}
				Intent intent = new Intent();
				intent.putExtra("VAL", val);
				setResult(RESULT_OK, intent);
				// finish does not return, so control still continues into the calculation step
				// below.
				finish();
			} else if (ope == OPE_00) {
				// 「00」キーの動作
				value2_ = value2_*100;
				calc_result_.setText(""+value2_);
				showResult(value2_, berror_);
				bope_ = false;
				return;
			}
			// Only the first of consecutive operators computes; later ones just replace operate_.
			// Example with VAL 0: typing 12 then + runs calculate(0, OPE_EQU, 12) = 12, and then 3
			// followed by = runs calculate(12, OPE_PLUS, 3) = 15.
			if (!bope_) {
				value1_ = calculate(value1_, operate_, value2_);
				value2_ = 0;
				bope_ = true;
				showResult(value1_, berror_);
			}
			operate_ = ope;
		}
	}

	private int calculate(int val1, int ope, int val2)
	{
		switch(ope){
			case OPE_PLUS:	val1 = val1+val2; break;
			case OPE_MINUS: val1 = val1-val2; break;
			case OPE_MUL:	val1 = val1*val2; break;
			// Dividing by zero leaves val1 unchanged and sets berror_, which showResult then
			// displays.
			case OPE_DIV:
				if (val2 != 0){
					val1 = val1/val2;
				}else{
					berror_ = true;
				}
				break;
			// OPE_EQU, and any code without an arithmetic case, replaces the total with val2.
			default:	val1 = val2; break;
		}
		return(val1);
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
		// Only digit keys are handled, on key-down. Returning true consumes the key; any other key
		// is left to default handling.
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
		// Each listener captures its own digit or operator code.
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
