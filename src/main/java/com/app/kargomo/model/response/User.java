package com.app.kargomo.model.response;

import java.io.Serializable;

/**
 * The signed-in user. id is a String because it is stored in Hawk under "0" and read back as a
 * String. type 1 is a verified account; loginType is 0 for e-mail, 1 for Facebook, 2 for Google.
 */
public class User implements Serializable {

    private String id;

    private int type;

    private int loginType;

    private String name;

    private String surname;

    private String email;

    private String phone;

    /**
     * Birth date as "yyyy-MM-dd".
     */
    private String bday;

    private String idNo;

    private String taxNo;

    /**
     * Picture URL, empty when the user has none.
     */
    private String userImage;

    private boolean smsAgreed;

    private boolean emailAgreed;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    /**
     * Name and surname joined by a space.
     */
    public String getFullName() {
        return name + " " + surname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBday() {
        return bday;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public String getUserImage() {
        return userImage;
    }

    public boolean isSmsAgreed() {
        return smsAgreed;
    }

    public void setSmsAgreed(boolean smsAgreed) {
        this.smsAgreed = smsAgreed;
    }

    public boolean isEmailAgreed() {
        return emailAgreed;
    }

    public void setEmailAgreed(boolean emailAgreed) {
        this.emailAgreed = emailAgreed;
    }
}
