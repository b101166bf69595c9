/*
 * Holds one user's work record from a network response: an id, a work-experience description and
 * an honours description, all plain strings with getters, setters and a toString.
 */
package com.lanlanix.self.more;

class DoctorWorkInfo { //网络返回工作个人简历信息

    private String userId; //用户 ID
    private String userBrifeDesc; //工作经历描述
    private String userHonorDesc; //个人荣誉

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
        // Prints all three fields in quotes; a null field shows as null.
        return "DoctorWorkInfo{" +
                "userId='" + userId + '\'' +
                ", userBrifeDesc='" + userBrifeDesc + '\'' +
                ", userHonorDesc='" + userHonorDesc + '\'' +
                '}';
    }
}
