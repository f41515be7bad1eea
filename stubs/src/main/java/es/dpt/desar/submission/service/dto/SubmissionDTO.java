// Stand-in for the catalogue back end: a submission (accession) of documents.
package es.dpt.desar.submission.service.dto;

import java.util.Date;

public class SubmissionDTO {

    private Integer idEntity;
    private String accessionNumber;
    private Date creationTime;
    private String observations;
    private String senderName;
    private String department;
    private Date accondicionatedTime;
    private String documentTypeInput;
    private SubmissionStateDTO state;
    private String sectionInput;

    public Integer getIdEntity() {
        return idEntity;
    }

    public void setIdEntity(Integer idEntity) {
        this.idEntity = idEntity;
    }

    public String getAccessionNumber() {
        return accessionNumber;
    }

    public void setAccessionNumber(String accessionNumber) {
        this.accessionNumber = accessionNumber;
    }

    public Date getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public String getObservations() {
        return observations;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public Date getAccondicionatedTime() {
        return accondicionatedTime;
    }

    public void setAccondicionatedTime(Date accondicionatedTime) {
        this.accondicionatedTime = accondicionatedTime;
    }

    public String getDocumentTypeInput() {
        return documentTypeInput;
    }

    public void setDocumentTypeInput(String documentTypeInput) {
        this.documentTypeInput = documentTypeInput;
    }

    public SubmissionStateDTO getState() {
        return state;
    }

    public void setState(SubmissionStateDTO state) {
        this.state = state;
    }

    public String getSectionInput() {
        return sectionInput;
    }

    public void setSectionInput(String sectionInput) {
        this.sectionInput = sectionInput;
    }

    @Override
    public String toString() {
        return "SubmissionDTO{" +
                "idEntity=" + idEntity +
                ", accessionNumber=" + accessionNumber +
                ", creationTime=" + creationTime +
                ", observations=" + observations +
                ", senderName=" + senderName +
                ", department=" + department +
                ", accondicionatedTime=" + accondicionatedTime +
                ", documentTypeInput=" + documentTypeInput +
                ", state=" + state +
                ", sectionInput=" + sectionInput +
                '}';
    }
}
