// Stand-in for the catalogue back end: one in-memory item store behind ItemService and ItemRepository.
package es.aragon.dgpc.desar.service;

import es.aragon.dgpc.desar.domain.ItemEdit;
import es.aragon.dgpc.desar.repository.ItemRepository;
import es.aragon.dgpc.desar.service.dto.ItemDTO;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.elbetor.commons.domain.ItemStateType;
import org.marc4j.MarcXmlReader;
import org.marc4j.marc.Record;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;

public class InMemoryItemStore implements ItemService, ItemRepository {

    private static final Logger log = LoggerFactory.getLogger(InMemoryItemStore.class);

    private final Map<Integer, ItemEdit> items = new LinkedHashMap<>();

    private int lastId;

    /**
     * Loads the catalogue's records as published items, the 001 field giving the item id.
     */
    public void setCatalogue(Resource catalogue) throws IOException {
        try (InputStream in = catalogue.getInputStream()) {
            MarcXmlReader reader = new MarcXmlReader(in);
            while (reader.hasNext()) {
                Record record = reader.next();
                ItemDTO item = new ItemDTO();
                item.setIdEntity(Integer.valueOf(record.getControlNumber()));
                item.setState(ItemStateType.PUBLISHED);
                item.setMarcRecord(record);
                items.put(item.getIdEntity(), new ItemEdit(item));
                lastId = Math.max(lastId, item.getIdEntity());
            }
        }
        log.info("Item store loaded {} items from {}", items.size(), catalogue);
    }

    @Override
    public List<ItemDTO> getItemsList(List<Integer> ids) {
        List<ItemDTO> found = new ArrayList<>();
        for (Integer id : ids) {
            if (items.containsKey(id)) {
                found.add(items.get(id).getItem());
            }
        }
        return found;
    }

    @Override
    public ItemDTO saveEntity(ItemDTO itemDTO) {
        if (itemDTO.getIdEntity() == null) {
            itemDTO.setIdEntity(++lastId);
        }
        items.computeIfAbsent(itemDTO.getIdEntity(), id -> new ItemEdit(itemDTO));
        log.info("Item #{} stored ({}, {}): {}", itemDTO.getIdEntity(), itemDTO.getOrigin(),
                itemDTO.getOriginalId(), itemDTO.getMarcRecord());
        return itemDTO;
    }

    @Override
    public ItemEdit findByOriginalId(String origin, String originalId) {
        for (ItemEdit item : items.values()) {
            if (Objects.equals(origin, item.getItem().getOrigin())
                    && Objects.equals(originalId, item.getItem().getOriginalId())) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void updateLastImportDate(ItemEdit item, Timestamp lastImportDate) {
        item.setLastImportDate(lastImportDate);
        log.info("Item #{} last import date: {}", item.getIdEntity(), lastImportDate);
    }
}
