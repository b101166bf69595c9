package com.lanlanix.dbDao;

/**
 * A doctor recommended to the user myUserId, as pushed by the server.
 */
public class DoctorRecommend extends PushNotice {
}
