/*
 * Binds Keiyaku contract items to rows inflated from a layout id given by the caller. Each row
 * shows the product name, with the size when present, and the unit price with two decimals. It
 * passes resource 0 to the base class and builds rows itself. The two TextViews are cached in a
 * ViewHolder stored as the row's tag, so recycled rows skip findViewById.
 */
package nss.linen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import nss.linen.R;
import nss.linen.db.Keiyaku;

public class ArrayAdapterKeiyaku extends ArrayAdapter<Keiyaku>{
	    // 1行分のビューアイテムのレイアウトIDを保持する変数
	    private int layoutId;

	    // LayoutInflaterをインスタンス変数で保持しておく
	    private LayoutInflater inflater;

	    // このクラスのコンストラクタ
	    public ArrayAdapterKeiyaku(Context context,int layoutId, List<Keiyaku> objects) {

	        // 親クラスのコンストラクタの呼び出し
	        super(context, 0, objects);

	        // LayoutInflaterの取得
	        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	        // 1行分のビューアイテムのリソースIDを取得する
	        this.layoutId = layoutId;
	    }

	    // 1行分のビューを生成する
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {

	        ViewHolder holder;

	        // The caller's layout must contain product_nameText and tankaText. The holder is
	        // filled only when a row is first inflated and is read back from the tag after that.
	        if (convertView == null) {

	            // ビューが再利用できない場合、ビューを生成する

	            // インフレータでViewを生成
	            convertView = inflater.inflate(this.layoutId, parent, false);

	            // ViewHolderを生成
	            holder = new ViewHolder();
	            // These lookups run once per inflated view, never for recycled ones.
	            holder.product_nametext = (TextView) convertView.findViewById(R.id.product_nameText);
	            holder.tankaText = (TextView) convertView.findViewById(R.id.tankaText);

	            // ViewにViewHolderを設定します
	            // これでconvertViewが再利用された時に、毎回viewの参照を取得しなくてよくなります
	            convertView.setTag(holder);
	        } else {
	            // ViewHolderの再利用
	            holder = (ViewHolder) convertView.getTag();
	        }

	        // 該当行のデータを取得。
	        // AdapterViewであるListViewではgetItem(position)メソッドにより、
	        // 該当行のデータを取得する。
	        Keiyaku data = getItem(position);

	        // テキストをテキストビューにセット

	        if(data.getSize() != null){
		        // With a size, name and size are joined by one space, e.g. "Towel" and "L" give
		        // "Towel L".
		        holder.product_nametext.setText(data.getSyohin_nohin() + " " + data.getSize());

	        }else{
		        holder.product_nametext.setText(data.getSyohin_nohin());
	        	
	        }
	        // getTanka_nohin must be non-null, since doubleValue is called on it.
	        if(data.getTanka_nohin().doubleValue() != 0.0){
		        // "%1$.2f" gives two decimals, e.g. 120.5 shows as "120.50".
		        holder.tankaText.setText(String.format("%1$.2f",data.getTanka_nohin()));
	        }else{
		        holder.tankaText.setText(String.format("%1$.2f",data.getTanka_nohin()));
	        }


	        return convertView;
	    }

	    // findViewByIdなどの処理を高速化するためにテーブルを保持する
	    static class ViewHolder {
	        /**
	         * These fields are package-private and are set only in getView when the row is
	         * inflated.
	         */
	        TextView product_nametext;
	        TextView tankaText;

	    }

}
