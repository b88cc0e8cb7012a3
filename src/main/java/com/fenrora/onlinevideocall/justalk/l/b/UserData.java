/*
 * Type with no fields; deserializing into it keeps no values from the JSON.
 */
package com.fenrora.onlinevideocall.justalk.l.b;

public class UserData {
}
