package unnamed;

public final class FriendListCallback2 extends ResultCallback {
    final com.nd.commplatform.d.c.InviteFriendPickContent source;

    public FriendListCallback2(com.nd.commplatform.d.c.InviteFriendPickContent content) {
        super();
        source = content;
    }

    /**
     * Passes InviteFriendPickContent.toPickRows(page) rather than page itself.
     * InviteFriendPickContent.showInviteButton runs only on success with a non-null page holding
     * at least one item.
     */
    public void onResult(int status, Page page) {
        com.nd.commplatform.d.c.InviteFriendPickContent.adapter(source).deliverPage(this, status, com.nd.commplatform.d.c.InviteFriendPickContent.toPickRows(page));
        if (status == 0 && page != null && page.getTotalCount() > 0) {
            com.nd.commplatform.d.c.InviteFriendPickContent.showInviteButton(source);
        }
    }

    @Override
    public void onResult(int status, Object data) {
        onResult(status, (Page) data);
    }
}
