/*
 * Keeps a growable array of Updatable items that is updated and rendered in index order each
 * frame, plus a separate stack of TransientTask objects. During update, only the task at the top
 * of that stack gets onTick. render passes one layer number to every Renderable item. After
 * start(), the time spent in each item is measured between tick calls and can be logged as
 * per-frame averages.
 */
package unnamed;

import java.util.Stack;

public class SceneManager implements Updatable, Renderable {
    /**
     * The last element is the top. addElement and addActive make a task the top, while push puts
     * it at the bottom.
     */
    Stack activeStack = new Stack();
    private int capacity = 30;
    protected Updatable[] items;
    protected int count;
    boolean started;
    int[] frameTimes;
    long lastTime;
    int frameCount;

    public SceneManager() {
    	current = this;
    	items = new Updatable[30];
    	count = 0;
    }

    public Updatable findFirst(Class type) {
        for(int i = 0; i < this.count; ++i) {
            if(type.isAssignableFrom((this.items[i]).getClass())) {
                return this.items[i];
            }
        }

        return null;
    }

    /**
     * Items from index upward move up one slot, copied back to front so none is overwritten. An
     * index equal to count appends. Example: with count 3, inserting at 1 moves slot 2 to 3 and
     * slot 1 to 2.
     */
    public void insert(int index, Updatable item) {
        this.ensureCapacity();

        for(int i = this.count - 1; i >= index; --i) {
            this.items[i + 1] = this.items[i];
        }

        this.items[index] = item;
        ++this.count;
    }

    @Override
    public void update(AdManager manager) {
        FrameInfo frame = FrameInfo.instance;
        if(Debug.statsEnabled && Debug.logEnabled && this.started && frame.isKeyPressed(2)) {
            ErrorLog.debug(this.buildStatsReport());
            this.resetFrameTimes();
        }

        int i = 0;

        // Timing is sampled once more after the last item to close its measurement
        while(true) {
            if(this.started) {
                this.tick(manager, i);
            }

            if(i >= this.count) {
                return;
            }

            // A transient task seen active for the first time is appended and becomes the top, but
            // gets no onTick until a later pass. A task already on top is ticked before its
            // update. A task buried under a newer one is updated but not ticked.
            if(this.items[i] instanceof TransientTask) {
                TransientTask task = (TransientTask)this.items[i];
                if(task.isActive()) {
                    if(!this.activeStack.contains(task)) {
                        this.activeStack.addElement(task);
                    } else if(task == this.activeStack.peek()) {
                        task.onTick(manager, frame);
                    }
                }

                task.update(manager);
                // Leaving the stack here lets the task below become the top for the following
                // items and frames.
                if(!task.isActive()) {
                    this.activeStack.removeElement(task);
                }
            } else {
                this.items[i].update(manager);
            }

            ++i;
        }
    }

    /**
     * Each call charges the time since the previous call to item index - 1. Example: lastTime 1000
     * and now 1016 at index 3 add 16 ms to frameTimes[2]. Time spent after a RenderingStep or
     * FlushRender also adds to renderTime. Index 0 instead starts a new frame and resets
     * renderTime.
     */
    void tick(AdManager manager, int index) {
        int previous = index - 1;
        long now = System.currentTimeMillis();
        if(previous >= 0) {
            long elapsed = now - this.lastTime;
            this.frameTimes[previous] += (int)elapsed;
            if(this.items[previous] instanceof RenderingStep || this.items[previous] instanceof FlushRender) {
                manager.renderTime += elapsed;
            }
        } else {
            manager.renderTime = 0L;
            ++this.frameCount;
        }

        this.lastTime = now;
    }

    @Override
    public void render(AdManager manager, Canvas2 canvas, int layer) {
        for(int i = 0; i < this.count; ++i) {
            if(this.items[i] instanceof Renderable) {
                ((Renderable)this.items[i]).render(manager, canvas, layer);
            }
        }

    }

    public void push(TransientTask task) {
        // Inserting at position 0 puts the task at the bottom, so it is not ticked while other
        // tasks sit above it.
        this.activeStack.insertElementAt(task, 0);
    }

    /**
     * Removes the first identical reference, shifts the rest down and clears the freed last slot.
     * An absent item changes nothing.
     */
    public void remove(Updatable item) {
        int i = 0;

        while(true) {
            if(i < this.count) {
                if(this.items[i] != item) {
                    ++i;
                    continue;
                }

                while(i + 1 < this.count) {
                    this.items[i] = this.items[i + 1];
                    ++i;
                }

                this.items[i] = null;
                --this.count;
            }

            return;
        }
    }

    void addActive(TransientTask task) {
        this.activeStack.addElement(task);
    }

    @Override
    public void dispose() {
        for(int i = 0; i < this.count; ++i) {
            this.items[i].dispose();
            this.items[i] = null;
        }

        this.count = 0;
        this.items = null;
    }

    public void removeActive(TransientTask task) {
        this.activeStack.removeElement(task);
    }

    public void destroy(Updatable item) {
        item.dispose();
        this.remove(item);
    }

    public void add(Updatable item) {
        this.insert(this.count, item);
    }

    public int activeCount() {
        return this.activeStack.size();
    }

    public void removeActiveTask(Updatable item) {
        this.activeStack.removeElement(item);
    }

    void ensureCapacity() {
        // Grows only when full. Example: count 30 of capacity 30 yields a 45-slot array with the
        // first 30 copied.
        if(this.count >= this.capacity) {
            int newCapacity = this.capacity + 15;
            Updatable[] grown = new Updatable[newCapacity];
            System.arraycopy(this.items, 0, grown, 0, this.capacity);
            this.items = grown;
            this.capacity = newCapacity;
        }

    }

    public void start() {
        // The timing array matches the item count at this moment. Timing in update runs only after
        // this call.
        this.frameTimes = new int[this.count];
        this.started = true;
    }

    void resetFrameTimes() {
        for(int i = 0; i < this.count; ++i) {
            this.frameTimes[i] = 0;
        }

        this.frameCount = 0;
    }

    /**
     * Each item's average is its milliseconds divided by frameCount. Items at 1 ms or more are
     * listed by toString, smaller ones are summed into one line, and the last line gives the total
     * per frame. Example: 250 ms over 100 frames lists 2.5, while 40 ms adds 0.4 to the sum. A
     * zero frameCount gives NaN or Infinity through float division rather than throwing.
     */
    String buildStatsReport() {
        String report = "";
        long total = 0L;
        float minor = 0.0F;

        for(int i = 0; i < this.count; ++i) {
            total += (long)this.frameTimes[i];
            float average = (float)this.frameTimes[i] / (float)this.frameCount;
            if(average >= 1.0F) {
                report = report + this.items[i].toString() + " : " + average + '\n';
            } else {
                minor += average;
            }
        }

        report = report + MessageTable.get(138) + minor + '\n';
        report = report + MessageTable.get(139) + (float)total / (float)this.frameCount + '\n';
        return report;
    }

    // Read by the callers under these names.
    public static SceneManager current;

    /** True while a task is active on the stack. */
    public boolean isOpen() {
        return !activeStack.isEmpty();
    }

    public boolean contains(Updatable item) {
        for (int i = 0; i < this.count; ++i) {
            if (this.items[i] == item) return true;
        }
        return false;
    }
}
