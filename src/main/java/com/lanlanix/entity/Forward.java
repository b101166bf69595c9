package com.lanlanix.entity;
/**
 * One forward of a post's detail. No member of it is read by the code.
 */
public class Forward implements java.io.Serializable {}
