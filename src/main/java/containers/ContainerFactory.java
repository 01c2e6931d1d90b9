package containers;

/**
 * Creates a new, empty container.
 */
public interface ContainerFactory {
    /**
     * Returns Object, so callers cast it to the container they expect.
     */
    Object newContainer();
}
