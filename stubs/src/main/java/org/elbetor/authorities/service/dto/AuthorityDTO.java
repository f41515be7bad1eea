// Stand-in for the catalogue back end: an authority, equal to another by id.
package org.elbetor.authorities.service.dto;

import java.util.Objects;

import org.elbetor.authorities.type.AuthorityType;
import org.elbetor.authorities.utils.AuthorityUtils;
import org.marc4j.marc.Record;

public class AuthorityDTO {

    private Integer idEntity;

    private AuthorityType type;

    private Record marcRecord;

    private boolean authorizedForm = true;

    public Integer getIdEntity() {
        return idEntity;
    }

    public void setIdEntity(Integer idEntity) {
        this.idEntity = idEntity;
    }

    public AuthorityType getType() {
        return type;
    }

    public void setType(AuthorityType type) {
        this.type = type;
    }

    public Record getMarcRecord() {
        return marcRecord;
    }

    public void setMarcRecord(Record marcRecord) {
        this.marcRecord = marcRecord;
    }

    public String getTitle() {
        return marcRecord == null ? null : AuthorityUtils.getTitleFromMarcRecord(marcRecord);
    }

    public boolean isAuthorizedForm() {
        return authorizedForm;
    }

    public void setAuthorizedForm(boolean authorizedForm) {
        this.authorizedForm = authorizedForm;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AuthorityDTO && Objects.equals(idEntity, ((AuthorityDTO) other).idEntity);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(idEntity);
    }

    @Override
    public String toString() {
        return "#" + idEntity + " " + type + " '" + getTitle() + "'";
    }
}
