/*
 * Shows a page of eight entries; each pairs a card and a linear layout with a text view whose text
 * holds a link. onCreateView inflates the layout without attaching it, looks up all twenty-four
 * views, and gives every card and every linear layout a click listener. Each listener reads its
 * entry's text view at click time, trims it, parses it with Uri.parse and starts an ACTION_VIEW
 * intent, so the system picks the app that opens the link. The fragment makes no network calls and
 * keeps no state beyond these view fields.
 */
package com.ZenveTro.Fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ZenveTro.R;

/**
 * Extends the platform android.app.Fragment, so it must be hosted through the platform fragment
 * manager, not the androidx one that LoadingFragment uses.
 */
public class NiharivEmpireFragment extends Fragment {
    /**
     * One card per entry; the suffix names the entry, and the same suffix marks the matching link
     * and layout fields.
     */
    CardView card_tally,card_antivirus,card_bill,card_biz,card_cloud,card_lic,card_software,card_star;
    /**
     * Source of each entry's link: listeners call getText() on these views when tapped, so the
     * text the layout gives them, or any text set later, decides where a tap leads.
     */
    TextView link_tally,link__antivirus,link__bill,link__biz,link__cloud,link__lic,link__software,link__star;
    /**
     * Second tap target per entry, opening the same link as the matching card.
     */
    LinearLayout linearLayout_tally,linearLayout__antivirus,linearLayout__bill,linearLayout__biz,linearLayout__cloud,linearLayout__lic,linearLayout__software,linearLayout__star;



    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container still supplies the root's layout parameters.
        View rootview = inflater.inflate(R.layout.fragment_company_page, container, false);

        // Each id must exist in fragment_company_page; a missing one leaves the field null, and
        // the setOnClickListener call on it below then throws a NullPointerException.
        card_tally=rootview.findViewById(R.id.card_tally);
        card_antivirus=rootview.findViewById(R.id.card_antivirus);
        card_bill=rootview.findViewById(R.id.card_bill);
        card_biz=rootview.findViewById(R.id.card_biz);
        card_cloud=rootview.findViewById(R.id.card_cloud);
        card_lic=rootview.findViewById(R.id.card_lic);
        card_software=rootview.findViewById(R.id.card_software);
        card_star=rootview.findViewById(R.id.card_star);
        linearLayout__antivirus=rootview.findViewById(R.id.linear_antivirus);
        linearLayout__bill=rootview.findViewById(R.id.linear_bill);
        linearLayout__biz=rootview.findViewById(R.id.linear_biz);
        linearLayout__cloud=rootview.findViewById(R.id.linear_cloud);
        linearLayout__lic=rootview.findViewById(R.id.linear_lic);
        linearLayout__software=rootview.findViewById(R.id.linear_software);
        linearLayout__star=rootview.findViewById(R.id.linear_star);
        linearLayout_tally=rootview.findViewById(R.id.linear_tally);
        link__antivirus=rootview.findViewById(R.id.antivirus_link);
        link__bill=rootview.findViewById(R.id.bill_link);
        link__biz=rootview.findViewById(R.id.biz_link);
        link__cloud=rootview.findViewById(R.id.cloud_link);
        link__lic=rootview.findViewById(R.id.lic_link);
        link__software=rootview.findViewById(R.id.software_link);
        link__star=rootview.findViewById(R.id.star_link);
        link_tally=rootview.findViewById(R.id.tally_link);
        // The text is read inside onClick, not here, so a tap follows the text view's current
        // content; trim drops surrounding spaces or line breaks that would otherwise become part
        // of the Uri.
        card_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__star.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                // Uri.parse accepts any text. With empty or scheme-less text, no activity may
                // match ACTION_VIEW, and startActivity then throws ActivityNotFoundException.
                startActivity(intent);
            }
        });
        // card_software gets a listener four times in this method, and setOnClickListener keeps
        // only the latest. The one that stays is the last, set just before card_antivirus's second
        // listener; every registration opens the same link.
        card_software.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__software.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });
        // Like every listener in this first round of cards, it is replaced by the second round
        // below, which sets the same link-opening listener on each card again.
        card_lic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__lic.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });
        card_cloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__cloud.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });
        card_biz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__biz.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });
        card_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__bill.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });
        // Superseded later in the method by two more card_software registrations.
        card_software.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__software.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });
        card_antivirus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__antivirus.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });
        // card_tally reads link_tally, the only link field with a single underscore in its name.
        card_tally.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link_tally.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });
        // Second round: every card gets a listener again. Because a View holds one click listener,
        // these are the ones active after onCreateView returns, with card_software's final one
        // still to come at the end of this round.
        card_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__star.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });
        card_software.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__software.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });

        card_lic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__lic.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });
        card_cloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__cloud.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });
        card_biz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__biz.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });
        card_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__bill.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });
        // Last card_software registration; this is the listener the card keeps.
        card_software.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__software.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });
        card_antivirus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__antivirus.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });
        card_tally.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link_tally.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });

        // Layout listeners make each whole row tappable, not only its card, using the same steps:
        // read, trim, parse, start.
        linearLayout__star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__star.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });
        // Overwritten by the second linearLayout__software registration below, which opens the
        // same link.
        linearLayout__software.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__software.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);

            }
        });
        linearLayout__lic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__lic.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);
            }
        });
        linearLayout__cloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__cloud.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);

            }
        });
        linearLayout__biz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__biz.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);

            }
        });
        // linearLayout__bill is set only here, as is every layout except the software one.
        linearLayout__bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__bill.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);}
        });
        // Final linearLayout__software listener, the one that stays active.
        linearLayout__software.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__software.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);

            }
        });
        linearLayout__antivirus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link__antivirus.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);}
        });
        // The tally row reads link_tally, matching card_tally above.
        linearLayout_tally.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myUri = Uri.parse(link_tally.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
                startActivity(intent);}
        });

        // Listeners reach the link text views through the fields set above, so a later
        // onCreateView rebinds them to the new view's text views.
        return rootview;
    }


}
