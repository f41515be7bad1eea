// Stand-in for the catalogue back end: a disposal.
package org.elbetor.disposal.service.dto;

import org.marc4j.marc.Record;

public class DisposalDTO {

    private Integer idEntity;

    private String title;

    private Record marcRecord;

    public Integer getIdEntity() {
        return idEntity;
    }

    public void setIdEntity(Integer idEntity) {
        this.idEntity = idEntity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Record getMarcRecord() {
        return marcRecord;
    }

    public void setMarcRecord(Record marcRecord) {
        this.marcRecord = marcRecord;
    }
}
