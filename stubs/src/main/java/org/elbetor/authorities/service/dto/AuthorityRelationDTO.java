// Stand-in for the catalogue back end: a relation between two authorities, equal on all three parts.
package org.elbetor.authorities.service.dto;

import es.aragon.dgpc.opac.type.Relation;

import java.util.Objects;

public class AuthorityRelationDTO {

    private final AuthorityDTO authorityLeft;

    private final Relation authorityRelation;

    private final AuthorityDTO authorityRight;

    public AuthorityRelationDTO(AuthorityDTO authorityLeft, Relation authorityRelation, AuthorityDTO authorityRight) {
        this.authorityLeft = authorityLeft;
        this.authorityRelation = authorityRelation;
        this.authorityRight = authorityRight;
    }

    public AuthorityDTO getAuthorityLeft() {
        return authorityLeft;
    }

    public Relation getAuthorityRelation() {
        return authorityRelation;
    }

    public AuthorityDTO getAuthorityRight() {
        return authorityRight;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AuthorityRelationDTO)) {
            return false;
        }
        AuthorityRelationDTO relation = (AuthorityRelationDTO) other;
        return Objects.equals(authorityLeft, relation.authorityLeft)
                && authorityRelation == relation.authorityRelation
                && Objects.equals(authorityRight, relation.authorityRight);
    }

    @Override
    public int hashCode() {
        return Objects.hash(authorityLeft, authorityRelation, authorityRight);
    }

    @Override
    public String toString() {
        return authorityLeft + " " + authorityRelation + " " + authorityRight;
    }
}
