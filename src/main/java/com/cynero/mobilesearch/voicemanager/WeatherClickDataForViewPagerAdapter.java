/*
 * Supplies ViewPager pages for a list of weather entries. Each page is inflated from
 * R.layout.weather_click_list_items and filled from the HashMap of string fields at the same
 * position in userList. instantiateItem sets the text views with unit suffixes, derives a weekday
 * name from "Date" through getDay, and picks a day or night icon from the "descriptionMain" code.
 * The inflated view itself is returned as the page key, so destroyItem and isViewFromObject work
 * directly on that view.
 */
package com.cynero.mobilesearch.voicemanager;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class WeatherClickDataForViewPagerAdapter extends PagerAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * Each map is one page's data, keyed by strings such as "maxTemp", "Date" and
     * "descriptionMain". The page count and page order come straight from this list.
     */
    ArrayList<HashMap<String, String>> userList;

    String orignalDate;
    ArrayList<HashMap<String, String>> backuplist = new ArrayList<>();

    /**
     * Keeps the caller's list reference as given; no copy is made here.
     */
    public WeatherClickDataForViewPagerAdapter(Context context, ArrayList<HashMap<String, String>> userList) {
        this.orignalDate = "";
        this.totlcndtion = 0;
        this.context = context;
        this.userList = userList;
    }

    int totlcndtion = 0;

    /**
     * The number of pages equals the number of maps in userList.
     */
    public int getCount() {
        return this.userList.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {

        // The view is inflated with a null root, so layout params set on the XML root are not
        // applied. It is attached by container.addView at the end of this method.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = this.inflater.inflate(R.layout.weather_click_list_items, null);
        TextView tempMax = viewLayout.findViewById(R.id.temp_max);
        TextView tempMin = viewLayout.findViewById(R.id.temp_min);
        TextView pressure = viewLayout.findViewById(R.id.pressure);
        TextView humidity = viewLayout.findViewById(R.id.humidity);
        TextView windSpeed = viewLayout.findViewById(R.id.windSpeed);
        TextView rainspeed = viewLayout.findViewById(R.id.rainspeed);
        TextView datetxt = viewLayout.findViewById(R.id.datetxt);
        TextView tempratureTxt = viewLayout.findViewById(R.id.temperature);
        TextView weatherDiscription = viewLayout.findViewById(R.id.weatherDiscription);
        TextView day = viewLayout.findViewById(R.id.day);
        LinearLayout linearlayoutbgxml = viewLayout.findViewById(R.id.linearlayoutbgxml);
        ImageView imageView = viewLayout.findViewById(R.id.imgView);



        // A value is joined to its unit by string concatenation. For example, maxTemp "31" shows
        // "max 31 °", and a missing key shows "max null °".
        tempMax.setText("max " + this.userList.get(position).get("maxTemp") + " °");
        tempMin.setText("min " + this.userList.get(position).get("minTemp") + " °");
        pressure.setText(this.userList.get(position).get("pressure") + " hPa");
        humidity.setText(this.userList.get(position).get("Humidity") + " %");
        windSpeed.setText(this.userList.get(position).get("WindSpeed") + " km/h");
        rainspeed.setText(this.userList.get(position).get("RainSpeed") + " km/h");
        datetxt.setText(this.userList.get(position).get("Date"));
        tempratureTxt.setText(this.userList.get(position).get("Temperature") + " °C");
        weatherDiscription.setText(this.userList.get(position).get("WeatherDescription"));
        // The weekday is derived from the same "Date" string shown in datetxt. If getDay cannot
        // parse that string, it passes null here.
        day.setText(getDay(this.userList.get(position).get("Date")));
        // Setting a listener makes the background layout clickable, even though a tap does
        // nothing.
        linearlayoutbgxml.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        // If the map has no "descriptionMain" key, this is null and the equals call below throws
        // NullPointerException.
        String embg = this.userList.get(position).get("descriptionMain");

        // Codes ending in "d" select the day drawables and codes ending in "n" select the matching
        // night drawables. The comparison is exact and case-sensitive.
        if (embg.equals("01d")) {
            imageView.setImageResource(R.drawable.one_day);
        } else if (embg.equals("02d")) {
            imageView.setImageResource(R.drawable.two_day);
        } else if (embg.equals("03d")) {
            imageView.setImageResource(R.drawable.three_day);
        } else if (embg.equals("04d")) {
            imageView.setImageResource(R.drawable.four_day);
        } else if (embg.equals("09d")) {
            imageView.setImageResource(R.drawable.nine_day);
        } else if (embg.equals("10d")) {
            imageView.setImageResource(R.drawable.ten_day);
        } else if (embg.equals("11d")) {
            imageView.setImageResource(R.drawable.eleven_day);
        } else if (embg.equals("13d")) {
            imageView.setImageResource(R.drawable.thirteen_day);
        } else if (embg.equals("50d")) {
            imageView.setImageResource(R.drawable.fifty_day);

        } else if (embg.equals("01n")) {
            imageView.setImageResource(R.drawable.one_night);
        } else if (embg.equals("02n")) {
            imageView.setImageResource(R.drawable.two_night);
        } else if (embg.equals("03n")) {
            imageView.setImageResource(R.drawable.three_night);
        } else if (embg.equals("04n")) {
            imageView.setImageResource(R.drawable.four_night);
        } else if (embg.equals("09n")) {
            imageView.setImageResource(R.drawable.nine_night);
        } else if (embg.equals("10n")) {
            imageView.setImageResource(R.drawable.ten_night);
        } else if (embg.equals("11n")) {
            imageView.setImageResource(R.drawable.eleeven_night);
        } else if (embg.equals("13n")) {
            imageView.setImageResource(R.drawable.thirteen_night);
        } else if (embg.equals("50n")) {
            imageView.setImageResource(R.drawable.fifty_night);
        } else {
            // Any code not listed above, including an empty string, falls back to the three_day
            // drawable.
            imageView.setImageResource(R.drawable.three_day);
        }

        // The page is inserted at index 0 of the container. Returning the same view gives
        // ViewPager the key that destroyItem and isViewFromObject receive.
        container.addView(viewLayout, 0);
        return viewLayout;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Turns a date string into a full weekday name such as "Monday". If parsing fails, it logs the
     * exception and returns null.
     */
    private String getDay(String date) {
        String dayOfTheWeek;
        Date date2 = null;

        // getDateInstance uses the default style of the device's default locale, so only strings
        // in that locale's format parse. Text in another format goes to the catch.
        DateFormat df = DateFormat.getDateInstance();
        try {
            date2 = df.parse(date);
        } catch (Exception ex) {
            Log.e("Error:", "Exception " + ex);
            return null;
        }
        // "EEEE" formats the full weekday name in the default locale.
        DateFormat outFormat = new SimpleDateFormat("EEEE");
        dayOfTheWeek = outFormat.format(date2);
        return dayOfTheWeek;
    }

    /**
     * The page key is the view itself, so an identity comparison is enough to match a view to its
     * page.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
