package com.ZenveTro.Activity;

import android.content.Intent;

import com.ZenveTro.Adapter.CitySearchAdapter;

/**
 * Guest city picker (login's "skip"): the same list as CityLocationActivity, but the chosen city
 * opens the guest home.
 */
public class SkipCityLocationActivity extends CityLocationActivity {

    @Override
    protected CitySearchAdapter cityAdapter() {
        // The list is the parent's, but the adapter is given this screen's tag, set before it
        // reads it.
        sharedpref.setActivity("SkipCityLocationActivity");
        return new CitySearchAdapter(this, city_id, city_name);
    }

    @Override
    public void selected_city(String name) {
        // Any stored status opens the guest home. The task is not cleared, and only this picker is
        // finished.
        sharedpref.setSelectedCity(name);
        Intent intent = new Intent(SkipCityLocationActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
