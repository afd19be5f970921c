/*
 * Robolectric tests feed WeatherClickDataForViewPagerAdapter lists of day maps and read back the
 * pages it inflates. One test lays out a real ViewPager over two days and checks every formatted
 * value, the weekday derived from the date string and the icon. The other walks each icon code,
 * plus one unknown code, through single-day adapters built by iconOf.
 */
package com.cynero.mobilesearch.voicemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;

/** The weather pager adapter, fed a list of day maps as its caller would. */
@RunWith(RobolectricTestRunner.class)
public class WeatherClickDataForViewPagerAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Only the date and icon code vary; the keys, case included, must match what the adapter
     * reads.
     */
    private static HashMap<String, String> day(String date, String icon) {
        HashMap<String, String> day = new HashMap<>();
        day.put("maxTemp", "21");
        day.put("minTemp", "12");
        day.put("pressure", "1013");
        day.put("Humidity", "60");
        day.put("WindSpeed", "14");
        day.put("RainSpeed", "2");
        day.put("Date", date);
        day.put("Temperature", "18");
        day.put("WeatherDescription", "clear sky");
        day.put("descriptionMain", icon);
        return day;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private int iconOf(String code) {
        ArrayList<HashMap<String, String>> days = new ArrayList<>();
        days.add(day("", code));
        // Instantiates page 0 into a detached pager without layout and returns the resource the
        // icon drawable was loaded from.
        View page = (View) new WeatherClickDataForViewPagerAdapter(activity, days).instantiateItem(new ViewPager(activity), 0);
        return shadowOf(((ImageView) page.findViewById(R.id.imgView)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagerShowsOnePagePerDayWithItsValuesWeekdayAndIcon() {
        // GregorianCalendar months count from zero, so 11 is December; that day is a Saturday,
        // which the page must derive from this default-format string.
        String saturday = DateFormat.getDateInstance().format(new GregorianCalendar(2026, 11, 12).getTime());
        ArrayList<HashMap<String, String>> days = new ArrayList<>();
        days.add(day(saturday, "10n"));
        // An unparsable date must leave the day text empty, as the last assertion checks.
        days.add(day("not a date", "01d"));
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        pager.setAdapter(new WeatherClickDataForViewPagerAdapter(activity, days));
        // Measuring and laying out make the pager create its pages; with its default offscreen
        // limit of one, both days get a child.
        pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 320, 470);

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, pager.getChildCount());
        // Children come in reverse page order here: child 1 is day 0, child 0 the unparsable day.
        View first = pager.getChildAt(1);
        // Each raw value gets its label or unit: maxTemp 21 shows as max 21 °.
        assertEquals("max 21 °", text(first, R.id.temp_max));
        assertEquals("min 12 °", text(first, R.id.temp_min));
        assertEquals("1013 hPa", text(first, R.id.pressure));
        assertEquals("60 %", text(first, R.id.humidity));
        assertEquals("14 km/h", text(first, R.id.windSpeed));
        assertEquals("2 km/h", text(first, R.id.rainspeed));
        assertEquals(saturday, text(first, R.id.datetxt));
        assertEquals("18 °C", text(first, R.id.temperature));
        assertEquals("clear sky", text(first, R.id.weatherDiscription));
        assertEquals("Saturday", text(first, R.id.day));
        assertEquals(R.drawable.ten_night, shadowOf(((ImageView) first.findViewById(R.id.imgView)).getDrawable()).getCreatedFromResId());
        assertEquals("", text(pager.getChildAt(0), R.id.day));
    }

    @Test
    public void eachIconCodeShowsItsIconAndAnyOtherCodeThreeDay() {
        // codes and icons pair up by index: nine day codes, nine night codes, then the unknown
        // 99x, which must fall back to three_day.
        String[] codes = {"01d", "02d", "03d", "04d", "09d", "10d", "11d", "13d", "50d",
                "01n", "02n", "03n", "04n", "09n", "10n", "11n", "13n", "50n", "99x"};
        int[] icons = {R.drawable.one_day, R.drawable.two_day, R.drawable.three_day, R.drawable.four_day, R.drawable.nine_day,
                R.drawable.ten_day, R.drawable.eleven_day, R.drawable.thirteen_day, R.drawable.fifty_day,
                R.drawable.one_night, R.drawable.two_night, R.drawable.three_night, R.drawable.four_night, R.drawable.nine_night,
                R.drawable.ten_night, R.drawable.eleeven_night, R.drawable.thirteen_night, R.drawable.fifty_night, R.drawable.three_day};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], icons[i], iconOf(codes[i]));
        }
    }
}
