package com.dalmetia.chrometab.models;

/**
 * Holds one description line; a null value is bound as empty text.
 */
public class InfoViewModel {
    private String infoDescription;

    public String getInfoDescription() {
        return infoDescription;
    }

    public void setInfoDescription(String infoDescription) {
        this.infoDescription = infoDescription;
    }
}
