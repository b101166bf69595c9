package com.lanlanix.entity;
/**
 * A post of another user's post list. No member of it is read by the code.
 */
public class OthersPostEntity implements java.io.Serializable {}
