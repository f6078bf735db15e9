/*
 * Writes a loaded property list into a UserDetailPage's properties.
 */
package unnamed;

import java.util.List;

final class UserInfoListCallback extends ResultCallback {
	final UserDetailPage page;
	UserInfoListCallback(final UserDetailPage value) {
		page = value; 
	}
	@Override
	public void onResult(int error, Object o) {
		applyProperties(error, (List)o);
	}
	/**
	 * The error code is ignored, and a null list does nothing. Type 1 values go to signProperty
	 * and type 2 values to nameProperty; other types are skipped. Items must be PropertyItem.
	 */
	public void applyProperties(int error, List result) {
		if (result == null)
			return;
		for(PropertyItem prop : (List<PropertyItem>)result) {
			switch (prop.getType()) {
			case 1:
				page.signProperty.setValue(prop.getValue());
				break;
			case 2:
				page.nameProperty.setValue(prop.getValue());
				break;
			};
		}
	}
}
