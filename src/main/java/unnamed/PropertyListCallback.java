/*
 * Applies the server property list to ProfileFrame. Type 2 entries set the first property item and
 * first button, type 1 entries set the second ones, and other types are skipped. The error code is
 * ignored, a null list does nothing, and with duplicate types the last entry wins.
 */
package unnamed;

import java.util.List;

final class PropertyListCallback extends ResultCallback {
	final ProfileFrame outer;

	PropertyListCallback(ProfileFrame outer) {
		this.outer = outer;
	}

	public void onResult(int errorCode, Object obj) {
		this.handleProperties(errorCode, (List) obj);
	}

	public void handleProperties(int errorCode, List properties) {
		if (properties != null) {
			for (PropertyItem item : (List<PropertyItem>) properties) {
				switch (item.getType()) {
				default:
					continue;
				case 2:
					this.outer.firstPropertyItem.setValue(item.getValue());
					this.outer.setFirstButtonEnabled(item.getValue());
					break;
				case 1:
					this.outer.secondPropertyItem.setValue(item.getValue());
					this.outer.setSecondButtonEnabled(item.getValue());
				}
			}
		}
	}
}
