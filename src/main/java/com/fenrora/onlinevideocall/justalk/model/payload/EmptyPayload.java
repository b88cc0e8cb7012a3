/*
 * Field-less target for a "data" object whose contents are ignored.
 */
package com.fenrora.onlinevideocall.justalk.model.payload;

public class EmptyPayload {
}
