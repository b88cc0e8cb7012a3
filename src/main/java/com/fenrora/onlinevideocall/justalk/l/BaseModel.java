/*
 * Empty serializable base type; subclasses inherit nothing beyond Serializable.
 */
package com.fenrora.onlinevideocall.justalk.l;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
