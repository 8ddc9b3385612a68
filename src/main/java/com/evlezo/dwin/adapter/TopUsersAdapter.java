/*
 * Shows a leaderboard in a RecyclerView, where each TopUsers entry becomes a row with a rank, a
 * username and a coin count, all in bold. The rank comes from the adapter position, so the order
 * of the given list is the ranking; this adapter does no sorting of its own.
 */
package com.evlezo.dwin.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlezo.dwin.R;
import com.evlezo.dwin.model.TopUsers;

import java.util.List;

public class TopUsersAdapter extends RecyclerView.Adapter<TopUsersAdapter.ViewHolder> {

    private List<TopUsers> topUsersList;
    private Context context;
    /**
     * Written on every bind and read right after it, so it only holds the rank of the row bound
     * most recently.
     */
    private int serialNo = 0;

    public TopUsersAdapter(List<TopUsers> topUsersList, Context context) {
        this.topUsersList = topUsersList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_top_users, parent, false);
        return new TopUsersAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopUsersAdapter.ViewHolder holder, int position) {
        final TopUsers topUsers = topUsersList.get(position);

        // rank follows the list position so rebinding keeps it stable
        serialNo = position + 1;
        // Appending "" turns the number into text; for example, position 4 is shown as "5".
        holder.sNo.setText(serialNo + "");
        // A null typeface with BOLD picks the default family in bold. It is set on every bind
        // because holders are recycled between rows.
        holder.sNo.setTypeface(null, Typeface.BOLD);
        holder.name.setText(topUsers.getUsername());
        holder.name.setTypeface(null, Typeface.BOLD);
        // String.valueOf turns the coin value into text, so setText receives a string whatever
        // type getCoins returns.
        holder.winning.setText(String.valueOf(topUsers.getCoins()));
        holder.winning.setTypeface(null, Typeface.BOLD);

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return topUsersList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView sNo, name, winning;

        public ViewHolder(View v) {
            super(v);
            sNo = v.findViewById(R.id.playerPosition);
            name = v.findViewById(R.id.playerName);
            winning = v.findViewById(R.id.playerWinning);
        }
    }
}
