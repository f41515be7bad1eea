// Stand-in for the catalogue back end: an item of the catalogue.
package es.aragon.dgpc.desar.service.dto;

import es.aragon.dgpc.opac.service.dto.ArchiveDTO;
import es.aragon.dgpc.opac.service.dto.AttachmentDTO;
import es.aragon.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.aragon.dgpc.opac.service.dto.SchemaTableDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.domain.VisibilityType;
import org.marc4j.marc.Record;

public class ItemDTO {

    private Integer idEntity;
    private SchemaTableDTO superiorLevel;
    private ArchiveDTO archive;
    private DescriptionLevelDTO descriptionLevel;
    private ItemStateType state;
    private VisibilityType visibility;
    private Date deletedDate;
    private Date creationDate;
    private Date lastModified;
    private Date expurgedDate;
    private String recordCenter;
    private String origin;
    private String originalId;
    private FormDTO form;
    private List<AttachmentDTO> attachments = new ArrayList<>();
    private Record marcRecord;

    public Integer getIdEntity() {
        return idEntity;
    }

    public void setIdEntity(Integer idEntity) {
        this.idEntity = idEntity;
    }

    public SchemaTableDTO getSuperiorLevel() {
        return superiorLevel;
    }

    public void setSuperiorLevel(SchemaTableDTO superiorLevel) {
        this.superiorLevel = superiorLevel;
    }

    public ArchiveDTO getArchive() {
        return archive;
    }

    public void setArchive(ArchiveDTO archive) {
        this.archive = archive;
    }

    public DescriptionLevelDTO getDescriptionLevel() {
        return descriptionLevel;
    }

    public void setDescriptionLevel(DescriptionLevelDTO descriptionLevel) {
        this.descriptionLevel = descriptionLevel;
    }

    public ItemStateType getState() {
        return state;
    }

    public void setState(ItemStateType state) {
        this.state = state;
    }

    public VisibilityType getVisibility() {
        return visibility;
    }

    public void setVisibility(VisibilityType visibility) {
        this.visibility = visibility;
    }

    public Date getDeletedDate() {
        return deletedDate;
    }

    public void setDeletedDate(Date deletedDate) {
        this.deletedDate = deletedDate;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public Date getExpurgedDate() {
        return expurgedDate;
    }

    public void setExpurgedDate(Date expurgedDate) {
        this.expurgedDate = expurgedDate;
    }

    public String getRecordCenter() {
        return recordCenter;
    }

    public void setRecordCenter(String recordCenter) {
        this.recordCenter = recordCenter;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public FormDTO getForm() {
        return form;
    }

    public void setForm(FormDTO form) {
        this.form = form;
    }

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public Record getMarcRecord() {
        return marcRecord;
    }

    public void setMarcRecord(Record marcRecord) {
        this.marcRecord = marcRecord;
    }
}
