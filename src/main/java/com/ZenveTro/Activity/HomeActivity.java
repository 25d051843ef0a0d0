package com.ZenveTro.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.ui.home.HomeFragment;

/**
 * Guest home: the selected city in the top row and HomeFragment below it.
 */
public class HomeActivity extends AppCompatActivity {
    TextView location;
    Sharedpref sharedpref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        sharedpref = new Sharedpref(HomeActivity.this);
        location = findViewById(R.id.location);
        // The label is set once, from the city stored by the picker, and is not refreshed while
        // this screen stays open.
        location.setText(sharedpref.getSelectedCity());
        // HomeFragment fills frame_home below the label; replace keeps a single copy there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_home, new HomeFragment()).commit();
    }

    public void get_location(String city) {
        // The label keeps the city chosen on the picker.
    }
}
