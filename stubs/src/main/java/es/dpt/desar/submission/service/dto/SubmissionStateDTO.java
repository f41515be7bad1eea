// Stand-in for the catalogue back end: the states of a submission.
package es.dpt.desar.submission.service.dto;

public enum SubmissionStateDTO {
    SENT
}
