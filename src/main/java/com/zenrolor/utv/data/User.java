/*
 * Holds one user's profile fields as a mutable bean, and none of its setters check their values.
 */
package com.zenrolor.utv.data;

public class User {

    /**
     * id has no initializer, so it starts at 0; the five string fields start empty.
     */
    private long id;
    private String name = "";
    private String email = "";
    private String phone = "";
    private String country = "";
    /**
     * avatar holds whatever string is set, and this class neither loads nor checks it.
     */
    private String avatar = "";
    /**
     * verified starts false and changes only through setVerified.
     */
    private boolean verified = false;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getId() {
        return id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isVerified() {
        return verified;
    }
}
