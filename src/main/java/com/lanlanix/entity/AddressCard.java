package com.lanlanix.entity;
/**
 * The card held by AddressDocPatEntity. No member of it is read by the code.
 */
public class AddressCard implements java.io.Serializable {}
