// Stand-in for the catalogue back end: the item repository.
package es.aragon.dgpc.desar.repository;

import es.aragon.dgpc.desar.domain.ItemEdit;

import java.sql.Timestamp;

public interface ItemRepository {

    ItemEdit findByOriginalId(String origin, String originalId);

    void updateLastImportDate(ItemEdit item, Timestamp lastImportDate);
}
