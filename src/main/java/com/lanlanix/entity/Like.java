package com.lanlanix.entity;
/**
 * One like of a post's detail. No member of it is read by the code.
 */
public class Like implements java.io.Serializable {}
