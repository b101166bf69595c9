package com.lanlanix.dbDao;

/**
 * A notice about one of the user's orders, as pushed by the server.
 */
public class BillNotice extends PushNotice {
}
