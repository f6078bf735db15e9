/*
 * Fills UserProfileContent's property rows from a loaded PropertyItem list. Type 1 goes to
 * signProperty and type 2 to nameProperty. Other types are skipped, a null list changes nothing,
 * and the result code is ignored.
 */
package unnamed;

import java.util.List;

final class ProfileListCallback extends ResultCallback {
	final UserProfileContent owner;

	ProfileListCallback(UserProfileContent owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int result, Object data) {
		onListLoaded(result, (List) data);
	}

	public void onListLoaded(int result, List list) {
		if (list != null) {
			for (PropertyItem item : (List<PropertyItem>) list) {
				switch (item.getType()) {
				case 1:
					owner.signProperty.setValue(item.getValue());
					break;

				case 2:
					owner.nameProperty.setValue(item.getValue());
					break;

				default:
					break;
				}
			}
		}
	}
}
