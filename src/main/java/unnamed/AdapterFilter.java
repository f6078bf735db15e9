/*
 * Filters the adapter's indexed items by a search string. performFiltering runs on the Filter's
 * worker thread. It matches labels or phonetic spellings from dataSet and packs the matches, with
 * their original positions, into one FilterResults object that is reused for every pass.
 * publishResults installs that selection in dataSet, or resets it when nothing matched, then tells
 * the view binder whether a query is active and refreshes the list. Both methods lock the shared
 * results object.
 */
package unnamed;

import android.widget.Filter;

import java.lang.reflect.Array;
import java.util.ArrayList;

final class AdapterFilter extends Filter {

	FilterResults results = new FilterResults();
	final FriendListAdapter adapter;

	AdapterFilter(FriendListAdapter listAdapter) {
		adapter = listAdapter;
	}

	protected FilterResults performFiltering(CharSequence query) {
		if (adapter.dataSet == null) {
			synchronized (results) {
				results.values = null;
				results.count = 0;
			}
			return results;
		}

		adapter.dataSet.reset();
		if (query == null) {
			query = "";
		}

		synchronized (results) {
			Object[] objects = (Object[]) adapter.dataSet.getItems();
			String[] phonetics = adapter.dataSet.getPhonetics();
			int size = 0;
			int[] indices = null;

			String prompt = query.toString();
			// An empty query keeps every item: for three items, indices becomes [0, 1, 2] and
			// objects stays the full array.
			if (objects == null || "".equals(prompt)) {
				if (objects != null) {
					size = objects.length;
					indices = new int[size];
					for (int i = 0; i < size; i++) {
						indices[i] = i;
					}
				}
			} else {
				ArrayList<Object> result = new ArrayList<Object>();
				ArrayList<Integer> ordinals = new ArrayList<Integer>();
				String phonetic = PinyinUtil.toPinyin(adapter.context, prompt);
				// Phonetic matching applies only when the uppercased query equals its own
				// conversion; otherwise only case-sensitive substring matches on the label count.
				boolean matchPhonetic = prompt.toUpperCase().equals(phonetic);

				LabelProvider labeler = adapter.dataSet.getLabelProvider();
				for (int i = 0; i < objects.length; i++) {
					String label = labeler.label(objects[i]);
					if (label != null) {
						String spell = phonetics[i];
						if (matchPhonetic && spell != null
								&& spell.indexOf(phonetic) >= 0) {
							result.add(objects[i]);
							ordinals.add(i);
						} else if (label.indexOf(prompt) >= 0) {
							result.add(objects[i]);
							ordinals.add(i);
						}
					}
				}

				// Matches keep the original array's element type and their source positions: if
				// items 1 and 2 of three match, objects holds those two and indices is [1, 2].
				if ((size = result.size()) > 0) {
					objects = (Object[]) Array.newInstance(objects.getClass()
							.getComponentType(), size);
					result.toArray(objects);

					indices = new int[size];
					for (int i = 0; i < indices.length; i++) {
						indices[i] = ordinals.get(i);
					}
				} else {
					objects = null;
				}
			}

			results.values = new Object[] { objects, indices };
			results.count = size;
		}

		return results;
	}

	@SuppressWarnings("unchecked")
	protected void publishResults(CharSequence constraint, FilterResults results) {
		if (adapter.dataSet != null) {
			synchronized (results) {
				if (results.count > 0) {
					Object[] cursor = (Object[]) results.values;
					adapter.dataSet.setFiltered((Object[]) cursor[0], (int[]) cursor[1]);
				} else {
					adapter.dataSet.reset();
				}
			}
		}
		
		if (adapter.viewBinder != null) {
			adapter.viewBinder.onQueryStateChanged(FriendListAdapter
					.isNotEmpty(constraint));
		}
		adapter.notifyDataSetChanged();
	}
}
