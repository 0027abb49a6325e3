/*
 * Builds one row per Product by inflating the layout id given by the caller. It caches the row's
 * two text views in a ViewHolder stored as the view's tag, so recycled rows skip findViewById.
 * Each row shows the product name with an optional size and a unit price chosen from two price
 * fields.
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
import nss.linen.db.Product;

public class ArrayAdapterProduct extends ArrayAdapter<Product>{

    private LayoutInflater inflater;
    private int layoutId;

    /**
     * コンストラクタ（List形式）
     */
    public ArrayAdapterProduct(Context context, int layoutId, List<Product> objects){
        // The resource id passed to the base class is 0 because getView inflates layoutId itself
        // and never calls super.getView.
        super(context, 0, objects);
        this.inflater = (LayoutInflater) 
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
    }

    /**
     * ListViewの各行に表示されるViewを作成して返す
     */
    @Override 
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // The row is inflated against parent with attachToRoot false, so the parent's layout
            // params apply but the ListView still does the attaching.
            convertView = inflater.inflate(layoutId, parent, false);

            holder = new ViewHolder();
            holder.product_nametext = (TextView)convertView.findViewById(R.id.product_nameText);
            holder.tankaText = (TextView)convertView.findViewById(R.id.tankaText);

            // The holder is stored as the tag so the else branch can recover it when this view
            // comes back as convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        Product data = getItem(position);
        // When size is non-null it follows the name after one space, for example "Towel" and "L"
        // give "Towel L".
        if (data.getSize() != null){
	        holder.product_nametext.setText(data.getProduct_name() + " " + data.getSize());
        }else{
	        holder.product_nametext.setText(data.getProduct_name());
        }
        // tanka_kei wins whenever it is non-zero; only an exact 0 falls back to tanka_uri. Both
        // are printed with two decimals, so 120 becomes "120.00".
        if (data.getTanka_kei() != 0){
	        holder.tankaText.setText(String.format("%1$.2f", data.getTanka_kei()));
        }else{
	        holder.tankaText.setText(String.format("%1$.2f", data.getTanka_uri()));
        }
        return convertView;
    }

    /**
     * ユーザ定義のViewHolderクラス
     */
    static class ViewHolder {
        TextView product_nametext;
        TextView tankaText;
    }
    
}
