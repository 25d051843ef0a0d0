/*
 * Shows one section of a details screen, chosen by the string that Sharedpref returns from
 * getClicked. onCreateView binds eleven LinearLayout sections. For each of eleven known keys, it
 * makes one section VISIBLE and sets the other ten to GONE. A key that matches no branch changes
 * no visibility, leaving whatever the layout file declares.
 */
package com.ZenveTro.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.ui.AddListing.AddListingViewModel;

public class EmergencyDetailsFragment extends Fragment {
    /**
     * One field per section; each key below maps to exactly one of them, and no section is shared
     * by two keys.
     */
    LinearLayout  lLEmerg1, lLBank1, lLAirline1, lLRail1, lLElctronic1,lLCouries,
            lLBanks1, lLDth1, lLAutomobile1, lLHealth1, lLInsurance1 ;
    /**
     * Holds the key for this view; it is overwritten on each onCreateView.
     */
    String clicked;
    Sharedpref sharedpref;
    AddListingViewModel addListingViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against container without attaching, so the root's layout_ attributes are
        // applied and the fragment machinery adds the view itself.
        View view = inflater.inflate(R.layout.fragment_emergency_no, container, false);
        sharedpref = new Sharedpref(getActivity());
             // clicked is read once per view creation, and equals is called on it below, so it
             // must not be null.
             clicked = sharedpref.getClicked();
        Log.e("value_get",""+clicked);

        lLEmerg1 = (LinearLayout) view.findViewById(R.id.lLEmerg1);
        lLBank1 = (LinearLayout) view.findViewById(R.id.lLBank1);
        lLAirline1 = (LinearLayout) view.findViewById(R.id.lLAirline1);
        lLRail1 = (LinearLayout) view.findViewById(R.id.lLRail1);
        lLElctronic1 = (LinearLayout) view.findViewById(R.id.lLElctronic1);
        // The field is named lLCouries, but its view id is R.id.lLCouriers.
        lLCouries = (LinearLayout) view.findViewById(R.id.lLCouriers);
        // lLBanks1 is a separate section from lLBank1: key "bank1" shows lLBank1 and key "bank2"
        // shows lLBanks1.
        lLBanks1 = (LinearLayout) view.findViewById(R.id.lLBanks1);
        lLDth1 = (LinearLayout) view.findViewById(R.id.lLDth1);
        lLAutomobile1 = (LinearLayout) view.findViewById(R.id.lLAutomobile1);
        lLHealth1 = (LinearLayout) view.findViewById(R.id.lLHealth1);
        lLInsurance1 = (LinearLayout) view.findViewById(R.id.lLInsurance1);

        // Keys are matched exactly and case-sensitively, so "Emer" matches nothing. Every branch
        // sets all eleven sections in the same fixed order, so the result does not depend on the
        // layout's defaults. A new section must be added, as GONE, to every branch.
        if (clicked.equals("emer"))
        {
            // Key "emer": lLEmerg1 is the one VISIBLE section, and the remaining ten are hidden.
            lLEmerg1.setVisibility(View.VISIBLE);
            lLAirline1.setVisibility(View.GONE);
            lLAutomobile1.setVisibility(View.GONE);
            lLBank1.setVisibility(View.GONE);
            lLBanks1.setVisibility(View.GONE);
            lLCouries.setVisibility(View.GONE);
            lLDth1.setVisibility(View.GONE);
            lLElctronic1.setVisibility(View.GONE);
            lLHealth1.setVisibility(View.GONE);
            lLInsurance1.setVisibility(View.GONE);
            lLRail1.setVisibility(View.GONE);
        }

        else if (clicked.equals("bank1"))
        {
            // Key "bank1": lLBank1, the fourth section in the fixed order, is shown, and lLBanks1
            // stays GONE.
            lLEmerg1.setVisibility(View.GONE);
            lLAirline1.setVisibility(View.GONE);
            lLAutomobile1.setVisibility(View.GONE);
            lLBank1.setVisibility(View.VISIBLE);
            lLBanks1.setVisibility(View.GONE);
            lLCouries.setVisibility(View.GONE);
            lLDth1.setVisibility(View.GONE);
            lLElctronic1.setVisibility(View.GONE);
            lLHealth1.setVisibility(View.GONE);
            lLInsurance1.setVisibility(View.GONE);
            lLRail1.setVisibility(View.GONE);
        }

        else if (clicked.equals("air"))
        {
            // Key "air": only lLAirline1, second in the fixed order, is shown.
            lLEmerg1.setVisibility(View.GONE);
            lLAirline1.setVisibility(View.VISIBLE);
            lLAutomobile1.setVisibility(View.GONE);
            lLBank1.setVisibility(View.GONE);
            lLBanks1.setVisibility(View.GONE);
            lLCouries.setVisibility(View.GONE);
            lLDth1.setVisibility(View.GONE);
            lLElctronic1.setVisibility(View.GONE);
            lLHealth1.setVisibility(View.GONE);
            lLInsurance1.setVisibility(View.GONE);
            lLRail1.setVisibility(View.GONE);
        }

        else if (clicked.equals("rail"))
        {
            // Key "rail": lLRail1, set last in every branch, is the visible one here.
            lLEmerg1.setVisibility(View.GONE);
            lLAirline1.setVisibility(View.GONE);
            lLAutomobile1.setVisibility(View.GONE);
            lLBank1.setVisibility(View.GONE);
            lLBanks1.setVisibility(View.GONE);
            lLCouries.setVisibility(View.GONE);
            lLDth1.setVisibility(View.GONE);
            lLElctronic1.setVisibility(View.GONE);
            lLHealth1.setVisibility(View.GONE);
            lLInsurance1.setVisibility(View.GONE);
            lLRail1.setVisibility(View.VISIBLE);
        }

