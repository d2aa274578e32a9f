package unnamed;

/**
 * A step to run later: after a delay, a move or a dialog.
 */
public interface Callback extends Runnable {
}
