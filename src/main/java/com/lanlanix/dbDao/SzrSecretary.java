package com.lanlanix.dbDao;

/**
 * A message from the platform's secretary, kept for the user myUserId.
 */
public class SzrSecretary extends PushNotice {
}
