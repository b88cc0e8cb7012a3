/*
 * Stand-in for the Facebook SDK's GraphResponse (the answer of a GraphRequest; nothing is read
 * from it here).
 */
package com.facebook;

public class GraphResponse {
}
