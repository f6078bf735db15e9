/*
 * Checks the search box when the search button is tapped and starts a new search only when the
 * text changes.
 */
package unnamed;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	final StrangerSearchPage page;
	SearchClickListener(final StrangerSearchPage value) {
		page = value; 
	}
	@Override
	public void onClick(View view) {
		String input = page.searchInput.getText().toString();
		// Blank or whitespace-only text shows search_input_required. Otherwise the text is
		// trimmed, so "  bob " becomes "bob". Unless it equals the current keyword, it resets the
		// list controller and becomes the new keyword.
		if (input != null && !"".equals(input.trim())) {
			input = input.trim();
			if (!"".equals(input) && !page.keyword.equals(input)) {
				page.helper.reset();
				page.keyword = input;
			}
		} else {
			ErrorToaster.show(page.getContext(), StringRes.search_input_required);
		}
	}
}
