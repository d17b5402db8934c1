package com.zenrolor.utv.data;

/**
 * Sign-in state. The tokens start null while userId starts as "". The flags are stored
 * independently: expired is never derived from expiresAt here, so callers must keep them in step.
 */
public class AuthSession {

    private String accessToken;
    private String refreshToken;

    private boolean signedIn = false;
    private boolean expired = false;
    private boolean verified = false;

    private long expiresAt = 0;

    private String userId = "";

    public AuthSession() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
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
