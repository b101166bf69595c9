package com.lanlanix.entity;

/**
 * A doctor entry of the same shape as UserIndexPayDoctorEntity (showCard, consultTotalNum, gps,
 * disease and the fee settings), read from its own list.
 */
public class UserSearchDoctorEntity extends UserIndexPayDoctorEntity {
}
