package org.elbetor.importer.writers.hashcode.persist;

import es.aragon.dgpc.desar.importer.ImportItem;

/**
 * A false result may have side effects: the shown implementation records the last import date when
 * returning false.
 */
public interface ImportItemHashCodeRepository {

    /**
     * If the item does not exists in the DB or is a new item or the current attributes has been modified since the last
     * import, returns true.
     * Otherwise (the current attributes exactly matchs the last time it were imported), returns false.
     *
     * @param importItem The item to check if it must be written.
     * @return true if it is a new item or it has been modified since the last time it was imported.
     *          false if the item has not changed since relative to the one saved in the DB
     */
    boolean itemNotPreviouslyImported(ImportItem importItem);
}
