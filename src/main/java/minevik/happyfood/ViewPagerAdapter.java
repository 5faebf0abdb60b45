/*
 * Supplies a ViewPager with one page per entry of fooditems, each inflated from viewpager_item
 * with its flag ImageView set to that entry's drawable. The page view itself is the key object, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package minevik.happyfood;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page per drawable in fooditems, each an ImageView flag showing that drawable.
 */
public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    int[] fooditems;

    public ViewPagerAdapter(Context context, int[] fooditems) {
        this.context = context;
        this.fooditems = fooditems;
    }

    @Override
    public int getCount() {
        return fooditems.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added by hand below; with true, inflate would
        // return the container, and the later addView would fail on a view that already has a
        // parent.
        View itemView = LayoutInflater.from(context).inflate(R.layout.viewpager_item, container, false);
        ImageView imgflag = itemView.findViewById(R.id.flag);
        imgflag.setImageResource(fooditems[position]);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
