/*
 * Holder for one notification record, with every value kept as a string and filled through
 * setters. NotificationAdapter reads only the text and the creation date.
 */
package shek.sports.manager.Model;

public class Notification {

    /**
     * Each field stays null until its setter runs, and values are kept exactly as given, with no
     * parsing of ids or dates.
     */
    private String nfcID, nfcManagerid, nfcCourtBookId, nfcText, nfcBookingDate, nfcCreatedDate;

    public String getNfcID() {
        return nfcID;
    }

    public void setNfcID(String nfcID) {
        this.nfcID = nfcID;
    }

    public void setNfcManagerid(String nfcManagerid) {
        this.nfcManagerid = nfcManagerid;
    }

    public String getNfcCourtBookId() {
        return nfcCourtBookId;
    }

    public void setNfcCourtBookId(String nfcCourtBookId) {
        this.nfcCourtBookId = nfcCourtBookId;
    }

    public String getNfcText() {
        return nfcText;
    }

    public void setNfcText(String nfcText) {
        this.nfcText = nfcText;
    }

    public void setNfcBookingDate(String nfcBookingDate) {
        this.nfcBookingDate = nfcBookingDate;
    }

    public String getNfcCreatedDate() {
        return nfcCreatedDate;
    }

    public void setNfcCreatedDate(String nfcCreatedDate) {
        this.nfcCreatedDate = nfcCreatedDate;
    }
}
