/*
 * Holds the fields of an e-mail registration, filled through setters before it is sent; nothing in
 * the class reads them back.
 */
package com.app.kargomo.model.request;

import java.io.Serializable;

/**
 * A new account. birthDate reads "yyyy-MM-dd"; socialAccountID stays null (not sent) unless the
 * registration completes a Facebook or Google sign-up.
 */
public class EmailRegisterRequest implements Serializable {

    private String email;

    private String birthDate;

    private String name;

    private String surname;

    private String idNo;

    /**
     * Boxed so it stays null until setSocialAccountID is called. The setter takes an int and
     * autoboxes it, so once set it cannot be cleared back to null.
     */
    private Integer socialAccountID;

    private String password;

    private String phoneNumber;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setSocialAccountID(int socialAccountID) {
        this.socialAccountID = socialAccountID;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
