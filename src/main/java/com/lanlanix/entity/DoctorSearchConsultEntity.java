package com.lanlanix.entity;

/**
 * A consult found by the doctor's consult search: the same entry as OutCallListEntity.
 */
public class DoctorSearchConsultEntity extends OutCallListEntity {
}
