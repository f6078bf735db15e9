package unnamed;

public class InviteDialogHelper {
}