        else if (clicked.equals("cour"))
        {
            // Key "cour": lLCouries, bound to R.id.lLCouriers, is shown.
            lLEmerg1.setVisibility(View.GONE);
            lLAirline1.setVisibility(View.GONE);
            lLAutomobile1.setVisibility(View.GONE);
            lLBank1.setVisibility(View.GONE);
            lLBanks1.setVisibility(View.GONE);
            lLCouries.setVisibility(View.VISIBLE);
            lLDth1.setVisibility(View.GONE);
            lLElctronic1.setVisibility(View.GONE);
            lLHealth1.setVisibility(View.GONE);
            lLInsurance1.setVisibility(View.GONE);
            lLRail1.setVisibility(View.GONE);
        }

        else if (clicked.equals("ele"))
        {
            // Key "ele": only lLElctronic1 is shown.
            lLEmerg1.setVisibility(View.GONE);
            lLAirline1.setVisibility(View.GONE);
            lLAutomobile1.setVisibility(View.GONE);
            lLBank1.setVisibility(View.GONE);
            lLBanks1.setVisibility(View.GONE);
            lLCouries.setVisibility(View.GONE);
            lLDth1.setVisibility(View.GONE);
            lLElctronic1.setVisibility(View.VISIBLE);
            lLHealth1.setVisibility(View.GONE);
            lLInsurance1.setVisibility(View.GONE);
            lLRail1.setVisibility(View.GONE);
        }

        else if (clicked.equals("bank2"))
        {
            // Key "bank2": lLBanks1 is shown while lLBank1 stays GONE, the reverse of the "bank1"
            // branch.
            lLEmerg1.setVisibility(View.GONE);
            lLAirline1.setVisibility(View.GONE);
            lLAutomobile1.setVisibility(View.GONE);
            lLBank1.setVisibility(View.GONE);
            lLBanks1.setVisibility(View.VISIBLE);
            lLCouries.setVisibility(View.GONE);
            lLDth1.setVisibility(View.GONE);
            lLElctronic1.setVisibility(View.GONE);
            lLHealth1.setVisibility(View.GONE);
            lLInsurance1.setVisibility(View.GONE);
            lLRail1.setVisibility(View.GONE);
        }

        else if (clicked.equals("dth"))
        {
            // Key "dth": only lLDth1 is shown.
            lLEmerg1.setVisibility(View.GONE);
            lLAirline1.setVisibility(View.GONE);
            lLAutomobile1.setVisibility(View.GONE);
            lLBank1.setVisibility(View.GONE);
            lLBanks1.setVisibility(View.GONE);
            lLCouries.setVisibility(View.GONE);
            lLDth1.setVisibility(View.VISIBLE);
            lLElctronic1.setVisibility(View.GONE);
            lLHealth1.setVisibility(View.GONE);
            lLInsurance1.setVisibility(View.GONE);
            lLRail1.setVisibility(View.GONE);
        }

        else if (clicked.equals("auto"))
        {
            // Key "auto": only lLAutomobile1, third in the fixed order, is shown.
            lLEmerg1.setVisibility(View.GONE);
            lLAirline1.setVisibility(View.GONE);
            lLAutomobile1.setVisibility(View.VISIBLE);
            lLBank1.setVisibility(View.GONE);
            lLBanks1.setVisibility(View.GONE);
            lLCouries.setVisibility(View.GONE);
            lLDth1.setVisibility(View.GONE);
            lLElctronic1.setVisibility(View.GONE);
            lLHealth1.setVisibility(View.GONE);
            lLInsurance1.setVisibility(View.GONE);
            lLRail1.setVisibility(View.GONE);
        }

        else if (clicked.equals("health"))
        {
            // Key "health": only lLHealth1 is shown.
            lLEmerg1.setVisibility(View.GONE);
            lLAirline1.setVisibility(View.GONE);
            lLAutomobile1.setVisibility(View.GONE);
            lLBank1.setVisibility(View.GONE);
            lLBanks1.setVisibility(View.GONE);
            lLCouries.setVisibility(View.GONE);
            lLDth1.setVisibility(View.GONE);
            lLElctronic1.setVisibility(View.GONE);
            lLHealth1.setVisibility(View.VISIBLE);
            lLInsurance1.setVisibility(View.GONE);
            lLRail1.setVisibility(View.GONE);
        }

        else if (clicked.equals("ins"))
        {
            // Key "ins": only lLInsurance1 is shown. A key not matched by this point, including an
            // empty string, falls through with no visibility change.
            lLEmerg1.setVisibility(View.GONE);
            lLAirline1.setVisibility(View.GONE);
            lLAutomobile1.setVisibility(View.GONE);
            lLBank1.setVisibility(View.GONE);
            lLBanks1.setVisibility(View.GONE);
            lLCouries.setVisibility(View.GONE);
            lLDth1.setVisibility(View.GONE);
            lLElctronic1.setVisibility(View.GONE);
            lLHealth1.setVisibility(View.GONE);
            lLInsurance1.setVisibility(View.VISIBLE);
            lLRail1.setVisibility(View.GONE);
        }
        // The view is returned with the chosen visibilities already applied; the key is not read
        // again while this view lives.
        return view;
    }
}
