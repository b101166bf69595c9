/*
 * Holds the link between one user and one object as text flags and identifiers plus a UserCard
 * reference, with getters, setters and a toString. It can be filled in one step through the
 * ten-argument constructor, or through the no-argument constructor followed by setters. Neither
 * path checks or converts any value. The is... fields are Strings, not booleans, so callers
 * compare their text themselves.
 */
package com.lanlanix.entity;

public class UserRelationship {

   private String isFriend;
   private String isFocus;
   private UserCard objCard;
   private String objType;
   private String isSpecFocus;
   private String nickName;
   private String isDefriend;
   private String userId;
   private String objId;
   private String isFollower;

   /**
    * Leaves every field null, for values that arrive one at a time through the setters.
    */
   public UserRelationship(){

   }

   /**
    * Takes all ten values in field order. Nine of them are String, so passing two of them swapped,
    * such as userId and objId, compiles and is stored without complaint; only objCard has a
    * different type.
    */
   public UserRelationship(String isFriend,String isFocus,UserCard objCard,String objType,String isSpecFocus,
                           String nickName,String isDefriend,String userId,String objId,String isFollower){
      this.isFriend = isFriend;
      this.isFocus = isFocus;
      // objCard is kept by reference and not copied, so changes to the passed card show through
      // getObjCard.
      this.objCard = objCard;
      this.objType = objType;
      this.isSpecFocus = isSpecFocus;
      this.nickName = nickName;
      this.isDefriend = isDefriend;
      this.userId = userId;
      this.objId = objId;
      this.isFollower = isFollower;

   }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public UserCard getObjCard() {
        return objCard;
    }

    public void setObjCard(UserCard objCard) {
        this.objCard = objCard;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getIsSpecFocus() {
        return isSpecFocus;
    }

    public void setIsSpecFocus(String isSpecFocus) {
        this.isSpecFocus = isSpecFocus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIsDefriend() {
        return isDefriend;
    }

    public void setIsDefriend(String isDefriend) {
        this.isDefriend = isDefriend;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getIsFollower() {
        return isFollower;
    }

    public void setIsFollower(String isFollower) {
        this.isFollower = isFollower;
    }

    @Override
    public String toString() {
        // A null objCard prints as null; otherwise its own toString output is embedded without
        // quotes, while every String field is wrapped in single quotes.
        return "UserRelationship{" +
                "isFriend='" + isFriend + '\'' +
                ", isFocus='" + isFocus + '\'' +
                ", objCard=" + objCard +
                ", objType='" + objType + '\'' +
                ", isSpecFocus='" + isSpecFocus + '\'' +
                ", nickName='" + nickName + '\'' +
                ", isDefriend='" + isDefriend + '\'' +
                ", userId='" + userId + '\'' +
                ", objId='" + objId + '\'' +
                ", isFollower='" + isFollower + '\'' +
                '}';
    }
}
