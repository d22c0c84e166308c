/*
 * Mutable aggregate of three account sections, personal, extra and business, each replaced whole
 * through its setter. A getter returns null until its section is set, and nothing links the three
 * sections to each other.
 */
package vn.evrevex.model.account;

public class Record {
    private PersonalInfo personalInfo;
    private MoreInfo moreInfo;
    private BusinessInfo businessInfo;

    public BusinessInfo getBusinessInfo() {
        return businessInfo;
    }

    public MoreInfo getMoreInfo() {
        return moreInfo;
    }

    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    public void setBusinessInfo(BusinessInfo businessInfo) {
        this.businessInfo = businessInfo;
    }

    public void setMoreInfo(MoreInfo moreInfo) {
        this.moreInfo = moreInfo;
    }

    public void setPersonalInfo(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
    }
}
