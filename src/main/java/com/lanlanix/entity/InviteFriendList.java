package com.lanlanix.entity;
/**
 * A followed or friend user of the invite list. No member of it is read by the code.
 */
public class InviteFriendList implements java.io.Serializable {}
