/*
 * Declares an empty class that carries no fields or behaviour.
 */
package com.lanlanix.entity;

public class Tweet {
}
