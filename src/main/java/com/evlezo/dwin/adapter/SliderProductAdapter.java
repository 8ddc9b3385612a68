/*
 * Binds a RecyclerView of slider images, one row per SliderPojo. onCreateViewHolder inflates a row
 * holding a single image view, and onBindViewHolder loads that item's product image through
 * Tools.displayImageOriginal, using FILE_PATH_URL + "admin/" + the image name. Tapping the image
 * reports the view, the item and its position to an optional listener.
 */
package com.evlezo.dwin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlezo.dwin.R;
import com.evlezo.dwin.common.Config;
import com.evlezo.dwin.model.SliderPojo;
import com.evlezo.dwin.utility.Tools;

import java.util.List;

public class SliderProductAdapter extends RecyclerView.Adapter<SliderProductAdapter.ViewHolder> {

    private List<SliderPojo> sliderPojoList;
    private Context context;
    private OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(View view, SliderPojo sliderPojo, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * The list is kept by reference; items added to it later only appear after the adapter is
     * notified.
     */
    public SliderProductAdapter(List<SliderPojo> sliderPojoList, Context context) {
        this.sliderPojoList = sliderPojoList;
        this.context = context;
    }

    @NonNull
    @Override
    public SliderProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row the parent's layout params but leaves
        // attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_slider_product, parent, false);
        return new SliderProductAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderProductAdapter.ViewHolder holder, final int position) {
        final SliderPojo sliderPojo = sliderPojoList.get(position);
        Tools.displayImageOriginal(context, holder.imageIv, Config.FILE_PATH_URL + "admin/" + sliderPojo.getProd_img());

        holder.imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, so the item looked up here matches
                // the list as it was at the last bind of this row.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, sliderPojoList.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Empty or not, the row count follows the shared list's current size.
        return sliderPojoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageIv;

        public ViewHolder(View v) {
            super(v);
            // Looked up once per holder, so binding does not search the view tree again.
            imageIv = v.findViewById(R.id.imageIv);
        }
    }

}
