/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package fr.zaldatra.zymex.core;

public interface IProcessable {
}
