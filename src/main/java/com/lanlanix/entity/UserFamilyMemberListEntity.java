/*
 * Holds one family group: a relation description, a member count and a list of members, each one a
 * nested MembersBean. Both classes are plain getter and setter holders with a toString for
 * logging. Nothing here fills in, validates or cross-checks the values.
 */
package com.lanlanix.entity;

import java.io.Serializable;
import java.util.List;

public class UserFamilyMemberListEntity {

    /**
     * relationDesc : 家庭描述
     * memberNum : 1
     * members : [{"isDefault":"是否是默认选中的家庭成员id
     * 1) 默认选中；0 没有默认选中","relationDesc":"与主账号的关系","age":"年龄","memberUserId":"成员id","memberUserName":"成员名称","memberBirthday":"成员生日","memberSex":"性别"}]
     */

    private String relationDesc;
    /**
     * Stored on its own rather than derived from members, so nothing here keeps it equal to
     * members.size().
     */
    private int memberNum;
    /**
     * Null until set; toString then prints members=null.
     */
    private List<MembersBean> members;

    public String getRelationDesc() {
        return relationDesc;
    }

    public void setRelationDesc(String relationDesc) {
        this.relationDesc = relationDesc;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    @Override
    public String toString() {
        return "UserFamilyMemberListEntity{" +
                "relationDesc='" + relationDesc + '\'' +
                ", memberNum=" + memberNum +
                ", members=" + members +
                '}';
    }

    /**
     * Only this nested class implements Serializable. It declares no serialVersionUID, so Java
     * computes one from the class shape. Adding or removing a field therefore makes copies
     * serialized earlier unreadable.
     */
    public static class MembersBean implements Serializable{
        /**
         * isDefault : 是否是默认选中的家庭成员id 1) 默认选中；0 没有默认选中
         * relationDesc : 与主账号的关系
         * age : 年龄
         * memberUserId : 成员id
         * memberUserName : 成员名称
         * memberBirthday : 成员生日
         * memberSex : 性别
         */

        private String phoneNum;
        /**
         * Text flag, per the note above: "1" marks the default member and "0" the rest. Compare it
         * as a string, since no boolean is parsed here.
         */
        private String isDefault;
        private String relationDesc;
        /**
         * Age and birthday are both kept as text, and nothing here derives one from the other or
         * checks that they agree.
         */
        private String age;
        private String memberUserId;
        private String memberUserName;
        private String memberBirthday;
        private String memberSex;

        public String getMemberSex() {
            return memberSex;
        }

        public void setMemberSex(String memberSex) {
            this.memberSex = memberSex;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public String getRelationDesc() {
            return relationDesc;
        }

        public void setRelationDesc(String relationDesc) {
            this.relationDesc = relationDesc;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getMemberUserId() {
            return memberUserId;
        }

        public void setMemberUserId(String memberUserId) {
            this.memberUserId = memberUserId;
        }

        public String getMemberUserName() {
            return memberUserName;
        }

        public void setMemberUserName(String memberUserName) {
            this.memberUserName = memberUserName;
        }

        public String getMemberBirthday() {
            return memberBirthday;
        }

        public void setMemberBirthday(String memberBirthday) {
            this.memberBirthday = memberBirthday;
        }

        @Override
        public String toString() {
            // Prints phoneNum, which the note above does not list, along with every documented
            // key.
            return "MembersBean{" +
                    "phoneNum='" + phoneNum + '\'' +
                    ", isDefault='" + isDefault + '\'' +
                    ", relationDesc='" + relationDesc + '\'' +
                    ", age='" + age + '\'' +
                    ", memberUserId='" + memberUserId + '\'' +
                    ", memberUserName='" + memberUserName + '\'' +
                    ", memberBirthday='" + memberBirthday + '\'' +
                    ", memberSex='" + memberSex + '\'' +
                    '}';
        }
    }
}
