// Stand-in for a helper library: string checks.
package es.aragon.utils;

public final class Strings {

    private Strings() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
