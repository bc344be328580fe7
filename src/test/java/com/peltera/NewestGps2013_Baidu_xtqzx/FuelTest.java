/*
 * Robolectric tests for the three pages of the Oil tab. After login, the chosen tracker id is
 * stored in the globalvariable preferences, and each test opens a page by its tab tag. Tests read
 * the page's text fields and the chart series held in the activity's private mCurrentSeries. They
 * step months with the before and next buttons or set one through the month picker. Expected
 * values depend on the per-day history seeded for this month and last, with nothing two months
 * back.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

/** The fuel tab's three pages; seeded per day for this and last month (history.json: trackers 101 and 103). */
@RunWith(RobolectricTestRunner.class)
public class FuelTest {
	/**
	 * Read once when the class loads; the picker tests build expected labels such as YEAR-01 and
	 * (YEAR-1)-12 from it.
	 */
	private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
	private AppDriver d;

	@Before
	public void setUp() throws Exception {
		d = new AppDriver();
	}

	@After
	public void tearDown() {
		d.close();
	}

	/** Login, the tracker chosen as the map's tracker choice stores it, then the fuel tab's page. */
	private Activity page(int deviceId, String tag) {
		// Committed before the tab opens, so the page's first load already carries this tracker's
		// id; fuelIsTheChosenTrackers checks DeviceID=103 on every fuel call.
		d.login("demo", "123456").getSharedPreferences("globalvariable", 0).edit().putInt("DeviceID", deviceId).commit();
		// The outer call returns the Oil TabActivity, and the inner one picks its page by tag.
		return d.tab((TabActivity) d.tab("Oil"), tag);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static XYSeries series(Activity a) {
		return ReflectionHelpers.getField(a, "mCurrentSeries");
	}

	private void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Driving after the click lets the month's load complete before the caller reads fields.
		d.drive();
	}

