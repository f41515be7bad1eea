// Stand-in for the catalogue back end: the relations found.
package org.elbetor.authorities.service.dto;

import java.util.List;

public class FindAuthorityRelationsResponseDTO {

    private List<AuthorityRelationDTO> authorityRelationList;

    public List<AuthorityRelationDTO> getAuthorityRelationList() {
        return authorityRelationList;
    }

    public void setAuthorityRelationList(List<AuthorityRelationDTO> authorityRelationList) {
        this.authorityRelationList = authorityRelationList;
    }
}
