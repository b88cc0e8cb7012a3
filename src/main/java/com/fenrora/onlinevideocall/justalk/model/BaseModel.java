/*
 * Empty serializable base type; subclasses inherit nothing beyond Serializable.
 */
package com.fenrora.onlinevideocall.justalk.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
