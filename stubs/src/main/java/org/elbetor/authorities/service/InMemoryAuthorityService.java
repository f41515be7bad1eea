// Stand-in for the catalogue back end: the authority service over an in-memory store.
package org.elbetor.authorities.service;

import es.aragon.dgpc.opac.type.Relation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.elbetor.authorities.service.dto.AuthorityDTO;
import org.elbetor.authorities.service.dto.AuthorityRelationDTO;
import org.elbetor.authorities.service.dto.FindAuthorityRelationsRequestDTO;
import org.elbetor.authorities.service.dto.FindAuthorityRelationsResponseDTO;
import org.elbetor.authorities.service.dto.SaveAuthorityUSERelationsRequestDTO;
import org.elbetor.authorities.service.dto.SaveAuthorityUSERelationsResponseDTO;
import org.elbetor.authorities.type.AuthorityType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InMemoryAuthorityService implements IAuthorityService {

    private static final Logger log = LoggerFactory.getLogger(InMemoryAuthorityService.class);

    private final Map<Integer, AuthorityDTO> authorities = new LinkedHashMap<>();

    private final List<AuthorityRelationDTO> relations = new ArrayList<>();

    /**
     * The stored authority, not authorized while it stands on the left of a USE relation.
     */
    @Override
    public AuthorityDTO findAuthorityByTitle(String title, AuthorityType type) {
        for (AuthorityDTO authority : authorities.values()) {
            if (authority.getType() == type && title.equals(authority.getTitle())) {
                authority.setAuthorizedForm(relations.stream().noneMatch(r -> r.getAuthorityLeft().equals(authority)));
                return authority;
            }
        }
        return null;
    }

    @Override
    public AuthorityDTO initNewEntity() {
        return new AuthorityDTO();
    }

    @Override
    public AuthorityDTO saveEntity(AuthorityDTO authorityDTO) {
        if (authorityDTO.getIdEntity() == null) {
            authorityDTO.setIdEntity(authorities.size() + 1);
        }
        authorities.put(authorityDTO.getIdEntity(), authorityDTO);
        log.info("Authority saved: {}", authorityDTO);
        return authorityDTO;
    }

    /**
     * The request's variants become the authorized form's complete set of USE relations.
     */
    @Override
    public void saveAuthorityUSERelations(SaveAuthorityUSERelationsRequestDTO request,
            SaveAuthorityUSERelationsResponseDTO response) {
        AuthorityDTO authorized = request.getAuthorizedForm();
        if (request.getVariantForms().contains(authorized)) {
            throw new AuthorityServiceException("An authority cannot be a variant of itself",
                    authorized.getType(), authorized.getTitle());
        }
        relations.removeIf(relation -> relation.getAuthorityRight().equals(authorized));
        for (AuthorityDTO variant : request.getVariantForms()) {
            AuthorityRelationDTO relation = new AuthorityRelationDTO(variant, Relation.USE, authorized);
            if (!relations.contains(relation)) {
                relations.add(relation);
            }
        }
        log.info("USE relations of {}: {}", authorized, request.getVariantForms());
    }

    @Override
    public void findRelationsWhereAuthorityTakePart(FindAuthorityRelationsRequestDTO request,
            FindAuthorityRelationsResponseDTO response) {
        List<AuthorityRelationDTO> found = new ArrayList<>();
        for (AuthorityRelationDTO relation : relations) {
            if (isAuthority(relation.getAuthorityLeft(), request) || isAuthority(relation.getAuthorityRight(), request)) {
                found.add(relation);
            }
        }
        response.setAuthorityRelationList(found);
    }

    private boolean isAuthority(AuthorityDTO authority, FindAuthorityRelationsRequestDTO request) {
        return authority.getType() == request.getType() && authority.getTitle().equals(request.getTitle());
    }
}
