/*
 * Holds one company slug string, set at construction and replaceable through its setter; the field
 * carries no serialization annotations.
 */
package com.app.kargomo.ExternalCargoTracking.RequestCargo;

public class CompanySlugs {
    private String companySlug;

    public CompanySlugs(String companySlug) {
        this.companySlug = companySlug;
    }

    public String getCompanySlug() {
        return companySlug;
    }

    public void setCompanySlug(String companySlug) {
        this.companySlug = companySlug;
    }
}
