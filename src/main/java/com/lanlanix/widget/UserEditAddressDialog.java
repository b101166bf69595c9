/*
 * Lets the user pick a province, city and district on three linked pickers filled from CityHelper,
 * and on confirm writes the picks into the three TextViews passed to the constructor. Changing the
 * province reloads the cities and, from the first city, the districts. Changing the city reloads
 * the districts. Each reload resets the lower pickers to index 0. The arrays provinces, cities and
 * districts mirror what each picker shows, and the selected strings track the current picks.
 */
package com.lanlanix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.lanlanix.db.CityHelper;
import com.lanlanix.dhome.R;

import java.util.List;

public class UserEditAddressDialog extends Dialog {

    private Context context;
    private String[] provinces;
    private String[] cities;
    private String[] districts;
    private String selectedProvince, selectedCity, selectedDistrict;
    private TextView provinceView, cityView, districtView;
    /**
     * Index of the current province, kept so the city listener can set selectedProvince; it starts
     * at 0, which matches the province picker's initial value.
     */
    private int provinceIndex;

    public UserEditAddressDialog(Context context, TextView provinceView, TextView cityView, TextView districtView) {
        super(context, R.style.Theme_Transparent);
        this.context = context;
        this.provinceView = provinceView;
        this.cityView = cityView;
        this.districtView = districtView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews(context);
    }

    private void setupViews(Context mContext) {
        setContentView(R.layout.dialog_edit_address);
        final  CustomAddressPicker provinceNp = (CustomAddressPicker) findViewById(R.id.np_province);
        final  CustomAddressPicker cityNp = (CustomAddressPicker) findViewById(R.id.np_city);
        final CustomAddressPicker districtNp = (CustomAddressPicker) findViewById(R.id.np_country);

        Button cancelBtn = (Button) findViewById(R.id.btn_cancel);
        Button confrimBtn = (Button) findViewById(R.id.btn_confrim);

        // If any lookup here throws DbException, the listeners are never attached and the selected
        // strings stay null, and confirm then writes those to the TextViews.
        try {
            List<String> provinceList = CityHelper.getAllProvince();
            provinces =provinceList.toArray(new String[provinceList.size()]);
            provinceNp.setDisplayedValues(provinces);
            provinceNp.setMinValue(0);
            // Each list must have at least one entry: an empty one gives a maximum of -1 and makes
            // the [0] reads below fail.
            provinceNp.setMaxValue(provinces.length - 1);

            List<String> cityList = CityHelper.getCitysByProvince(provinces[0]);
            cities =cityList.toArray(new String[cityList.size()]);
            cityNp.setDisplayedValues(cities);
            cityNp.setMinValue(0);
            cityNp.setMaxValue(cities.length - 1);

            List<String> districtList = CityHelper.getDistrictsByProvince(cities[0]);
            districts =districtList.toArray(new String[districtList.size()]);
            districtNp.setDisplayedValues(districts);
            districtNp.setMinValue(0);
            districtNp.setMaxValue(districts.length - 1);

            selectedProvince = provinces[0];
            selectedCity = cities[0];
            selectedDistrict = districts[0];

            provinceNp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    provinceIndex = newVal;
                    try {
                        List<String> cityList = CityHelper.getCitysByProvince(provinces[newVal]);
                        String[] cityArray = cityList.toArray(new String[cityList.size()]);
                        // The call order keeps the picker's value range no larger than the array
                        // it displays. When the new list is longer, the array is set first and the
                        // maximum raised after. When it is not longer, the maximum is lowered
                        // first and the shorter array set after. Going from 5 cities to 12 sets
                        // the 12 names, then max 11; going from 12 to 3 sets max 2, then the 3
                        // names. The comparison uses the old cities array, so it must run before
                        // cities is reassigned.
                        if (cityList.size() > cities.length) {
                            cityNp.setDisplayedValues(cityArray);
                            cityNp.setMaxValue(cityList.size() - 1);
                            cityNp.setMinValue(0);
                        } else {
                            cityNp.setMaxValue(cityList.size() - 1);
                            cityNp.setMinValue(0);
                            cityNp.setDisplayedValues(cityArray);
                        }

                        cities = cityArray;
                        // Reset to the first city so that the district list loaded next matches
                        // what the city picker shows.
                        cityNp.setValue(0);

                        List<String> districtsList = CityHelper.getDistrictsByProvince(cities[0]);
                        String[] districtArray = districtsList.toArray(new String[districtsList.size()]);
                        // Same ordering rule as for cities, compared against the old districts
                        // array.
                        if (districtsList.size() > districts.length) {
                            districtNp.setDisplayedValues(districtArray);
                            districtNp.setMaxValue(districtsList.size() - 1);
                            districtNp.setMinValue(0);
                        } else {
                            districtNp.setMaxValue(districtsList.size() - 1);
                            districtNp.setMinValue(0);
                            districtNp.setDisplayedValues(districtArray);
                        }

                        districts = districtArray;
                        districtNp.setValue(0);

                        // All three picks are reset together, so a province change never leaves a
                        // city or district from the old province.
                        selectedProvince = provinces[newVal];
                        selectedCity = cities[0];
                        selectedDistrict = districts[0];
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            });

            cityNp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    try {
                        // cities is replaced whenever the city picker's values are, so newVal
                        // indexes the names currently shown.
                        List<String> districtsList = CityHelper.getDistrictsByProvince(cities[newVal]);
                        String[] districtArray = districtsList.toArray(new String[districtsList.size()]);
                        if (districtsList.size() > districts.length) {
                            districtNp.setDisplayedValues(districtArray);
                            districtNp.setMaxValue(districtsList.size() - 1);
                            districtNp.setMinValue(0);
                        } else {
                            districtNp.setMaxValue(districtsList.size() - 1);
                            districtNp.setMinValue(0);
                            districtNp.setDisplayedValues(districtArray);
                        }

                        districts = districtArray;
                        districtNp.setValue(0);

                        selectedCity = cities[newVal];
                        // Re-read from provinceIndex, which keeps selectedProvince in step with
                        // the province picker.
                        selectedProvince = provinces[provinceIndex];
                        selectedDistrict = districts[0];
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            });

            districtNp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Only the district changes; the province and city picks stay as the higher
                    // pickers set them.
                    selectedDistrict = districts[newVal];
                }
            });
        } catch (DbException e) {
            e.printStackTrace();
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confrimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any scroll, these are the first province, its first city and that city's
                // first district.
                provinceView.setText(selectedProvince);
                cityView.setText(selectedCity);
                districtView.setText(selectedDistrict);
                dismiss();
            }
        });
    }

}
