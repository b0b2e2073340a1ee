package com.cyvenor.newbee.model.user;

/**
 * The signed-in user. Kept as JSON in the key-value store by NBSessionManager.
 */
public class NBUserInfo {
    private String token;
    private String uuid;
    private String nickname;
    private String avatar;
    // 1 = there is base info not yet audited, 0 = none (NotAuditBaseInfoStatus)
    private int existNotAuditBaseInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getExistNotAuditBaseInfo() {
        return existNotAuditBaseInfo;
    }

    public void setExistNotAuditBaseInfo(int existNotAuditBaseInfo) {
        this.existNotAuditBaseInfo = existNotAuditBaseInfo;
    }
}
