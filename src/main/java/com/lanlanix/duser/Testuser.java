/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.lanlanix.duser;

public class Testuser {
}
