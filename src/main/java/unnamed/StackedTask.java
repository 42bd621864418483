/*
 * Task that runs the head of a shared TaskStack only when that entry reports ready. It removes the
 * head, keeps it as current and forwards onFinish to it; otherwise execute does nothing.
 */
package unnamed;

class StackedTask extends PackageQueue.Task {
    PackageQueue.Task current;
    final TaskStack stack;

    StackedTask(TaskStack stack) {
        this.stack = stack;
    }

    @Override
    public void onFinish() {
        PackageQueue.Task t = this.current;
        if (t != null) {
            t.onFinish();
        }

    }

    @Override
    public void execute() {
        TaskStack.Entry entry = this.stack.items.peek();
        if (entry != null && entry.isReady()) {
            PackageQueue.Task task = this.stack.items.remove();
            this.current = task;
            if (task != null) {
                task.execute();
            }

        }
    }
}
