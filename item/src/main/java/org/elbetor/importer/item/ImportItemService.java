/*
 * Declares the conversion of an item DTO into an import item.
 */
package org.elbetor.importer.item;

import es.aragon.dgpc.desar.importer.ImportItem;
import es.aragon.dgpc.desar.service.dto.ItemDTO;

public interface ImportItemService {

  ImportItem fromItemDTO(ItemDTO itemDTO);

}
