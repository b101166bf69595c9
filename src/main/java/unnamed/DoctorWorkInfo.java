/*
 * Holds a doctor's user id, a brief description and an honours description as plain strings, with
 * getters, setters and a toString for logging.
 */
package unnamed;

/**
 * 医生简介
 */
public class DoctorWorkInfo {
    private String userId;
    private String userBrifeDesc;
    private String userHonorDesc;

    /**
     * Package-private, so only code in this package can construct it directly. All fields start
     * null until they are set.
     */
    DoctorWorkInfo() {

    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserBrifeDesc() {
        return userBrifeDesc;
    }

    public void setUserBrifeDesc(String userBrifeDesc) {
        this.userBrifeDesc = userBrifeDesc;
    }

    public String getUserHonorDesc() {
        return userHonorDesc;
    }

    public void setUserHonorDesc(String userHonorDesc) {
        this.userHonorDesc = userHonorDesc;
    }

    @Override
    public String toString() {
        // Each field is printed in single quotes, and a null field prints as null.
        return "DoctorWorkInfo{" +
                "userId='" + userId + '\'' +
                ", userBrifeDesc='" + userBrifeDesc + '\'' +
                ", userHonorDesc='" + userHonorDesc + '\'' +
                '}';
    }
}
