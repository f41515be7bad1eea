// Stand-in for the catalogue back end: asks for the relations of the authority of this type and title.
package org.elbetor.authorities.service.dto;

import org.elbetor.authorities.type.AuthorityType;

public class FindAuthorityRelationsRequestDTO {

    private final AuthorityType type;

    private final String title;

    public FindAuthorityRelationsRequestDTO(AuthorityType type, String title) {
        this.type = type;
        this.title = title;
    }

    public AuthorityType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
