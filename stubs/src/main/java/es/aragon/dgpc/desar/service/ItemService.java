// Stand-in for the catalogue back end: the item service.
package es.aragon.dgpc.desar.service;

import es.aragon.dgpc.desar.service.dto.ItemDTO;

import java.util.List;

public interface ItemService {

    List<ItemDTO> getItemsList(List<Integer> ids);

    ItemDTO saveEntity(ItemDTO itemDTO);
}
