/*
 * Backs a RecyclerView with an in-memory list of history rows, each shown as title, data and date
 * text in the history_item layout. The list changes only through addItem, removeItem and
 * clearItems, and each of these redraws every row.
 */
package edu.soldelix.cs.dartnets.myrun3.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import edu.soldelix.cs.dartnets.myrun3.R;
import edu.soldelix.cs.dartnets.myrun3.models.HistoryModel;

import java.util.ArrayList;
import java.util.List;

public class HistoryItemAdapter extends RecyclerView.Adapter<HistoryItemAdapter.ItemViewHolder> {

    /**
     * On-screen order is list order, and positions index straight into this list.
     */
    private List<HistoryModel> items = new ArrayList<>();

    public void addItem(HistoryModel historyModel) {
        items.add(historyModel);
        notifyDataSetChanged();
    }

    /**
     * Inserts at position and shifts later rows down; position may equal the size to append, and
     * anything outside 0 to size throws IndexOutOfBoundsException.
     */
    public void addItem(int position, HistoryModel historyModel) {
        items.add(position, historyModel);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus one.
     */
    public HistoryModel getItem(int position) {
        return items.get(position);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        HistoryModel historyModel = getItem(position);
        holder.mDateView.setText(historyModel.getDate());
        holder.mDataView.setText(historyModel.getData());
        holder.mTitleView.setText(historyModel.getTitle());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding a reused row skips findViewById.
         */
        public TextView mTitleView, mDataView, mDateView;

        public ItemViewHolder(View view) {
            super(view);
            mTitleView = view.findViewById(R.id.text_title);
            mDataView = view.findViewById(R.id.text_data);
            mDateView = view.findViewById(R.id.text_date);
        }
    }


}
