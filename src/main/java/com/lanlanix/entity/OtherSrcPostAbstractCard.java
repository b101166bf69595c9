package com.lanlanix.entity;
/**
 * Part of another user's post list. No member of it is read by the code.
 */
public class OtherSrcPostAbstractCard implements java.io.Serializable {}
