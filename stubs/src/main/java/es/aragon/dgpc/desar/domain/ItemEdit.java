// Stand-in for the catalogue back end: a stored item with its import bookkeeping.
package es.aragon.dgpc.desar.domain;

import es.aragon.dgpc.desar.service.dto.ItemDTO;

import java.sql.Timestamp;

public class ItemEdit {

    private final ItemDTO item;

    private Integer importHashCode;

    private Timestamp lastImportDate;

    public ItemEdit(ItemDTO item) {
        this.item = item;
    }

    public Integer getIdEntity() {
        return item.getIdEntity();
    }

    public ItemDTO getItem() {
        return item;
    }

    public Integer getImportHashCode() {
        return importHashCode;
    }

    public void setImportHashCode(Integer importHashCode) {
        this.importHashCode = importHashCode;
    }

    public Timestamp getLastImportDate() {
        return lastImportDate;
    }

    public void setLastImportDate(Timestamp lastImportDate) {
        this.lastImportDate = lastImportDate;
    }
}
