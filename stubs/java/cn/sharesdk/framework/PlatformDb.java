/*
 * Replaces ShareSDK's store of a platform's signed-in user (no registry serves it).
 * Part of the plain stand-in: see Platform.java. Nobody ever signs in here, so it holds no user.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;
    private String userName;
    private String userGender;
    private String userIcon;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    void removeAccount() {
        userId = null;
        userName = null;
        userGender = null;
        userIcon = null;
    }
}
