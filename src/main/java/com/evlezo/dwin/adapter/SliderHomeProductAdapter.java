/*
 * Feeds a ViewPager with one product card per ProductPojo in the list: instantiateItem inflates a
 * card, fills it and attaches it to the container, and destroyItem detaches it again. Each page is
 * identified by its View object, because instantiateItem returns the view it adds and
 * isViewFromObject compares by identity. Taps on a card go to an optional item listener.
 * onMoreButtonClick shows a popup menu and forwards the chosen menu item to a second listener.
 */
package com.evlezo.dwin.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evlezo.dwin.R;
import com.evlezo.dwin.common.Config;
import com.evlezo.dwin.model.ProductPojo;

import java.util.List;

public class SliderHomeProductAdapter extends PagerAdapter {

    private List<ProductPojo> productPojoList;
    /**
     * Fetched again from the context on every instantiateItem call, so the field only holds the
     * last inflater used.
     */
    private LayoutInflater layoutInflater;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * onMenuItemClick calls this without a null check, so it has to be set before any popup item
     * can be chosen.
     */
    private OnMoreButtonClickListener onMoreButtonClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, ProductPojo productPojo, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public interface OnMoreButtonClickListener {
        void onItemClick(View view, ProductPojo productPojo, MenuItem item);
    }

    public void setOnMoreButtonClickListener(final OnMoreButtonClickListener onMoreButtonClickListener) {
        this.onMoreButtonClickListener = onMoreButtonClickListener;
    }

    /**
     * The list is stored by reference, not copied, so getCount and the click lookups always read
     * the caller's current list.
     */
    public SliderHomeProductAdapter(List<ProductPojo> productPojoList, Context context) {
        this.productPojoList = productPojoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return productPojoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with a null parent, so it starts detached; the addView call below
        // attaches it to the pager.
        View view = layoutInflater.inflate(R.layout.list_item_product_home, null);

        final ProductPojo pojo = productPojoList.get(position);

        ImageView imageView = view.findViewById(R.id.image);
        TextView title = view.findViewById(R.id.title);
        TextView salePrice = view.findViewById(R.id.actualPrice);
        TextView price = view.findViewById(R.id.ourPrice);
        View lytParent = view.findViewById(R.id.lyt_parent);

        title.setText(pojo.getName());
        salePrice.setText(pojo.getPrice());
        // OR-ing in the strike-through flag keeps the view's existing paint flags, so the price
        // from getPrice shows crossed out next to the discounted price.
        salePrice.setPaintFlags(salePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        price.setText(pojo.getPrice_discount());



        // The URL is FILE_PATH_URL + "admin/" + the image name, resized to 720x400. The same
        // drawable is shown while loading and on error. Disk and memory caching are both off, so
        // every new page downloads its image again.
        Glide.with(context)
                .load(Config.FILE_PATH_URL + "admin/" + pojo.getImage())
                .apply(new RequestOptions().override(720, 400))
                .apply(new RequestOptions().placeholder(R.drawable.placeholder_horizontal)
                        .error(R.drawable.placeholder_horizontal))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .into(imageView);

        lytParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after the pages were created
                // still receives clicks.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, productPojoList.get(position), position);
                }
            }
        });

        // Inserted at child index 0; the returned view is the object that isViewFromObject and
        // destroyItem later receive.
        container.addView(view, 0);
        return view;
    }

    private void onMoreButtonClick(final View view, final ProductPojo productPojo) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The popup's anchor view and the bound product are passed back together
                        // with the chosen item.
                        onMoreButtonClickListener.onItemClick(view, productPojo, item);
                        return true;
                    }
                });
        popupMenu.inflate(R.menu.menu_product_more);
        popupMenu.show();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so this cast always holds for pages
        // from this adapter.
        container.removeView((View) object);
    }
}
