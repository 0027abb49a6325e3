/*
 * Shows one product's category, id, name, sales unit price, tax class and note, filled from the
 * optional intent extras "tb_cate" and "tb_product". The text fields take no key input and the
 * save button starts hidden. The cancel button finishes at once unless ChangeCheck finds the
 * fields differ from the loaded product, in which case a confirm dialog decides. Saving checks the
 * name and price range, asks for confirmation, copies the fields into the product, writes it
 * through ProductDao and finishes with RESULT_OK. A price value returned through onActivityResult
 * is range-checked before it replaces the price text.
 */
package nss.linen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import nss.linen.R;
import nss.linen.db.Cate;
import nss.linen.db.CateDao;
import nss.linen.db.Product;
import nss.linen.db.ProductDao;
import nss.linen.ui.dialog.CustomDialogFragment;

public class ProductRegistActivity extends Activity implements View.OnClickListener {

	private Cate cate = null;
	private Product product = null;

	/**
	 * Set to true only when a product extra was loaded in onCreate.
	 */
	private boolean upd_fg = false;

	private TextView  cateText = null;
	private TextView  product_idText = null;
	private EditText  product_nameText = null;
	private EditText  tanka_uriText = null;
	private Spinner zei_kbn_Spin = null;
	private EditText  bikoText = null;

	private Button ButtonSave = null;
	private Button ButtonCancel = null;

