/*
 * Serializable holder for one recommendation. The outer object keeps the type, a pkId and two
 * boolean flags. The nested RecommendContent holds fields for both kinds side by side: user fields
 * (face, level, name, title, company, department, sequence id) and circle fields (face, name,
 * member count, type, id). Nothing here ties one group of fields or one flag to a value of
 * recommendType.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * A recommendation: a user or a circle (recommendType) and whether the current user follows or
 * joined it.
 */
public class RecommendInfo implements Serializable {

    /**
     * A String with no values defined here, so compare it with equals.
     */
    private String recommendType;
    private RecommendContent recommendContent;
    /**
     * follow and join are primitive booleans, so both read false when never set; nothing stops
     * both being true at once.
     */
    private boolean follow;
    private boolean join;
    /**
     * A String here, as in MessagesEntity, but a long in PostList.
     */
    private String pkId;

    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public RecommendContent getRecommendContent() {
        return recommendContent;
    }

    public void setRecommendContent(RecommendContent recommendContent) {
        this.recommendContent = recommendContent;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    /**
     * Static nested class, so it needs no RecommendInfo instance. It implements Serializable
     * itself, which serializing a RecommendInfo with non-null content requires; otherwise Java
     * serialization throws NotSerializableException.
     */
    public static class RecommendContent implements Serializable {

        /**
         * The user fields start here; a user's face picture is kept apart from coterieFaceUrl
         * below.
         */
        private String userFaceUrl;
        private String userLevel;
        private String userName;
        private String professionalTitle;
        private String companyName;
        private String deptName;
        /**
         * Identifies the user as text; compare it with equals.
         */
        private String userSeqId;
        /**
         * The circle fields start here; all are strings and null until set.
         */
        private String coterieFaceUrl;
        private String coterieName;
        /**
         * Member count is text, not an int, so any arithmetic needs a parse that fails on empty or
         * non-numeric input.
         */
        private String memberCount;
        private String coterieType;
        /**
         * Identifies the circle and plays the same role for circles that userSeqId plays for
         * users.
         */
        private String coterieId;

        /**
         * The accessors below pass values through unchanged and never check recommendType.
         */
        public String getUserFaceUrl() {
            return userFaceUrl;
        }

        public void setUserFaceUrl(String userFaceUrl) {
            this.userFaceUrl = userFaceUrl;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getProfessionalTitle() {
            return professionalTitle;
        }

        public void setProfessionalTitle(String professionalTitle) {
            this.professionalTitle = professionalTitle;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getUserSeqId() {
            return userSeqId;
        }

        public void setUserSeqId(String userSeqId) {
            this.userSeqId = userSeqId;
        }

        public String getCoterieFaceUrl() {
            return coterieFaceUrl;
        }

        public void setCoterieFaceUrl(String coterieFaceUrl) {
            this.coterieFaceUrl = coterieFaceUrl;
        }

        public String getCoterieName() {
            return coterieName;
        }

        public void setCoterieName(String coterieName) {
            this.coterieName = coterieName;
        }

        public String getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(String memberCount) {
            this.memberCount = memberCount;
        }

        public String getCoterieType() {
            return coterieType;
        }

        public void setCoterieType(String coterieType) {
            this.coterieType = coterieType;
        }

        public String getCoterieId() {
            return coterieId;
        }

        public void setCoterieId(String coterieId) {
            this.coterieId = coterieId;
        }
    }
}
