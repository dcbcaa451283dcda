/*
 * Drives each calculator screen through its spinner fields and compare button, then checks the
 * result text, the picture and which views are shown. Expected dates are computed from today with
 * java.time or UmmalquraCalendar. Two tests move the default zone's clock change to ten days ago,
 * proving that day counts survive a 23-hour day, and restoreTimeZone puts the saved zone back
 * afterward.
 */
package com.GalvaRen.ChineseBabyPredictor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import org.junit.After;
import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class CalculatorsTest extends JobTest {
    /**
     * Zero-padded day and month; the expected strings show that the screens write most result
     * dates this way but write today's date and the period date unpadded.
     */
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    String s(int id) {
        return app.getString(id);
    }

    /**
     * Makes one click on the compare button; on a screen already showing a result, the same click
     * resets the form, as the chart test shows.
     */
    static String calculate(Activity screen, int resultView) {
        screen.findViewById(R.id.btn_pregcalc).performClick();
        return text(screen, resultView);
    }

    /** Whether the result picture is shown and is one of the twelve named by prefix (b or g). */
    static boolean picture(Activity screen, String prefix) {
        // The drawable's source resource id gives its entry name, so b7 passes for prefix b while
        // b13 or b0 fails.
        int res = shadowOf(((ImageView) screen.findViewById(R.id.imageresult)).getDrawable()).getCreatedFromResId();
        String name = screen.getResources().getResourceEntryName(res);
        return shown(screen, R.id.imageresult) && name.matches(prefix + "([1-9]|1[0-2])");
    }

    @Test
    public void genderChartPicksTableThenResets() throws Exception {
        open(R.id.btn_china_calc2, 0, ChinaCalcActivity.class);
        // The first open only checks that btn_china_calc2 also leads to ChinaCalcActivity; each
        // open launches a new MainActivity, and this second screen is the one under test.
        ChinaCalcActivity chart = open(R.id.btn_china_calc, 0, ChinaCalcActivity.class);

        // The chart's lunar age 18, month 2 is a boy; western age 18 is lunar 19, a girl.
        choose(chart, R.id.spinner_age, 18);
        choose(chart, R.id.spinner_datepregmonth, 2);
        choose(chart, R.id.spinner_version, s(R.string.oldtable));
        assertEquals(s(R.string.expBoy), calculate(chart, R.id.title_chinaup));
        assertTrue(picture(chart, "b"));
        assertFalse(shown(chart, R.id.spinner_age));
        assertTrue(shown(chart, R.id.noThanks));

        // A second press while a result is shown resets the screen: the title returns, the picture
        // hides, and the form and button label come back.
        assertEquals(s(R.string.title_china), calculate(chart, R.id.title_chinaup));
        assertFalse(shown(chart, R.id.imageresult));
        assertTrue(shown(chart, R.id.spinner_age));
        assertEquals(s(R.string.btn_pregcalc), text(chart, R.id.btn_pregcalc));

        choose(chart, R.id.spinner_version, s(R.string.newtable));
        // Only the table changes, so the same age and month must now give a girl.
        assertEquals(s(R.string.expGirl), calculate(chart, R.id.title_chinaup));
        assertTrue(picture(chart, "g"));
    }

    @Test
    public void chartTablesFollowTheGivenRule() {
        List<String> v1 = Arrays.asList(app.getResources().getStringArray(R.array.array_age_boy_v1));
        List<String> v2 = Arrays.asList(app.getResources().getStringArray(R.array.array_age_boy_v2));
        for (int age = 17; age <= 45; age++) {
            for (int month = 1; month <= 12; month++) {
                // Entries join age and month, such as "182" for age 18, month 2, and the two-digit
                // ages keep each string unambiguous. The check: a boy at age a in v2 exactly when
                // a boy at age a+1 in v1, for ages 17 to 45.
                assertEquals(age + " " + month, v1.contains((age + 1) + "" + month), v2.contains(age + "" + month));
            }
        }
    }

    String line(int label, Object value) {
        return s(label) + value;
    }

    final TimeZone zone = TimeZone.getDefault();

    /**
     * Clocks went forward an hour ten days ago, so a count of days back past that has a 23-hour day.
     * The zone is an hour behind UTC in winter: UTC now, as its name tells java.time.
     */
    static void clocksForwardTenDaysAgo() {
        LocalDate change = LocalDate.now().minusDays(10), back = change.plusMonths(6);
        // The raw offset is minus one hour. The default one-hour saving starts at 02:00 on the
        // exact change day (day-of-week 0) and ends six months later, so today has offset zero,
        // agreeing with the UTC that java.time reads from the ID.
        TimeZone.setDefault(new SimpleTimeZone(-3600000, "UTC", change.getMonthValue() - 1, change.getDayOfMonth(),
                0, 7200000, back.getMonthValue() - 1, back.getDayOfMonth(), 0, 7200000));
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void gregorianDueDateCountsWholeDays() throws Exception {
        clocksForwardTenDaysAgo();
        preg_out_expect screen = open(R.id.btn_preg_out_expect, R.id.btn_melady, preg_out_expect.class);
        LocalDate today = LocalDate.now();
        // Fourteen days back puts the 23-hour day inside the span, so the expected 14 fails any
        // count that divides elapsed milliseconds and truncates.
        LocalDate period = today.minusDays(14);
        choose(screen, R.id.spinner_day, period.getDayOfMonth());
        choose(screen, R.id.spinner_month, period.getMonthValue());
        choose(screen, R.id.spinner_year, period.getYear());

        String result = calculate(screen, R.id.title_pre_weeks);
        assertTrue(result.contains(line(R.string.todayDate, today.getDayOfMonth() + "-" + today.getMonthValue() + "-" + today.getYear())));
        assertTrue(result.contains(line(R.string.expFertilizDate, today.format(DMY))));
        assertTrue(result.contains(line(R.string.numberOfDaysPreg, 14 + s(R.string.days))));
        assertTrue(result.contains(line(R.string.numberOfweeksPreg, 2 + s(R.string.weeksAnd) + 0 + s(R.string.days))));
        assertTrue(result.contains(line(R.string.num_ofmonthspreg, 0 + s(R.string.monthAnd) + 14 + s(R.string.days))));
        // The remaining days are 280 minus 14, which is 266, or 38 weeks and 0 days.
        assertTrue(result.contains(line(R.string.remainingForDelivery, 266 + s(R.string.days))));
        assertTrue(result.contains(line(R.string.remainingForDelivery, 38 + s(R.string.weeksAnd) + 0 + s(R.string.days))));
        assertTrue(result.contains(line(R.string.expBirthDate, period.plusDays(280).format(DMY))));
        assertTrue(shown(screen, R.id.cardView));
    }

    @Test
    public void weeksOfPregnancyAcrossMonthsOfOtherLength() throws Exception {
        preg_out_expect screen = open(R.id.btn_preg_weeks, R.id.btn_melady, preg_out_expect.class);
        // A last period in a month whose length differs from this month's.
        LocalDate today = LocalDate.now();
        LocalDate period = today.minusMonths(1);
        // Steps back until that month's length differs from this month's, so today in March gives
        // February and today in May gives April; day 15 exists in every month.
        while (period.lengthOfMonth() == today.lengthOfMonth()) {
            period = period.minusMonths(1);
        }
        period = period.withDayOfMonth(15);
        choose(screen, R.id.spinner_day, period.getDayOfMonth());
        choose(screen, R.id.spinner_month, period.getMonthValue());
        choose(screen, R.id.spinner_year, period.getYear());

        long days = ChronoUnit.DAYS.between(period, today);
        String result = calculate(screen, R.id.title_pre_weeks);
        // Weeks and days come from the java.time day count, so 45 days gives 6 weeks and 3 days.
        assertTrue(result, result.contains(line(R.string.numberOfweeksPreg, days / 7 + s(R.string.weeksAnd) + days % 7 + s(R.string.days))));
        assertTrue(result.contains(line(R.string.remainingForDelivery, (280 - days) / 7 + s(R.string.weeksAnd) + (280 - days) % 7 + s(R.string.days))));
        assertTrue(result.contains(line(R.string.expBirthDate, period.plusDays(280).format(DMY))));
        // This path, the weeks button, must not print the plain days line that the due-date path
        // prints.
        assertFalse(result.contains(s(R.string.numberOfDaysPreg)));
    }

    /** A Hijri date (0-based month) plus some days, as the screen writes it. */
    static String hijri(int year, int month, int day, int plusDays) {
        // add rolls the date across Hijri month and year ends, and the result prints the month
        // 1-based and unpadded.
        UmmalquraCalendar date = new UmmalquraCalendar(year, month, day);
        date.add(Calendar.DATE, plusDays);
        return date.get(Calendar.DAY_OF_MONTH) + "-" + (date.get(Calendar.MONTH) + 1) + "-" + date.get(Calendar.YEAR);
    }

    @Test
    public void hijriDueDateAcrossMonthEnds() throws Exception {
        clocksForwardTenDaysAgo();
        preg_out_expect screen = open(R.id.btn_preg_out_expect, R.id.btn_hejrey, preg_out_expect.class);
        UmmalquraCalendar now = new UmmalquraCalendar();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH), day = now.get(Calendar.DAY_OF_MONTH);
        // Day 16 of last month: 14 days on reach that month's end or cross it.
        int periodYear = month == 0 ? year - 1 : year, periodMonth = (month + 11) % 12;
        // Last month is (month + 11) % 12, so month 0 wraps to month 11 of the previous year; the
        // spinner takes the month 1-based.
        choose(screen, R.id.spinner_day, 16);
        choose(screen, R.id.spinner_month, periodMonth + 1);
        choose(screen, R.id.spinner_year, periodYear);

        String result = calculate(screen, R.id.title_pre_weeks);
        // Rounding the millisecond difference over 86400000 absorbs the 23-hour day, so 22.96 days
        // counts as 23.
        long days = Math.round((new UmmalquraCalendar(year, month, day).getTimeInMillis()
                - new UmmalquraCalendar(periodYear, periodMonth, 16).getTimeInMillis()) / 86400000.0);
        assertTrue(result.contains(line(R.string.todayDate, hijri(year, month, day, 0))));
        assertTrue(result.contains(line(R.string.numberOfDaysPreg, days + s(R.string.days))));
        // The trailing newline makes the whole date match, not a prefix of a longer printed one;
        // the birth date is the last line, hence endsWith.
        assertTrue(result, result.contains(line(R.string.expFertilizDate, hijri(periodYear, periodMonth, 16, 14) + "\n")));
        assertTrue(result, result.endsWith(line(R.string.expBirthDate, hijri(periodYear, periodMonth, 16, 280))));
    }

    @Test
    public void weeksConvertToMonthsAndDays() throws Exception {
        ConvWeeks2Month screen = open(R.id.btn_conv_weeks, 0, ConvWeeks2Month.class);
        // 10 weeks and 3 days are 73 days, which the screen must show as 2 months and 12 days.
        choose(screen, R.id.spinner_weeks, 10);
        choose(screen, R.id.spinner_days, 3);

        assertEquals(line(R.string.num_ofmonthspreg, 2 + s(R.string.monthAnd) + 12 + s(R.string.days)),
                calculate(screen, R.id.title_conv_weeks));
        assertTrue(shown(screen, R.id.cardView));
        assertFalse(shown(screen, R.id.spinner_weeks));
    }

    String window(LocalDate period, int cycle) {
        // The expected fertile window runs from period plus cycle minus 16 days to period plus
        // cycle minus 12 days, so a 28-day cycle from 5 March gives 17 to 21 March.
        return s(R.string.dateOfLastPeriod) + "\n" + period.getDayOfMonth() + "-" + period.getMonthValue() + "-" + period.getYear()
                + "\n\n" + s(R.string.moreFertileAllTime) + "\n" + period.plusDays(cycle - 16).format(DMY)
                + "\n" + s(R.string.Until) + "\n" + period.plusDays(cycle - 12).format(DMY);
    }

    @Test
    public void fertileWindowFromCycleLengthAcrossMonthEnd() throws Exception {
        Ovulation screen = open(R.id.btn_ovulation, 0, Ovulation.class);
        int year = LocalDate.now().getYear();
        choose(screen, R.id.spinner_day, 5);
        choose(screen, R.id.spinner_month, 3);
        choose(screen, R.id.spinner_doralength, 28);
        assertEquals(window(LocalDate.of(year, 3, 5), 28), calculate(screen, R.id.title_pre_weeks));

        // This click resets the shown result so the form accepts new values.
        screen.findViewById(R.id.btn_pregcalc).performClick();
        choose(screen, R.id.spinner_day, 25);
        choose(screen, R.id.spinner_month, 1);
        choose(screen, R.id.spinner_doralength, 30);
        // For a 30-day cycle from 25 January, days 14 and 18 land on 8 and 12 February, across the
        // month end.
        assertEquals(window(LocalDate.of(year, 1, 25), 30), calculate(screen, R.id.title_pre_weeks));
    }

    @Test
    public void emptyFieldShakesTitleAndResetRestoresForm() throws Exception {
        Activity[] screens = calculators();
        int[] titles = {R.id.title_chinaup, R.id.title_pre_weeksup, R.id.title_conv_weeksup, R.id.title_pre_weeksup};
        int[][] fields = {
                {R.id.spinner_age, R.id.spinner_datepregmonth, R.id.spinner_version},
                {R.id.spinner_day, R.id.spinner_month, R.id.spinner_year},
                {R.id.spinner_weeks, R.id.spinner_days},
                {R.id.spinner_day, R.id.spinner_month, R.id.spinner_doralength}};
        for (int i = 0; i < screens.length; i++) {
            for (int field : fields[i]) {
                choose(screens[i], field, 1);
            }
            // Blanking each screen's last field must stop the calculation: the title shakes, the
            // form stays and noThanks stays hidden.
            choose(screens[i], fields[i][fields[i].length - 1], "");
            screens[i].findViewById(R.id.btn_pregcalc).performClick();
            assertTrue(screens[i].findViewById(titles[i]).getAnimation() instanceof TranslateAnimation);
            assertTrue(shown(screens[i], fields[i][0]));
            assertFalse(shown(screens[i], R.id.noThanks));

            // The due-date screen's last field is the year, so it gets the current year, while the
            // other screens take 21.
            choose(screens[i], fields[i][fields[i].length - 1], i == 1 ? LocalDate.now().getYear() : 21);
            screens[i].findViewById(R.id.btn_pregcalc).performClick();
            assertEquals(s(R.string.search_again), text(screens[i], R.id.btn_pregcalc));
            assertFalse(shown(screens[i], fields[i][0]));
            screens[i].findViewById(R.id.btn_pregcalc).performClick();
            assertEquals(s(R.string.btn_pregcalc), text(screens[i], R.id.btn_pregcalc));
            for (int field : fields[i]) {
                assertTrue(shown(screens[i], field));
            }
            assertTrue(shown(screens[i], titles[i]));
            assertFalse(shown(screens[i], R.id.noThanks));
        }
    }
}
