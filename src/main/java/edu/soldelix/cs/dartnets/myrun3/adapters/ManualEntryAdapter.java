/*
 * Holds the title/value rows of the manual entry form in list order and binds each to the
 * manual_entry_item layout. Every add or remove redraws the whole list. Positions index straight
 * into the backing list, so callers that read rows by index depend on the order in which rows were
 * added.
 */
package edu.soldelix.cs.dartnets.myrun3.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import edu.soldelix.cs.dartnets.myrun3.R;
import edu.soldelix.cs.dartnets.myrun3.models.ManualEntryModel;

import java.util.ArrayList;
import java.util.List;

public class ManualEntryAdapter extends RecyclerView.Adapter<ManualEntryAdapter.EntryViewHolder> {

    private List<ManualEntryModel> items = new ArrayList<>();

    public void addItem(ManualEntryModel manualEntryModel) {
        items.add(manualEntryModel);
        notifyDataSetChanged();
    }

    /**
     * Inserts at position and shifts later rows down; valid positions run from 0 to the current
     * size.
     */
    public void addItem(int position, ManualEntryModel manualEntryModel) {
        items.add(position, manualEntryModel);
        notifyDataSetChanged();
    }

    /**
     * Shifts every later row up by one until something is inserted back at that index.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Returns the stored object itself, so changing it alters the row's data, but the screen is
     * not redrawn until the adapter is notified.
     */
    public ManualEntryModel getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public EntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.manual_entry_item, parent, false);
        return new EntryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EntryViewHolder holder, int position) {
        ManualEntryModel manualEntryModel = getItem(position);
        holder.mTitleView.setText(manualEntryModel.getTitle());
        holder.mDataView.setText(manualEntryModel.getData());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class EntryViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitleView, mDataView;

        public EntryViewHolder(View view) {
            super(view);
            mTitleView = view.findViewById(R.id.text_title);
            mDataView = view.findViewById(R.id.text_data);
        }
    }
}
