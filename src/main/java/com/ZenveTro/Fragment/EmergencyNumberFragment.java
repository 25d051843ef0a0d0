/*
 * Shows a grid of helpline categories, and each tile opens EmergencyDetailsFragment for the
 * category it stands for. Every click listener follows the same two steps: it writes a category
 * key into Sharedpref with setClicked, then replaces the view in R.id.linear_no with a new
 * EmergencyDetailsFragment and pushes that change onto the back stack under "en". The details
 * fragment is created without arguments, so the key left in Sharedpref is the only thing that
 * separates one category from another. Pressing back pops the transaction and brings this grid
 * back.
 */
package com.ZenveTro.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.ui.AddListing.AddListingViewModel;

public class EmergencyNumberFragment extends Fragment {

    /**
     * Clickable tile rows, bound in onCreateView from fragment_emergency and each given its own
     * category key.
     */
    LinearLayout lLBank1,lLAirline1,lLRail1,lLElctronic1,lLBanks1,lLDth1,lLAutomobile1,lLHealth1,lLInsurance1;

  /**
   * Shared holder for the selected category key, written by every tile listener below.
   */
  Sharedpref sharedpref;
    LinearLayout lLEmerg1,lLCouries;
    AddListingViewModel addListingViewModel;



    public EmergencyNumberFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        addListingViewModel =
                ViewModelProviders.of(this).get(AddListingViewModel.class);

        View view= inflater.inflate(R.layout.fragment_emergency, container, false);



        // Built from the host activity before any listener is attached, because every listener
        // captures this instance.
        sharedpref= new Sharedpref(getActivity());
        // Each id must exist in fragment_emergency, or findViewById returns null and the
        // setOnClickListener call on that tile below throws.
        lLEmerg1 = view.findViewById(R.id.linear_EMERGENCY);
        lLBank1 = view.findViewById(R.id.linear_bank_balance);
        lLAirline1 = view.findViewById(R.id.linear_airline);
        lLRail1 = view.findViewById(R.id.linear_railway);
        lLElctronic1 = view.findViewById(R.id.linear_ELECTRONICS);
        lLCouries = view.findViewById(R.id.linearCouriers);
        lLBanks1= view.findViewById(R.id.linear_BANKS);
        lLDth1 = view.findViewById(R.id.linear_DTH);
        lLAutomobile1 = view.findViewById(R.id.linear_AUTOMOBILES);
        lLHealth1 = view.findViewById(R.id.linear_HEALTHCARE);
        lLInsurance1 = view.findViewById(R.id.linear_INSURANCE);


        // The other tiles repeat this pattern and differ only in the key they store.
        lLEmerg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The key has to be stored before the transaction is committed, so the details
                // fragment finds the new category and not the one from the previous click.
                sharedpref.setClicked("emer");
                // Reads the key back straight after writing it, so the log shows the stored value,
                // here "emer".
                Log.e("value_get",""+sharedpref.getClicked());
                // replace removes whatever fragment sits in R.id.linear_no rather than stacking on
                // top of it, and addToBackStack lets the back button undo the swap and return
                // here.
                getFragmentManager().beginTransaction().replace(R.id.linear_no, new EmergencyDetailsFragment()).addToBackStack("en").commit();

            }
        });

        lLCouries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedpref.setClicked("cour");

                getFragmentManager().beginTransaction().replace(R.id.linear_no, new EmergencyDetailsFragment()).addToBackStack("en").commit();

            }
        });

        // This tile is bound to linear_bank_balance and stores "bank1". The separate linear_BANKS
        // tile further down stores "bank2", so the two bank entries lead to different keys.
        lLBank1.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedpref.setClicked("bank1");

                getFragmentManager().beginTransaction().replace(R.id.linear_no, new EmergencyDetailsFragment()).addToBackStack("en").commit();

            }
        }));

        lLAirline1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedpref.setClicked("air");

                getFragmentManager().beginTransaction().replace(R.id.linear_no, new EmergencyDetailsFragment()).addToBackStack("en").commit();

            }
        });


        lLAutomobile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedpref.setClicked("auto");

                getFragmentManager().beginTransaction().replace(R.id.linear_no, new EmergencyDetailsFragment()).addToBackStack("en").commit();


            }
        });

        lLDth1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedpref.setClicked("dth");

                getFragmentManager().beginTransaction().replace(R.id.linear_no, new EmergencyDetailsFragment()).addToBackStack("en").commit();

            }
        });

        lLElctronic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedpref.setClicked("ele");

                getFragmentManager().beginTransaction().replace(R.id.linear_no, new EmergencyDetailsFragment()).addToBackStack("en").commit();

            }
        });

        lLHealth1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedpref.setClicked("health");

                getFragmentManager().beginTransaction().replace(R.id.linear_no, new EmergencyDetailsFragment()).addToBackStack("en").commit();

            }
        });

        lLInsurance1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedpref.setClicked("ins");

                getFragmentManager().beginTransaction().replace(R.id.linear_no, new EmergencyDetailsFragment()).addToBackStack("en").commit();

            }
        });

        lLRail1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedpref.setClicked("rail");

                getFragmentManager().beginTransaction().replace(R.id.linear_no, new EmergencyDetailsFragment()).addToBackStack("en").commit();

            }
        });

        // Bound to linear_BANKS. Its "bank2" key keeps it apart from the "bank1" balance tile
        // above.
        lLBanks1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedpref.setClicked("bank2");

                getFragmentManager().beginTransaction().replace(R.id.linear_no, new EmergencyDetailsFragment()).addToBackStack("en").commit();

            }
        });

        // The view is returned with every listener already attached, so a tap cannot arrive before
        // its handler exists.
        return view;

    }


}
