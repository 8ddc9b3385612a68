/*
 * Binds a list of Payouts, held by reference, to rows inflated from list_item_payout, and loads
 * each image through Tools from Config.FILE_PATH_URL plus admin/. Callers change the list and must
 * notify the adapter themselves.
 */
package com.evlezo.dwin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlezo.dwin.R;
import com.evlezo.dwin.common.Config;
import com.evlezo.dwin.model.Payouts;
import com.evlezo.dwin.utility.Tools;

import java.util.List;

/**
 * Redeem rows with the payout's image, name, subtitle, amount and coins.
 */
public class PayoutsAdapter extends RecyclerView.Adapter<PayoutsAdapter.ViewHolder> {

    private List<Payouts> payoutsList;
    private Context context;

    public PayoutsAdapter(List<Payouts> payoutsList, Context context) {
        this.payoutsList = payoutsList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_payout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Payouts payouts = payoutsList.get(position);
        // An image value p1.png loads from FILE_PATH_URL + admin/p1.png, so FILE_PATH_URL needs
        // its trailing slash.
        Tools.displayImageOriginal(context, holder.image, Config.FILE_PATH_URL + "admin/" + payouts.getImage());
        holder.name.setText(payouts.getName());
        holder.subtitle.setText(payouts.getSubtitle());
        holder.amount.setText(payouts.getAmount());
        // Coins 4500 shows as "4500 Coins", and a null coins value would show as "null Coins".
        holder.coins.setText(payouts.getCoins() + " Coins");
    }

    @Override
    public int getItemCount() {
        return payoutsList.size();
    }

    /**
     * Looks each view up once per holder so that binding does no searching.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, subtitle, amount, coins;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            name = v.findViewById(R.id.name);
            subtitle = v.findViewById(R.id.subtitle);
            amount = v.findViewById(R.id.amount);
            coins = v.findViewById(R.id.coins);
        }
    }
}
