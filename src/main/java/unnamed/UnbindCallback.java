/*
 * Handles an unbind result. On success it removes the matching binding from the owner's bound list
 * and re-renders the platforms; otherwise it shows an error toast.
 */
package unnamed;

import java.util.List;

final class UnbindCallback extends ResultCallback {

	final BoundPlatformContent owner;

	UnbindCallback(BoundPlatformContent instance) {
		this.owner = instance;
	}

	@Override
	public void onResult(int event, Object userData) {
		onUnbindResult(event, (String) userData);
	}

	public void onUnbindResult(int event, String currentPlatformId) {
		owner.b(false);
		if (event == 0) {
			// 从列表中删除
			IndexedLabel toRemove = null;
			for (IndexedLabel label : (List<IndexedLabel>) owner.boundList) {
				// Integer.valueOf runs on every pass and is unboxed for a numeric comparison; once
				// the list is non-empty, a non-numeric id throws NumberFormatException.
				if (label.getIndex() == Integer.valueOf(currentPlatformId)) {
					toRemove = label;
					break;
				}
			}
			if (toRemove != null) {
				owner.boundList.remove(toRemove);
			}
			// 重新布局
			owner.renderPlatforms(owner.unboundList);
		} else {
			ErrorToaster.show(this, owner.getContext(),
					event);
		}
	}

}
