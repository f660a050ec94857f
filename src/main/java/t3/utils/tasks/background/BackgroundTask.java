package t3.utils.tasks.background;

import org.eclipse.swt.widgets.Display;
import org.pmw.tinylog.Logger;

import app.utils.NamedThread;

/**
 * Work that runs off the UI thread; when it ends, its follow-up runs on the UI thread.
 */
public abstract class BackgroundTask implements Runnable {
    private Throwable error;

    /**
     * Runs this task in a new thread, then hands onDone to the display's UI thread.
     */
    public void start(Display display, Runnable onDone) {
        new NamedThread(() -> {
            try {
                run();
            } catch (RuntimeException e) {
                Logger.error(e, "Background task failed");
                error = e;
            }
            if (!display.isDisposed()) {
                display.asyncExec(onDone);
            }
        }, getClass().getSimpleName()).start();
    }

    /** What run() threw, or null. */
    public Throwable getError() {
        return error;
    }
}
