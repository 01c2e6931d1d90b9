package startup;

/**
 * Start-up step that ResourceHolder's class initialiser creates before its shared instance; it has no work of
 * its own.
 */
public final class StartupTask {
}
