// Stand-in for the catalogue back end: the disposal service.
package org.elbetor.disposal.service;

import org.elbetor.disposal.service.dto.DisposalDTO;

public interface IDisposalService {

    /**
     * The stored disposal with this title, else a new one with no id; never null.
     */
    DisposalDTO searchDisposalByTitle(String title);

    DisposalDTO saveEntity(DisposalDTO disposalDTO);
}