	private CustomDialogFragment mDialog = null;
	private CustomDialogFragment mDialog_msg = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_productregist);

		cateText = (TextView)findViewById(R.id.cateText);
		product_idText = (TextView)findViewById(R.id.product_idText);
		product_nameText = (EditText)findViewById(R.id.product_nameText);
		tanka_uriText = (EditText)findViewById(R.id.tanka_uriText);
		bikoText = (EditText)findViewById(R.id.bikoText);

		// Clearing the key listeners blocks keyboard input into these fields, so their text
		// changes only from code in this class.
		cateText.setKeyListener(null);
		product_idText.setKeyListener(null);
		product_nameText.setKeyListener(null);
		tanka_uriText.setKeyListener(null);
		bikoText.setKeyListener(null);

		ButtonSave = (Button) findViewById(R.id.save);
		ButtonSave.setVisibility(View.GONE);
		ButtonSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no loaded product the save builds a new Product, so cate must then have
				// come from the "tb_cate" extra, because the confirm handler reads
				// cate.getCate_id().
				if (product == null) product = new Product();
				// An empty price is replaced with "0.00" before the range check below reads it.
				if (tanka_uriText.getText().length() == 0) {
					tanka_uriText.setText(String.format("%1$.2f", 0D));
				}
				final String product_name = product_nameText.getText().toString();
				if (product_name.length() == 0) {
						mDialog_msg = CustomDialogFragment.newInstance(
								getString(R.string.title_confirm),  getString(R.string.error_required), true);
						mDialog_msg.setCallbackListener(new View.OnClickListener() {
	        			@Override
	        			public void onClick(View v) {
	                	mDialog_msg.dismiss();
	            	}
	        		});
					mDialog_msg.show(getFragmentManager(), "dialog_fragment");
				}else{
					// The accepted price range is -999999 to 999999 inclusive; a value outside it
					// shows the out-of-range message instead of the save confirmation.
					if (Long.valueOf(tanka_uriText.getText().toString()) >= -999999 && Long.valueOf(tanka_uriText.getText().toString())<= 999999) {
					// 登録確認
					mDialog = CustomDialogFragment.newInstance(
						getString(R.string.title_confirm),  getString(R.string.confirm_save));
					mDialog.setCallbackListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getId() == R.id.positive_button) {
							// Only the positive button copies the fields and saves; any other
							// button just closes the dialog.
							product.setCate_id(cate.getCate_id());
							product.setProduct_name(product_name);
							if (tanka_uriText.getText().length() == 0) {
								product.setTanka_uri(0D);
							}else{
								product.setTanka_uri(Double.valueOf(tanka_uriText.getText().toString()));
							}
							// Spinner positions start at 0 while zei_kbn is stored from 1, so
							// position 0 is saved as 1; onCreate subtracts 1 when loading.
							product.setZei_kbn(zei_kbn_Spin.getSelectedItemPosition() + 1);
							product.setBiko(bikoText.getText().toString());
							ProductDao dao = new ProductDao(ProductRegistActivity.this);
							// The product returned by dao.save replaces the field.
							product = dao.save(product);
							setResult(Activity.RESULT_OK);
							finish();
						}
						mDialog.dismiss();
					}
					});
					mDialog.show(getFragmentManager(), "dialog_fragment");
					}else{
						mDialog_msg = CustomDialogFragment.newInstance(getString(R.string.title_confirm),  "売上単価の入力値範囲を越えています", true);
						mDialog_msg.setCallbackListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDialog_msg.dismiss();
						}
						});
					mDialog_msg.show(getFragmentManager(), "dialog_fragment");
					}
				}
			}
		});

		ButtonCancel = (Button) findViewById(R.id.cancel);
		ButtonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The discard confirmation appears only when a product was loaded and at least one
				// field differs from it.
				if (ChangeCheck()) {
					mDialog = CustomDialogFragment.newInstance(
							getString(R.string.title_confirm), getString(R.string.confirm_cancel));
					mDialog.setCallbackListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v.getId() == R.id.positive_button) {
								finish();
							}
							mDialog.dismiss();
						}
					});
					mDialog.show(getFragmentManager(), "dialog_fragment");
				} else {
					finish();
				}
			}
		});

		// Spinner element
		ArrayAdapter<?> adapter = ArrayAdapter.createFromResource(this, R.array.zei_kbn_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		zei_kbn_Spin = (Spinner) findViewById(R.id.zei_kbn_Spin);
		zei_kbn_Spin.setClickable(false);
		zei_kbn_Spin.setAdapter(adapter);

		Intent intent = getIntent();
		// When a product is passed, its category is reloaded through CateDao by the product's cate
		// id and overrides any "tb_cate" extra.
		cate = (Cate)intent.getSerializableExtra("tb_cate");
		product = (Product)intent.getSerializableExtra("tb_product");

		if (cate != null) {
			cateText.setText(cate.getCate_name().toString());
		}
		if (product != null) {
			CateDao dao = new CateDao(this);
			cate = dao.load(product.getCate_id());
			cateText.setText(cate.getCate_name().toString());

			product_idText.setText(product.getProduct_id().toString());
			product_nameText.setText(product.getProduct_name());
			// A price of 1200 is shown as "1200.00".
			tanka_uriText.setText(String.format("%1$.2f", product.getTanka_uri()));
			zei_kbn_Spin.setSelection(product.getZei_kbn() -1);
			bikoText.setText(product.getBiko());
			upd_fg = true;
		}
	}

	private void clear(){
		// With product set to null, ChangeCheck reports no change and the next save builds a new
		// Product.
		product = null;

		cateText.setText(null);
		product_idText.setText(null);
		product_nameText.setText(null);
		tanka_uriText.setText(null);
		zei_kbn_Spin.setSelection(0);
		bikoText.setText(null);
	}

	/**
	 * Rebuilds a Product from the current field text and compares it with the loaded one in the
	 * order name, price, tax class, note, stopping at the first difference; returns false when no
	 * product was loaded.
	 */
	private boolean ChangeCheck() {
		boolean change_fg = false;
		// 商品データ未指定のときは比較対象なし
		if (product == null) return change_fg;

		Product product_bak = new Product();
		product_bak.setProduct_name(product_nameText.getText().toString());
		if (tanka_uriText.getText().length() == 0) {
			product_bak.setTanka_uri(0D);
		}else{
			product_bak.setTanka_uri(Double.valueOf(tanka_uriText.getText().toString()));
		}
		product_bak.setZei_kbn(zei_kbn_Spin.getSelectedItemPosition() + 1);
		product_bak.setBiko(bikoText.getText().toString());

		if(!product_bak.getProduct_name().equals(product.getProduct_name())){
			change_fg = true;
		}else if((long)(product_bak.getTanka_uri() * 100) != (long)(product.getTanka_uri() * 100)){
			change_fg = true;
		}else if(product_bak.getZei_kbn().compareTo(product.getZei_kbn()) != 0){
			change_fg = true;
		}else if(!product_bak.getBiko().equals(product.getBiko())){
			change_fg = true;
		}
		return change_fg;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only request code R.id.tanka_uriText with RESULT_OK is handled. The "val" extra defaults
		// to 0; a value such as 1500 inside the range becomes "1500.00", and any other value shows
		// the out-of-range message and leaves the price text unchanged.
		Long val = 0L;
	    switch(requestCode){
	    case R.id.tanka_uriText:
	      if(resultCode == Activity.RESULT_OK){
				val = data.getLongExtra("val", 0L);
				if (val >= -999999 && val <=999999) {
					tanka_uriText.setText(String.format("%1$.2f", (double)val));
				}else{
					mDialog_msg = CustomDialogFragment.newInstance(getString(R.string.title_confirm),  "売上単価の入力値範囲を越えています", true);
					mDialog_msg.setCallbackListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog_msg.dismiss();
					}
					});
					mDialog_msg.show(getFragmentManager(), "dialog_fragment");
				}
	      }
	      break;
	    }
	}
}
