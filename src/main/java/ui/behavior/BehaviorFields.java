/*
 * Reads and writes one named field of an object through reflection. Both get and set look the
 * field up with field, which opens it with setAccessible, and wrap any reflective failure in an
 * unchecked IllegalStateException.
 */
package ui.behavior;

import java.lang.reflect.Field;

/**
 * Reads and writes the Material behaviours' state fields, which the library does not expose.
 */
final class BehaviorFields {

    static Object get(Class<?> owner, Object behavior, String name) {
        try {
            return field(owner, name).get(behavior);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Class<?> owner, Object behavior, String name, Object value) {
        try {
            field(owner, name).set(behavior, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        // getDeclaredField finds fields declared on owner itself, not inherited ones, so owner
        // must be the declaring class.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
