// Stand-in for a helper library: a setting read from the Java system property of its key.
package org.elbetor.core.settings;

public final class NubaProperty<T> {

    private final String key;

    private final T defaultValue;

    private NubaProperty(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * The configured value, converted to the default's type; the default when not configured.
     */
    @SuppressWarnings("unchecked")
    public T getValue() {
        String value = System.getProperty(key);
        if (value == null) {
            return defaultValue;
        }
        return (T) (defaultValue instanceof Boolean ? Boolean.valueOf(value) : value);
    }

    public static class Builder {

        private final String key;

        private Object defaultValue;

        public Builder(String key) {
            this.key = key;
        }

        public Builder defaultValue(Object defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> NubaProperty<T> build() {
            return new NubaProperty<>(key, (T) defaultValue);
        }
    }
}
