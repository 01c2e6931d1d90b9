package containers;

import java.util.ArrayList;

/**
 * A growable list of values, as made by a ContainerFactory.
 */
public class Container<T> extends ArrayList<T> {
}
