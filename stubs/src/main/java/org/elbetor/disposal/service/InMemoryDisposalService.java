// Stand-in for the catalogue back end: the disposal service over an in-memory store.
package org.elbetor.disposal.service;

import java.util.LinkedHashMap;
import java.util.Map;

import org.elbetor.disposal.service.dto.DisposalDTO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InMemoryDisposalService implements IDisposalService {

    private static final Logger log = LoggerFactory.getLogger(InMemoryDisposalService.class);

    private final Map<Integer, DisposalDTO> disposals = new LinkedHashMap<>();

    @Override
    public DisposalDTO searchDisposalByTitle(String title) {
        for (DisposalDTO disposal : disposals.values()) {
            if (title.equals(disposal.getTitle())) {
                return disposal;
            }
        }
        return new DisposalDTO();
    }

    @Override
    public DisposalDTO saveEntity(DisposalDTO disposalDTO) {
        if (disposalDTO.getIdEntity() == null) {
            disposalDTO.setIdEntity(disposals.size() + 1);
        }
        disposals.put(disposalDTO.getIdEntity(), disposalDTO);
        log.info("Disposal #{} saved '{}': {}", disposalDTO.getIdEntity(), disposalDTO.getTitle(),
                disposalDTO.getMarcRecord());
        return disposalDTO;
    }
}
