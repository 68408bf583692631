/*
 * An empty concrete class with no members, used here only as a common supertype.
 */
package app.base3;

public class BaseObject {}
