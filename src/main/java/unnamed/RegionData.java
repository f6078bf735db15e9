package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The regions a user can search by: the provinces with their area codes (resource nd_regions,
 * "code|name" a line, a province's districts beneath it as "code|name|province code").
 */
public final class RegionData {
	private static RegionData instance;

	private final Map<String, String> codes = new LinkedHashMap<String, String>();
	private final Map<String, String> names = new LinkedHashMap<String, String>();
	private final Map<String, String> parents = new LinkedHashMap<String, String>();

	private RegionData(Context context) {
		for (String line : context.getResources().getStringArray(R.array.nd_regions)) {
			String[] parts = line.split("\\|");
			codes.put(parts[1], parts[0]);
			names.put(parts[0], parts[1]);
			if (parts.length > 2) {
				parents.put(parts[0], parts[2]);
			}
		}
	}

	public static synchronized RegionData getInstance(Context context) {
		if (instance == null) {
			instance = new RegionData(context.getApplicationContext());
		}
		return instance;
	}

	/** A new list of the provinces' names. */
	public List<String> getProvinces() {
		List<String> list = new ArrayList<String>();
		for (Map.Entry<String, String> e : names.entrySet()) {
			if (!parents.containsKey(e.getKey())) {
				list.add(e.getValue());
			}
		}
		return list;
	}

	/** A new list of the names of the province's districts. */
	public List<String> getDistricts(String province) {
		List<String> list = new ArrayList<String>();
		String code = codes.get(province);
		for (Map.Entry<String, String> e : parents.entrySet()) {
			if (e.getValue().equals(code)) {
				list.add(names.get(e.getKey()));
			}
		}
		return list;
	}

	/** The name of the province the code lies in, or "" for an unknown code. */
	public String findProvince(String code) {
		if (code == null) {
			return "";
		}
		String province = parents.containsKey(code) ? parents.get(code) : code;
		String name = names.get(province);
		return name == null ? "" : name;
	}

	/** The area code of the region's name, or null for an unknown name. */
	public String codeOf(String name) {
		return codes.get(name);
	}
}
