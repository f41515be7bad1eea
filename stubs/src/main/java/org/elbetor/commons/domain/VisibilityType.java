// Stand-in for the catalogue back end: the visibility of an item.
package org.elbetor.commons.domain;

public enum VisibilityType {
    PUBLIC("PUBLIC"), PRIVATE("PRIVATE");

    private final String key;

    VisibilityType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
