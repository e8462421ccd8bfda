/*
 * Binds a list of text descriptions to RecyclerView rows built from a single item layout. Each
 * holder caches one TextView. Binding reads the list by position and getItemCount returns its
 * current size, so the rows always reflect the list the caller passed in.
 */
package com.dalmetia.chrometab.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetia.R;
import com.dalmetia.chrometab.models.InfoViewModel;

import java.util.List;

/**
 * Shows one trimmed description per row. A null item or an empty description clears a recycled
 * row's earlier text.
 */
public class InfoDescriptionAdapter extends RecyclerView.Adapter {
    public static final String TAG = "InfoDescriptionAdapter";
    /**
     * declare data source
     */
    private List<InfoViewModel> mInfoData;




    /**
     * The list is kept as given rather than copied.
     */
    public InfoDescriptionAdapter(List<InfoViewModel> mInfoData) {
        this.mInfoData = mInfoData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        //Set the view
        View view = inflater.inflate(R.layout.item_info_view,
                parent, false);


        return new InfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InfoViewHolder infoHolder = (InfoViewHolder) holder;
        InfoViewModel item = mInfoData.get(position);
        if (item != null && item.getInfoDescription() != null && !item.getInfoDescription().isEmpty()) {
            // Trimming happens only after the empty check, so a description made only of spaces
            // still reaches the view and shows as empty text.
            infoHolder.desc.setText(item.getInfoDescription().trim());
        } else {
            infoHolder.desc.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return mInfoData.size();
    }


    /**
     * Caches the description view so each bind avoids a lookup.
     */
    private class InfoViewHolder extends RecyclerView.ViewHolder {
        TextView desc;

        public InfoViewHolder(View itemView) {
            super(itemView);

            desc = itemView.findViewById(R.id.info_desc);
        }
    }
}
