/*
 * Binds a list of cashback rates to RecyclerView rows built from one item layout. The list passed
 * in is stored as given, so binding and getItemCount read it at its current size.
 * onCreateViewHolder makes a CashbackHolder that caches the three views, and onBindViewHolder
 * casts every holder back to it, so the adapter supports a single view type.
 */
package com.dalmetia.chrometab.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetia.R;
import com.dalmetia.chrometab.models.CashbackRateModel;

import java.util.List;

public class CashbackRateAdapter extends RecyclerView.Adapter {
    public static final String TAG = "CashbackRateAdapter";
    /**
     * declare data source
     */
    private List<CashbackRateModel> mCashbackData;


    public CashbackRateAdapter(List<CashbackRateModel> mCashbackData) {
        this.mCashbackData = mCashbackData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        //Set the view
        View view = inflater.inflate(R.layout.item_top_cashback,
                parent, false);


        return new CashbackHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CashbackHolder cashbackHolder = (CashbackHolder) holder;
        // A null entry, or one with no value or details, clears that text, so a recycled row keeps
        // nothing from its previous position.
        CashbackRateModel item = mCashbackData.get(position);
        // Value text needs a non-empty value and a non-null type. A type of "percent" in any
        // letter case appends a percent sign, so " 5 " becomes "5%"; any other type puts the rupee
        // sign in front, giving "₹5".
        if (item != null && item.getCashbackValue() != null && !item.getCashbackValue().isEmpty() && item.getCashbackType() != null) {

            //Set cashback value and cashback type
            if(item.getCashbackType().equalsIgnoreCase("percent"))
                cashbackHolder.value.setText(item.getCashbackValue().trim() + "%");
            else
                cashbackHolder.value.setText( "\u20B9" + item.getCashbackValue().trim());

        } else {
            cashbackHolder.value.setText("");
        }


        if (item != null && item.getCashbackDetails() != null && !item.getCashbackDetails().isEmpty()) {
            //Set cashback details
            cashbackHolder.desc.setText(item.getCashbackDetails().trim());
        } else {
            cashbackHolder.desc.setText("");
        }

        //Hide Divider for last item
        if (mCashbackData.size() - 1 == position) {
            cashbackHolder.divider.setVisibility(View.GONE);
        } else {
            // Needed because a holder reused from the last row would otherwise keep its divider
            // hidden at its new position.
            cashbackHolder.divider.setVisibility(View.VISIBLE);
        }

        // Logs at error level on every bind, with the position as the tag and the list size as the
        // message.
        Log.e(""+position, ""+ mCashbackData.size());
    }

    @Override
    public int getItemCount() {
        return mCashbackData.size();
    }


    /**
     * Caches the row's three views so that each bind avoids repeated findViewById lookups.
     */
    private class CashbackHolder extends RecyclerView.ViewHolder {
        View divider;
        TextView value;
        TextView desc;

        public CashbackHolder(View itemView) {
            super(itemView);

            value = itemView.findViewById(R.id.cashback_value);
            desc = itemView.findViewById(R.id.cashback_desc);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
