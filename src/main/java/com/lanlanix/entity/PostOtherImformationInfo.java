package com.lanlanix.entity;
/**
 * Side information of an entry of a post list. No member of it is read by the code.
 */
public class PostOtherImformationInfo implements java.io.Serializable {}
