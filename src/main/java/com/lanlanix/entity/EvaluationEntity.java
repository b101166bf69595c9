/*
 * Serializable page of evaluations, nested in three levels. The page holds evaluateNum and a list
 * of EvaluateListBean entries. Each entry is the evaluation of one order, with a patient card,
 * star count and comment. Each entry also holds a commentList of CommentListBean replies passed
 * between a sender and a receiver. All three levels implement Serializable, which Java
 * serialization needs for the nested lists to be written with their contents.
 */
package com.lanlanix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of evaluations: their number and the list, each with its replies (commentList).
 */
public class EvaluationEntity implements Serializable {

    private List<EvaluateListBean> evaluateList;
    /**
     * evaluateNum is a string set separately from evaluateList; nothing here ties it to the list's
     * size.
     */
    private String evaluateNum;

    public List<EvaluateListBean> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(List<EvaluateListBean> evaluateList) {
        this.evaluateList = evaluateList;
    }

    public String getEvaluateNum() {
        return evaluateNum;
    }

    public void setEvaluateNum(String evaluateNum) {
        this.evaluateNum = evaluateNum;
    }

    /**
     * One evaluation, tied to an order by orderId. It carries the patient's card, the stars,
     * comment and date, and its reply thread in commentList.
     */
    public static class EvaluateListBean implements Serializable {

        /**
         * orderCommentId is a boxed Long, unlike the string ids beside it. It is null when unset,
         * and unboxing it then throws NullPointerException.
         */
        private Long orderCommentId;
        private String orderId;
        /**
         * Null when unset; callers must check it before iterating the replies.
         */
        private List<CommentListBean> commentList;
        private UserCard patientUserCard;
        private String officeId;
        private String sourceServiceName;
        private String evaluateDate;
        /**
         * starNum is text, so a rating display must parse it, and a non-numeric value fails at
         * that parse.
         */
        private String starNum;
        private String comment;
        private String orderDealUserId;

        public Long getOrderCommentId() {
            return orderCommentId;
        }

        public void setOrderCommentId(Long orderCommentId) {
            this.orderCommentId = orderCommentId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public UserCard getPatientUserCard() {
            return patientUserCard;
        }

        public void setPatientUserCard(UserCard patientUserCard) {
            this.patientUserCard = patientUserCard;
        }

        public String getOfficeId() {
            return officeId;
        }

        public void setOfficeId(String officeId) {
            this.officeId = officeId;
        }

        public String getSourceServiceName() {
            return sourceServiceName;
        }

        public void setSourceServiceName(String sourceServiceName) {
            this.sourceServiceName = sourceServiceName;
        }

        public String getEvaluateDate() {
            return evaluateDate;
        }

        public void setEvaluateDate(String evaluateDate) {
            this.evaluateDate = evaluateDate;
        }

        public String getStarNum() {
            return starNum;
        }

        public void setStarNum(String starNum) {
            this.starNum = starNum;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getOrderDealUserId() {
            return orderDealUserId;
        }

        public void setOrderDealUserId(String orderDealUserId) {
            this.orderDealUserId = orderDealUserId;
        }

        /**
         * One reply in an evaluation's thread. It names the sender and receiver each by id and
         * name and holds the reply text and its creation time, all as strings.
         */
        public static class CommentListBean implements Serializable {

            private String sendUserId;
            private String sendUserName;
            private String commentId;
            /**
             * This comment is the reply's text, separate from the comment field of the enclosing
             * evaluation.
             */
            private String comment;
            private String receiveUserId;
            private String receiveUserName;
            private String createTime;

            public String getSendUserId() {
                return sendUserId;
            }

            public void setSendUserId(String sendUserId) {
                this.sendUserId = sendUserId;
            }

            public String getSendUserName() {
                return sendUserName;
            }

            public void setSendUserName(String sendUserName) {
                this.sendUserName = sendUserName;
            }

            public String getCommentId() {
                return commentId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getReceiveUserId() {
                return receiveUserId;
            }

            public void setReceiveUserId(String receiveUserId) {
                this.receiveUserId = receiveUserId;
            }

            public String getReceiveUserName() {
                return receiveUserName;
            }

            public void setReceiveUserName(String receiveUserName) {
                this.receiveUserName = receiveUserName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
