/*
 * A filter form for a stranger search with three clickable fields, for sex, age and city, all
 * sharing one FilterClickListener. Each choice is made in a single-choice AlertDialog whose
 * listener objects receive this instance and the item list. The static setters let callers write
 * picks back into the private fields. The title action button runs onClick, which packs the stored
 * values into a UserProfile2 and opens StrangerSearchPage. Every dialog here has outside-touch
 * cancelling turned off.
 */
package com.nd.commplatform.userlist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

import unnamed.AgeDialogCancelListener;
import unnamed.AgeRangeDialogCancelListener;
import unnamed.AgeRangeMaxPickerListener;
import unnamed.AgeRangeMinPickerListener;
import unnamed.EventDispatcher;
import unnamed.FilterClickListener;
import unnamed.GenderDialogCancelListener;
import unnamed.GenderPickerListener;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.OptionPickerListener;
import unnamed.ProvinceDialogCancelListener;
import unnamed.ProvincePickerListener;
import unnamed.RegionData;
import unnamed.RegionDialogCancelListener;
import unnamed.StringRes;
import unnamed.UserProfile2;

public class ProfileEditContent extends NdFrameInnerContent implements
		View.OnClickListener {

	public ProfileEditContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileEditContent(Context context) {
		super(context);
	}

	/**
	 * These are display fields only; onClick reads the private fields further down, not their
	 * text.
	 */
	public TextView sexView;

	public TextView ageView;

	public TextView cityView;

	protected FilterClickListener clickListener;

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.filterContent, null);
	}

	@Override
	protected void initTitleBar() {
		Context context = super.getContext();

		titleVisible = true;
		backVisible = true;
		titleText = context.getString(StringRes.filterTitle);

		actionVisible = true;
		actionText = context.getString(StringRes.searchAction);
		actionListener = this;

		keepAlive = true;
		fullScreen = false;
	}

	@Override
	protected void initViews(View view) {

		// The listener gets this instance and a null second argument, and all three fields share
		// it.
		clickListener = new FilterClickListener(this, null);

		sexView = (TextView) view.findViewById(IdRes.sexText);
		sexView.setOnClickListener(clickListener);

		ageView = (TextView) view.findViewById(IdRes.ageText);
		ageView.setOnClickListener(clickListener);

		cityView = (TextView) view.findViewById(IdRes.cityText);
		cityView.setOnClickListener(clickListener);
	}

	@Override
	protected void onShowContent(boolean result, int state) {
	}

	public void onClick(View v) {
		UserProfile2 profile = new UserProfile2();
		// A null or empty age becomes -1; any other value must parse as a decimal int, or parseInt
		// throws NumberFormatException. The minimum age goes to setAge, the maximum to setHeight,
		// and industry to setNickname.
		int minAgeValue = minAge == null || minAge.equals("") ? -1
				: Integer.parseInt(minAge);
		int maxAgeValue = maxAge == null || maxAge.equals("") ? -1
				: Integer.parseInt(maxAge);
		profile.setAge(minAgeValue);
		profile.setHeight(maxAgeValue);
		profile.setSex(sex);
		profile.setCity(city);
		profile.setNickname(industry);
		StrangerSearchPage.openSearchPage(profile);
	}

	/**
	 * Stored as the chosen text and null until setMinAge runs.
	 */
	private String minAge;

	private String maxAge;

	private String city;

	private NdSex sex;

	/**
	 * Male and Female map to their labels; any other value, null included, gives an empty string.
	 */
	private String sexToLabel(NdSex sex) {
		int resId = -1;
		if (sex == NdSex.Male) {
			resId = StringRes.male;
		} else if (sex == NdSex.Female) {
			resId = StringRes.female;
		}

		return resId < 0 ? "" : super.getContext().getString(resId);
	}

	private String industry;

	private void showSexDialog(NdSex sex) {
		String showSexText = sexToLabel(sex);
		showSexOptions(showSexText);
	}

	private void showSexOptions(String sexSelected) {
		// The match is case-insensitive and the last match wins. Example: a null sex gives an
		// empty label, which matches nothing, so the index ends at 2.
		int selectedIndex = -1;
		String[] items = new String[] {
				super.getContext().getString(StringRes.male),
				super.getContext().getString(StringRes.female),
				super.getContext().getString(StringRes.unlimited) };
		for (int i = 0; i < 3; i++) {
			if (sexSelected.equalsIgnoreCase(items[i].toString())) {
				selectedIndex = i;
			}
		}
		// nothing matched: preselect the "unlimited" entry
		if (selectedIndex < 0)
			selectedIndex = 2;
		final Dialog dialog = new AlertDialog.Builder(super.getContext())
				.setSingleChoiceItems(items, selectedIndex,
						new GenderPickerListener(this, items))
				.setNegativeButton(StringRes.cancel,
						new GenderDialogCancelListener(this)).show();
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Forwards to showAgeChooser, whose picks go to AgeRangeMinPickerListener.
	 */
	private void showAgeDialog(String maxAge) {
		this.showAgeChooser(maxAge);

	}

	private void showDistrictDialog(String city, String district) {
		// A blank district is replaced by the unlimited label so that entry can be preselected.
		if (district == null || district.trim().equals("")) {
			district = super.getContext().getString(StringRes.unlimited);
		}

		List<String> districts = RegionData
				.getInstance(super.getContext()).getDistricts(city);
		// With one district or none there is nothing to choose, so the city itself is shown and no
		// dialog opens.
		if (districts.size() <= 1) {
			cityView.setText(city);
		} else {
			// The unlimited entry is appended before matching, so it can be preselected. When
			// nothing matches, -1 leaves no item checked.
			districts.add(super.getContext().getString(StringRes.unlimited));

			int selectedIndex = -1;
			for (int i = 0; i < districts.size(); i++) {
				if (district.equalsIgnoreCase(districts.get(i))) {
					selectedIndex = i;
				}
			}

			Dialog dialog = new AlertDialog.Builder(super.getContext())
					.setSingleChoiceItems(
							districts.toArray(new CharSequence[districts.size()]),
							selectedIndex,
							new OptionPickerListener(this, districts, city))
					.setNegativeButton(StringRes.cancel,
							new RegionDialogCancelListener(this)).show();
			dialog.setCanceledOnTouchOutside(false);
		}
	}

	private void showAgeChooser(String maxAge) {

		String selectedProfession = maxAge;
		if (selectedProfession == null || selectedProfession.trim().equals("")) {
			selectedProfession = super.getContext().getString(StringRes.unlimited);
		}
		int selectedIndex = -1;
		// ages 12..80 followed by the "unlimited" entry
		String[] items = new String[70];
		for (int i = 0; i < items.length; i++) {
			if (i == items.length - 1) {
				items[i] = super.getContext().getString(StringRes.unlimited);
			} else {
				items[i] = String.valueOf(12 + i);
			}
			if (selectedProfession.equalsIgnoreCase(items[i].toString())) {
				selectedIndex = i;
			}

		}

		final Dialog dialog = new AlertDialog.Builder(super.getContext())
				.setSingleChoiceItems(items, selectedIndex,
						new AgeRangeMinPickerListener(this, items))
				.setNegativeButton(StringRes.cancel,
						new AgeDialogCancelListener(this)).show();
		dialog.setCanceledOnTouchOutside(false);
	}

	private void showCityDialog(String maxAge) {
		// Resolves a province from the given value and preselects it in the province list.
		String defineCity = RegionData.getInstance(super.getContext())
				.findProvince(maxAge);

		showIndustryChooser(defineCity);

	}

	private void showIndustryChooser(String defineCity) {

		final List<String> Industrys = RegionData
				.getInstance(super.getContext()).getProvinces();
		int selectedIndex = -1;
		// Matching runs before the unlimited entry is appended, so that entry is never
		// preselected, and no match leaves -1 with nothing checked. defineCity must not be null
		// while the list has entries.
		for (int i = 0; i < Industrys.size(); i++) {
			if (defineCity.equalsIgnoreCase(Industrys.get(i))) {
				selectedIndex = i;
			}
		}

		Industrys.add(super.getContext().getString(StringRes.unlimited));

		final Dialog dialog = new AlertDialog.Builder(super.getContext())
				.setSingleChoiceItems(
						Industrys.toArray(new CharSequence[Industrys.size()]),
						selectedIndex,
						new ProvincePickerListener(this, Industrys))
				.setNegativeButton(StringRes.cancel,
						new ProvinceDialogCancelListener(this)).show();
		dialog.setCanceledOnTouchOutside(false);
	}

	public static NdSex getSex(ProfileEditContent instance) {
		return instance.sex;
	}

	public static void showAgeDialogFor(ProfileEditContent instance, String maxAge) {
		instance.showAgeDialog(maxAge);
	}

	public static String getCity(ProfileEditContent instance) {
		return instance.city;
	}

	public static String getMaxAge(ProfileEditContent instance) {
		return instance.maxAge;
	}

	public static String getMinAge(ProfileEditContent instance) {
		return instance.minAge;
	}

	public static void openProfilePage() {
		// Opens the page with id 3005 with no state attached.
		EventDispatcher.dispatch(3005, null);
	}

	public static void showCityDialogFor(ProfileEditContent instance, String maxAge) {
		instance.showCityDialog(maxAge);
	}

	/**
	 * Each static setter returns the value it stores, so a caller can assign and use it in one
	 * expression.
	 */
	public static String setIndustry(ProfileEditContent instance, String industry) {
		instance.industry = industry;
		return industry;
	}

	public static NdSex setSex(ProfileEditContent instance, NdSex sex) {
		instance.sex = sex;
		return sex;
	}

	/**
	 * Passes its two strings on as minAge and maxAge.
	 */
	public static void showAgeRangeDialogFor(ProfileEditContent instance, String city, String intro) {
		instance.showAgeRangeDialog(city, intro);
	}

	public static void showSexDialogFor(ProfileEditContent instance, NdSex sex) {
		instance.showSexDialog(sex);
	}

	public void showAgeRangeDialog(String minAge, String maxAge) {
		// The second argument picks the preselected entry, with blank meaning unlimited; the first
		// only sets where the list starts.
		String selectedProfession = maxAge;
		if (selectedProfession == null || selectedProfession.trim().equals("")) {
			selectedProfession = super.getContext().getString(StringRes.unlimited);
		}

		// A null minAge starts the list at 12; any other value must be a decimal int. Example: min
		// 20 gives 80 - 20 + 2 = 62 entries, 20 to 80 followed by unlimited, and min 80 gives just
		// 80 and unlimited.
		int min = Integer
				.parseInt(null == minAge ? String.valueOf(12)
						: minAge);
		int selectedIndex = -1;
		// ages from min up to 80 followed by the "unlimited" entry
		int items = 80 - min + 1 + 1;
		String[] item = new String[items];
		for (int i = 0; i < items; i++) {
			if (i == items - 1) {
				item[i] = super.getContext().getString(StringRes.unlimited);
			} else {
				item[i] = String.valueOf(min + i);
			}
			if (selectedProfession.equalsIgnoreCase(item[i].toString())) {
				selectedIndex = i;
			}

		}

		final Dialog dialog = new AlertDialog.Builder(super.getContext())
				.setSingleChoiceItems(item, selectedIndex,
						new AgeRangeMaxPickerListener(this, item))
				.setNegativeButton(StringRes.cancel,
						new AgeRangeDialogCancelListener(this)).show();
		dialog.setCanceledOnTouchOutside(false);
	}

	public static void showDistrictDialogFor(ProfileEditContent instance, String city, String district) {
		instance.showDistrictDialog(city, district);
	}

	public static String setMaxAge(ProfileEditContent instance, String maxAge) {
		instance.maxAge = maxAge;
		return maxAge;
	}

	public static String setCity(ProfileEditContent instance, String city) {
		instance.city = city;
		return city;
	}

	public static String setMinAge(ProfileEditContent instance, String minAge) {
		instance.minAge = minAge;
		return minAge;
	}

}
