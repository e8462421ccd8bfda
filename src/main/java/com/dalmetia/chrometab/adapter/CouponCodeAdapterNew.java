/*
 * Shows coupons as RecyclerView rows, each with a code, a title and a copy view. Because holders
 * are reused across positions, every bind either fills or clears each text and points the two
 * click listeners at the current item. A tap on the copy view or on the code text delivers the
 * code to the callback passed at construction, which the host implements through the nested
 * interface.
 */
package com.dalmetia.chrometab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetia.R;
import com.dalmetia.chrometab.models.CouponModel;

import java.util.List;

public class CouponCodeAdapterNew extends RecyclerView.Adapter {
    /**
     * declare data source
     */
    private List<CouponModel> mCouponData;
    private Context context;

    public interface CoupounCodeButtonInterface {
        void onSelectCouponCode(String couponCode);
    }


    /**
     * The callback is assigned to a field declared further down; where a field is declared does
     * not affect assigning it in the constructor.
     */
    public CouponCodeAdapterNew(List<CouponModel> sliderData, Context context, CoupounCodeButtonInterface mCoupounCodeButtonInterface) {
        this.mCouponData = sliderData;
        this.context = context;
        this.mCoupounCodeButtonInterface = mCoupounCodeButtonInterface;
    }

    private CoupounCodeButtonInterface mCoupounCodeButtonInterface;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        //Set the view
        View view = inflater.inflate(R.layout.item_coupon, parent, false);
        return new CouponCodeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponCodeHolder couponHolder = (CouponCodeHolder) holder;

        // The list is read by position without a bounds check, relying on RecyclerView asking only
        // for positions below getItemCount.
        CouponModel item = mCouponData.get(position);

        // A null item, or one with no code, clears a recycled row's earlier text.
        if (item != null && item.getCouponCode() != null && !item.getCouponCode().isEmpty()){
            couponHolder.txtCouponCode.setText(item.getCouponCode());
        } else {
            couponHolder.txtCouponCode.setText("");
        }

        // The title follows the code's presence rather than its own value, so a coupon that has a
        // code but a null title shows "null".
        if (item != null && item.getCouponCode() != null && !item.getCouponCode().isEmpty()){
            couponHolder.txtCouponTitle.setText( "" + item.getCouponTitle());
        } else {
            couponHolder.txtCouponTitle.setText("");
        }

        // Listeners are replaced on every bind, so a recycled row reports the coupon now at its
        // position. A null code arrives as null.
        couponHolder.copyCouponCode.setOnClickListener(v -> mCoupounCodeButtonInterface.onSelectCouponCode(item.getCouponCode()));

        couponHolder.txtCouponCode.setOnClickListener(v -> mCoupounCodeButtonInterface.onSelectCouponCode(item.getCouponCode()));

    }

    @Override
    public int getItemCount() {
        return mCouponData.size();
    }

    private class CouponCodeHolder extends RecyclerView.ViewHolder {
        View divider;
        TextView txtCouponCode;
        TextView txtCouponTitle;
        /**
         * Declared as a TextView, so the copy button id must resolve to a TextView or a subclass
         * such as Button; otherwise the assignment throws ClassCastException.
         */
        TextView copyCouponCode;

        public CouponCodeHolder(View itemView) {
            super(itemView);

            txtCouponCode = itemView.findViewById(R.id.coupon_code);
            txtCouponTitle = itemView.findViewById(R.id.coupon_title);
            copyCouponCode = itemView.findViewById(R.id.coupon_copy_button);

        }
    }


}
