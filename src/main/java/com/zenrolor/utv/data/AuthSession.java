/*
 * Holds one session's state as plain fields with no checks: email, refresh token, user id, an
 * expiry value, and guest, expired and verified flags. expired is its own flag and is never worked
 * out from expiresAt. refreshToken can be set, but this class has no getter for it.
 */
package com.zenrolor.utv.data;

public class AuthSession {

    private String email;
    private String refreshToken;

    private boolean guest = false;
    private boolean expired = false;
    private boolean verified = false;

    private long expiresAt = 0;

    /**
     * Starts as an empty string rather than null.
     */
    private String userId = "";

    public AuthSession() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
