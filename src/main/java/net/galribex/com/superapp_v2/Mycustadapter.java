/*
 * Turns a list of Listitem rows into list views. getCount and getItem read the shared list.
 * getView inflates one of two row layouts chosen by the flag given at construction, then fills the
 * title and trimmed description. It also loads the image with Picasso and greys favourites.
 */
package net.galribex.com.superapp_v2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Mycustadapter extends BaseAdapter {
    private ArrayList<Listitem> _Items ;
    Context _c;
    /**
     * 1 selects row_view; any other value selects row_view_2.
     */
    int _layoutFlag;
    Mycustadapter(ArrayList<Listitem> Items, Context c, int layoutFlag) {

        _c = c;
        _Items = Items;
        _layoutFlag=layoutFlag;
    }

    @Override
    public int getCount() {
        // how many items in your list
        return _Items.size();
    }

    @Override
    public String getItem(int position) {
        // which item at (position) in your list
        return _Items.get(position).titles;
    }


    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so an id names a row only while the list order stays the
        // same.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; each call inflates a fresh row.
        LayoutInflater linflater = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1;

        if(_layoutFlag==1)
        { view1 = linflater.inflate(R.layout.row_view, null);}
        else {
            view1 = linflater.inflate(R.layout.row_view_2, null);
        }

        TextView txttitle = (TextView) view1.findViewById(R.id.textname);
        TextView txtdescription = (TextView) view1.findViewById(R.id.txtdec);
        ImageView photo = (ImageView) view1.findViewById(R.id.imageView);

        // Picasso runs only for a non-empty image string, with a 100 by 100 centre crop and the
        // app logo while loading and on failure.
        if(_Items.get(position).image.isEmpty()!=true){
            Picasso.with(_c)
                    .load(_Items.get(position).image)
                    .placeholder(R.drawable.logo_app)
                    .error(R.drawable.logo_app)
                    .resize(100, 100)
                    .centerCrop()
                    .into(photo);
        }

        txttitle.setText(_Items.get(position).titles);
        txtdescription.setText(_Items.get(position).getDescription().trim());
        LinearLayout box =  (LinearLayout)view1.findViewById(R.id.box);
        // Only the exact string "1" shades the row; since every row is freshly inflated, other
        // rows need no colour reset.
        if (String.valueOf(_Items.get(position).fav).equals("1")) {
            box.setBackgroundColor(Color.parseColor("#b3b3b3"));
        }
        return view1;
    }
}
