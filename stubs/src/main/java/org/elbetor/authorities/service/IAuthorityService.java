// Stand-in for the catalogue back end: the authority service.
package org.elbetor.authorities.service;

import org.elbetor.authorities.service.dto.AuthorityDTO;
import org.elbetor.authorities.service.dto.FindAuthorityRelationsRequestDTO;
import org.elbetor.authorities.service.dto.FindAuthorityRelationsResponseDTO;
import org.elbetor.authorities.service.dto.SaveAuthorityUSERelationsRequestDTO;
import org.elbetor.authorities.service.dto.SaveAuthorityUSERelationsResponseDTO;
import org.elbetor.authorities.type.AuthorityType;

public interface IAuthorityService {

    AuthorityDTO findAuthorityByTitle(String title, AuthorityType type);

    AuthorityDTO initNewEntity();

    AuthorityDTO saveEntity(AuthorityDTO authorityDTO);

    void saveAuthorityUSERelations(SaveAuthorityUSERelationsRequestDTO request,
            SaveAuthorityUSERelationsResponseDTO response);

    void findRelationsWhereAuthorityTakePart(FindAuthorityRelationsRequestDTO request,
            FindAuthorityRelationsResponseDTO response);
}
