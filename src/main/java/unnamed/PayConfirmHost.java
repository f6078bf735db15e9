package unnamed;

/**
 * A callback whose confirm dialog hands the server's reply on when it is confirmed.
 */
interface PayConfirmHost {
}
