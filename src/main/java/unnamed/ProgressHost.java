package unnamed;

/** The owner of a ProgressMessageHandler (the task side that posts results and progress to it). */
interface ProgressHost {
}