	/** Picks a month (0-based) of this year in the month picker the date button opens. */
	private void pick(Activity a, int dateBtn, int month) {
		click(a, dateBtn);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Only the month is picked; the year stays the current one and day 1 is a placeholder.
		picker.updateDate(YEAR, month, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		d.drive();
	}

	@Test
	public void averageFuelOfAMonth() {
		Activity a = page(101, "Tracking");
		assertEquals("8.3", text(a, R.id.avgFuel_monthAvgFuelTxt));
		XYSeries days = series(a);
		assertEquals(5, days.getItemCount());
		// X is the day of the month: the first point is day 1 at 8.6.
		assertEquals(1, days.getX(0), 0);
		assertEquals(8.6, days.getY(0), 1e-9);
		click(a, R.id.month_beforeBtn);
		assertEquals("8.4", text(a, R.id.avgFuel_monthAvgFuelTxt));
		// days still points to the series fetched before the click, yet its count changed from 5
		// to 3. The page therefore refills the same series object instead of replacing it.
		assertEquals(3, days.getItemCount());
		click(a, R.id.month_nextBtn);
		assertEquals("8.3", text(a, R.id.avgFuel_monthAvgFuelTxt));
		pick(a, R.id.month_dataBtn, Calendar.getInstance().get(Calendar.MONTH));
		assertEquals("8.3", text(a, R.id.avgFuel_monthAvgFuelTxt));
		assertEquals(5, days.getItemCount());
	}

	@Test
	public void monthlyFuelChart() {
		Activity a = page(101, "Devicehistory");
		assertEquals("31.2L", text(a, R.id.totalFuel_monthFuelTxt_content));
		assertEquals("6.2L", text(a, R.id.totalFuel_dayFuelTxt_content));
		XYSeries days = series(a);
		assertEquals(5, days.getItemCount());
		assertEquals(9.1, days.getY(3), 1e-9);
		click(a, R.id.totalFuel_beforeBtn);
		assertEquals("18.0L", text(a, R.id.totalFuel_monthFuelTxt_content));
		click(a, R.id.totalFuel_beforeBtn);
		// Two months back holds no data. Both totals show No Data, and the chart keeps a single
		// zero point rather than being emptied.
		assertEquals("No Data", text(a, R.id.totalFuel_monthFuelTxt_content));
		assertEquals("No Data", text(a, R.id.totalFuel_dayFuelTxt_content));
		assertEquals(1, days.getItemCount());
		assertEquals(0, days.getY(0), 0);
	}

	@Test
	public void chartLeftDuringALoadOrRestored() {
		Activity a = page(101, "Devicehistory");
		// left and come back to while a month loads: no progress dialog stays over the screen
		a.findViewById(R.id.totalFuel_beforeBtn).performClick();
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
		d.drive();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
		// restored from its state written out (last month, 3 days): the chart shows this month's load
		Bundle saved = new Bundle();
		// The saved state goes through a Parcel and back, as it would when the process is
		// recreated. At that point the page was on last month with 3 days.
		InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(a, saved);
		Parcel parcel = Parcel.obtain();
		saved.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Activity b = Robolectric.buildActivity(a.getClass(), a.getIntent()).setup(parcel.readBundle(a.getClassLoader())).get();
		d.drive();
		// The restored chart holds 5 points, this month's data, not last month's 3.
		assertEquals(5, ((XYMultipleSeriesDataset) ReflectionHelpers.getField(b, "mDataset")).getSeriesAt(0).getItemCount());
	}

	@Test
	public void monthStatistics() {
		Activity a = page(101, "Diagnostic");
		assertEquals("38.8", text(a, R.id.monthStatis_avgSpeedTxt));
		assertEquals("375.0", text(a, R.id.monthStatis_totalDistanceTxt));
		assertEquals("9.7", text(a, R.id.monthStatis_totalTimeTxt));
		assertEquals("31.2", text(a, R.id.monthStatis_monthFuelLvTxt));
		// The costs match fuel times 7.5: 31.2 × 7.5 = 234.0, as tracker 103's 202.5 does with its
		// 27.0 L.
		assertEquals("234.0", text(a, R.id.monthStatis_monthFuelCostsTxt));
		click(a, R.id.month_beforeBtn);
		assertEquals("37.9", text(a, R.id.monthStatis_avgSpeedTxt));
		assertEquals("215.0", text(a, R.id.monthStatis_totalDistanceTxt));
	}

	@Test
	public void fuelIsTheChosenTrackers() {
		Activity total = page(103, "Devicehistory");
		assertEquals("27.0L", text(total, R.id.totalFuel_monthFuelTxt_content));
		Activity oil = d.tab("Oil");
		assertEquals("12.3", text(d.tab((TabActivity) oil, "Tracking"), R.id.avgFuel_monthAvgFuelTxt));
		assertEquals("202.5", text(d.tab((TabActivity) oil, "Diagnostic"), R.id.monthStatis_monthFuelCostsTxt));
		// Every recorded fuel request, from any of the three pages, must carry tracker 103's id.
		for (String call : d.server.calls) {
			if (call.startsWith("GetTotalFuel") || call.startsWith("GetAvgFuel") || call.startsWith("GetMonthStatis")) {
				assertTrue(call, call.contains("DeviceID=103"));
			}
		}
	}

	@Test
	public void monthsStepAcrossTheYearAndEmptyMonthsShowNoData() {
		Activity a = page(101, "Devicehistory");
		// Month 0 is January of YEAR.
		pick(a, R.id.totalFuel_dataBtn, 0);
		assertEquals(YEAR + "-01", text(a, R.id.totalFuel_dataBtn));
		// Stepping back from January crosses into December of the year before, and next returns to
		// January.
		click(a, R.id.totalFuel_beforeBtn);
		assertEquals((YEAR - 1) + "-12", text(a, R.id.totalFuel_dataBtn));
		click(a, R.id.totalFuel_nextBtn);
		assertEquals(YEAR + "-01", text(a, R.id.totalFuel_dataBtn));
		Activity avg = d.tab((TabActivity) d.tab("Oil"), "Tracking");
		pick(avg, R.id.month_dataBtn, 0);
		click(avg, R.id.month_beforeBtn);
		assertEquals((YEAR - 1) + "-12", text(avg, R.id.month_dataBtn));
		click(avg, R.id.month_nextBtn);
		assertEquals(YEAR + "-01", text(avg, R.id.month_dataBtn));
		// Two months back from this one holds nothing.
		pick(avg, R.id.month_dataBtn, Calendar.getInstance().get(Calendar.MONTH));
		// Two steps back from the current month reach an empty month. Unlike the total chart,
		// which keeps one zero point, the average page's series ends with no points.
		click(avg, R.id.month_beforeBtn);
		click(avg, R.id.month_beforeBtn);
		assertEquals("No Data", text(avg, R.id.avgFuel_monthAvgFuelTxt));
		assertEquals(0, series(avg).getItemCount());
		Activity statis = d.tab((TabActivity) d.tab("Oil"), "Diagnostic");
		click(statis, R.id.month_beforeBtn);
		click(statis, R.id.month_beforeBtn);
		assertEquals("No Data", text(statis, R.id.monthStatis_avgSpeedTxt));
		assertEquals("No Data", text(statis, R.id.monthStatis_monthFuelCostsTxt));
	}
}
