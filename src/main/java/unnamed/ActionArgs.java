package unnamed;

/** The arguments of one script action and the result it gives back. */
public class ActionArgs {
	private final int[] args;
	private int result;

	public ActionArgs(int... args) {
		this.args = args;
	}

	public int getArg(int index) {
		return args[index];
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getResult() {
		return result;
	}
}
