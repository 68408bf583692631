/*
 * Runnable task that extends the queue Model parameterized by its own class, with a public
 * no-argument constructor.
 */
package app.task;

import app.util.queue.Model;

public final class Task2 extends Model<Task2>
    implements Runnable {

    public Task2() {
    }

    public void run() {
        try {
            throw null;
        } catch (Throwable throwable) {
            throw null;
        }
    }

    public String toString() {
        StringBuilder stringbuilder1;
        stringbuilder1 = new StringBuilder();
        stringbuilder1.append("Task[");
        throw null;
    }
}
