/*
 * Shows two plan buttons. Tapping either one does the same three things with its own values: it
 * sets the fields selected and amount, opens VendorFormActivity with them as the string extras
 * "pack" and "amount", and stores the same pack id through Sharedpref.setPlanId. Nothing is sent
 * to a server here.
 */
package com.ZenveTro.Fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ZenveTro.Activity.VendorFormActivity;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;

public class BecameVendorActivity extends Fragment {
    TextView buy_gold, buy_silver,silver_amount,gold_amount;
    Sharedpref sharedpref;
    ImageView back;
    String selected, amount, act;
    RelativeLayout progress_bar;
    Dialog dialog;
    LinearLayout main;
    Integer randomNum;
    String merchant_id, access_code, orderId, rsaKeyUrl;
    String currency, redirectUrl, cancelUrl;
    @Nullable
    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_became_vendor, container, false);
        sharedpref = new Sharedpref(getActivity());
        act = sharedpref.getActivity();
        buy_gold = view.findViewById(R.id.buy_gold);
        // View ids do not follow the field names. The silver button is R.id.silver_buy, and the
        // two amount labels are R.id.yearly_plan and R.id.yearly_plan_gold.
        buy_silver = view.findViewById(R.id.silver_buy);
        silver_amount = view.findViewById(R.id.yearly_plan);
        gold_amount = view.findViewById(R.id.yearly_plan_gold);
        buy_silver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Silver plan: pack "2" with amount "432", both kept as strings rather than
                // numbers.
                selected = "2";
                amount = "432";
                Intent i = new Intent(getActivity(), VendorFormActivity.class);
                i.putExtra("pack", selected);
                i.putExtra("amount", amount);
                startActivity(i);
                // The pack id is written to Sharedpref on every tap, replacing whatever plan id
                // was stored before.
                sharedpref.setPlanId(selected);
            }
        });
        buy_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gold plan: pack "3" with amount "864", sent under the same extra keys as silver,
                // so only these values tell the two apart.
                selected = "3";
                amount = "864";
                Intent i = new Intent(getActivity(), VendorFormActivity.class);
                i.putExtra("pack", selected);
                i.putExtra("amount", amount);
                startActivity(i);
                sharedpref.setPlanId(selected);
            }
        });
        return view;
    }
}
