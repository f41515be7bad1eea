// Stand-in for a helper library: argument checks that fail naming the argument.
package es.aragon.utils;

public final class Assert {

    private Assert() {
    }

    public static void notNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    public static void requireNonNull(Object value, String name) {
        notNull(value, name);
    }
}
