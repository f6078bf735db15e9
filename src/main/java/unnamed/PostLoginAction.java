/*
 * Runs once a successful login has been confirmed. It cancels toasts for the owner's context,
 * starts the message service, removes statistics entry 1 and passes the result code to
 * ResultReporter.
 */
package unnamed;

final class PostLoginAction implements Action {

    final SessionCallback owner;
    final int resultCode;

    PostLoginAction( SessionCallback owner, int resultCode ) {
        this.owner = owner;
        this.resultCode = resultCode;
    }

    @Override
    public void execute() {
        ErrorToaster.cancelToasts(owner.context);

        owner.manager.startMessageService();

        StatisticsReporter.remove( 1 );

        ResultReporter.reportResult( resultCode );
    }

}
