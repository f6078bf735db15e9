package unnamed;

/** Runs its task when a TaskRunner is run. */
interface TaskHost {
	void runTask();
}
