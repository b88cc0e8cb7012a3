/*
 * Lists coin packages with a price and a coin count and passes taps to the hosting activity. The
 * constructor casts the context to ItemClickListener and to Activity, so it must be an activity
 * that implements that interface, or a ClassCastException is thrown. A tap stores the package's
 * charge as a string in the static AppConfig.selectedPrice, then calls the listener.
 */
package com.fenrora.onlinevideocall.justalk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.listener.ItemClickListener;
import com.fenrora.onlinevideocall.justalk.model.coin.CoinPackage;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppConfig;

import java.util.List;

public class CoinPurchaseAdapter extends RecyclerView.Adapter<CoinPurchaseAdapter.PurchaseViewHolder> {
    Context context;
    ItemClickListener listener;
    List<CoinPackage> items;
    int screenWidth;

    public static class PurchaseViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        ImageView coinImage;
        TextView priceText;
        TextView coinsText;

        public PurchaseViewHolder(View itemView) {
            super(itemView);
            // View ids are looked up once per holder, so binding only sets text and the click
            // handler.
            this.mainLayout = itemView.findViewById(R.id.LL_MainLayout);
            this.coinImage = itemView.findViewById(R.id.imgCoins);
            this.priceText = itemView.findViewById(R.id.coin_in_rs);
            this.coinsText = itemView.findViewById(R.id.txtCoins);
        }
    }

    public CoinPurchaseAdapter(Context context, List<CoinPackage> items) {
        this.context = context;

        this.items = items;
        listener = (ItemClickListener) context;
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
    }

    public PurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new PurchaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.onlinechat_purchase_adapter, parent, false));
    }

    public void onBindViewHolder(PurchaseViewHolder holder, final int position) {
        final CoinPackage item = this.items.get(position);
        // The price gets a rupee-sign prefix, e.g. charge 99 shows "₹ 99"; the coin count shows as
        // "<n> Coins".
        holder.priceText.setText("\u20b9 " + item.getCharge());
        holder.coinsText.setText(item.getCoin() + " Coins");
        holder.mainLayout.setOnClickListener(v -> onItemClicked(item, position, v));


    }

    public int getItemCount() {
        return items.size();
    }


    private void onItemClicked(CoinPackage item, int position, View v) {
        // selectedPrice is set before the listener call, so it already holds this package's charge
        // when the listener runs.
        AppConfig.selectedPrice = String.valueOf(item.getCharge());
        this.listener.onItemClick(item, position);
    }
}
