package com.lanlanix.dbDao;

/**
 * A notice that the user's service was evaluated, as pushed by the server.
 */
public class EvaluationNotice extends PushNotice {
}
