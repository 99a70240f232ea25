package app.executor;

import java.util.concurrent.Executor;

import androidx.arch.core.executor.ArchTaskExecutor;

/** Mode 0 runs tasks on the calling thread; any other mode hands them to the shared background executor. */
public final class DirectOrBackgroundExecutor implements Executor {
    public final int mode;

    public DirectOrBackgroundExecutor(int i) {
        this.mode = i;
    }

    @Override
    public final void execute(Runnable command) {
        // Mode 0 runs the command on the calling thread before returning, so its exceptions reach
        // the caller. Every other mode value queues the command instead.
        switch (this.mode) {
            case 0:
                command.run();
                break;
            default:
                ArchTaskExecutor.getInstance().executeOnDiskIO(command);
                break;
        }
    }
}
