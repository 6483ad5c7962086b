package actions;

import com.calverix.radiokhmerpro.ui.home.MainActivity;

/**
 * Runs later on a handler; only kind 10 does anything: it ends MainActivity's pending exit.
 */
public class DelayedAction implements Runnable {
    public final Object value;
    public final int kind;

    public DelayedAction(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
                // The second back press came too late: the next one shows the hint again.
                ((MainActivity) value).exitPending = false;
        }
    }
}
