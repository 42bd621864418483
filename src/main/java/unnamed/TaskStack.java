/*
 * Holds a first-in, first-out queue of entries, each a PackageQueue.Task that reports readiness.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 排队的任务：按加入的顺序，队首的任务就绪后才运行
 */
class TaskStack {

    final Queue<Entry> items = new LinkedList<>();

    abstract static class Entry extends PackageQueue.Task {

        abstract boolean isReady();
    }
}
