/*
 * Holds one evaluation record with office, service, sender and order ids and the star count as
 * ints. The service name, office name, date and comment are strings. It also carries the sender's
 * UserCard and a list of nested CommentListBean entries. Both classes are plain accessor holders
 * with only implicit no-argument constructors, so ints start at 0 and references at null. The list
 * and card are stored and returned by reference, and toString recurses into them.
 */
package com.lanlanix.entity;

import java.util.List;

public class SearchEvaluateEntity {

    /**
     * Int ids start at 0 when never set, so a 0 read back cannot be told apart from an unset
     * value.
     */
    private int officeId;
    private int commentSenderId;
    /**
     * The setter takes any int, so no range is enforced on the star count here.
     */
    private int officeCommentStar;
    private String officeServiceName;
    private String evaluateDate;
    private int officeServiceId;
    private String officeName;
    private int officeServiceAttrid;
    private int memberFormDeal;
    private String comment;
    private int orderId;
    /**
     * Null until setCommentSenderCard runs. toString prints it through its own toString, or as
     * null.
     */
    private UserCard commentSenderCard;
    /**
     * Null until set rather than an empty list, so callers must check before iterating.
     */
    private List<CommentListBean> commentList;

    public int getOfficeId() {
        return officeId;
    }

    public void setOfficeId(int officeId) {
        this.officeId = officeId;
    }

    public int getCommentSenderId() {
        return commentSenderId;
    }

    public void setCommentSenderId(int commentSenderId) {
        this.commentSenderId = commentSenderId;
    }

    public int getOfficeCommentStar() {
        return officeCommentStar;
    }

    public void setOfficeCommentStar(int officeCommentStar) {
        this.officeCommentStar = officeCommentStar;
    }

    public String getOfficeServiceName() {
        return officeServiceName;
    }

    public void setOfficeServiceName(String officeServiceName) {
        this.officeServiceName = officeServiceName;
    }

    public String getEvaluateDate() {
        return evaluateDate;
    }

    public void setEvaluateDate(String evaluateDate) {
        this.evaluateDate = evaluateDate;
    }

    public int getOfficeServiceId() {
        return officeServiceId;
    }

    public void setOfficeServiceId(int officeServiceId) {
        this.officeServiceId = officeServiceId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public int getOfficeServiceAttrid() {
        return officeServiceAttrid;
    }

    public void setOfficeServiceAttrid(int officeServiceAttrid) {
        this.officeServiceAttrid = officeServiceAttrid;
    }

    public int getMemberFormDeal() {
        return memberFormDeal;
    }

    public void setMemberFormDeal(int memberFormDeal) {
        this.memberFormDeal = memberFormDeal;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's contents.
     */
    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show up
     * here.
     */
    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    public UserCard getCommentSenderCard() {
        return commentSenderCard;
    }

    public void setCommentSenderCard(UserCard commentSenderCard) {
        this.commentSenderCard = commentSenderCard;
    }

    /**
     * List.toString calls toString on each element, so commentList prints as a bracketed series of
     * CommentListBean{...} strings. A null list or card prints as null.
     */
    @Override
    public String toString() {
        return "SearchEvaluateEntity{" +
                "officeId=" + officeId +
                ", commentSenderId=" + commentSenderId +
                ", officeCommentStar=" + officeCommentStar +
                ", officeServiceName='" + officeServiceName + '\'' +
                ", evaluateDate='" + evaluateDate + '\'' +
                ", officeServiceId=" + officeServiceId +
                ", officeName='" + officeName + '\'' +
                ", officeServiceAttrid=" + officeServiceAttrid +
                ", memberFormDeal=" + memberFormDeal +
                ", comment='" + comment + '\'' +
                ", orderId=" + orderId +
                ", commentSenderCard=" + commentSenderCard +
                ", commentList=" + commentList +
                '}';
    }

    /**
     * Static nested, so instances are created without any enclosing SearchEvaluateEntity. Its int
     * ids start at 0 and its strings at null, and its setters make no checks.
     */
    public static class CommentListBean {

        private String createTime;
        private String senderName;
        private String optTime;
        private int orderCommentId;
        /**
         * The feebacker fields are set independently of senderId and senderName, and nothing here
         * relates the two parties.
         */
        private int feebackerId;
        private String feebackerName;
        private String commentFeeback;
        private int senderId;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getOptTime() {
            return optTime;
        }

        public void setOptTime(String optTime) {
            this.optTime = optTime;
        }

        public int getOrderCommentId() {
            return orderCommentId;
        }

        public void setOrderCommentId(int orderCommentId) {
            this.orderCommentId = orderCommentId;
        }

        public int getFeebackerId() {
            return feebackerId;
        }

        public void setFeebackerId(int feebackerId) {
            this.feebackerId = feebackerId;
        }

        public String getFeebackerName() {
            return feebackerName;
        }

        public void setFeebackerName(String feebackerName) {
            this.feebackerName = feebackerName;
        }

        public String getCommentFeeback() {
            return commentFeeback;
        }

        public void setCommentFeeback(String commentFeeback) {
            this.commentFeeback = commentFeeback;
        }

        public int getSenderId() {
            return senderId;
        }

        public void setSenderId(int senderId) {
            this.senderId = senderId;
        }

        /**
         * Strings appear quoted and ints bare, so an unset senderName shows as null but an unset
         * senderId as 0.
         */
        @Override
        public String toString() {
            return "CommentListBean{" +
                    "createTime='" + createTime + '\'' +
                    ", senderName='" + senderName + '\'' +
                    ", optTime='" + optTime + '\'' +
                    ", orderCommentId=" + orderCommentId +
                    ", feebackerId=" + feebackerId +
                    ", feebackerName='" + feebackerName + '\'' +
                    ", commentFeeback='" + commentFeeback + '\'' +
                    ", senderId=" + senderId +
                    '}';
        }
    }
}
