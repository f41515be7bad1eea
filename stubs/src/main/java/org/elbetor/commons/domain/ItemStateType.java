// Stand-in for the catalogue back end: the states of an item.
package org.elbetor.commons.domain;

public enum ItemStateType {
    DRAFT("DRAFT"), PUBLISHED("PUBLISHED");

    private final String key;

    ItemStateType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
