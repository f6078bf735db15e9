/*
 * Runnable that calls runTask on its TaskHost each time it runs.
 */
package unnamed;

class TaskRunner implements Runnable {
        final TaskHost owner;

         TaskRunner(TaskHost owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            this.owner.runTask();
        }
    }
