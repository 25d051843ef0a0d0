package com.ZenveTro.Ulity;

/**
 * A name and id pair shown in the autocomplete lists (categories and companies).
 */
public class City {

    private String cityName;
    private String id;

    public City(String cityName, String id) {
        this.cityName = cityName;
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public String getId() {
        return id;
    }

    /**
     * An ArrayAdapter shows toString, so the lists display only the name and keep the id out of
     * the text.
     */
    @Override
    public String toString() {
        return cityName;
    }
}
