package unnamed;

/**
 * Ends the wait for the user's friend list when the third-platform invite page opens; a failure
 * is shown.
 */
final class PlatformInviteCallback extends ResultCallback {
	final ThirdPartyInviteContent owner;

	PlatformInviteCallback(ThirdPartyInviteContent owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int result, Object data) {
		owner.b(false);
		if (result != 0) {
			ErrorToaster.show(this, owner.getContext(), result);
		}
	}
}
