package unnamed;

/**
 * Invites others to what a page shows (a rank of the user uin under refName): the invite goes
 * out as a shared line.
 */
public final class InviteDialogHelper {
	private InviteDialogHelper() {
	}

	public static void show(String title, int reportType, String uin, String refName) {
		ShareContent.start(refName == null ? title : title + " " + refName, reportType, uin);
	}
}
